// Stand-in for Minecraft's TooltipType (item.tooltip.TooltipType): whether a tooltip is basic or advanced, creative or not.
package net.minecraft;

public interface class_1836 {
    class_1836.class_1837 field_41070 = new class_1837(false, false); // BASIC
    class_1836.class_1837 field_41071 = new class_1837(true, false); // ADVANCED

    boolean method_8035(); // isAdvanced
    boolean method_47370(); // isCreative

    // Stand-in for TooltipType.Default.
    public static record class_1837(boolean advanced, boolean creative) implements class_1836 {
        @Override public boolean method_8035() { return advanced; }
        @Override public boolean method_47370() { return creative; }
        public class_1836.class_1837 method_47371() { return new class_1837(advanced, true); } // withCreative
    }
}
