/*
 * Static helpers that detect sculk-family blocks under an entity and push charge into nearby
 * catalysts. spreadPatch and spreadExplosion find the nearest catalyst with findCatalyst and hand
 * it to feedCatalyst. feedCatalyst gets an anchor from ensureSpreadAnchor, moves any cursor
 * sitting on the catalyst or just above it to that anchor, then adds a new cursor there. Both
 * entry points that change blocks check a world game rule first, and all block placement goes
 * through SculkGroundMemory.spread. creeperCatalyst places a catalyst block instead of feeding
 * one.
 */
package com.dalnenex.sculk;

import java.util.ArrayList;

import net.minecraft.class_1309;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_7128;
import net.minecraft.class_7132;

public final class SculkTerrain {
    private SculkTerrain() {}

    public static boolean isSculkBlock(class_2680 state) {
        return state.method_27852(class_2246.field_37568) || state.method_27852(class_2246.field_37569)
            || state.method_27852(class_2246.field_37570) || state.method_27852(class_2246.field_28108)
            || state.method_27852(class_2246.field_43231) || state.method_27852(class_2246.field_37571);
    }

    public static boolean isExposed(class_1309 entity) {
        if (!entity.method_24828() || entity.method_5765()) return false;
        // Samples 0.05 below the bounding box's bottom at the entity's X and Z, so feet resting
        // exactly on a block boundary still read the block beneath: feet at y=64.0 give y=63.95,
        // which is block 63.
        class_2338 under = class_2338.method_49637(entity.method_23317(), entity.method_5829().field_1322 - 0.05, entity.method_23321());
        // Also checks the block at the entity's own block position, which catches a sculk-family
        // block that shares the feet position.
        return isSculkBlock(entity.method_37908().method_8320(under))
            || isSculkBlock(entity.method_37908().method_8320(entity.method_24515()));
    }

    public static int spreadPatch(class_3218 world, class_2338 origin, int fuel) {
        // Zero or negative fuel, or the game rule switched off, spreads nothing and plays no
        // effects.
        if (fuel <= 0 || !world.method_8450().method_8355(class_1928.field_19388)) return 0;
        // May be null when no catalyst is near; feedCatalyst turns that into 0.
        class_2338 catalyst = findCatalyst(world, origin, 12);
        // Fuel becomes charge at five per point, capped at 1000: fuel 24 gives 120, fuel 48 gives
        // 240, and fuel 200 or more gives 1000.
        int absorbed = feedCatalyst(world, catalyst, Math.min(1_000, fuel * 5));
        if (absorbed == 0) return 0;

        // Particles and sound only play when some charge was accepted, centred just above the
        // catalyst block.
        world.method_14199(class_2398.field_38004, catalyst.method_10263() + 0.5, catalyst.method_10264() + 1.1, catalyst.method_10260() + 0.5, 8, 0.3, 0.2, 0.3, 0.02);
        world.method_8396(null, catalyst, class_3417.field_37364, class_3419.field_15245, 0.6F, 0.8F);
        return absorbed;
    }

    /** Adds a spread cursor to the catalyst at the given position and returns the charge accepted. */
    public static int feedCatalyst(class_3218 world, class_2338 catalyst, int charge) {
        // Any failed check returns 0: null catalyst, no charge, game rule off, position unloaded
        // or outside the world border, or no catalyst block entity at the position.
        if (catalyst == null || charge <= 0 || !world.method_8450().method_8355(class_1928.field_19388)
                || !world.method_22340(catalyst) || !world.method_8621().method_11952(catalyst)
                || !(world.method_8321(catalyst) instanceof class_7132 catalystEntity)) return 0;
        class_7128 manager = catalystEntity.method_51357().method_51362();
        // With no anchor, no cursor is added, so a catalyst with no usable sculk or stone around
        // it absorbs nothing.
        class_2338 anchor = ensureSpreadAnchor(world, catalyst);
        if (anchor == null) return 0;

        // Cursors sitting on the catalyst or directly above it are moved to the anchor.
        ArrayList<class_7128.class_7129> cursors = new ArrayList<>(manager.method_41493());
        // Works from a copied list so the manager can be cleared below and refilled from the copy.
        boolean cursorOnCatalyst = cursors.stream().anyMatch(cursor ->
            cursor.method_41495().equals(catalyst) || cursor.method_41495().equals(catalyst.method_10084()));
        if (cursorOnCatalyst) {
            // Clearing and re-adding keeps each cursor's charge and order; only positions on the
            // catalyst or the block above it are swapped for the anchor.
            manager.method_41494();
            for (class_7128.class_7129 cursor : cursors) manager.method_41482(
                (cursor.method_41495().equals(catalyst) || cursor.method_41495().equals(catalyst.method_10084())) ? anchor : cursor.method_41495(),
                cursor.method_41508());
            catalystEntity.method_5431();
        }

        // At 32 or more cursors the charge is refused, which also suppresses the effects in
        // spreadPatch.
        if (manager.method_41493().size() >= 32) return 0;
        // One cursor holds at most 1000: a charge of 1500 adds and returns 1000.
        int absorbed = Math.min(1000, charge);
        manager.method_41482(anchor, absorbed);
        catalystEntity.method_5431();
        return absorbed;
    }

