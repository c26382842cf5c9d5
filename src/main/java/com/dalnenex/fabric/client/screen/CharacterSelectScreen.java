/*
 * Lets the player pick one of the destinies the server has not disabled and sends that choice to
 * the server. Initialization filters the selectable types and sizes a card grid to the window. It
 * adds a card button only when the whole card fits inside the visible grid band. Clicking a card
 * or scrolling the grid clears all widgets and runs initialization again, so the layout and the
 * Begin button follow the new state. Rendering draws the selected destiny's hearts, abilities and
 * description in a clipped panel, and the line count it records bounds description scrolling.
 */
package com.dalnenex.fabric.client.screen;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.fabric.client.DestinyModFabricClient;
import com.dalnenex.network.DestinyPackets;
import com.dalnenex.registry.CharacterRegistry;

import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/**
 * Character selection. The card area has a fixed height and scrolls, and the
 * description is clipped above the Begin button.
 */
public class CharacterSelectScreen extends class_437 {
    /**
     * Stays null until a card is chosen; init clears it if the server has disabled that type.
     */
    private CharacterType selected;
    private CharacterType[] selectable = CharacterType.getSelectableCharacters();

    /**
     * Layout values computed in init; descriptionLines is set during rendering and read by the
     * scroll handler, so it reflects the last drawn frame.
     */
    private int panelX, panelW, descY, gridH, descriptionScroll, descriptionLines;
    private int cardW, cardH, cols, gridScroll;

    public CharacterSelectScreen() {
        super(class_2561.method_43470("Choose Your Destiny"));
    }

    @Override
    protected void method_25426() {
        // Hide destinies the server has disabled.
        selectable = Arrays.stream(CharacterType.getSelectableCharacters())
            .filter(type -> !DestinyModFabricClient.serverDisabledCharacters.contains(type.getId()))
            .toArray(CharacterType[]::new);
        // Drops a selection that is no longer offered, which also disables Begin.
        if (selected != null && !Arrays.asList(selectable).contains(selected)) selected = null;

        panelW = Math.min(500, field_22789 - 20);
        panelX = (field_22789 - panelW) / 2;
        // Each column needs about 94 pixels (an 88-pixel card plus the 6-pixel gap), clamped to 2
        // to 5 columns; panelW 500 gives 506/94 = 5 columns, each (500 - 24)/5 = 95 wide.
        cols = Math.max(2, Math.min(5, (panelW + 6) / 94));
        cardW = (panelW - (cols - 1) * 6) / cols;
        // Card height and grid band both follow the window height minus 142; a height of 240 gives
        // 98, so cardH is 49, gridH is 98 and descY is 140.
        cardH = Math.max(48, Math.min(82, (field_22790 - 142) / 2));
        gridH = Math.max(54, Math.min(170, field_22790 - 142));
        descY = 34 + gridH + 8;
        int rows = (selectable.length + cols - 1) / cols;
        // The maximum grid scroll is the full row stack height minus the band; 11 types in 5
        // columns make 3 rows, so 3*55 - 6 - 98 = 61.
        int max = Math.max(0, rows * (cardH + 6) - 6 - gridH);
        gridScroll = Math.max(0, Math.min(gridScroll, max));
        for (int i = 0; i < selectable.length; i++) {
            CharacterType type = selectable[i];
            int row = i / cols, col = i % cols;
            int y = 34 + row * (cardH + 6) - gridScroll;
            // Only cards fully inside the grid area are added.
            if (y < 34 || y + cardH > 34 + gridH) continue;
            int x = panelX + col * (cardW + 6);
            method_37063(new class_4185(x, y, cardW, cardH, class_2561.method_43470(type.getDisplayName()),
                button -> { selected = type; descriptionScroll = 0; method_37067(); method_25426(); }, supplier -> supplier.get()) {
                    @Override protected void method_48579(class_332 ctx, int mx, int my, float pt) {
                        int accent = DestinyScreenTheme.accent(type);
                        ctx.method_25294(method_46426(), method_46427(), method_46426() + method_25368(), method_46427() + method_25364(), CharacterSelectScreen.this.selected == type
                            ? -14274476 : (method_49606() ? -14931902 : -15590864));
                        DestinyScreenTheme.frame(ctx, method_46426(), method_46427(), method_25368(), method_25364(),
                            CharacterSelectScreen.this.selected == type ? DestinyScreenTheme.GOLD : (!method_25370() && !method_49606() ? -13351836 : accent));
                        ctx.method_25294(method_46426() + 4, method_46427() + 4, method_46426() + method_25368() - 4, method_46427() + 6, accent);
                        ctx.method_51427(icon(type).method_7854(), method_46426() + (method_25368() - 16) / 2, method_46427() + 10);
                        String name = field_22793.method_27523(type.getDisplayName(), method_25368() - 8);
                        ctx.method_25300(field_22793, name, method_46426() + method_25368() / 2, method_46427() + 29, DestinyScreenTheme.TEXT);
                        // The hearts row needs a card height of at least 60 and the caption at
                        // least 75, because small windows shrink cards down to 48.
                        if (method_25364() >= 60) {
                            BaseCharacter ch = CharacterRegistry.getCharacter(type);
                            // Base health is 20 half-hearts, so hearts = (20 + extra)/2 with
                            // integer division; 4 extra gives 12 hearts.
                            ctx.method_25300(field_22793, (20 + ch.getExtraHearts()) / 2 + " hearts",
                                method_46426() + method_25368() / 2, method_46427() + 43, -28259);
                        }
                        if (method_25364() >= 75) ctx.method_25300(field_22793,
                            CharacterSelectScreen.this.selected == type ? "SELECTED" : "Choose", method_46426() + method_25368() / 2,
                            method_46427() + method_25364() - 14, accent);
                    }
                });
        }
        class_4185 begin = method_37063(class_4185.method_46430(class_2561.method_43470("Begin Your Journey"), button -> {
                // Sends the chosen id and closes the screen; with no selection it does nothing.
                if (selected != null) { ClientPlayNetworking.send(new DestinyPackets.SelectCharacterPayload(selected.getId())); method_25419(); }
            }).method_46434(field_22789 / 2 - 90, field_22790 - 28, 180, 20).method_46431());
        begin.field_22763 = selected != null;
    }

