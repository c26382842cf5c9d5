/*
 * Exposes the orb's pickingCount field through generated getter and setter methods.
 */
package com.dalnenex.mixin;

import net.minecraft.class_1303;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1303.class)
public interface SculkXpOrbAccessor {
    @Accessor("pickingCount")
    int destiny$getPickingCount();

    @Accessor("pickingCount")
    void destiny$setPickingCount(int count);
}
