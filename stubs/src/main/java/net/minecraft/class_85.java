// Stand-in for Minecraft's LeafEntry (loot.entry.LeafEntry): a weighted entry that makes stacks and runs its functions on them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class class_85 extends class_79 {
    protected final int field_995; // weight
    protected final List<class_117> field_996; // functions

    protected class_85(int weight, List<class_5341> conditions, List<class_117> functions) {
        super(conditions);
        this.field_995 = weight;
        this.field_996 = List.copyOf(functions);
    }

    /** The stacks this entry makes, before functions. */
    protected abstract void method_426(Consumer<class_1799> lootConsumer, class_47 context); // generateLoot

    /**
     * This stub returns the weight as set. Vanilla adds quality times luck and floors the result
     * at zero.
     */
    public int hostWeight() { return field_995; }

    /** Host-side: the stacks of one pick, with this entry's functions applied. */
    public void hostGenerate(Consumer<class_1799> out, class_47 context) {
        method_426(stack -> {
            class_1799 result = stack;
            for (class_117 function : field_996) result = function.apply(result, context);
            out.accept(result);
        }, context);
    }

    // Stand-in for LeafEntry.Builder.
    public static abstract class class_86<T extends class_85.class_86<T>> extends class_79.class_80<T> {
        protected int field_1001 = 1; // weight
        private final List<class_117> functions = new ArrayList<>();

        public T method_437(int weight) { this.field_1001 = weight; return method_418(); } // weight

        public T method_438(class_117.class_118 function) { functions.add(function.method_515()); return method_418(); } // apply

        protected List<class_117> method_439() { return functions; } // getFunctions
    }
}
