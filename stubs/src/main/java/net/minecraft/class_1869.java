// Stand-in for Minecraft's ShapedRecipe (recipe.ShapedRecipe): a pattern of ingredients (placed anywhere, mirrored or not) giving a result.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a shaped recipe as a row-major grid and reports a match if the pattern, plain or mirrored,
 * fits at any offset in the crafting input.
 */
public class class_1869 implements class_3955 {
    private final class_7710 category;
    private final int width;
    private final int height;
    private final List<class_1856> pattern;
    private final class_1799 result;

    public class_1869(class_7710 category, int width, int height, List<class_1856> pattern, class_1799 result) {
        this.category = category;
        this.width = width;
        this.height = height;
        this.pattern = List.copyOf(pattern);
        this.result = result;
    }

    /** Host-side: reads {"pattern": [...], "key": {c: ingredient}, "result": {"id", "count"}}. */
    public static class_1869 hostFromJson(com.google.gson.JsonObject json) {
        List<String> rows = new ArrayList<>();
        for (var row : json.getAsJsonArray("pattern")) rows.add(row.getAsString());
        // Rows shorter than the widest are padded with blank cells, where the game rejects rows of
        // unequal width; blank edge rows and columns also stay in the grid here, while the game
        // trims them.
        int w = rows.stream().mapToInt(String::length).max().orElse(0);
        com.google.gson.JsonObject key = json.getAsJsonObject("key");
        List<class_1856> grid = new ArrayList<>();
        for (String row : rows) {
            for (int x = 0; x < w; x++) {
                char c = x < row.length() ? row.charAt(x) : ' ';
                grid.add(c == ' ' ? class_1856.field_9017 : class_1856.hostFromJson(key.get(String.valueOf(c))));
            }
        }
        return new class_1869(hostCategory(json), w, rows.size(), grid, hostResult(json));
    }

    static class_7710 hostCategory(com.google.gson.JsonObject json) {
        String name = json.has("category") ? json.get("category").getAsString() : "misc";
        return switch (name) {
            case "building" -> class_7710.field_40251;
            case "redstone" -> class_7710.field_40252;
            case "equipment" -> class_7710.field_40253;
            default -> class_7710.field_40254;
        };
    }

    static class_1799 hostResult(com.google.gson.JsonObject json) {
        com.google.gson.JsonObject r = json.getAsJsonObject("result");
        class_2960 id = class_2960.method_12829(r.get("id").getAsString());
        int count = r.has("count") ? r.get("count").getAsInt() : 1;
        return id != null && class_7923.field_41178.method_10250(id) ? new class_1799(class_7923.field_41178.method_10223(id), count) : class_1799.field_8037;
    }

    public int method_8150() { return width; } // getWidth
    public int method_8158() { return height; } // getHeight

    @Override public boolean method_8115(class_9694 input, class_1937 world) { // matches
        for (int ox = 0; ox <= input.method_59991() - width; ox++) {
            for (int oy = 0; oy <= input.method_59992() - height; oy++) {
                if (matchesAt(input, ox, oy, false) || matchesAt(input, ox, oy, true)) return true;
            }
        }
        return false;
    }

    private boolean matchesAt(class_9694 input, int ox, int oy, boolean mirrored) {
        for (int x = 0; x < input.method_59991(); x++) {
            for (int y = 0; y < input.method_59992(); y++) {
                int px = x - ox, py = y - oy;
                class_1856 wanted = class_1856.field_9017;
                if (px >= 0 && py >= 0 && px < width && py < height) {
                    wanted = pattern.get((mirrored ? width - 1 - px : px) + py * width);
                }
                if (!wanted.test(input.method_59985(x, y))) return false;
            }
        }
        return true;
    }

    @Override public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) { return result.method_7972(); } // craft
    @Override public boolean method_8113(int w, int h) { return w >= width && h >= height; } // fits
    @Override public class_1799 method_8110(class_7225.class_7874 lookup) { return result; } // getResult
    @Override public class_1865<?> method_8119() { return class_1865.field_9035; } // getSerializer
    @Override public class_7710 method_45441() { return category; } // getCategory
}
