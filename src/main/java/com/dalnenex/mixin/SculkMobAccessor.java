/*
 * Accessors on class_1308 that set the target field directly, bypassing setTarget and
 * SculkMobMixin's hook on it. They also read the goal and target selectors.
 */
package com.dalnenex.mixin;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1308.class)
public interface SculkMobAccessor {
    @Accessor("target")
    void destiny$setRawTarget(class_1309 target);

    @Accessor("goalSelector")
    class_1355 destiny$getGoalSelector();

    @Accessor("targetSelector")
    class_1355 destiny$getTargetSelector();
}
