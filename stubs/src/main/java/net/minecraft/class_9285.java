// Stand-in for Minecraft's AttributeModifiersComponent (component.type.AttributeModifiersComponent): an item's attribute modifiers, each with its slot.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_9285(List<class_9285.class_9287> comp_2393, boolean comp_2394) { // modifiers, showInTooltip
    public static final class_9285 field_49326 = new class_9285(List.of(), true); // DEFAULT

    public static class_9285.class_9286 method_57480() { return new class_9285.class_9286(); } // builder

    public class_9285 method_57484(class_6880<class_1320> attribute, class_1322 modifier, class_9274 slot) { // with
        List<class_9287> list = new ArrayList<>(comp_2393);
        list.add(new class_9287(attribute, modifier, slot));
        return new class_9285(List.copyOf(list), comp_2394);
    }

    // Stand-in for AttributeModifiersComponent.Entry.
    public record class_9287(class_6880<class_1320> comp_2395, class_1322 comp_2396, class_9274 comp_2397) { // attribute, modifier, slot
    }

    // Stand-in for AttributeModifiersComponent.Builder.
    public static class class_9286 {
        private final List<class_9287> entries = new ArrayList<>();

        public class_9285.class_9286 method_57487(class_6880<class_1320> attribute, class_1322 modifier, class_9274 slot) { // add
            entries.add(new class_9287(attribute, modifier, slot));
            return this;
        }

        public class_9285 method_57486() { return new class_9285(List.copyOf(entries), true); } // build
    }
}
