// Stand-in for Minecraft's ShapelessRecipe (recipe.ShapelessRecipe): a set of ingredients in any arrangement giving a result.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1867 implements class_3955 {
    private final class_7710 category;
    private final class_1799 result;
    private final List<class_1856> ingredients;

    public class_1867(class_7710 category, class_1799 result, List<class_1856> ingredients) {
        this.category = category;
        this.result = result;
        this.ingredients = List.copyOf(ingredients);
    }

    /** Host-side: reads {"ingredients": [...], "result": {"id", "count"}}. */
    public static class_1867 hostFromJson(com.google.gson.JsonObject json) {
        // Vanilla drops empty ingredients and rejects lists left empty or over nine long; here all
        // entries stay unchecked, so an empty ingredient makes the recipe unmatchable and an empty
        // list matches an empty grid.
        List<class_1856> list = new ArrayList<>();
        for (var e : json.getAsJsonArray("ingredients")) list.add(class_1856.hostFromJson(e));
        return new class_1867(class_1869.hostCategory(json), class_1869.hostResult(json), list);
    }

    /** Every non-empty stack is used by exactly one ingredient and every ingredient gets one stack. */
    @Override public boolean method_8115(class_9694 input, class_1937 world) { // matches
        List<class_1799> stacks = new ArrayList<>();
        for (int i = 0; i < input.method_59983(); i++) if (!input.method_59984(i).method_7960()) stacks.add(input.method_59984(i));
        if (stacks.size() != ingredients.size()) return false;
        return assign(stacks, 0, new boolean[ingredients.size()]);
    }

    private boolean assign(List<class_1799> stacks, int index, boolean[] used) {
        if (index == stacks.size()) return true;
        for (int i = 0; i < ingredients.size(); i++) {
            if (!used[i] && ingredients.get(i).test(stacks.get(index))) {
                used[i] = true;
                if (assign(stacks, index + 1, used)) return true;
                used[i] = false;
            }
        }
        return false;
    }

    @Override public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) { return result.method_7972(); } // craft
    @Override public boolean method_8113(int w, int h) { return w * h >= ingredients.size(); } // fits
    @Override public class_1799 method_8110(class_7225.class_7874 lookup) { return result; } // getResult
    @Override public class_1865<?> method_8119() { return class_1865.field_9031; } // getSerializer
    @Override public class_7710 method_45441() { return category; } // getCategory
}
