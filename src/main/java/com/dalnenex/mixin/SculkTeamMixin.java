/*
 * Overrides teammate checks for corrupted mobs so they count as allies of exactly those living
 * entities SculkRelations says they cannot attack. It is applied to the base class and three
 * further classes, each of which gets the same HEAD injection in its own isTeammate.
 */
package com.dalnenex.mixin;

import com.dalnenex.sculk.SculkCorruption;
import com.dalnenex.sculk.SculkRelations;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1543;
import net.minecraft.class_1564;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin({class_1297.class, class_1543.class, class_1564.class, class_1321.class})
public abstract class SculkTeamMixin {
    @Inject(method = "isTeammate", at = @At("HEAD"), cancellable = true)
    private void destiny$colonyTeam(class_1297 other, CallbackInfoReturnable<Boolean> cir) {
        // Non-mobs, uncorrupted mobs and non-living others fall through to the original isTeammate
        // result.
        if (!((Object) this instanceof class_1308 mob) || !SculkCorruption.isCorrupted(mob) || !(other instanceof class_1309)) {
            return;
        }
        class_1309 living = (class_1309) other;
        // Teammate is the inverse of canAttack: an attackable entity is never a teammate, anything
        // else always is.
        cir.setReturnValue(!SculkRelations.canAttack(mob, living));
    }
}
