/*
 * Adds a trail to class_1667 arrows tagged "destiny_death_bolt" by spawning particles at the
 * arrow's position after each of its ticks. Only server worlds (class_3218) emit.
 */
package com.dalnenex.mixin;

import net.minecraft.class_1667;
import net.minecraft.class_2398;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Death Bolt: a particle trail while the special arrow is in flight. */
@Mixin(class_1667.class)
public abstract class DeathBoltTrailMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void destiny$trail(CallbackInfo ci) {
        class_1667 arrow = (class_1667) (Object) this;
        if (!(arrow.method_37908() instanceof class_3218 sw)) return;
        if (!arrow.method_5752().contains("destiny_death_bolt")) return;
        // When the velocity's method_1027 value is under 0.01 the arrow is treated as stopped, so
        // a landed bolt stops emitting.
        if (arrow.method_18798().method_1027() < 0.01) return;
        sw.method_14199(class_2398.field_23190,
                arrow.method_23317(), arrow.method_23318(), arrow.method_23321(), 2, 0.07, 0.07, 0.07, 0.01);
    }
}
