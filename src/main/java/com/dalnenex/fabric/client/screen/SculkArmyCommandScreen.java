/*
 * Shows a command panel with army, dragon and formation pages and sends each pick as an
 * ArmyOrderPayload with a numeric action code. formationPage and dragonPage decide which buttons
 * method_25426 builds, and the page toggles flip them and run method_37067 and method_25426 again.
 * The dragon page is offered only while client data reports "sk_full_sculk_domain" unlocked. Every
 * order button sends and closes, while Sacrifice Army first opens a class_410 confirmation.
 */
package com.dalnenex.fabric.client.screen;

import com.dalnenex.fabric.client.DestinyModFabricClient;
import com.dalnenex.network.DestinyPackets;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class SculkArmyCommandScreen extends class_437 {

    private int panelX;
    private int panelY;
    private int panelW;
    /**
     * Both flags are read only by method_25426; the formations toggle also clears dragonPage, so
     * closing formations always returns to army orders.
     */
    private boolean dragonPage;
    private boolean formationPage;

    public SculkArmyCommandScreen() { super(class_2561.method_43470("Sculk Army Command")); }

    @Override
    protected void method_25426() {
        panelW = Math.min(320, field_22789 - 24);
        panelX = (field_22789 - panelW) / 2;
        // The panel height is fixed at 222 and centred, but its top never goes above 8.
        panelY = Math.max(8, (field_22790 - 222) / 2);
        int gap = 10;
        // Two columns with a gap at the left, middle and right; e.g. panelW 320 gives w = 145, so
        // the right column starts at panelX + 165.
        int w = (panelW - gap * 3) / 2;
        boolean dragonUnlocked = DestinyModFabricClient.clientData.isSkillUnlocked("sk_full_sculk_domain");
        method_37063(class_4185.method_46430(class_2561.method_43470(formationPage ? "Army Orders" : "Formations"), button -> { formationPage = !formationPage; dragonPage = false; method_37067(); method_25426(); }).method_46434(panelX + 10, panelY + 174, w, 20).method_46431());
        if (formationPage) {
            String[] labels = {"Loose Follow", "Circle Me", "Cube / Box", "Wall of Defense", "Archers Back", "Tanks Forward", "Wedge"};
            // Formation codes are 20 to 26, laid out two per row and 24 apart; the seventh,
            // "Wedge", sits alone in the left column at panelY + 120.
            for (int i = 0; i < labels.length; i++) add(20 + i, labels[i], panelX + gap + (i % 2) * (w + gap), panelY + 48 + (i / 2) * 24, w);
            method_37063(class_4185.method_46430(class_2561.method_43470("Close"), button -> method_25419()).method_46434(panelX + gap * 2 + w, panelY + 174, w, 20).method_46431());
            return;
        }
        if (dragonUnlocked) method_37063(class_4185.method_46430(class_2561.method_43470(dragonPage ? "Army Orders" : "Dragon Orders"), button -> { dragonPage = !dragonPage; method_37067(); method_25426(); }).method_46434(panelX + gap * 2 + w, panelY + 146, w, 20).method_46431());
        // dragonUnlocked is checked again, so if the skill is no longer unlocked while dragonPage
        // is still set, the army page is shown instead.
        if (dragonPage && dragonUnlocked) {
            String[] labels = {"Come", "Wander", "Land / Stay Grounded", "Sit", "Attack / Hunt", "Priority: Nearest", "Priority: Hostile", "Priority: Strongest"};
            // Dragon codes are 10 to 17, eight labels filling four rows.
            for (int i = 0; i < labels.length; i++) add(10 + i, labels[i], panelX + gap + (i % 2) * (w + gap), panelY + 48 + (i / 2) * 24, w);
            method_37063(class_4185.method_46430(class_2561.method_43470("Close"), button -> method_25419()).method_46434(panelX + gap * 2 + w, panelY + 174, w, 20).method_46431());
            return;
        }
        // Army codes are 0 to 4 and 6; code 5 is sent only by the confirmed sacrifice below.
        add(6, "Protect Me", panelX + gap, panelY + 146, w);
        add(0, "Follow", panelX + gap, panelY + 62, w);
        add(1, "Defend Here", panelX + gap * 2 + w, panelY + 62, w);
        add(2, "Attack Target", panelX + gap, panelY + 90, w);
        add(3, "Spread Sculk", panelX + gap * 2 + w, panelY + 90, w);
        add(4, "Recruit: Hunt", panelX + gap, panelY + 118, w);
        // On confirm, method_1507 gets null and action 5 is sent; on cancel it gets this screen
        // back, so nothing is sent.
        method_37063(class_4185.method_46430(class_2561.method_43470("Sacrifice Army"), button -> field_22787.method_1507(new class_410(confirmed -> { field_22787.method_1507(confirmed ? null : this); if (confirmed) ClientPlayNetworking.send(new DestinyPackets.ArmyOrderPayload(5)); }, class_2561.method_43470("Sacrifice loaded army?"), class_2561.method_43470("Owned creatures are consumed to spread sculk. This cannot be undone.")))).method_46434(panelX + gap * 2 + w, panelY + 118, w, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Close"), button -> method_25419()).method_46434(panelX + gap * 2 + w, panelY + 174, w, 20).method_46431());
    }

    /**
     * Every button made here sends its code and then calls method_25419.
     */
    private void add(int action, String label, int x, int y, int w) {
        method_37063(class_4185.method_46430(class_2561.method_43470(label), button -> { ClientPlayNetworking.send(new DestinyPackets.ArmyOrderPayload(action)); method_25419(); }).method_46434(x, y, w, 20).method_46431());
    }

    @Override public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {}

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // Called on the parent because the override above has an empty body, so the background is
        // drawn once, before the panel.
        super.method_25420(g, mouseX, mouseY, partialTick);
        DestinyScreenTheme.panel(g, panelX, panelY, panelW, 222, 0xFF54C5C2);
        g.method_27534(field_22793, field_22785, field_22789 / 2, panelY + 13, DestinyScreenTheme.GOLD);
        g.method_25300(field_22793, dragonPage ? "Attack uses your aim, then hunts by priority." : "Attack uses your aim; Recruit sends the army out hunting.", field_22789 / 2, panelY + 36, DestinyScreenTheme.TEXT);
        g.method_25300(field_22793, "Commands reach your created creatures in loaded chunks.", field_22789 / 2, panelY + 204, DestinyScreenTheme.MUTED);
        super.method_25394(g, mouseX, mouseY, partialTick);
    }
}
