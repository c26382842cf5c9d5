// Stand-in for Minecraft's ClickableWidget (client.gui.widget.ClickableWidget): a widget with position, size, message, active/visible flags, hover and tooltip; left clicks inside it call onClick.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_8021 {
    protected int field_22758; // width
    protected int field_22759; // height
    private int field_22760; // x
    private int field_22761; // y
    private class_2561 field_22754; // message
    protected boolean field_22762; // hovered
    public boolean field_22763 = true; // active
    public boolean field_22764 = true; // visible
    protected float field_22765 = 1.0F; // alpha
    private boolean field_22756; // focused
    private class_7919 tooltip;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.field_22754 = message;
    }

    /** Updates hover from the mouse, draws the widget, then its tooltip while hovered. */
    @Override
    public final void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        if (!field_22764) return;
        field_22762 = context.method_58135(mouseX, mouseY) && mouseX >= field_22760 && mouseY >= field_22761
                && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
        method_48579(context, mouseX, mouseY, delta);
        if (tooltip != null && field_22762) {
            class_310 client = class_310.method_1551();
            context.method_51438(client != null ? client.field_1772 : new class_327(), tooltip.hostContent(), mouseX, mouseY);
        }
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta); // renderWidget

    /** The message centred in the widget (Minecraft scrolls text that does not fit). */
    protected void method_49604(class_332 context, class_327 textRenderer, int xMargin, int color) { // drawScrollableText
        // xMargin is not used in this stub; Minecraft keeps the message that far inside each side
        // edge, and scrolls it when it is still too wide.
        String text = method_25369().getString();
        int centerX = field_22760 + field_22758 / 2;
        int y = field_22761 + (field_22759 - textRenderer.field_2000) / 2 + 1;
        context.method_25303(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color);
    }

    public void method_25348(double mouseX, double mouseY) { } // onClick
    public void method_25357(double mouseX, double mouseY) { } // onRelease
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) { } // onDrag

    protected boolean method_25351(int button) { return button == 0; } // isValidClickButton

    protected boolean method_25361(double mouseX, double mouseY) { // clicked
        return field_22763 && field_22764 && mouseX >= field_22760 && mouseY >= field_22761
                && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) { // mouseClicked
        if (field_22763 && field_22764 && method_25351(button) && method_25361(mouseX, mouseY)) {
            // Minecraft plays the button click sound before calling onClick; this stub calls
            // onClick without any sound.
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) { // mouseReleased
        if (!method_25351(button)) return false;
        method_25357(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { // mouseDragged
        if (!method_25351(button)) return false;
        method_25349(mouseX, mouseY, deltaX, deltaY);
        return true;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) { return method_25361(mouseX, mouseY); } // isMouseOver

    public boolean method_49606() { return field_22762; } // isHovered
    public boolean method_25367() { return field_22762 || field_22756; } // isSelected
    @Override public boolean method_25370() { return field_22756; } // isFocused
    @Override public void method_25365(boolean focused) { this.field_22756 = focused; } // setFocused

    @Override public int method_46426() { return field_22760; } // getX
    @Override public int method_46427() { return field_22761; } // getY
    @Override public void method_46421(int x) { this.field_22760 = x; } // setX
    @Override public void method_46419(int y) { this.field_22761 = y; } // setY
    @Override public int method_25368() { return field_22758; } // getWidth
    @Override public int method_25364() { return field_22759; } // getHeight
    public void method_25358(int width) { this.field_22758 = width; } // setWidth
    public void method_53533(int height) { this.field_22759 = height; } // setHeight

    public class_2561 method_25369() { return field_22754; } // getMessage
    public void method_25355(class_2561 message) { this.field_22754 = message; } // setMessage
    public void method_47400(class_7919 tooltip) { this.tooltip = tooltip; } // setTooltip
    public class_7919 method_51254() { return tooltip; } // getTooltip
}
