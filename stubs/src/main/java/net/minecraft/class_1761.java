// Stand-in for Minecraft's ItemGroup (item.ItemGroup): a creative tab with a name, an icon and an entry collector run on demand.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_1761.class_7915 row;
    private final int column;
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_1761.class_7914 entryCollector;
    private final List<class_1799> displayStacks = new ArrayList<>();

    public class_1761(class_1761.class_7915 row, int column, class_2561 displayName, Supplier<class_1799> iconSupplier,
                      class_1761.class_7914 entryCollector) {
        this.row = row;
        this.column = column;
        this.displayName = displayName;
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
    }

    public class_2561 method_7737() { return displayName; } // getDisplayName
    public class_1799 method_7747() { return iconSupplier.get(); } // getIcon
    public class_1761.class_7915 method_47309() { return row; } // getRow
    public int method_7743() { return column; } // getColumn

    /** Runs the entry collector again and keeps what it added. */
    public void method_47306(class_1761.class_8128 context) { // updateEntries
        displayStacks.clear();
        // The visibility is ignored and every stack is kept. Minecraft rejects repeats and counts
        // other than one, and keeps search-only stacks out of the tab.
        entryCollector.accept(context, (stack, visibility) -> displayStacks.add(stack));
    }

    public Collection<class_1799> method_47313() { return List.copyOf(displayStacks); } // getDisplayStacks
    public boolean method_45412(class_1799 stack) { // contains
        return displayStacks.stream().anyMatch(s -> class_1799.method_31577(s, stack));
    }

    public static class_1761.class_7913 method_47307(class_1761.class_7915 row, int column) { return new class_7913(row, column); } // create

    // Stand-in for ItemGroup.Row.
    public static enum class_7915 {
        field_41049, // TOP
        field_41050; // BOTTOM
    }

    // Stand-in for ItemGroup.StackVisibility.
    public static enum class_7705 {
        field_40191, // PARENT_AND_SEARCH_TABS
        field_40192, // PARENT_TAB_ONLY
        field_40193; // SEARCH_TAB_ONLY
    }

    // Stand-in for ItemGroup.DisplayContext: what the entries are collected for.
    public static record class_8128(class_7699 enabledFeatures, boolean hasPermissions, class_7225.class_7874 comp_1253) { // comp_1253: lookup
    }

    // Stand-in for ItemGroup.Entries: where a collector adds stacks.
    @FunctionalInterface
    public static interface class_7704 {
        void method_45417(class_1799 stack, class_1761.class_7705 visibility); // add

        default void method_45420(class_1799 stack) { method_45417(stack, class_7705.field_40191); } // add
        default void method_45421(class_1935 item) { method_45417(new class_1799(item), class_7705.field_40191); } // add
        default void method_45422(class_1935 item, class_1761.class_7705 visibility) { method_45417(new class_1799(item), visibility); } // add
        default void method_45423(Collection<class_1799> stacks) { stacks.forEach(this::method_45420); } // addAll
    }

    // Stand-in for ItemGroup.EntryCollector: fills the entries of a tab.
    @FunctionalInterface
    public static interface class_7914 {
        void accept(class_1761.class_8128 displayContext, class_1761.class_7704 entries);
    }

    // Stand-in for ItemGroup.Builder.
    public static class class_7913 {
        private final class_1761.class_7915 row;
        private final int column;
        private class_2561 displayName;
        private Supplier<class_1799> iconSupplier = () -> class_1799.field_8037;
        private class_1761.class_7914 entryCollector = (context, entries) -> {};

        public class_7913(class_1761.class_7915 row, int column) {
            this.row = row;
            this.column = column;
        }

        public class_1761.class_7913 method_47317(class_1761.class_7914 collector) { this.entryCollector = collector; return this; } // entries
        public class_1761.class_7913 method_47320(Supplier<class_1799> icon) { this.iconSupplier = icon; return this; } // icon
        public class_1761.class_7913 method_47321(class_2561 name) { this.displayName = name; return this; } // displayName

        public class_1761 method_47324() { // build
            // Minecraft's builder starts with an empty text name, but this one throws when no name
            // is given.
            if (displayName == null) throw new IllegalStateException("Item group has no display name");
            return new class_1761(row, column, displayName, iconSupplier, entryCollector);
        }
    }
}
