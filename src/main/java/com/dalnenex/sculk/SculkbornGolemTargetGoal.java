/*
 * Targeting goal that makes a mob aim at the nearest sculkborn player it can see within 32 blocks,
 * as long as the mob itself is not corrupted. The start test rescans at most once every 10 world
 * ticks and keeps the closest eligible player. Starting sets that player as the mob's target, and
 * the continue test repeats eligibility plus sight and checks that the target is still that
 * player. Stopping releases the target only if it has not been changed elsewhere.
 */
package com.dalnenex.sculk;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Makes an uncorrupted mob target the nearest visible sculkborn player within 32 blocks.
 */
public final class SculkbornGolemTargetGoal extends class_1352 {
    private final class_1308 golem;
    private class_3222 target;
    /**
     * World time before which the start test returns false without scanning.
     */
    private long nextScan;

    public SculkbornGolemTargetGoal(class_1308 golem) {
        this.golem = golem;
        method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    /**
     * Combines player-state flags, same world, sculkborn status, an uncorrupted mob, squared
     * distance at most 1024 (32 blocks) and one more mob-to-player check.
     */
    private boolean eligible(class_3222 player) {
        return player != null && player.method_5805() && !player.method_7337() && !player.method_7325()
            && !player.method_5655() && player.method_37908() == golem.method_37908()
            && SculkRelations.isSculkborn(player) && !SculkCorruption.isCorrupted(golem)
            && golem.method_5858(player) <= 32.0 * 32.0 && !golem.method_5722(player);
    }

    @Override
    public boolean method_6264() {
        if (!(golem.method_37908() instanceof class_3218 world) || SculkCorruption.isCorrupted(golem)
                || world.method_8510() < nextScan) return false;
        // The next scan waits 10 ticks even when this scan finds nobody.
        nextScan = world.method_8510() + 10L;
        // Searches the mob's box grown by 32, filters on eligibility and line of sight, and keeps
        // the smallest squared distance.
        target = world.method_8390(class_3222.class, golem.method_5829().method_1014(32.0),
            player -> eligible(player) && golem.method_6057(player)).stream()
            .min(Comparator.comparingDouble(golem::method_5858)).orElse(null);
        return target != null;
    }

    @Override public boolean method_6266() {
        // Ends once something else replaces the mob's target or sight is lost.
        return eligible(target) && golem.method_5968() == target && golem.method_6057(target);
    }

    @Override public void method_6269() { golem.method_5980(target); }

    @Override public void method_6270() {
        // Clears only when the target is still this player, so a target set elsewhere survives.
        if (golem.method_5968() == target) golem.method_5980(null);
        target = null;
    }
}
