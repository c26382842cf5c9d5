/*
 * After a class_1548's explode finishes, a corrupted one on a class_3218 world calls SculkTerrain
 * twice when the server config's sculkCreeperSpread is on. The first call places a catalyst at its
 * position; the second spreads from there using the value of method_6872. Any failed condition
 * leaves the explosion as vanilla.
 */
package com.dalnenex.mixin;

import com.dalnenex.config.DestinyConfig;
import com.dalnenex.sculk.SculkCorruption;
import com.dalnenex.sculk.SculkTerrain;

import net.minecraft.class_1548;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Corrupted creepers bloom into a sculk catalyst and spread outward. */
@Mixin(class_1548.class)
public abstract class SculkCreeperMixin {
    @Inject(method = "explode", at = @At("TAIL"))
    private void destiny$sculkBloom(CallbackInfo ci) {
        class_1548 self = (class_1548) (Object) this;
        if (!SculkCorruption.isCorrupted(self)
                || !DestinyConfig.getServer().sculkCreeperSpread
                || !(self.method_37908() instanceof class_3218 world)) return;
        SculkTerrain.creeperCatalyst(world, self.method_24515());
        SculkTerrain.spreadExplosion(world, self.method_24515(), self.method_6872());
    }
}
