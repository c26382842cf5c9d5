/*
 * Exposes the confirm screen's private callback so other code can answer the prompt without
 * showing the screen.
 */
package com.dalnenex.fabric.mixin;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.class_410;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_410.class)
public interface ConfirmScreenAccessor {
    @Accessor("callback")
    BooleanConsumer destiny$getCallback();
}
