/*
 * Shows two banishment recovery perks bought with XP, plus a Done button. Clicking a perk button
 * only sends an unlock request with that perk's id; this screen never changes the player data
 * itself. Each frame, labels, costs and whether each button can be pressed are read again from the
 * client-side player data, so the screen follows changes to that data while open. The second perk
 * can be pressed only after the first is unlocked.
 */
package com.dalnenex.fabric.client.screen;

import com.dalnenex.data.BanishedState;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.fabric.client.DestinyModFabricClient;
import com.dalnenex.network.DestinyPackets;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Client screen for the XP-bought recovery perks shown during banishment. */
public final class BanishedPerksScreen extends class_437 {

    /**
     * Kept as fields so render can update their text and active state each frame.
     */
    private class_4185 weakness;
    private class_4185 hearts;

    public BanishedPerksScreen() {
        super(class_2561.method_43470("Banishment Recovery"));
    }

    private PlayerDestinyData data() {
        // Read on every call, not stored, so changes to the client data show at once.
        return DestinyModFabricClient.clientData;
    }

    @Override
    protected void method_25426() {
        // Centres the 228-pixel buttons; the 258-pixel panel in render leaves 15 pixels on each
        // side.
        int x = (this.field_22789 - 228) / 2;

        // The label set here is replaced on the first frame by the one built in render.
        weakness = this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Break Weakness"),
                button -> ClientPlayNetworking.send(
                        new DestinyPackets.UnlockBanishedSkillPayload(
                                "ban_no_weakness"
                        )
                )
        ).method_46434(
                x,
                this.field_22790 / 2 - 17,
                228,
                20
        ).method_46431());

        hearts = this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Surge of Vitality"),
                button -> ClientPlayNetworking.send(
                        new DestinyPackets.UnlockBanishedSkillPayload(
                                "ban_restore_hearts"
                        )
                )
        ).method_46434(
                x,
                this.field_22790 / 2 + 12,
                228,
                20
        ).method_46431());

        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Done"),
                button -> this.method_25419()
        ).method_46434(
                x,
                this.field_22790 / 2 + 49,
                228,
                20
        ).method_46431());
    }

    @Override
    public void method_25420(class_332 context,
                             int mouseX,
                             int mouseY,
                             float delta) {
        // Background is drawn once at the start of render.
    }

    @Override
    public void method_25394(class_332 context,
                             int mouseX,
                             int mouseY,
                             float delta) {
        // Because the override above is empty, the base background is drawn here explicitly, then
        // the theme background over it.
        super.method_25420(
                context,
                mouseX,
                mouseY,
                delta
        );
        DestinyScreenTheme.background(
                context,
                this.field_22789,
                this.field_22790
        );

        int panelWidth = 258;
        int x = (this.field_22789 - panelWidth) / 2;
        // The panel runs from 76 above mid-height to 78 below, enclosing the text rows and the
        // Done button, which ends at 69 below.
        DestinyScreenTheme.panel(
                context,
                x,
                this.field_22790 / 2 - 76,
                panelWidth,
                154,
                0xFFB94D67
        );
        context.method_25300(
                this.field_22793,
                "Banishment Recovery",
                this.field_22789 / 2,
                this.field_22790 / 2 - 65,
                DestinyScreenTheme.GOLD
        );
        context.method_25300(
                this.field_22793,
                "Recover these perks before Destiny skills.",
                this.field_22789 / 2,
                this.field_22790 / 2 - 49,
                DestinyScreenTheme.TEXT
        );
        // XP is read from the client data every frame.
        context.method_25300(
                this.field_22793,
                "XP: " + data().getXp(),
                this.field_22789 / 2,
                this.field_22790 / 2 - 36,
                DestinyScreenTheme.MUTED
        );

        boolean first = data().isBanishedSkillUnlocked(
                "ban_no_weakness"
        );
        boolean second = data().isBanishedSkillUnlocked(
                "ban_restore_hearts"
        );
        // Costs are looked up each frame from BanishedState rather than fixed in the screen.
        int firstCost = BanishedState.getCost(
                "ban_no_weakness"
        );
        int secondCost = BanishedState.getCost(
                "ban_restore_hearts"
        );

        // Once unlocked, the label drops the cost.
        weakness.method_25355(
                class_2561.method_43470(
                        first
                                ? "Weakness removed"
                                : "Break Weakness (" + firstCost + " XP)"
                )
        );
        hearts.method_25355(
                class_2561.method_43470(
                        second
                                ? "Hearts restored"
                                : "Surge of Vitality (" + secondCost + " XP)"
                )
        );
        // Active only while not yet unlocked and affordable; with 30 XP against a cost of 50 the
        // button stays disabled.
        weakness.field_22763 = !first
                && data().getXp() >= firstCost;
        // Also requires the first perk, so weakness must be bought before hearts.
        hearts.field_22763 = first
                && !second
                && data().getXp() >= secondCost;

        // Widgets are drawn last, over the panel and text.
        super.method_25394(
                context,
                mouseX,
                mouseY,
                delta
        );
    }
}
