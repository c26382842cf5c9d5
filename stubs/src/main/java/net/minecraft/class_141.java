// Stand-in for Minecraft's SetCountLootFunction (loot.function.SetCountLootFunction): sets (or adds to) the stack's count.
package net.minecraft;

import java.util.List;

public class class_141 extends class_120 {
    private final class_5658 countRange;
    private final boolean add;

    private class_141(List<class_5341> conditions, class_5658 countRange, boolean add) {
        super(conditions);
        this.countRange = countRange;
        this.add = add;
    }

    public static class_120.class_121<?> method_621(class_5658 countRange) { return method_35540(countRange, false); } // builder

    public static class_120.class_121<?> method_35540(class_5658 countRange, boolean add) { // builder
        return method_520(conditions -> new class_141(conditions, countRange, add));
    }

    @Override protected class_1799 method_522(class_1799 stack, class_47 context) { // process
        int count = countRange.method_366(context);
        stack.method_7939(Math.max(0, Math.min((add ? stack.method_7947() : 0) + count, stack.method_7914())));
        return stack;
    }
}
