/*
 * Edits a JSON deep copy of the HUD renderer config. Tabs pick a bar, and two sliders set either
 * the shared stack anchor or that bar's own position, depending on stacking. Buttons toggle
 * stacking, reset, cycle anchor presets and reorder the stack. Every change calls rebuild, which
 * clears and reruns widget setup, so enabled states, labels and slider values are always derived
 * from the working copy. Save installs the copy on the renderer and persists it, while Cancel
 * discards it. Rendering draws a scaled preview of the resolved positions of the bars visible to
 * the current character.
 */
package com.dalnenex.fabric.client.screen;

import com.dalnenex.ability.characters.MimicAbility;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.fabric.client.DestinyModFabricClient;
import com.dalnenex.fabric.client.config.DestinyClientConfig;
import com.dalnenex.fabric.client.hud.DestinyHudRenderer;
import com.dalnenex.fabric.client.hud.HudConfig;
import com.dalnenex.fabric.client.hud.HudLayout;
import com.dalnenex.registry.CharacterRegistry;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

/** HUD positioning editor with a scaled preview of the Destiny bars. */
public class HudConfigScreen extends class_437 {

    private final class_437 parent;
    private final HudConfig working;
    private HudLayout.Bar selected = HudLayout.Bar.PRIMARY;
    /**
     * preset starts at -1, so the first Corner Layout press selects preset 0.
     */
    private int panelX, panelW, preset = -1;

