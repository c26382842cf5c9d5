// Stand-in for Minecraft's ConditionalLootFunction (loot.function.ConditionalLootFunction): a loot function applied only when its conditions pass.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public abstract class class_120 implements class_117 {
    protected final List<class_5341> field_1047; // conditions

    protected class_120(List<class_5341> conditions) {
        this.field_1047 = List.copyOf(conditions);
    }

    protected abstract class_1799 method_522(class_1799 stack, class_47 context); // process

    @Override public final class_1799 apply(class_1799 stack, class_47 context) {
        for (class_5341 condition : field_1047) if (!condition.test(context)) return stack;
        return method_522(stack, context);
    }

    protected static class_120.class_121<?> method_520(Function<List<class_5341>, class_117> joiner) { // builder
        return new class_122(joiner);
    }

    // Stand-in for ConditionalLootFunction.Joiner: a builder that joins its conditions into the function.
    static final class class_122 extends class_121<class_122> {
        private final Function<List<class_5341>, class_117> joiner;

        class_122(Function<List<class_5341>, class_117> joiner) { this.joiner = joiner; }

        @Override protected class_122 method_523() { return this; } // getThisBuilder
        @Override public class_117 method_515() { return joiner.apply(method_526()); } // build
    }

    // Stand-in for ConditionalLootFunction.Builder.
    public static abstract class class_121<T extends class_120.class_121<T>> implements class_117.class_118 {
        private final List<class_5341> conditions = new ArrayList<>();

        protected abstract T method_523(); // getThisBuilder

        public T method_840(class_5341.class_210 condition) { conditions.add(condition.build()); return method_523(); } // conditionally

        protected List<class_5341> method_526() { return conditions; } // getConditions
    }
}
