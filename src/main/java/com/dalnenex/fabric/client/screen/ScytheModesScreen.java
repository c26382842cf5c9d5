/*
 * Lets the player switch two two-state modes of the scythe in one hand. method_25426 reads both
 * modes from the held stack through GrimReaperScytheItem and builds two toggle buttons plus Done.
 * Each toggle flips its value between 0 and 1, sends a SetScytheModePayload with the hand, a
 * selector (0 melee, 1 charge) and the new value, then calls refresh to relabel both buttons.
 */
package com.dalnenex.fabric.client.screen;

import com.dalnenex.item.GrimReaperScytheItem;
import com.dalnenex.network.DestinyPackets;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Two selectable scythe click modes: editable melee behavior and charge action.
 */
public final class ScytheModesScreen extends class_437 {

    /**
     * 0 selects class_1268.field_5808; any other value selects field_5810.
     */
    private final int hand;
    private int melee, charge;
    private class_4185 meleeButton, chargeButton;

    public ScytheModesScreen(int hand) {
        super(class_2561.method_43470("Grim Reaper's Scythe"));
        this.hand = hand;
    }

    @Override
    protected void method_25426() {
        // Returning here skips button creation, so refresh is never reached with null buttons.
        if (field_22787 == null || field_22787.field_1724 == null) return;
        class_1799 stack = field_22787.field_1724.method_5998(hand == 0 ? class_1268.field_5808 : class_1268.field_5810);
        melee = GrimReaperScytheItem.meleeMode(stack);
        charge = GrimReaperScytheItem.chargeMode(stack);

        meleeButton = class_4185.method_46430(class_2561.method_43473(), b -> {
            // The local value is flipped before sending and is not read back from the stack, so
            // the label shows what was sent.
            melee = 1 - melee;
            ClientPlayNetworking.send(new DestinyPackets.SetScytheModePayload(hand, 0, melee));
            refresh();
        }).method_46434(field_22789 / 2 - 110, field_22790 / 2 - 14, 220, 20).method_46431();
        method_37063(meleeButton);

        chargeButton = class_4185.method_46430(class_2561.method_43473(), b -> {
            charge = 1 - charge;
            ClientPlayNetworking.send(new DestinyPackets.SetScytheModePayload(hand, 1, charge));
            refresh();
        }).method_46434(field_22789 / 2 - 110, field_22790 / 2 + 14, 220, 20).method_46431();
        method_37063(chargeButton);

        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(field_22789 / 2 - 50, field_22790 / 2 + 44, 100, 20).method_46431());
        // Needed because both toggles are built with an empty label from method_43473.
        refresh();
    }

    private void refresh() {
        // Mode 0 is the first label of each pair and any other value shows the second.
        meleeButton.method_25355(class_2561.method_43470("Melee: " +
                (melee == 0 ? "Banish on lethal hit" : "Kill normally")));
        chargeButton.method_25355(class_2561.method_43470("Charge: " +
                (charge == 0 ? "Death Bolt" : "Banish self / break scythe")));
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // The parent background is called directly because the override below is empty, so it is
        // drawn once, before the title.
        super.method_25420(g, mouseX, mouseY, partialTick);
        g.method_27534(field_22793, field_22785, field_22789 / 2, field_22790 / 2 - 45, 0xFF9DDDE0);
        super.method_25394(g, mouseX, mouseY, partialTick);
    }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {
        // Background is drawn once at the start of render, under the title.
    }
}
