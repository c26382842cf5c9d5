/*
 * Lets the player browse, add, edit and delete the custom skills held in a config object, using
 * one screen with two modes. The mode is decided by the editing field: null builds the scrolling
 * list, and non-null builds an editor for a working copy of one skill. Each action changes that
 * state, then clears and rebuilds the widgets through the init method, so the buttons and the
 * labels drawn by the render path stay in step. The list writes deletions straight into the
 * config. The editor writes into the config only when Save is pressed, so Cancel simply drops the
 * copy.
 */
package com.dalnenex.fabric.client.screen;

import com.dalnenex.character.CharacterType;
import com.dalnenex.config.CustomSkillEntry;
import com.dalnenex.config.DestinyConfig;
import com.google.gson.Gson;

import java.util.List;
import java.util.function.IntConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Scrollable list of {@link CustomSkillEntry} objects with Add / Edit / Delete buttons.
 * Clicking Edit or Add replaces the panel with an inline editor.
 * All changes are applied in-memory to the given config.
 */
public class SkillTreeConfigScreen extends class_437 {

    /**
     * ARGB colours: the high byte is alpha, so the background is black at partial opacity and the
     * others are fully opaque.
     */
    private static final int COL_BG     = 0x70000000;
    private static final int COL_PANEL  = 0xFFC6C6C6;
    private static final int COL_BORDER = 0xFF555555;
    private static final int COL_TITLE  = 0xFF404040;
    private static final int COL_LABEL  = 0xFF404040;
    private static final int COL_HINT   = 0xFF606060;
    /**
     * Filled behind each list row as its background bar.
     */
    private static final int COL_ROW_LINE  = 0xFFB0B0B0;

    private final class_437 parent;
    private final DestinyConfig cfg;
    /**
     * Both views centre a column of this width, so buttons and labels share the same x position.
     */
    private static final int PANEL_W = 300;

    /** null = show list; non-null = showing editor for this skill */
    private CustomSkillEntry editing = null;
    /**
     * Decides whether Save appends the edited skill or overwrites the skill at editingIndex.
     */
    private boolean           editingIsNew = false;
    /**
     * Position of the original entry in the config list, and only read when editingIsNew is false.
     */
    private int               editingIndex;

    // Editor text fields
    private class_342 nameField, descField;

    // Scroll
    private int listScroll = 0;

    public SkillTreeConfigScreen(class_437 parent, DestinyConfig cfg) {
        super(class_2561.method_43470("Skill Tree Config"));
        this.parent = parent;
        this.cfg    = cfg;
    }

    @Override
    protected void method_25426() {
        // Every mode change clears the widgets and calls this again, so the editing field alone
        // chooses which set of widgets exists.
        if (editing == null) {
            buildListWidgets();
        } else {
            buildEditorWidgets();
        }
    }

    // ── List view ─────────────────────────────────────────────────────────────

    private void buildListWidgets() {
        int x   = (this.field_22789 - PANEL_W) / 2;
        int y   = 40;

        method_37063(class_4185.method_46430(class_2561.method_43470("+ Add New Skill"), b -> {
            editing      = new CustomSkillEntry();
            editingIsNew = true;
            method_37067();
            method_25426();
        }).method_46434(x, y, PANEL_W, 18).method_46431());

        y += 26;
        int rowH     = 22;
        // Rows that fit between the add button and the bottom margin. For a height of 240 this is
        // (240-66-40)/22 = 6, and Math.max keeps at least one row on very short screens.
        int visRows  = Math.max(1, (this.field_22790 - y - 40) / rowH);
        List<CustomSkillEntry> skills = cfg.customSkills;

        // Builds buttons only for the visible window starting at listScroll. renderListLabels
        // repeats this exact loop so its text lines up with these buttons.
        for (int i = listScroll; i < skills.size() && i < listScroll + visRows; i++) {
            CustomSkillEntry e = skills.get(i);
            int ry = y + (i - listScroll) * rowH;
            method_37063(class_4185.method_46430(class_2561.method_43470("\u270e Edit"), b -> {
                // The index is taken when the button is clicked, not when it is built, so it
                // matches the list as it stands at that moment.
                editingIndex = cfg.customSkills.indexOf(e);
                // Deep copy so edits can be cancelled
                editing      = new Gson().fromJson(
                        new Gson().toJson(e), CustomSkillEntry.class);
                editingIsNew = false;
                method_37067();
                method_25426();
            }).method_46434(x + PANEL_W - 96, ry, 46, 18).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470("✗"), b -> {
                cfg.customSkills.remove(e);
                // The scroll stays within the shortened list, as the wheel clamps it.
                listScroll = Math.max(0, Math.min(listScroll, cfg.customSkills.size() - 1));
                method_37067();
                method_25426();
            }).method_46434(x + PANEL_W - 46, ry, 46, 18).method_46431());
        }

