package com.dalnenex.mixin;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Reaches the block's own collision shape, bypassing the phasing override on the block state. */
@Mixin(class_4970.class)
public interface AbstractBlockAccessor {
    /**
     * The invoker is declared on the base block class, so calling it through the block returns
     * that block's own shape rather than the phasing result.
     */
    @Invoker("getCollisionShape")
    class_265 destiny$invokeGetCollisionShape(class_2680 state, class_1922 world, class_2338 pos, class_3726 context);
}
