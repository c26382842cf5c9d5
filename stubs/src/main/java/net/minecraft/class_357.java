// Stand-in for Minecraft's SliderWidget (client.gui.widget.SliderWidget): a 0..1 value set by clicking/dragging along it or by the host; changes call applyValue, and updateMessage always follows.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753; // value

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    protected abstract void method_25346(); // updateMessage

    protected abstract void method_25344(); // applyValue

    /** Clamps to 0..1; applyValue only when the value changed, then updateMessage. */
    private void method_25347(double value) { // setValue
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, value));
        if (old != field_22753) method_25344();
        method_25346();
    }

    private void method_25345(double mouseX) { // setValueFromMouse
        method_25347((mouseX - (method_46426() + 4)) / (method_25368() - 8));
    }

    @Override public void method_25348(double mouseX, double mouseY) { method_25345(mouseX); } // onClick
    @Override protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) { method_25345(mouseX); } // onDrag

    /** Left/right arrows move the focused slider by one pixel step. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) { // keyPressed
        // Arrows act at once here; Minecraft first needs Enter or Space to select the slider.
        if (keyCode == 263 || keyCode == 262) {
            method_25347(field_22753 + (keyCode == 263 ? -1.0 : 1.0) / (method_25368() - 8));
            return true;
        }
        return false;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) { // renderWidget
        context.method_52706(class_2960.method_60656(method_25367() ? "widget/slider_highlighted" : "widget/slider"), method_46426(), method_46427(), method_25368(), method_25364());
        context.method_52706(class_2960.method_60656(method_49606() ? "widget/slider_handle_highlighted" : "widget/slider_handle"),
                method_46426() + (int) (field_22753 * (method_25368() - 8)), method_46427(), 8, method_25364());
        class_310 client = class_310.method_1551();
        int color = (field_22763 ? 0xFFFFFF : 0xA0A0A0) | (int) Math.ceil(field_22765 * 255.0F) << 24;
        method_49604(context, client != null ? client.field_1772 : new class_327(), 2, color);
    }

    // ---- host side ----
    public double hostValue() { return field_22753; }

    /** Host: moves the slider to this value as a drag would (clamped to 0..1). */
    public void hostSetValue(double value) { method_25347(value); }
}
