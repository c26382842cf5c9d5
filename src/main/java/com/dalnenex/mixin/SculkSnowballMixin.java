/*
 * Replaces the damage call made on entity hit so the hit deals a raised minimum damage in two
 * cases before passing on to the original damage method with the same source.
 */
package com.dalnenex.mixin;

import com.dalnenex.character.CharacterType;
import com.dalnenex.sculk.SculkCorruption;
import com.dalnenex.sculk.SculkPlayerEntity;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1680.class)
public abstract class SculkSnowballMixin {
    @Redirect(method = "onEntityHit", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/entity/Entity;damage(Lnet/minecraft/entity/damage/DamageSource;F)Z"))
    private boolean destiny$corruptedSnowball(class_1297 target, class_1282 source, float damage) {
        class_1680 self = (class_1680) (Object) this;
        // Targets whose former destiny is BLAZEBORN take at least 3, so a 0-damage hit becomes 3.
        if (target instanceof SculkPlayerEntity s && s.formerDestiny() == CharacterType.BLAZEBORN) {
            damage = Math.max(3.0F, damage);
        }
        // Both floors use max, so their order does not matter: 0 damage on a corrupted hit against
        // a plain target gives 2, against a former Blazeborn still gives 3.
        return target.method_5643(source, SculkCorruption.isCorrupted(self.method_24921()) ? Math.max(2.0F, damage) : damage);
    }
}
