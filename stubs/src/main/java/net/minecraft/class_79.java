// Stand-in for Minecraft's LootPoolEntry (loot.entry.LootPoolEntry): an entry a pool can pick, when its conditions pass.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_79 {
    protected final List<class_5341> field_988; // conditions

    protected class_79(List<class_5341> conditions) {
        this.field_988 = List.copyOf(conditions);
    }

    protected final boolean method_414(class_47 context) { // test
        for (class_5341 condition : field_988) if (!condition.test(context)) return false;
        return true;
    }

    // Stand-in for LootPoolEntry.Builder.
    public static abstract class class_80<T extends class_79.class_80<T>> {
        private final List<class_5341> conditions = new ArrayList<>();

        protected abstract T method_418(); // getThisBuilder

        public T method_840(class_5341.class_210 condition) { conditions.add(condition.build()); return method_418(); } // conditionally

        protected List<class_5341> method_420() { return conditions; } // getConditions

        public abstract class_79 method_419(); // build
    }
}