    /** Finds sculk next to the catalyst with air above it, or turns nearby replaceable stone into sculk. */
    public static class_2338 ensureSpreadAnchor(class_3218 world, class_2338 catalyst) {
        class_2338 fallback = null;
        // Scans ring 1 and then ring 2 around the catalyst, at the catalyst's level and up to two
        // blocks below, so closer rings are preferred.
        for (int radius = 1; radius <= 2; radius++) {
            for (int dx = -radius; dx <= radius; dx++) for (int dz = -radius; dz <= radius; dz++)
                    for (int dy = 0; dy >= -2; dy--) {
                        // Keeps only the ring's border, so positions already seen at radius 1 are
                        // not revisited at radius 2.
                        if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) continue;
                        class_2338 p = catalyst.method_10069(dx, dy, dz);
                        // A candidate must be loaded, inside the world border and have air
                        // directly above it.
                        if (!world.method_22340(p) || !world.method_8621().method_11952(p)
                                || !world.method_8320(p.method_10084()).method_26215()) continue;
                        class_2680 s = world.method_8320(p);
                        // Existing sculk wins at once, even if a stone fallback was seen earlier
                        // in the scan.
                        if (s.method_27852(class_2246.field_37568)) return p;
                        // Only the first replaceable block with no block entity and no fluid
                        // becomes the fallback.
                        if (fallback == null && s.method_26164(class_3481.field_37399)
                                && !s.method_31709() && s.method_26227().method_15769()) fallback = p;
                    }
        }
        // Null when nothing was found or SculkGroundMemory.spread reports that the fallback could
        // not become sculk.
        return fallback != null && SculkGroundMemory.spread(world, fallback, class_2246.field_37568.method_9564())
            ? fallback : null;
    }

    /** Charged explosions spread with twice the budget. */
    public static int spreadExplosion(class_3218 world, class_2338 impact, boolean charged) {
        // Uncharged gives fuel 24, so 120 charge; charged gives fuel 48, so 240 charge.
        return spreadPatch(world, impact, charged ? 48 : 24);
    }

    /** Nearest catalyst within the horizontal radius and six blocks up or down. */
    public static class_2338 findCatalyst(class_3218 world, class_2338 near, int horizontalRadius) {
        class_2338 best = null; double bestDistance = Double.MAX_VALUE;
        for (int dx = -horizontalRadius; dx <= horizontalRadius; dx++)
            for (int dz = -horizontalRadius; dz <= horizontalRadius; dz++) {
                class_2338 column = near.method_10069(dx, 0, dz);
                if (!world.method_22340(column)) continue; // skip unloaded columns
                for (int y = -6; y <= 6; y++) {
                    // Compares squared distance with a strict less-than, so on a tie the first hit
                    // in scan order (low dx, then low dz, then low y) is kept.
                    class_2338 p = column.method_10086(y); double d = p.method_10262(near);
                    if (d < bestDistance && world.method_8320(p).method_27852(class_2246.field_37570)) { best = p; bestDistance = d; }
                }
            }
        return best;
    }

    /** Half the time, tries to place a catalyst on replaceable stone near the center. */
    public static boolean creeperCatalyst(class_3218 world, class_2338 center) {
        // The game rule must be on and a random boolean must come up true, so about half of calls
        // stop here.
        if (!world.method_8450().method_8355(class_1928.field_19388) || !world.field_9229.method_43056()) return false;
        for (int i = 0; i < 48; i++) {
            // Each of up to 48 tries picks a random column with dx and dz in -3..3.
            class_2338 around = center.method_10069(world.field_9229.method_43048(7) - 3, 0, world.field_9229.method_43048(7) - 3);
            // Scans from two above to four below the centre's level and takes the first block that
            // qualifies.
            for (int y = 2; y >= -4; y--) {
                class_2338 candidate = around.method_10086(y);
                if (!world.method_22340(candidate) || !world.method_8621().method_11952(candidate)) continue;
                class_2680 state = world.method_8320(candidate);
                if (state.method_26164(class_3481.field_37399) && !state.method_31709()
                        && world.method_8316(candidate).method_15769()
                        && world.method_8320(candidate.method_10084()).method_26215()) {
                    // The first qualifying block ends every try, so a refused placement returns
                    // false without testing other candidates.
                    return SculkGroundMemory.spread(world, candidate, class_2246.field_37570.method_9564());
                }
            }
        }
        return false;
    }
}
