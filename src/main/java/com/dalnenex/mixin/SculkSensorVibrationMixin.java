/*
 * Makes a sculk sensor's vibration callback reject a vibration whose emitter SculkVibrations
 * counts as a sculk source. It does this by returning false from accepts before the vanilla checks
 * run. Any other emitter gets the vanilla decision.
 */
package com.dalnenex.mixin;

import com.dalnenex.sculk.SculkVibrations;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_5712;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.block.entity.SculkSensorBlockEntity$VibrationCallback")
public abstract class SculkSensorVibrationMixin {
    @Inject(method = "accepts", at = @At("HEAD"), cancellable = true)
    private void destiny$ignoreKin(class_3218 world, class_2338 pos, class_6880<class_5712> event,
                                   class_5712.class_7397 emitter, CallbackInfoReturnable<Boolean> cir) {
        if (SculkVibrations.isSculkSource(emitter)) cir.setReturnValue(false);
    }
}
