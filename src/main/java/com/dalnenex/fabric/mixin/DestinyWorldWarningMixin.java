/*
 * Auto-confirms experimental-world warnings on the client. setScreen is intercepted before it
 * runs, and a matching screen has its callback answered with true while the screen change is
 * cancelled, so it is never shown. Every other screen opens normally.
 */
package com.dalnenex.fabric.mixin;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_410;
import net.minecraft.class_437;
import net.minecraft.class_7745;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class DestinyWorldWarningMixin {
    @Inject(method = "setScreen(Lnet/minecraft/client/gui/screen/Screen;)V", at = @At("HEAD"), cancellable = true)
    private void destiny$skipWorldWarningScreens(class_437 screen, CallbackInfo ci) {
        // The experimental warning screen is always accepted; the accessor reaches its private
        // callback.
        if (screen instanceof class_7745 experimental) {
            ((ExperimentalWarningScreenAccessor) experimental).destiny$getCallback().accept(true);
            ci.cancel();
        } else if (screen instanceof class_410 confirm && destiny$isExperimentalWorldPrompt(confirm.method_25440())) {
            ((ConfirmScreenAccessor) confirm).destiny$getCallback().accept(true);
            ci.cancel();
        }
    }

    /**
     * Matches only titles built from a translation key that starts with selectWorld. and contains
     * experimental in any letter case; literal or other titles return false.
     */
    private static boolean destiny$isExperimentalWorldPrompt(class_2561 title) {
        if (title.method_10851() instanceof class_2588 content) {
            String key = content.method_11022();
            return key != null && key.startsWith("selectWorld.") && key.toLowerCase(Locale.ROOT).contains("experimental");
        }
        return false;
    }
}