    public HudConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Destiny HUD Positioning"));
        this.parent = parent;
        Gson gson = new Gson();
        // Deep copy via JSON so edits only apply on save
        this.working = gson.fromJson(gson.toJson(DestinyHudRenderer.config), HudConfig.class);
    }

    @Override
    protected void method_25426() {
        panelW = Math.min(420, field_22789 - 16);
        panelX = (field_22789 - panelW) / 2;
        // Three tabs per row, 14 high and rows 16 apart, so a third row ends at 76, above the
        // sliders.
        int tabW = (panelW - 20) / 3;
        for (var bar : HudLayout.Bar.values()) {
            int i = bar.ordinal();
            var b = class_4185.method_46430(class_2561.method_43470(bar.label), btn -> { selected = bar; rebuild(); })
                    .method_46434(panelX + 8 + (i % 3) * (tabW + 2), 30 + (i / 3) * 16, tabW, 14).method_46431();
            // The selected bar's tab is disabled, marking it as the active tab.
            b.field_22763 = bar != selected;
            method_37063(b);
        }

        var pos = HudLayout.independent(working, selected);
        // The maximum keeps a 160-wide bar inside the HUD area, and the floor of 1 keeps the
        // slider's value division non-zero; a HUD 427 wide gives a maximum of 267.
        method_37063(new PositionSlider(panelX + 8, 80, panelW - 16, true,
                working.stackBars ? working.stackX : pos.x(), Math.max(1, hudWidth() - 160)));
        method_37063(new PositionSlider(panelX + 8, 104, panelW - 16, false,
                working.stackBars ? working.stackY : pos.y(), Math.max(1, hudHeight() - 22)));

        // Three buttons with 2 px gaps sit at x offsets 8, 10+part and 12+2*part.
        int part = (panelW - 24) / 3;
        var stack = method_37063(class_4185.method_46430(class_2561.method_43470("Stack: " + (working.stackBars ? "On" : "Off")), b -> {
            working.stackBars = !working.stackBars; rebuild();
        }).method_46434(panelX + 8, 130, part, 20).method_46431());
        stack.method_47400(class_7919.method_47407(class_2561.method_43470("On: one anchor, only visible bars, no gaps. Off: each bar uses its own position.")));
        method_37063(class_4185.method_46430(class_2561.method_43470("Reset"), b -> {
            // Reset takes the stack order and independent positions from a fresh default config,
            // but sets the stack anchor to 5,5.
            HudConfig d = new HudConfig();
            working.stackX = 5; working.stackY = 5; working.stackOrder = new ArrayList<>(d.stackOrder);
            for (var bar : HudLayout.Bar.values()) {
                var p = HudLayout.independent(d, bar); HudLayout.setIndependent(working, bar, p.x(), p.y());
            }
            rebuild();
        }).method_46434(panelX + 10 + part, 130, part, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Corner Layout"), b -> { applyPreset(); rebuild(); })
                .method_46434(panelX + 12 + 2 * part, 130, part, 20).method_46431());

        var up = method_37063(class_4185.method_46430(class_2561.method_43470("Move Up"), b -> {
            HudLayout.move(working, selected, -1); rebuild();
        }).method_46434(panelX + 8, 154, (panelW - 22) / 2, 20).method_46431());
        var down = method_37063(class_4185.method_46430(class_2561.method_43470("Move Down"), b -> {
            HudLayout.move(working, selected, 1); rebuild();
        }).method_46434(panelX + panelW / 2 + 3, 154, (panelW - 22) / 2, 20).method_46431());
        // Reordering applies only in stack mode. Up is disabled when the selected bar is already
        // first, and Down when it is already last.
        up.field_22763 = working.stackBars && HudLayout.order(working).indexOf(selected) > 0;
        down.field_22763 = working.stackBars && HudLayout.order(working).indexOf(selected) < HudLayout.Bar.values().length - 1;

        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> method_25419())
                .method_46434(panelX + 8, field_22790 - 28, (panelW - 22) / 2, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Save"), b -> {
            // The renderer is given this same object, so later edits through it also affect the
            // saved config.
            DestinyHudRenderer.config = working; working.save(); method_25419();
        }).method_46434(panelX + panelW / 2 + 3, field_22790 - 28, (panelW - 22) / 2, 20).method_46431());
    }

    /**
     * Bars that the current character would show. With no registered character, every bar is
     * returned; otherwise XP is always included, plus one bar per ability that is present.
     */
    private Set<HudLayout.Bar> visibleBars() {
        PlayerDestinyData data = DestinyModFabricClient.clientData;
        BaseCharacter character = CharacterRegistry.getCharacter(data.getCharacterType());
        if (character == null) return EnumSet.allOf(HudLayout.Bar.class);
        EnumSet<HudLayout.Bar> visible = EnumSet.of(HudLayout.Bar.XP);
        if (character.getPrimaryAbility(data) != null) visible.add(HudLayout.Bar.PRIMARY);
        if (character.getSecondaryAbility(data) != null) visible.add(HudLayout.Bar.SECONDARY);
        if (character.getTertiaryAbility(data) != null) visible.add(HudLayout.Bar.TERTIARY);
        // The fourth ability is shown on the MIMIC bar.
        if (character.getFourthAbility(data) != null) visible.add(HudLayout.Bar.MIMIC);
        if (character.getFifthAbility(data) != null) visible.add(HudLayout.Bar.FIFTH);
        if (data.getCharacterType() == CharacterType.BUGGED_FRAGMENT) {
            visible.add(HudLayout.Bar.STABILITY);
            // Only while a client world is loaded, since the active slot ability is looked up with
            // the world time.
            if (field_22787.field_1687 != null && MimicAbility.getActiveSlotAbility(data, field_22787.field_1687.method_8510()) != null)
                visible.add(HudLayout.Bar.MIMIC);
        }
        return visible;
    }

    /** Cycles through five anchor presets: corners and bottom center. */
    private void applyPreset() {
        // Cycles 0..4: presets 0 and 2 sit on the left edge, 1 and 3 on the right, and 4 in the
        // centre; presets 2, 3 and 4 sit at the bottom.
        preset = (preset + 1) % 5;
        // The right edge is at hudWidth-165, for example 262 for a HUD 427 wide; the centre is
        // (427-160)/2=133. The floor of 5 keeps narrow screens on-screen.
        int x = switch (preset) { case 1, 3 -> Math.max(5, hudWidth() - 165); case 4 -> Math.max(5, (hudWidth() - 160) / 2); default -> 5; };
        // Bottom presets rise 29 per bar: visible bars when stacked, otherwise all bars. For
        // example, height 240 with 4 visible gives y=124.
        int y = presetTop(working.stackBars ? visibleBars().size() : HudLayout.Bar.values().length);
        working.stackX = x; working.stackY = y;
        // Independent positions form a column 29 apart from the same x, rising from the bottom by
        // all bars, so turning stacking off keeps them tidy and on screen.
        int column = presetTop(HudLayout.Bar.values().length);
        // Each bar gets x and a y of column plus its ordinal times STEP.
        for (var bar : HudLayout.Bar.values()) HudLayout.setIndependent(working, bar, x, column + bar.ordinal() * HudLayout.STEP);
    }

    /** Top of a column of the given number of bars under the current preset. */
    private int presetTop(int bars) { return preset >= 2 ? Math.max(5, hudHeight() - bars * HudLayout.STEP) : 5; }

    private float hudScale() { return DestinyClientConfig.get().hudScale; }
    /**
     * HUD units are screen pixels divided by the HUD scale; 854 wide at scale 2.0 gives 427.
     */
    private int hudWidth() { return (int) (field_22789 / hudScale()); }
    private int hudHeight() { return (int) (field_22790 / hudScale()); }
    /**
     * Clears all widgets and reruns setup so every widget reflects the working copy.
     */
    private void rebuild() { method_37067(); method_25426(); }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        super.method_25420(ctx, mx, my, delta);
        DestinyGuiTheme.panel(ctx, panelX, 6, panelW, field_22790 - 12);
        ctx.method_51433(field_22793, "Destiny HUD Positioning", panelX + 8, 14, DestinyGuiTheme.TEXT, false);

        // The preview starts at y=182 and stops 36 px above the bottom, clear of the Cancel and
        // Save row.
        int previewH = field_22790 - 218;
        // Below 28 px tall the preview would be unreadable, so a text hint replaces it.
        if (previewH >= 28) {
            int px = panelX + 10, py = 182, pw = panelW - 20;
            ctx.method_25294(px, py, px + pw, py + previewH, 0xFF8B8B8B);
            DestinyGuiTheme.bevel(ctx, px, py, pw, previewH, true);
            // The whole screen is fitted into the preview with 4 px padding at a uniform scale,
            // then multiplied by the HUD scale to map HUD units to preview pixels; for example,
            // 392/854 against 92/480 picks 0.192.
            float sx = (pw - 8) / (float) field_22789, sy = (previewH - 8) / (float) field_22790;
            float preview = Math.min(sx, sy) * hudScale();
            // Clips to the inside of the bevel so off-screen positions do not spill outside the
            // preview.
            ctx.method_44379(px + 2, py + 2, px + pw - 2, py + previewH - 2);
            // Each bar is drawn 3 px tall at 70 % fill and at least 10 px wide. XP uses the
            // experience sprites, STABILITY purple and all others blue.
            HudLayout.resolve(working, visibleBars()).forEach((bar, p) -> DestinyGuiTheme.progress(ctx,
                    px + 4 + Math.round(p.x() * preview), py + 4 + Math.round(p.y() * preview),
                    Math.max(10, Math.round(160 * preview)), 3, 0.7f,
                    bar == HudLayout.Bar.XP ? "xp" : bar == HudLayout.Bar.STABILITY ? "purple" : "blue"));
            ctx.method_44380();
        } else {
            ctx.method_51433(field_22793, working.stackBars ? "One anchor; hidden bars reserve no space." : "Each bar keeps its own position.", panelX + 8, 184, DestinyGuiTheme.MUTED, false);
        }
        super.method_25394(ctx, mx, my, delta);
    }

    @Override public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}
    @Override public boolean method_25421() { return false; }
    @Override public void method_25419() { field_22787.method_1507(parent); }

    private class PositionSlider extends class_357 {
        private final boolean horizontal;
        private final int maximum;
        PositionSlider(int x, int y, int w, boolean horizontal, int current, int maximum) {
            // The start value is current/maximum clamped to 0..1; 100 of 267 gives about 0.374.
            super(x, y, w, 20, class_2561.method_43470((working.stackBars ? "Stack " : selected.label + " ") + (horizontal ? "X: " : "Y: ") + current), Math.max(0, Math.min(1, current / (double) maximum)));
            this.horizontal = horizontal; this.maximum = maximum;
        }
        @Override protected void method_25346() {
            method_25355(class_2561.method_43470((working.stackBars ? "Stack " : selected.label + " ") + (horizontal ? "X: " : "Y: ") + Math.round(field_22753 * maximum)));
        }
        @Override protected void method_25344() {
            // Maps the 0..1 value back to units, so 0.374*267 rounds to 100. Without stacking, the
            // other coordinate of the selected bar is kept unchanged.
            int v = (int) Math.round(field_22753 * maximum);
            if (working.stackBars) { if (horizontal) working.stackX = v; else working.stackY = v; }
            else { var p = HudLayout.independent(working, selected); HudLayout.setIndependent(working, selected, horizontal ? v : p.x(), horizontal ? p.y() : v); }
        }
    }
}