    /**
     * Item drawn on each card; types without their own case fall back to the default item.
     */
    private static class_1792 icon(CharacterType type) {
        return switch (type) {
            case VOIDSPAWN -> class_1802.field_8634; case SKYRIDER -> class_1802.field_8153; case SPIDERLING -> class_1802.field_8786;
            case BLAZEBORN -> class_1802.field_8183; case SEABORN -> class_1802.field_8207; case PHANTOM -> class_1802.field_8614;
            case PROWLER -> class_1802.field_8371; case SHULKLING -> class_1802.field_8815; case DRAGONBORN -> class_1802.field_8613;
            case SCULKBORN -> class_1802.field_37525; case HUMAN -> class_1802.field_8279; default -> class_1802.field_8137;
        };
    }

    /**
     * Empty so the superclass render call does not draw a background over the panel and text.
     */
    @Override public void method_25420(class_332 ctx, int mx, int my, float delta) {}

    @Override public void method_25394(class_332 ctx, int mx, int my, float delta) {
        super.method_25420(ctx, mx, my, delta);
        DestinyScreenTheme.background(ctx, field_22789, field_22790);
        ctx.method_25300(field_22793, "Choose Your Destiny", field_22789 / 2, 13, DestinyScreenTheme.GOLD);
        // The description panel fills the space between the grid and the Begin button and is at
        // least 12 pixels tall.
        DestinyScreenTheme.panel(ctx, panelX, descY, panelW, Math.max(12, field_22790 - descY - 34),
            selected == null ? DestinyScreenTheme.GOLD : DestinyScreenTheme.accent(selected));

        int rows = (selectable.length + cols - 1) / cols;
        // The hint appears only when the rows overflow the grid band, using the same height
        // formula as init.
        if (rows * (cardH + 6) - 6 > gridH)
            ctx.method_51433(field_22793, "Scroll to see more destinies", panelX, descY - 9, DestinyScreenTheme.MUTED, false);

        // Clips the description to the panel interior above the button; scrolling moves the text
        // start up 10 pixels per line.
        ctx.method_44379(panelX + 4, descY + 4, panelX + panelW - 4, field_22790 - 34);
        int y = descY + 7 - descriptionScroll * 10;
        StringBuilder text = new StringBuilder();
        if (selected == null) {
            text.append(selectable.length == 0 ? "All destinies are disabled on this server."
                : "Select a destiny to learn about its abilities and weaknesses.");
        } else {
            BaseCharacter ch = CharacterRegistry.getCharacter(selected);
            text.append(selected.getDisplayName()).append(" — ")
                .append((20 + ch.getExtraHearts()) / 2).append(" hearts\n");
            // Abilities are looked up with a null argument and skipped when absent.
            BaseAbility primary = ch.getPrimaryAbility(null), secondary = ch.getSecondaryAbility(null);
            if (primary != null) text.append("Primary: ").append(primary.getDisplayName()).append(". ");
            if (secondary != null) text.append("Secondary: ").append(secondary.getDisplayName()).append(". ");
            text.append('\n');
            for (class_2561 d : ch.getDescription()) text.append(d.getString()).append(". ");
        }
        List<class_5481> lines = field_22793.method_1728(class_2561.method_43470(text.toString()), panelW - 16);
        // Stored for the bound in method_25401.
        descriptionLines = lines.size();
        for (var line : lines) { ctx.method_51430(field_22793, line, panelX + 8, y, DestinyScreenTheme.TEXT, false); y += 10; }
        ctx.method_44380();
        super.method_25394(ctx, mx, my, delta);
    }

    /**
     * Escape closes the screen only once the player has a character, so a first choice cannot be
     * dismissed.
     */
    @Override public boolean method_25422() { return DestinyModFabricClient.clientData.hasChosenCharacter(); }
    @Override public boolean method_25421() { return false; }

    /**
     * Above the description panel the wheel moves the grid one card row per notch, by direction
     * only, then rebuilds so init clamps gridScroll and adds the visible cards again.
     */
    @Override public boolean method_25401(double mx, double my, double hAmount, double vAmount) {
        if (my < descY) {
            gridScroll += vAmount < 0 ? cardH + 6 : -(cardH + 6);
            method_37067();
            method_25426();
        } else {
            // The visible line count is the clipped panel height in 10-pixel lines, at least 1;
            // scrolling stops once the last line can be seen.
            int visible = Math.max(1, (field_22790 - descY - 42) / 10);
            descriptionScroll = Math.max(0, Math.min(Math.max(0, descriptionLines - visible), descriptionScroll + (vAmount < 0 ? 1 : -1)));
        }
        return true;
    }
}
