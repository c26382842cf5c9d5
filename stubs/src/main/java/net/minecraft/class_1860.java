// Stand-in for Minecraft's Recipe (recipe.Recipe): matches an input, crafts a result, leaves remainders.
package net.minecraft;

public interface class_1860<T extends class_9695> {
    boolean method_8115(T input, class_1937 world); // matches

    class_1799 method_8116(T input, class_7225.class_7874 lookup); // craft

    boolean method_8113(int width, int height); // fits

    class_1799 method_8110(class_7225.class_7874 lookup); // getResult

    /** What stays in the grid: each stack's recipe remainder item, else nothing. */
    default class_2371<class_1799> method_8111(T input) { // getRemainder
        class_2371<class_1799> remainder = class_2371.method_10213(input.method_59983(), class_1799.field_8037);
        for (int i = 0; i < remainder.size(); i++) {
            class_1792 leftover = input.method_59984(i).method_7909().method_7858();
            if (leftover != null) remainder.set(i, new class_1799(leftover));
        }
        return remainder;
    }

    class_1865<?> method_8119(); // getSerializer

    default boolean method_8118() { return false; } // isIgnoredInRecipeBook
}
