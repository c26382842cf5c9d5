// Stand-in for Minecraft's Ingredient (recipe.Ingredient): the items a recipe slot accepts.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public final class class_1856 implements Predicate<class_1799> {
    public static final class_1856 field_9017 = new class_1856(List.of()); // EMPTY

    private final List<class_1792> items;

    private class_1856(List<class_1792> items) {
        this.items = List.copyOf(items);
    }

    public static class_1856 method_8091(class_1935... items) { // ofItems
        return new class_1856(java.util.Arrays.stream(items).map(class_1935::method_8389).toList());
    }

    /** Host-side: reads {"item": id} or a list of those (tags are not known here and match nothing). */
    static class_1856 hostFromJson(com.google.gson.JsonElement json) {
        if (json.isJsonArray()) {
            List<class_1792> all = new java.util.ArrayList<>();
            for (com.google.gson.JsonElement e : json.getAsJsonArray()) all.addAll(hostFromJson(e).items);
            return new class_1856(all);
        }
        if (json.isJsonPrimitive()) return new class_1856(itemList(json.getAsString()));
        com.google.gson.JsonObject obj = json.getAsJsonObject();
        return obj.has("item") ? new class_1856(itemList(obj.get("item").getAsString())) : field_9017;
    }

    private static List<class_1792> itemList(String id) {
        class_2960 key = class_2960.method_12829(id);
        // An unknown or malformed id yields no item here, where vanilla fails to load the recipe;
        // a lone such entry becomes an ingredient matching only empty slots.
        return key != null && class_7923.field_41178.method_10250(key) ? List.of(class_7923.field_41178.method_10223(key)) : List.of();
    }

    public boolean method_8103() { return items.isEmpty(); } // isEmpty

    @Override public boolean test(class_1799 stack) {
        if (items.isEmpty()) return stack.method_7960();
        return !stack.method_7960() && items.contains(stack.method_7909());
    }
}
