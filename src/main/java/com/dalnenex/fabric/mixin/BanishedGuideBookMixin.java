/*
 * Draws item illustrations on top of the book screen after it renders, but only for a book whose
 * first page text contains THE EXILE'S GUIDE. The shadowed page list and current page index decide
 * what is drawn: page 0 shows a fragment and a key, page 1 a 3x3 recipe grid leading to the key,
 * page 2 a ring of twelve slots, and other pages get nothing. Each picture is built from slot, a
 * framed item cell, and caption, unshadowed text.
 */
package com.dalnenex.fabric.mixin;

import com.dalnenex.fabric.registry.DestinyItems;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3872;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3872.class)
public abstract class BanishedGuideBookMixin extends class_437 {
    @Shadow private class_3872.class_3931 field_17418;
    @Shadow private int field_17119;

    protected BanishedGuideBookMixin(class_2561 title) { super(title); }

    @Inject(method = "render", at = @At("TAIL"))
    private void destiny$illustrate(class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // A book without contents or pages is left untouched, which also guards the get(0) below.
        if (field_17418 == null || field_17418.comp_2438().isEmpty()) return;
        if (!field_17418.comp_2438().get(0).getString().contains("THE EXILE'S GUIDE")) return;
        // This is the left edge of the 192-pixel-wide book centred on screen, e.g. a screen width
        // of 400 gives x 104; every position is an offset from it.
        int x = (field_22789 - 192) / 2;
        switch (field_17119) {
            case 0 -> { slot(ctx, DestinyItems.BANISHED_KEY_FRAGMENT, x + 49, 84); slot(ctx, DestinyItems.BANISHED_KEY, x + 103, 84);
                caption(ctx, "Fragment", x + 41, 105); caption(ctx, "Key", x + 104, 105); }
            case 1 -> { class_1792[] top = {DestinyItems.BANISHED_KEY_FRAGMENT, DestinyItems.BANISHED_KEY_FRAGMENT, DestinyItems.BANISHED_KEY_FRAGMENT};
                class_1792[] middle = {class_1802.field_27063, class_1802.field_22421, class_1802.field_27063};
                // Columns step 18 pixels, the width of a framed slot, so neighbouring frames
                // touch.
                for (int col = 0; col < 3; col++) { slot(ctx, top[col], x + 42 + col * 18, 75); slot(ctx, middle[col], x + 42 + col * 18, 93); }
                // The bottom recipe row is drawn as three empty slots.
                for (int col = 0; col < 3; col++) slot(ctx, null, x + 42 + col * 18, 111);
                caption(ctx, "→", x + 103, 94); slot(ctx, DestinyItems.BANISHED_KEY, x + 121, 92); }
            case 2 -> { for (int row = 0; row < 5; row++) for (int col = 0; col < 5; col++) {
                // Rows 0 and 4 fill columns 1 to 3, and rows 1 to 3 fill only columns 0 and 4,
                // leaving the corners empty: 3 + 2*3 + 3 = 12 slots.
                boolean frame = row == 0 || row == 4 ? col > 0 && col < 4 : col == 0 || col == 4;
                if (frame) slot(ctx, class_1802.field_22421, x + 42 + col * 18, 75 + row * 18);
            } }
            default -> {}
        }
    }

    private static void slot(class_332 ctx, class_1792 item, int x, int y) {
        // The 18-pixel outer frame is filled first and the 16-pixel inner face is drawn over it,
        // leaving a one-pixel border; a null item draws an empty slot.
        ctx.method_25294(x - 1, y - 1, x + 17, y + 17, 0xFF766F83);
        ctx.method_25294(x, y, x + 16, y + 16, 0xFFDDD7CE);
        if (item != null) ctx.method_51427(new class_1799(item), x, y);
    }

    private void caption(class_332 ctx, String label, int x, int y) {
        ctx.method_51433(field_22793, label, x, y, 0xFF352C38, false);
    }
}
