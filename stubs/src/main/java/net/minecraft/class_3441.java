// Stand-in for Minecraft's ServerRecipeBook (server.network.ServerRecipeBook): a player's recipe book with unlock/lock and NBT.
package net.minecraft;

import java.util.Collection;

public class class_3441 extends class_3439 {
    /** Unlocks the recipes not yet known; returns how many were added. */
    public int method_14903(Collection<class_8786<?>> recipes, class_3222 player) { // unlockRecipes
        int added = 0;
        for (class_8786<?> recipe : recipes) {
            if (!method_14878(recipe) && !recipe.comp_1933().method_8118()) {
                method_14876(recipe);
                added++;
            }
        }
        return added;
    }

    /** Locks the recipes that were known; returns how many were removed. */
    public int method_14900(Collection<class_8786<?>> recipes, class_3222 player) { // lockRecipes
        int removed = 0;
        for (class_8786<?> recipe : recipes) {
            if (method_14878(recipe)) {
                method_14893(recipe);
                removed++;
            }
        }
        return removed;
    }

    public class_2487 method_14902() { // toNbt
        class_2487 nbt = new class_2487();
        class_2499 list = new class_2499();
        for (class_2960 id : field_15300) list.add(class_2519.method_23256(id.toString()));
        nbt.method_10566("recipes", list);
        return nbt;
    }

    /** Reads the unlocked ids back, keeping only recipes the manager knows. */
    public void method_14901(class_2487 nbt, class_1863 manager) { // readNbt
        field_15300.clear();
        class_2499 list = nbt.method_10554("recipes", 8);
        for (int i = 0; i < list.size(); i++) {
            class_2960 id = class_2960.method_12829(list.method_10608(i));
            if (id != null && manager.method_8130(id).isPresent()) field_15300.add(id);
        }
    }
}