        method_37063(class_4185.method_46430(class_2561.method_43470("← Back"), b -> method_25419())
            .method_46434(x, this.field_22790 - 32, PANEL_W, 20).method_46431());
    }

    // ── Editor view ───────────────────────────────────────────────────────────

    private void buildEditorWidgets() {
        int x = (this.field_22789 - PANEL_W) / 2;
        int y = 44;

        // Name
        nameField = new class_342(field_22793, x + 90, y, 210, 16, class_2561.method_43470("Name"));
        nameField.method_1880(32);
        // Both fields are seeded from the working copy, so edits made before a rebuild (for
        // example after cycling the effect) reappear in the new fields.
        nameField.method_1852(editing.displayName);
        nameField.method_1863(v -> editing.displayName = v);
        method_37063(nameField);
        y += 22;

        // Desc
        descField = new class_342(field_22793, x + 90, y, 210, 16, class_2561.method_43470("Description"));
        descField.method_1880(64);
        descField.method_1852(editing.description);
        descField.method_1863(v -> editing.description = v);
        method_37063(descField);
        y += 26;

        // Cost
        method_37063(new CostSlider(x + 90, y, 210, 16, editing.cost,
                v -> editing.cost = v));
        y += 24;

        // Effect type
        method_37063(class_4185.method_46430(effectLabel(), b -> {
            // Cycles to the next effect type. When the new type is restricted, the target list is
            // replaced with the single BuggedFragment id so the skill cannot keep other
            // characters.
            editing.effectType = editing.effectType.next();
            // BuggedFragment-only types can only target BuggedFragment
            if (editing.effectType.buggedFragmentOnly) {
                editing.targetCharacterIds.clear();
                editing.targetCharacterIds.add(CharacterType.BUGGED_FRAGMENT.getId());
            }
            b.method_25355(effectLabel());
            // The rebuild also refreshes the target-count label on the Choose Targets button.
            method_37067();
            method_25426();
        }).method_46434(x + 90, y, 210, 18).method_46431());
        y += 24;

        // Level
        method_37063(new LevelSlider(x + 90, y, 210, 16, editing.level,
                v -> editing.level = v));
        y += 26;

        // Target characters
        y = buildTargetsButton(x, y);

        // Save / Cancel
        method_37063(class_4185.method_46430(class_2561.method_43470(" Save Skill"), b -> {
            // Reads the text straight from the fields, and a blank or whitespace-only name is
            // stored as "Unnamed Skill".
            editing.displayName = nameField.method_1882().isBlank() ? "Unnamed Skill" : nameField.method_1882();
            editing.description = descField.method_1882();
            // A new skill is appended to the end of the list. An edited copy replaces the original
            // at the index recorded when Edit was clicked.
            if (editingIsNew) cfg.customSkills.add(editing);
            else              cfg.customSkills.set(editingIndex, editing);
            editing = null;
            method_37067();
            method_25426();
        }).method_46434(x, this.field_22790 - 32, (PANEL_W - 6) / 2, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("✗ Cancel"), b -> {
            editing = null;
            method_37067();
            method_25426();
        }).method_46434(x + (PANEL_W + 6) / 2, this.field_22790 - 32, (PANEL_W - 6) / 2, 20).method_46431());
    }

    /**
     * Opens the target chooser with this screen as its parent and the working copy as its subject,
     * so selections land on the copy and are kept only if Save is pressed. Returns the next free y
     * position.
     */
    private int buildTargetsButton(int x, int y) {
        method_37063(class_4185.method_46430(
                class_2561.method_43470("Choose Targets (" + editing.targetCharacterIds.size() + ")"),
                b -> field_22787.method_1507(new CustomSkillTargetsScreen(this, editing)))
            .method_46434(x + 90, y, 210, 20)
            .method_46431());
        return y + 24;
    }

    private class_2561 effectLabel() {
        String extra = editing.effectType.buggedFragmentOnly ? " (BuggedFragment only)" : "";
        return class_2561.method_43470(editing.effectType.label + extra);
    }

    // ── Custom slider widgets ─────────────────────────────────────────────────

    private static class CostSlider extends class_357 {
        private final IntConsumer onChange;

        CostSlider(int x, int y, int w, int h, int init, IntConsumer onChange) {
            // The initial position maps costs 50..1000 onto 0..1. For example, a cost of 525 gives
            // 475/950 = 0.5.
            super(x, y, w, h, class_2561.method_43470("Cost: " + init), (init - 50) / 950.0);
            this.onChange = onChange;
        }

        @Override protected void method_25346() { method_25355(class_2561.method_43470("Cost: " + current())); }
        @Override protected void method_25344() { onChange.accept(current()); }
        /**
         * This is the inverse of the constructor mapping, with the fraction truncated. Position
         * 0.5 gives 50 + 475 = 525, and position 1.0 gives 1000.
         */
        private int current() { return 50 + (int)(field_22753 * 950); }
    }

    private static class LevelSlider extends class_357 {
        private final IntConsumer onChange;

        LevelSlider(int x, int y, int w, int h, int init, IntConsumer onChange) {
            // Levels 1..5 are mapped onto 0..1, so level 3 starts at 0.5.
            super(x, y, w, h, class_2561.method_43470("Level " + init), (init - 1) / 4.0);
            this.onChange = onChange;
        }

        @Override protected void method_25346() { method_25355(class_2561.method_43470("Level " + current())); }
        @Override protected void method_25344() { onChange.accept(current()); }
        /**
         * The position is rounded to the nearest of five steps. Position 0.6 gives round(2.4) = 2,
         * which is level 3.
         */
        private int current() { return 1 + (int) Math.round(field_22753 * 4); }
    }

    // ── Render ────────────────────────────────────────────────────────────────

    @Override
    public void method_25394(class_332 g, int mx, int my, float pt) {
        // This calls the superclass background directly. The empty override further down makes any
        // call that dispatches through this class draw nothing, so the background is drawn only
        // here.
        super.method_25420(g, mx, my, pt);
        DestinyGuiTheme.panel(g, 4, 4, this.field_22789 - 8, this.field_22790 - 8);
        int x = (this.field_22789 - PANEL_W) / 2;
        g.method_25294(x - 6, 8, x + PANEL_W + 6, this.field_22790 - 8, COL_PANEL);
        drawBorder(g, x - 6, 8, PANEL_W + 12, this.field_22790 - 16, COL_BORDER);

        // The title follows the mode: the list, a new skill, or an existing skill being edited.
        String title = editing == null ? " SKILL TREE CONFIG "
                     : editingIsNew    ? " NEW SKILL "
                     :                   " EDIT SKILL ";
        g.method_25300(field_22793, title, this.field_22789 / 2, 18, COL_TITLE);

        if (editing == null) renderListLabels(g, x);
        else                 renderEditorLabels(g, x);

        // Widgets are drawn last so they sit on top of the panel and the labels.
        super.method_25394(g, mx, my, pt);
    }

    @Override
    public void method_25420(class_332 g, int mx, int my, float pt) {}

    private void renderListLabels(class_332 g, int x) {
        List<CustomSkillEntry> skills = cfg.customSkills;
        if (skills.isEmpty()) {
            g.method_25300(field_22793, "No custom skills yet — add one above.", this.field_22789 / 2, 80, COL_HINT);
            return;
        }
        // These values must match buildListWidgets (y of 40 + 26, 22-pixel rows, same visible
        // count) or the text drifts away from its buttons.
        int y       = 40 + 26;
        int rowH    = 22;
        int visRows = Math.max(1, (this.field_22790 - y - 40) / rowH);
        for (int i = listScroll; i < skills.size() && i < listScroll + visRows; i++) {
            CustomSkillEntry e = skills.get(i);
            int ry = y + (i - listScroll) * rowH;
            g.method_25294(x, ry, x + PANEL_W, ry + 19, COL_ROW_LINE);
            // Both text lines are trimmed to 196 pixels, which keeps them left of the Edit button
            // at offset PANEL_W - 96 = 204.
            g.method_51433(field_22793, field_22793.method_27523(e.displayName, 196), x + 4, ry + 3, COL_LABEL, false);
            g.method_51433(field_22793, field_22793.method_27523(
                    e.effectType.label + " · " + e.targetCharacterIds.size() + " char(s) · " + e.cost + "pt", 196),
                    x + 4, ry + 12, COL_HINT, false);
        }
    }

    private void renderEditorLabels(class_332 g, int x) {
        // The y steps of 22, 26, 24, 24 and 26 mirror buildEditorWidgets so each label sits beside
        // its widget. The Effect label uses +5 because that button is 18 pixels tall rather than
        // 16.
        int y = 44;
        g.method_51433(field_22793, "Name:", x, y + 4, COL_LABEL, false); y += 22;
        g.method_51433(field_22793, "Desc:", x, y + 4, COL_LABEL, false); y += 26;
        g.method_51433(field_22793, "Cost:", x, y + 4, COL_LABEL, false); y += 24;
        g.method_51433(field_22793, "Effect:", x, y + 5, COL_LABEL, false); y += 24;
        g.method_51433(field_22793, "Level:", x, y + 4, COL_LABEL, false); y += 26;

        if (!editing.effectType.buggedFragmentOnly) {
            g.method_51433(field_22793, "Targets:", x, y + 4, COL_LABEL, false);
        } else {
            g.method_51433(field_22793, "Targets:", x, y + 4, COL_LABEL, false);
        }
    }

    @Override
    public boolean method_25401(double mx, double my, double hx, double vy) {
        if (editing == null) {
            // Scrolling stops when the last entry reaches the top row, so at least one entry stays
            // in view.
            int max = Math.max(0, cfg.customSkills.size() - 1);
            // A positive vertical amount lowers the scroll offset by one row, moving the list
            // toward its first entry; fractional amounts (touchpads) count by their sign.
            listScroll = Math.max(0, Math.min(max, listScroll - (int) Math.signum(vy)));
            // A rebuild is needed because the list buttons exist only for rows inside the scroll
            // window.
            method_37067();
            method_25426();
            return true;
        }
        // In editor mode the wheel event goes to the default handling, such as the sliders.
        return super.method_25401(mx, my, hx, vy);
    }

    private void drawBorder(class_332 g, int x, int y, int w, int h, int col) {
        // The border is drawn by the shared theme's bevel, not with the colour passed in.
        DestinyGuiTheme.bevel(g, x, y, w, h, false);
    }

    @Override
    public void method_25419() {
        assert field_22787 != null;
        // Returns to the screen that opened this one. Changes already written into the config stay
        // there.
        field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() { return false; }
}
