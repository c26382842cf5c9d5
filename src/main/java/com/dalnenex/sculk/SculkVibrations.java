package com.dalnenex.sculk;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_5712;

/**
 * Tells whether a vibration comes from a sculk entity; projectiles count as their owner.
 */
public final class SculkVibrations {
    private SculkVibrations() {}

    /**
     * Projectiles are replaced by their owner; an ownerless or non-living source is not sculk.
     */
    public static boolean isSculkSource(class_1297 vibrator) {
        if (vibrator instanceof class_1676 projectile) vibrator = projectile.method_24921();
        return vibrator instanceof class_1309 living && SculkRelations.isSculk(living);
    }

    public static boolean isSculkSource(class_5712.class_7397 emitter) {
        return isSculkSource(emitter.comp_713());
    }
}
