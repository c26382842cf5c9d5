// Stand-in for Minecraft's LootCondition (loot.condition.LootCondition): a test on the loot context.
package net.minecraft;

import java.util.function.Predicate;

public interface class_5341 extends Predicate<class_47> {
    // Stand-in for LootCondition.Builder: makes the condition.
    @FunctionalInterface
    public static interface class_210 {
        class_5341 build();

        default class_5341.class_210 method_16780() { // invert
            class_210 self = this;
            return () -> { class_5341 inner = self.build(); return context -> !inner.test(context); };
        }
    }
}
