/*
 * Static drawing helpers built from filled rectangles and sprites. The panel helper layers black
 * outline fills, grey fills and a raised bevel. The slot helper draws a fixed 18 px square with a
 * sunken bevel. The progress helper draws a background sprite and then the same-size fill sprite
 * clipped to the filled width.
 */
package com.dalnenex.fabric.client.screen;

import net.minecraft.class_2960;
import net.minecraft.class_332;

/** Shared Destiny GUI helpers for panels, slots and progress bars. */
public final class DestinyGuiTheme {

    public static final int PANEL  = 0xFFC6C6C6;
    public static final int TEXT   = 0xFF404040;
    public static final int MUTED  = 0xFF606060;

    private DestinyGuiTheme() {}

    /** Raised panel with a black rounded outline and a beveled edge. */
    public static void panel(class_332 context, int x, int y, int width, int height) {
        // Two crossed black rectangles, one trimmed 2 px at the sides and one 2 px at top and
        // bottom, leave the corners open, giving the outline its rounded look.
        context.method_25294(x + 2, y, x + width - 2, y + height, 0xFF000000);
        context.method_25294(x, y + 2, x + width, y + height - 2, 0xFF000000);
        // The grey fills are crossed in the same way but 1 px further in, leaving a 1 px black
        // border that also steps around each corner.
        context.method_25294(x + 1, y + 2, x + width - 1, y + height - 2, PANEL);
        context.method_25294(x + 2, y + 1, x + width - 2, y + height - 1, PANEL);
        bevel(context, x + 2, y + 2, width - 4, height - 4, false);
    }

    public static void bevel(class_332 context, int x, int y, int width, int height, boolean inset) {
        // A sunken bevel swaps the colours so the light edge is at bottom-right instead of
        // top-left.
        int light = inset ? 0xFF373737 : 0xFFFFFFFF;
        int dark = inset ? 0xFFFFFFFF : 0xFF555555;
        // The top and left light strips stop 1 px short, so the dark bottom and right strips own
        // the far corners.
        context.method_25294(x, y, x + width - 1, y + 1, light);
        context.method_25294(x, y, x + 1, y + height - 1, light);
        context.method_25294(x + 1, y + height - 1, x + width, y + height, dark);
        context.method_25294(x + width - 1, y + 1, x + width, y + height, dark);
    }

    public static void slot(class_332 context, int x, int y) {
        context.method_25294(x, y, x + 18, y + 18, 0xFF8B8B8B);
        bevel(context, x, y, 18, 18, true);
    }

    public static void progress(class_332 context, int x, int y, int width, int height, float progress, String color) {
        if (width <= 0 || height <= 0) return;
        // "xp" selects the experience bar sprites; any other value names a boss bar colour, so
        // "blue" gives "boss_bar/blue_background".
        String path = color.equals("xp") ? "hud/experience_bar_" : "boss_bar/" + color + "_";
        context.method_52706(class_2960.method_60656(path + "background"), x, y, width, height);
        // Progress is clamped to 0..1 before scaling; width 160 at 0.7 fills 112 px.
        int filled = Math.round(width * Math.max(0f, Math.min(1f, progress)));
        if (filled > 0) {
            // Clip the full-width progress sprite to the filled portion
            context.method_44379(x, y, x + filled, y + height);
            context.method_52706(class_2960.method_60656(path + "progress"), x, y, width, height);
            // Ends the clip region opened above; it must pair with it or later drawing stays
            // clipped.
            context.method_44380();
        }
    }
}
