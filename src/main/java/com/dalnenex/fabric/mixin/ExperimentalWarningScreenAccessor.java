/*
 * Exposes the experimental warning screen's private callback so the warning can be answered yes
 * without the screen being shown.
 */
package com.dalnenex.fabric.mixin;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.class_7745;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_7745.class)
public interface ExperimentalWarningScreenAccessor {
    @Accessor("callback")
    BooleanConsumer destiny$getCallback();
}
