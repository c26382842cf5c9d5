/*
 * The check runs on every brain tick, so a mob whose corruption is cleared resumes its vanilla
 * brain on the next tick. Uncorrupted entities are never cancelled.
 */
package com.dalnenex.mixin;

import com.dalnenex.sculk.SculkCorruption;

import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_4095;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Skips the vanilla brain tick for corrupted mobs. */
@Mixin(class_4095.class)
public abstract class SculkBrainMixin {
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void destiny$useCorruptedGoals(class_3218 world,
                                           class_1309 entity, CallbackInfo ci) {
        if (!SculkCorruption.isCorrupted(entity)) return;
        ci.cancel();
    }
}
