// Stand-in for Minecraft's HandledScreen (client.gui.screen.ingame.HandledScreen): a container screen centred on its background panel, drawing the handler's slots (items) and titles; the slot under the mouse gets a tooltip.
package net.minecraft;

/**
 * Only slot items are drawn in render here; Minecraft also draws the hovered-slot highlight and
 * the stack held on the cursor.
 */
public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    protected int field_2792 = 176; // backgroundWidth
    protected int field_2779 = 166; // backgroundHeight
    protected int field_25267; // titleX
    protected int field_25268; // titleY
    protected int field_25269; // playerInventoryTitleX
    protected int field_25270; // playerInventoryTitleY
    protected final T field_2797; // handler
    protected final class_2561 field_29347; // playerInventoryTitle
    protected int field_2776; // x
    protected int field_2800; // y
    protected class_1735 field_2787; // focusedSlot

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = field_2779 - 94;
    }

    @Override public T method_17577() { return field_2797; } // getScreenHandler

    @Override
    protected void method_25426() { // init
        this.field_2776 = (field_22789 - field_2792) / 2;
        this.field_2800 = (field_22790 - field_2779) / 2;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY); // drawBackground

    /** The screen background, then the panel (drawBackground). */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { // renderBackground
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    /** Background and children, then each slot's item, then the titles; the slot under the mouse becomes the focused slot. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        super.method_25394(context, mouseX, mouseY, delta);
        field_2787 = null;
        for (class_1735 slot : field_2797.field_7761) {
            if (!slot.method_7682()) continue;
            context.method_51427(slot.method_7677(), field_2776 + slot.field_7873, field_2800 + slot.field_7872);
            if (method_2387(slot, mouseX, mouseY)) field_2787 = slot;
        }
        method_2388(context, mouseX, mouseY);
    }

    /** The container and inventory titles (at the panel's offsets). */
    protected void method_2388(class_332 context, int mouseX, int mouseY) { // drawForeground
        context.method_51439(field_22793, field_22785, field_2776 + field_25267, field_2800 + field_25268, 0xFF404040, false);
        context.method_51439(field_22793, field_29347, field_2776 + field_25269, field_2800 + field_25270, 0xFF404040, false);
    }

    private boolean method_2387(class_1735 slot, double pointX, double pointY) { // isPointOverSlot
        double px = pointX - field_2776, py = pointY - field_2800;
        return px >= slot.field_7873 - 1 && px < slot.field_7873 + 17 && py >= slot.field_7872 - 1 && py < slot.field_7872 + 17;
    }

    /** The name of the item in the slot under the mouse, when nothing is held on the cursor. */
    protected void method_2380(class_332 context, int x, int y) { // drawMouseoverTooltip
        if (field_2797.method_34255().method_7960() && field_2787 != null && field_2787.method_7681()) {
            // Only the item's name is shown here, where Minecraft draws the item's full tooltip.
            context.method_51438(field_22793, field_2787.method_7677().method_7964(), x, y);
        }
    }

    @Override public boolean method_25421() { return false; } // shouldPause

    /** Closing closes the container on both sides through the client player. */
    @Override
    public void method_25419() { // close
        if (field_22787.field_1724 != null) field_22787.field_1724.method_7346();
        super.method_25419();
    }
}
