/*
 * Converts a dying or reviving mob into a corrupted one when a field_37571 block whose field_38422
 * property is false lies nearby, with a random chance per attempt.
 */
package com.dalnenex.sculk;

import net.minecraft.class_1267;
import net.minecraft.class_1308;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7268;

/**
 * Revives mobs as corrupted ones near sculk shriekers.
 */
public final class SculkShriekerInfection {
    private SculkShriekerInfection() {
    }

    /**
     * Scans the cube around center, skipping positions outside the sphere of radius or not loaded,
     * and returns on the first match; radius 10 walks 21³ = 9261 positions.
     */
    public static boolean nearby(class_3218 world, class_2338 center, int radius) {
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-radius, -radius, -radius),
                center.method_10069(radius, radius, radius))) {
            if (pos.method_10262(center) > radius * radius || !world.method_22340(pos)) {
                continue;
            }
            class_2680 state = world.method_8320(pos);
            if (state.method_27852(class_2246.field_37571) && !state.method_11654(class_7268.field_38422)) {
                return true;
            }
        }
        return false;
    }

    public static boolean tryRevive(class_1308 mob) {
        if (!(mob.method_37908() instanceof class_3218 world)
                || world.method_8407() == class_1267.field_5801) {
            return false;
        }
        // Needs a server world whose difficulty is not field_5801, a match within 10 blocks and a
        // random float below 0.5, about one attempt in two; the result of convert is returned as
        // is.
        if (!nearby(world, mob.method_24515(), 10) || world.field_9229.method_43057() >= 0.5F) {
            return false;
        }
        return SculkCorruption.convert(mob, null);
    }
}
