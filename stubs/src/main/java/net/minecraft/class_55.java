// Stand-in for Minecraft's LootPool (loot.LootPool): rolls a number of times, each time picking one weighted entry, when its conditions pass.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_55 {
    private final List<class_79> entries;
    private final List<class_5341> conditions;
    private final List<class_117> functions;
    private final class_5658 rolls;

    private class_55(List<class_79> entries, List<class_5341> conditions, List<class_117> functions, class_5658 rolls) {
        this.entries = List.copyOf(entries);
        this.conditions = List.copyOf(conditions);
        this.functions = List.copyOf(functions);
        this.rolls = rolls;
    }

    public static class_55.class_56 method_347() { return new class_56(); } // builder

    public List<class_79> hostEntries() { return entries; }
    public List<class_5341> hostConditions() { return conditions; }

    /** Adds this pool's stacks to the consumer: nothing when a condition fails, else `rolls` weighted picks. */
    public void method_341(Consumer<class_1799> lootConsumer, class_47 context) { // addGeneratedLoot
        for (class_5341 condition : conditions) if (!condition.test(context)) return;
        Consumer<class_1799> out = stack -> {
            class_1799 result = stack;
            for (class_117 function : functions) result = function.apply(result, context);
            if (!result.method_7960()) lootConsumer.accept(result);
        };
        // Only the base roll count is used here, while Minecraft also adds bonus rolls scaled by
        // the context's luck.
        int count = rolls.method_366(context);
        for (int i = 0; i < count; i++) pick(out, context);
    }

    private void pick(Consumer<class_1799> out, class_47 context) {
        List<class_85> choices = new ArrayList<>();
        int total = 0;
        for (class_79 entry : entries) {
            // Only leaf entries are picked here, with their fixed weight, while Minecraft also
            // expands group and alternative entries into their leaves and adjusts weights by
            // quality and luck.
            if (entry instanceof class_85 leaf && leaf.method_414(context) && leaf.hostWeight() > 0) {
                choices.add(leaf);
                total += leaf.hostWeight();
            }
        }
        if (choices.isEmpty()) return;
        int r = context.method_294().method_43048(total);
        for (class_85 leaf : choices) {
            r -= leaf.hostWeight();
            if (r < 0) {
                leaf.hostGenerate(out, context);
                return;
            }
        }
    }

    // Stand-in for LootPool.Builder.
    public static class class_56 {
        private final List<class_79> entries = new ArrayList<>();
        private final List<class_5341> conditions = new ArrayList<>();
        private final List<class_117> functions = new ArrayList<>();
        private class_5658 rolls = class_44.method_32448(1.0F);

        public class_55.class_56 method_352(class_5658 rolls) { this.rolls = rolls; return this; } // rolls
        public class_55.class_56 method_351(class_79.class_80<?> entry) { entries.add(entry.method_419()); return this; } // with
        public class_55.class_56 method_356(class_5341.class_210 condition) { conditions.add(condition.build()); return this; } // conditionally
        public class_55.class_56 method_353(class_117.class_118 function) { functions.add(function.method_515()); return this; } // apply
        public class_55 method_355() { return new class_55(entries, conditions, functions, rolls); } // build
    }
}
