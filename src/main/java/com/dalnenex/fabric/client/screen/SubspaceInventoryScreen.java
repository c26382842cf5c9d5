package com.dalnenex.fabric.client.screen;

import com.dalnenex.fabric.screen.SubspaceInventoryScreenHandler;

import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

/**
 * Sub-Space container screen — shows the unlocked storage slots plus
 * the standard player inventory below.
 */
public class SubspaceInventoryScreen extends class_465<SubspaceInventoryScreenHandler> {

    public SubspaceInventoryScreen(SubspaceInventoryScreenHandler handler,
                                    class_1661 inventory,
                                    class_2561 title) {
        super(handler, inventory, title);
        field_2792  = 176;
        // One row of slots holds 9; with more than 9 unlocked a second row is added, so the panel
        // grows 18 px.
        field_2779 = 130 + (handler.getUnlockedSlotCount() > 9 ? 18 : 0); // grow 18px when second row unlocked
        // The player inventory label moves down by the same 18 px so it stays above the inventory
        // slots.
        field_25270 = 38 + (handler.getUnlockedSlotCount() > 9 ? 18 : 0);
        field_25267 = 8;
        field_25268 = 6;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // The background is drawn here, before the slots and items, because the background hook is
        // left empty.
        super.method_25420(ctx, mouseX, mouseY, delta);
        super.method_25394(ctx, mouseX, mouseY, delta);
        // Tooltips go last so they sit on top of the slots.
        method_2380(ctx, mouseX, mouseY);
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Background is drawn at the start of render
    }

    /**
     * Draws the themed panel and a frame under every slot.
     */
    @Override
    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        DestinyGuiTheme.panel(ctx, field_2776, field_2800, field_2792, field_2779);

        for (class_1735 slot : field_2797.field_7761) {
            // Slot coordinates are relative to the panel's top-left; the -1 lines the frame up
            // around the 16 px item area.
            DestinyGuiTheme.slot(ctx, field_2776 + slot.field_7873 - 1, field_2800 + slot.field_7872 - 1);
        }
    }
}
