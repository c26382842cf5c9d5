// Stand-in for Minecraft's ButtonWidget (client.gui.widget.ButtonWidget): a pressable button (builder or constructor); a left click or Enter/Space while focused runs its press action.
package net.minecraft;

import java.util.function.Supplier;

public class class_4185 extends class_339 {
    public static final int field_39500 = 150; // DEFAULT_WIDTH
    public static final int field_39501 = 20; // DEFAULT_HEIGHT
    protected static final class_4185.class_7841 field_40754 = Supplier::get; // DEFAULT_NARRATION_SUPPLIER

    protected final class_4185.class_4241 field_22767; // onPress
    protected final class_4185.class_7841 field_40755; // narrationSupplier

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress, class_4185.class_7841 narrationSupplier) {
        super(x, y, width, height, message);
        this.field_22767 = onPress;
        this.field_40755 = narrationSupplier;
    }

    public static class_4185.class_7840 method_46430(class_2561 message, class_4185.class_4241 onPress) { // builder
        return new class_4185.class_7840(message, onPress);
    }

    public void method_25306() { field_22767.onPress(this); } // onPress

    @Override
    public void method_25348(double mouseX, double mouseY) { method_25306(); } // onClick

    /** Enter, Space or keypad Enter press the focused button. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) { // keyPressed
        if (!field_22763 || !field_22764) return false;
        // In this stub, Enter, Space or keypad Enter press the button straight away. Minecraft's
        // pressable widgets also play the button click sound before they press.
        if (keyCode == 257 || keyCode == 32 || keyCode == 335) {
            method_25306();
            return true;
        }
        return false;
    }

    /** The button sprite, then the message centred (grey while inactive). */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) { // renderWidget
        String sprite = !field_22763 ? "widget/button_disabled" : method_25367() ? "widget/button_highlighted" : "widget/button";
        // This stub draws the sprite fully opaque, and the widget's alpha reaches only the text
        // colour. Minecraft tints the sprite with that alpha as well.
        context.method_52706(class_2960.method_60656(sprite), method_46426(), method_46427(), method_25368(), method_25364());
        class_310 client = class_310.method_1551();
        int color = (field_22763 ? 0xFFFFFF : 0xA0A0A0) | (int) Math.ceil(field_22765 * 255.0F) << 24;
        method_49604(context, client != null ? client.field_1772 : new class_327(), 2, color);
    }

    @FunctionalInterface
    public static interface class_4241 {
        void onPress(class_4185 button);
    }

    @FunctionalInterface
    public static interface class_7841 {
        class_5250 createNarrationMessage(Supplier<class_5250> textSupplier);
    }

    public static class class_7840 {
        private final class_2561 field_40756; // message
        private final class_4185.class_4241 field_40757; // onPress
        private class_7919 field_41099; // tooltip
        private int field_40759; // x
        private int field_40760; // y
        private int field_40761 = 150; // width
        private int field_40762 = 20; // height
        private class_4185.class_7841 field_40763 = field_40754; // narrationSupplier

        public class_7840(class_2561 message, class_4185.class_4241 onPress) {
            this.field_40756 = message;
            this.field_40757 = onPress;
        }

        public class_4185.class_7840 method_46433(int x, int y) { field_40759 = x; field_40760 = y; return this; } // position
        public class_4185.class_7840 method_46432(int width) { field_40761 = width; return this; } // width
        public class_4185.class_7840 method_46437(int width, int height) { field_40761 = width; field_40762 = height; return this; } // size
        public class_4185.class_7840 method_46434(int x, int y, int width, int height) { return method_46433(x, y).method_46437(width, height); } // dimensions
        public class_4185.class_7840 method_46436(class_7919 tooltip) { field_41099 = tooltip; return this; } // tooltip
        public class_4185.class_7840 method_46435(class_4185.class_7841 supplier) { field_40763 = supplier; return this; } // narrationSupplier

        public class_4185 method_46431() { // build
            class_4185 button = new class_4185(field_40759, field_40760, field_40761, field_40762, field_40756, field_40757, field_40763);
            button.method_47400(field_41099);
            return button;
        }
    }
}
