// Stand-in for Minecraft's LootFunction (loot.function.LootFunction): changes a dropped stack.
package net.minecraft;

import java.util.function.BiFunction;

public interface class_117 extends BiFunction<class_1799, class_47, class_1799> {
    // Stand-in for LootFunction.Builder: makes the function.
    public static interface class_118 {
        class_117 method_515(); // build
    }
}
