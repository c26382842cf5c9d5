/*
 * Gives read access to the quadruped model's private field named body, which holds its body part.
 */
package com.dalnenex.fabric.mixin;

import net.minecraft.class_597;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_597.class)
public interface QuadrupedBodyAccessor {
    @Accessor("body")
    class_630 destiny$getBody();
}
