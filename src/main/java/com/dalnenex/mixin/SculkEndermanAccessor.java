/*
 * Invokers for class_1560's teleportTo and teleportRandomly; a class_1560 is cast to this
 * interface to call them.
 */
package com.dalnenex.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1560;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1560.class)
public interface SculkEndermanAccessor {
    @Invoker("teleportTo")
    boolean destiny$teleportTo(class_1297 target);

    @Invoker("teleportRandomly")
    boolean destiny$teleportAway();
}
