/*
 * Manages two saved waypoints, and each row has save, travel and clear buttons that send a
 * WaypointActionPayload carrying the row index and an action code. init lays out the rows and
 * keeps the travel buttons in an array. Each render pass reads the waypoints and the travel
 * cooldown from the shared client data, describes each slot and enables its travel button. A
 * message set through showMessage replaces the default hint line and, when hovered, appears in
 * full as a tooltip.
 */
package com.dalnenex.fabric.client.screen;

import com.dalnenex.ability.characters.WaypointAbility;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.fabric.client.DestinyModFabricClient;
import com.dalnenex.network.DestinyPackets;

import java.util.Locale;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Screen for saving, travelling to and clearing the two void waypoints. */
public final class WaypointScreen extends class_437 {

    /**
     * Travel buttons by waypoint slot, kept so that render can enable or disable them each frame;
     * init fills them before the first render.
     */
    private class_4185[] travel = new class_4185[2];

    /** Sets the message shown under the waypoints. */
    public void showMessage(String message) {
        this.message = message;
    }

    /**
     * The panel's left edge and width, set in init and used by render to place the panel and all
     * text.
     */
    private int x, w;
    private String message = "";

    public WaypointScreen() {
        super(class_2561.method_43470("Void Waypoints"));
    }

    @Override
    protected void method_25426() {
        w = Math.min(410, field_22789 - 20);
        x = (field_22789 - w) / 2;
        // Three equal buttons with 4 px gaps inside 8 px margins; for example, a width of 410
        // gives part = 128, with buttons at x + 8, x + 140 and x + 272.
        int part = (w - 24) / 3;
        for (int i = 0; i < 2; i++) {
            final int slot = i;
            int y = 76 + i * 64;
            // Actions: 0 = save, 1 = travel, 2 = clear
            method_37063(class_4185.method_46430(class_2561.method_43470("Save Here"),
                    b -> send(slot, 0))
                    .method_46434(x + 8, y, part, 20).method_46431());
            travel[i] = method_37063(class_4185.method_46430(class_2561.method_43470("Travel"),
                    b -> send(slot, 1))
                    .method_46434(x + 12 + part, y, part, 20).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470("Clear"),
                    b -> send(slot, 2))
                    .method_46434(x + 16 + part * 2, y, part, 20).method_46431());
        }
        method_37063(class_4185.method_46430(class_2561.method_43470("Close"), b -> this.method_25419())
                .method_46434(field_22789 / 2 - 60, field_22790 - 28, 120, 20).method_46431());
    }

    private void send(int slot, int action) {
        ClientPlayNetworking.send(new DestinyPackets.WaypointActionPayload(slot, action));
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) { }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        super.method_25420(ctx, mx, my, delta);
        DestinyScreenTheme.panel(ctx, x, 6, w, field_22790 - 12, 0xFFAD85FF);
        ctx.method_25300(field_22793, "Void Waypoints", field_22789 / 2, 16, DestinyScreenTheme.GOLD);
        ctx.method_51433(field_22793, "Two locations, across registered dimensions.", x + 8, 32, DestinyScreenTheme.MUTED, false);

        PlayerDestinyData data = DestinyModFabricClient.clientData;
        // World time in ticks, or 0 when no world is loaded; the remaining cooldown is measured
        // against it.
        long tick = field_22787.field_1687 == null ? 0 : field_22787.field_1687.method_8510();
        long cooldown = data.getRemainingCooldown("voidspawn_waypoint", tick);
        for (int i = 0; i < 2; i++) {
            PlayerDestinyData.Waypoint point = data.getWaypoint(i);
            int y = 48 + i * 64;
            ctx.method_51433(field_22793, "Waypoint " + (i + 1), x + 8, y, DestinyScreenTheme.TEXT, false);
            String desc = point == null ? "Empty" : point.world() + "  "
                    + (int) Math.floor(point.x()) + ", " + (int) Math.floor(point.y()) + ", " + (int) Math.floor(point.z());
            ctx.method_51433(field_22793, field_22793.method_27523(desc, w - 16), x + 8, y + 13, DestinyScreenTheme.MUTED, false);
            // Travel is enabled only for a saved slot, with no cooldown left and the waypoint
            // ability unlocked.
            travel[i].field_22763 = point != null && cooldown <= 0 && WaypointAbility.unlocked(data);
        }
        // The cooldown is held in ticks and divided by 20 to show seconds, so 130 ticks reads
        // "6.5s".
        ctx.method_51433(field_22793, cooldown > 0
                ? "Travel ready in " + String.format(Locale.ROOT, "%.1f", cooldown / 20f) + "s"
                : "Travel ready (30s default cooldown).", x + 8, 174, DestinyScreenTheme.TEXT, false);
        ctx.method_51433(field_22793, field_22793.method_27523(
                message.isEmpty() ? "Blocked destinations are rejected; banishment rules apply." : message, w - 16),
                x + 8, 188, DestinyScreenTheme.MUTED, false);
        // The message line is cut to the panel width, so hovering its band (y 184 to 201) across
        // the panel shows the full text as a tooltip.
        if (!message.isEmpty() && my >= 184 && my < 202 && mx >= x && mx < x + w)
            ctx.method_51438(field_22793, class_2561.method_43470(message), mx, my);
        super.method_25394(ctx, mx, my, delta);
    }

    @Override
    public boolean method_25421() { return false; }
}
