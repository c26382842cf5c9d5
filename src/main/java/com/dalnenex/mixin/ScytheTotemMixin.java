/*
 * Banishes a player who just survived through a totem, when a scythe melee hit from another player
 * caused it.
 */
package com.dalnenex.mixin;

import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyDataHolder;
import com.dalnenex.item.GrimReaperScytheItem;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class ScytheTotemMixin {
    @Inject(method = "tryUseTotem", at = @At("RETURN"))
    private void destiny$banishAfterTotem(class_1282 source,
                                          CallbackInfoReturnable<Boolean> cir) {
        // Injected at RETURN and reads the result, so it fires only when the totem was used; the
        // return value is left unchanged. The attacker must be both source entities, PvP
        // banishment must be enabled, the scythe must be held in melee mode 0, the victim must not
        // already be banished, and the callback must be registered.
        if (!cir.getReturnValue() || !((Object) this instanceof class_3222 victim)
                || !(source.method_5529() instanceof class_3222 attacker)
                || source.method_5526() != attacker || !DestinyConfig.getServer().pvpBanishmentEnabled
                || !GrimReaperScytheItem.holdsScythe(attacker)
                || GrimReaperScytheItem.meleeMode(attacker.method_6047()) != 0
                || ((PlayerDestinyDataHolder) victim).destiny$getData().isBanished()
                || GrimReaperScytheItem.TOTEM_BANISH_CALLBACK == null) return;
        GrimReaperScytheItem.TOTEM_BANISH_CALLBACK.accept(victim);
    }
}
