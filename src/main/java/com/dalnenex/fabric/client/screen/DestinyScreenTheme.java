/*
 * Colour constants and static helpers for a dark, point-speckled menu style. The background helper
 * fills the area and scatters fixed point shards. The panel helper fills a box, frames it and adds
 * a top accent band. The accent method maps each listed character type to its band colour.
 */
package com.dalnenex.fabric.client.screen;

import com.dalnenex.character.CharacterType;

import net.minecraft.class_332;

/** Reusable low-poly palette and panel treatment for Destiny configuration menus. */
public final class DestinyScreenTheme {

    public static final int TEXT = 0xFFE8EDF7;
    public static final int MUTED = 0xFF9BAAC3;
    public static final int GOLD = 0xFFFFCE66;

    private DestinyScreenTheme() {}

    public static void background(class_332 ctx, int w, int h) {
        // A translucent dark wash drawn under every shard.
        ctx.method_25294(0, 0, w, h, 0xEA050916);
        // Sparse point-shards create a stylized low-poly field.
        for (int i = 0; i < 48; i++) {
            // Positions come from fixed multipliers with floorMod, so the pattern is the same
            // every frame and stays inside the area; w and h must be non-zero. Every third shard
            // uses the lighter colour.
            int x = Math.floorMod(i * 137 + 19, w), y = Math.floorMod(i * 83 + 7, h);
            ctx.method_25294(x, y, x + 1, y + 1, i % 3 == 0 ? 0xFF647694 : 0xFF283653);
        }
    }

    public static void panel(class_332 ctx, int x, int y, int w, int h, int accent) {
        ctx.method_25294(x, y, x + w, y + h, 0xF00E1429);
        frame(ctx, x, y, w, h, 0xFF344464);
        // Accent band along the top edge with a faded line beneath it.
        ctx.method_25294(x + 3, y + 2, x + w - 3, y + 3, accent);
        // Keeps the accent's RGB but forces alpha to 0x40, producing the faint line under the
        // band.
        ctx.method_25294(x + 3, y + 3, x + w - 3, y + 4, (accent & 0x00FFFFFF) | 0x40000000);
    }

    public static void frame(class_332 ctx, int x, int y, int w, int h, int color) {
        // The four edges skip the corner pixels, softening the corners of the 1 px frame.
        ctx.method_25294(x + 1, y, x + w - 1, y + 1, color);
        ctx.method_25294(x + 1, y + h - 1, x + w - 1, y + h, color);
        ctx.method_25294(x, y + 1, x + 1, y + h - 1, color);
        ctx.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
        // A faint translucent highlight runs 2 px inside the top edge.
        ctx.method_25294(x + 2, y + 2, x + w - 2, y + 3, 0x303E587F);
    }

    public static int accent(CharacterType type) {
        return switch (type) {
            case PROWLER -> 0xFFE6CA83; case SKYRIDER -> 0xFF8EDBFF;
            case SPIDERLING -> 0xFFE5848F; case BLAZEBORN -> 0xFFFFAA58;
            case SEABORN -> 0xFF53DEC9; case PHANTOM -> 0xFFB2AAF6;
            case SHULKLING -> 0xFFDD9CE8; case VOIDSPAWN -> 0xFFAD85FF;
            case DRAGONBORN -> 0xFFBB88F1; case SCULKBORN -> 0xFF54C5C2;
            case HUMAN -> 0xFFE8EDF7; case BUGGED_FRAGMENT -> 0xFFFF83C6;
            // Types with no case here fall back to gold.
            default -> GOLD;
        };
    }
}
