/*
 * Changes what eating a chorus fruit does for players with the matching skills. The teleport call
 * inside finishUsing is redirected so that, when SkillMechanics allows aiming, the player lands 8
 * blocks along their look direction instead of at the vanilla target. After eating, a second skill
 * adds saturation on the server.
 */
package com.dalnenex.fabric.mixin;

import com.dalnenex.data.DestinyHelper;
import com.dalnenex.skill.SkillMechanics;

import net.minecraft.class_1309;
import net.minecraft.class_1702;
import net.minecraft.class_1757;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1757.class)
public abstract class ChorusFruitEatingMixin {
    @Redirect(method = "finishUsing", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/LivingEntity;teleport(DDDZ)Z"))
    private boolean destiny$aimedChorus(class_1309 user, double x, double y, double z, boolean particles) {
        if (user instanceof class_3222 player && SkillMechanics.aimedChorus(DestinyHelper.getData(player), player.method_51469().method_27983() == class_1937.field_25181)) {
            // The look vector is normalised, scaled to length 8 and added to the position, e.g.
            // looking straight along +x from (0, 64, 0) gives (8, 64, 0).
            class_243 target = player.method_19538().method_1019(player.method_5828(1f).method_1029().method_1021(8));
            return user.method_6082(target.field_1352, target.field_1351, target.field_1350, particles);
        }
        // Non-player users, client-side calls and players without the skill keep the vanilla
        // target.
        return user.method_6082(x,y,z,particles);
    }

    @Inject(method = "finishUsing", at = @At("RETURN"))
    private void destiny$bonusChorus(class_1799 stack, class_1937 world, class_1309 user, CallbackInfoReturnable<class_1799> cir) {
        if (world.field_9236 || !(user instanceof class_3222 player)) return;
        if (!SkillMechanics.chorusBonus(DestinyHelper.getData(player), world.method_27983() == class_1937.field_25181)) return;
        class_1702 hunger = player.method_7344();
        // Adds 4 saturation but never more than the current food level, e.g. saturation 3 with
        // food 5 becomes 5.
        hunger.method_7581(Math.min(hunger.method_7589() + 4, hunger.method_7586()));
    }
}
