package com.dalnenex.dimension;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;

/**
 * Detects a horizontal frame around a 3×3 opening in the Overworld or the
 * Banished Dimension and converts the interior into banished portal blocks.
 */
public final class BanishedPortalFrameValidator {

    /** Horizontal frame ring around the 3×3 interior, corners excluded. */
    private static final int[][] FRAME = {
            {-1, -2}, {0, -2}, {1, -2},
            {-1,  2}, {0,  2}, {1,  2},
            {-2, -1}, {-2, 0}, {-2, 1},
            { 2, -1}, { 2, 0}, { 2, 1},
    };

    /** Interior cells that must not be solid before the frame can activate. */
    private static final int[][] INTERIOR = {
            {-1, -1}, {0, -1}, {1, -1},
            {-1,  0}, {0,  0}, {1,  0},
            {-1,  1}, {0,  1}, {1,  1},
    };

    private BanishedPortalFrameValidator() {}

    public static boolean tryActivate(class_1937 world, class_2338 clickedPos) {
        boolean inBanished = world.method_27983() == BanishedDimension.WORLD_KEY;
        boolean inOverworld = world.method_27983() == class_1937.field_25179;
        // Activation only works in the Overworld or the banished world.
        if (!inBanished && !inOverworld) return false;

        int y = clickedPos.method_10264();
        // The first center whose frame validates is filled; others are not tried.
        for (class_2338 center : possibleCenters(clickedPos, y)) {
            if (isValidFrame(world, center, y)) {
                fillPortal(world, center, y);
                return true;
            }
        }
        return false;
    }

    private static boolean isValidFrame(class_1937 world, class_2338 center, int y) {
        for (int[] off : FRAME) {
            class_2338 fp = new class_2338(center.method_10263() + off[0], y, center.method_10260() + off[1]);
            // Every one of the 12 ring cells must be this exact block.
            if (!world.method_8320(fp).method_27852(class_2246.field_22423)) return false;
        }
        for (int[] off : INTERIOR) {
            class_2338 ip = new class_2338(center.method_10263() + off[0], y, center.method_10260() + off[1]);
            // Interior cells must be non-solid; non-solid blocks already there are overwritten.
            if (world.method_8320(ip).method_26212(world, ip)) return false;
        }
        return true;
    }

    private static void fillPortal(class_1937 world, class_2338 center, int y) {
        for (int[] off : INTERIOR) {
            class_2338 ip = new class_2338(center.method_10263() + off[0], y, center.method_10260() + off[1]);
            // Flag 3 updates neighbours and clients; without a registered portal block the
            // interior is set to air.
            world.method_8652(ip,
                    BanishedDimension.PORTAL_BLOCK != null
                            ? BanishedDimension.PORTAL_BLOCK.method_9564()
                            : class_2246.field_10124.method_9564(),
                    3);
        }
    }

    /** Try plausible center positions relative to the clicked frame block. */
    private static List<class_2338> possibleCenters(class_2338 clicked, int y) {
        // A clicked edge block can be any of three positions along its side, giving 12 candidate
        // centers in all.
        int px = clicked.method_10263();
        int pz = clicked.method_10260();
        List<class_2338> out = new ArrayList<>();
        // Clicked block on one of the two edges running along the X axis
        for (int dx = -1; dx <= 1; dx++) {
            out.add(new class_2338(px - dx, y, pz + 2));
        }
        for (int dx = -1; dx <= 1; dx++) {
            out.add(new class_2338(px - dx, y, pz - 2));
        }
        // Clicked block on one of the two edges running along the Z axis
        for (int dz = -1; dz <= 1; dz++) {
            out.add(new class_2338(px + 2, y, pz - dz));
        }
        for (int dz = -1; dz <= 1; dz++) {
            out.add(new class_2338(px - 2, y, pz - dz));
        }
        return out;
    }
}
