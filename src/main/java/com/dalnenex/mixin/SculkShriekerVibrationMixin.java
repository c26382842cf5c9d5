/*
 * Makes sculk shrieker vibration listening reject any vibration whose emitter SculkVibrations
 * counts as a sculk source, so sculk-made vibrations never trigger a shriek; every other vibration
 * goes on to the original acceptance check.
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

@Mixin(targets = "net.minecraft.block.entity.SculkShriekerBlockEntity$VibrationCallback")
public abstract class SculkShriekerVibrationMixin {
    /**
     * Injected at HEAD and cancellable, so setting false skips the original range and occlusion
     * logic entirely; leaving the return value unset lets the original method decide.
     */
    @Inject(method = "accepts", at = @At("HEAD"), cancellable = true)
    private void destiny$ignoreKin(class_3218 world, class_2338 pos, class_6880<class_5712> event,
                                   class_5712.class_7397 emitter, CallbackInfoReturnable<Boolean> cir) {
        if (SculkVibrations.isSculkSource(emitter)) cir.setReturnValue(false);
    }
}
