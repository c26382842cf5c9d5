/*
 * Cancels class_7268's onSteppedOn at its head when SculkVibrations counts the stepping entity as
 * a sculk source. That entity triggers none of the method's handling, while any other entity gets
 * the vanilla step behaviour.
 */
package com.dalnenex.mixin;

import com.dalnenex.sculk.SculkVibrations;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_7268;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_7268.class)
public abstract class SculkShriekerStepMixin {
    @Inject(method = "onSteppedOn", at = @At("HEAD"), cancellable = true)
    private void destiny$ignoreKin(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity, CallbackInfo ci) {
        if (SculkVibrations.isSculkSource(entity)) ci.cancel();
    }
}
