// Stand-in for Minecraft's Screen (client.gui.screen.Screen): a titled screen of child widgets; init builds them, render draws background then children, mouse/keys go to the children and the focused one, Escape closes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public abstract class class_437 implements class_364, class_4068 {
    /** Host side: whether Shift counts as held (the host has no keyboard). */
    private static boolean hostShift;

    protected final class_2561 field_22785; // title
    private final List<class_364> field_22786 = new ArrayList<>(); // children
    private final List<class_4068> field_33816 = new ArrayList<>(); // drawables
    protected class_310 field_22787; // client
    public int field_22789; // width
    public int field_22790; // height
    protected class_327 field_22793; // textRenderer
    private boolean field_42156; // screenInitialized
    private class_364 focused;
    private boolean dragging;
    /** Host side: what the last frame of this screen drew. */
    public class_332 hostLastRender;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() { return field_22785; } // getTitle

    /** Sets the client and size; the first time builds the widgets with init(), later clears them and builds them again. */
    public void method_25423(class_310 client, int width, int height) { // init
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        if (field_42156) {
            method_37067();
            method_25395(null);
        }
        method_25426();
        field_42156 = true;
    }

    protected void method_25426() { } // init

    public void method_25393() { } // tick

    public void method_25432() { } // removed

    public boolean method_25421() { return true; } // shouldPause

    public boolean method_25422() { return true; } // shouldCloseOnEsc

    public void method_25419() { field_22787.method_1507(null); } // close

    public static boolean method_25442() { return hostShift; } // hasShiftDown

    /** Host: sets whether Shift counts as held. */
    public static void hostSetShift(boolean shift) { hostShift = shift; }

    // ---- children ----
    protected <T extends class_364 & class_4068> T method_37063(T child) { // addDrawableChild
        field_33816.add(child);
        field_22786.add(child);
        return child;
    }

    protected <T extends class_4068> T method_37060(T drawable) { // addDrawable
        field_33816.add(drawable);
        return drawable;
    }

    protected <T extends class_364> T method_25429(T child) { // addSelectableChild
        field_22786.add(child);
        return child;
    }

    protected void method_37066(class_364 child) { // remove
        if (child instanceof class_4068 drawable) field_33816.remove(drawable);
        field_22786.remove(child);
        if (focused == child) focused = null;
    }

    protected void method_37067() { // clearChildren
        field_33816.clear();
        field_22786.clear();
    }

    public List<? extends class_364> method_25396() { return field_22786; } // children

    // ---- drawing ----
    /** The background, then every drawable child. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 drawable : List.copyOf(field_33816)) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    /** Recorded as a full-screen background (the panorama without a world, the darkened game behind it in one); its blur pass may run once per frame. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { // renderBackground
        if (context.hostCount("background") > 0) throw new IllegalStateException("Can only blur once per frame");
        boolean inWorld = field_22787 != null && field_22787.field_1687 != null;
        context.hostRecord("background", 0, 0, field_22789, field_22790, inWorld ? "in-world" : "panorama", 0);
    }

    // ---- input (ParentElement) ----
    public class_364 method_25399() { return focused; } // getFocused

    public void method_25395(class_364 element) { // setFocused
        if (focused != null) focused.method_25365(false);
        if (element != null) element.method_25365(true);
        focused = element;
    }

    @Override public void method_25365(boolean focused) { } // setFocused
    @Override public boolean method_25370() { return focused != null; } // isFocused

    public boolean method_25397() { return dragging; } // isDragging
    public void method_25398(boolean dragging) { this.dragging = dragging; } // setDragging

    public Optional<class_364> method_19355(double mouseX, double mouseY) { // hoveredElement
        for (class_364 child : field_22786) if (child.method_25405(mouseX, mouseY)) return Optional.of(child);
        return Optional.empty();
    }

    /** The first child that takes the click becomes focused. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) { // mouseClicked
        for (class_364 child : List.copyOf(field_22786)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                if (button == 0) method_25398(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) { // mouseReleased
        // A release always goes to the hovered child here; Minecraft sends a drag release to the
        // focused child.
        method_25398(false);
        return method_19355(mouseX, mouseY).filter(child -> child.method_25406(mouseX, mouseY, button)).isPresent();
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { // mouseDragged
        return focused != null && dragging && button == 0 && focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { // mouseScrolled
        return method_19355(mouseX, mouseY).filter(child -> child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)).isPresent();
    }

    /** Escape (256) closes when allowed; other keys go to the focused child. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) { // keyPressed
        // Tab and arrow keys move no focus here, unlike Minecraft's Screen.
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_16803(int keyCode, int scanCode, int modifiers) { // keyReleased
        return focused != null && focused.method_16803(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) { // charTyped
        return focused != null && focused.method_25400(chr, modifiers);
    }
}
