/*
 * Adds extra damage after a snowball hits a server player whose character is weak to snowballs, on
 * top of whatever the hit itself did.
 */
package com.dalnenex.fabric.mixin;

import com.dalnenex.character.BaseCharacter;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.registry.CharacterRegistry;

import net.minecraft.class_1297;
import net.minecraft.class_1680;
import net.minecraft.class_3222;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1680.class)
public abstract class SnowballWeaknessMixin {
    @Inject(method = "onEntityHit", at = @At("TAIL"))
    private void destiny$weakToSnowballs(class_3966 entityHitResult, CallbackInfo ci) {
        class_1297 hit = entityHitResult.method_17782();
        // Only server players qualify, so client-side hits and other entities are ignored.
        if (!(hit instanceof class_3222 player)) return;
        PlayerDestinyData data = DestinyHelper.getData(player);
        BaseCharacter character = CharacterRegistry.getCharacter(data.getCharacterType());
        // A character missing from the registry takes no extra damage.
        if (character == null || !character.isWeakToSnowballs()) return;
        // Unlocking bz_snowball_resistance halves the extra damage from 2 to 1.
        float damage = data.isSkillUnlocked("bz_snowball_resistance") ? 1.0f : 2.0f;
        player.method_5643(player.method_51469().method_48963().method_48836(), damage);
    }
}
