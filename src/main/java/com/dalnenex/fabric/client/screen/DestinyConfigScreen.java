/*
 * Provides an in-game editor for the Destiny server and client settings, split into a SERVER and a
 * CLIENT tab, each with its own row of sub-tabs. The constructor takes working copies of both
 * configs, and each sub-tab gets a list of Entry rows whose getter and setter lambdas read and
 * write those copies. rebuildWidgets re-creates every button and slider from the active tab, the
 * active sub-tab and scrollY, and it runs again after each tab switch, scroll step and reset.
 * method_25394 draws the entry labels inside a scissor region and then draws the widgets. Nothing
 * reaches the live configs until Save: changed server settings are validated and then sent as JSON
 * or stored locally, and the client copy is written field by field into the live client config and
 * saved.
 */
package com.dalnenex.fabric.client.screen;

import com.dalnenex.character.CharacterType;
import com.dalnenex.config.CustomSkillEntry;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.fabric.client.DestinyModFabricClient;
import com.dalnenex.fabric.client.config.DestinyClientConfig;
import com.dalnenex.network.DestinyPackets;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Tabbed Destiny config screen with a single vertically scrolling content area.
 *
 * <h3>Entry model</h3>
 * Each item knows its own height and how to draw/register its widgets at a given y.
 * {@link #rebuildWidgets()} registers interactive widgets for the visible window only.
 */
public class DestinyConfigScreen extends class_437 {

    // ------------------------------------------------------------------ layout
    private static final int HEADER_H    = 26;
    /**
     * The top tab buttons are TAB_H - 4 = 20 tall and start 2px below the header, so they fill the
     * tab strip with a 2px margin above and below.
     */
    private static final int TAB_H       = 24;
    private static final int SUBTAB_H    = 46;
    /**
     * 26 header + 24 tab strip + 4 gap + 46 sub-tab area + 4 gap = 104. Sub-tab rows start at y 54
     * and are 22 apart with 20-tall buttons, so two rows end at 96. A third row would reach 118
     * and overlap the content, so SUBTAB_H would have to grow with it.
     */
    private static final int CONTENT_TOP = HEADER_H + TAB_H + 4 + SUBTAB_H + 4;       // 104
    private static final int FOOTER_H    = 28;
    /**
     * Slider entries clip their label to this width minus 4 and give the slider whatever width is
     * left, up to 180px.
     */
    private static final int ENTRY_LABEL_W = 160;  // label column width
    /**
     * Sets the margin for the tab buttons, the sub-tab grid, the footer buttons and the content
     * column. The content column adds a further 4px on each side.
     */
    private static final int SIDE_PAD = 8;

    // ------------------------------------------------------------------ colors
    private static final int COL_BG             = 0xFF080818;
    private static final int COL_PANEL          = 0xFF0E0E22;
    private static final int COL_BORDER         = 0xFF334488;
    private static final int COL_TITLE          = 0xFFFFD700;
    private static final int COL_TAB_ACTIVE     = 0xFF224488;
    private static final int COL_TAB_IDLE       = 0xFF111133;
    private static final int COL_SECTION        = 0xFF66AAFF;
    private static final int COL_SECTION_LN     = 0xFF223366;
    private static final int COL_LABEL          = 0xFFCCCCCC;
    private static final int COL_TOOLTIP        = 0xFF999999;
    private static final int COL_DIVIDER        = 0xFF222244;

    // ------------------------------------------------------------------ tabs
    private enum Tab { SERVER, CLIENT }
    /**
     * This starts as SERVER, but the constructor switches it to CLIENT when canEditServerConfig is
     * false, and switchTab refuses SERVER in that case. That keeps the server entries hidden from
     * clients who are not allowed to edit them.
     */
    private Tab activeTab = Tab.SERVER;

    /** Two-level navigation: top tabs → sub-tabs within each. */
    private enum ServerSubTab {
        /**
         * Declaration order sets where each sub-tab button sits in the three-column grid built in
         * rebuildWidgets. These six values fill two full rows, and the label is the button text.
         */
        DESTINY_SELECTION("Destinies"),
        SKILL_TREE       ("Skill Tree"),
        ABILITY_TUNING   ("Ability Tuning"),
        GAMEPLAY         ("Gameplay"),
        XP_PROGRESSION   ("XP & Progression"),
        BUGGED_FRAGMENT  ("Bugged Fragment");
        final String label;
        ServerSubTab(String l) { label = l; }
    }

    /**
     * Four values in a three-column grid put VISUALS alone at the start of the second row.
     */
    private enum ClientSubTab {
        HUD_POSITIONING("HUD Position"),
        HUD_APPEARANCE ("Appearance"),
        NOTIFICATIONS  ("Notifications"),
        VISUALS        ("Visuals");
        final String label;
        ClientSubTab(String l) { label = l; }
    }

    /**
     * Each top tab remembers its own sub-tab, so leaving SERVER for CLIENT and coming back returns
     * to the server sub-tab that was open before.
     */
    private ServerSubTab activeServerSubTab = ServerSubTab.DESTINY_SELECTION;
    private ClientSubTab activeClientSubTab = ClientSubTab.HUD_POSITIONING;

    // ------------------------------------------------------------------ entries
    /**
     * A scrollable config item. Draw is label-only (no widgets).
     * addWidgets() registers the interactive widget at the given screen y.
     */
    interface Entry {
        /**
         * Both rebuildWidgets and method_25394 add up these heights to find each entry's y and the
         * scroll range. An entry must report the same height in both passes, or its label and its
         * widget end up at different positions.
         */
        int  height();
        void draw(class_332 ctx, DestinyConfigScreen s, int x, int y, int w);
        void addWidgets(DestinyConfigScreen s, int x, int y, int w);
    }

    /** Blank vertical spacing. */
    record Spacer(int px) implements Entry {
        /**
         * A Spacer only adds px to the running y offset, so it pushes every later entry down and
         * makes the list taller.
         */
        public int height() { return px; }
        public void draw(class_332 c, DestinyConfigScreen o, int x, int y, int w) {}
        public void addWidgets(DestinyConfigScreen s, int x, int y, int w) {}
    }

    /** Section header with an underline. */
    record SectionHeader(String title) implements Entry {
        /**
         * The title is drawn 4px down, and the underline is the 1px band from y+14 to y+15, so
         * both stay within the 18px height.
         */
        public int height() { return 18; }
        public void draw(class_332 ctx, DestinyConfigScreen o, int x, int y, int w) {
            ctx.method_51433(o.field_22793, title, x, y + 4, COL_SECTION, false);
            ctx.method_25294(x, y + 14, x + w, y + 15, COL_SECTION_LN);
        }
        public void addWidgets(DestinyConfigScreen s, int x, int y, int w) {}
    }

    /** Boolean toggle entry: label (left column) + ON/OFF button. */
    static class ToggleEntry implements Entry {
        /**
         * The label is drawn on the first line and the tooltip on a second line. The ON/OFF button
         * sits at the right end of the row rather than in a separate column.
         */
        final String label, tooltip;
        final BooleanSupplier getter;
        final Consumer<Boolean> setter;

        ToggleEntry(String label, BooleanSupplier getter, Consumer<Boolean> setter, String tooltip) {
            this.label = label; this.tooltip = tooltip;
            this.getter = getter; this.setter = setter;
        }

        /**
         * The 20-tall button and the first text line use the top of the row, and the tooltip line
         * starts at y+20. That is why this row is taller than a slider row.
         */
        public int height() { return 30; }

        public void draw(class_332 ctx, DestinyConfigScreen o, int x, int y, int w) {
            // The label is clipped to w - 84 because the button takes the last 80px (76 wide plus
            // a 4px right margin). This leaves a 4px gap between the label and the button.
            ctx.method_51433(o.field_22793, o.field_22793.method_27523(label, w - 84), x, y + 5, COL_LABEL, false);
            // An empty tooltip skips the second line. The tooltip must not be null, because
            // isEmpty is called on it.
            if (!tooltip.isEmpty()) {
                ctx.method_51433(o.field_22793, o.field_22793.method_27523(tooltip, w), x, y + 20, COL_TOOLTIP, false);
            }
        }

        public void addWidgets(DestinyConfigScreen s, int x, int y, int w) {
            int bw = 76;
            // Right-aligns the button. For example, with x = 12 and w = 300, bx = 12 + 300 - 76 -
            // 4 = 232, so it ends at 308, 4px before the row's right edge at 312.
            int bx = x + w - bw - 4;
            s.method_37063(class_4185.method_46430(
                class_2561.method_43470(getter.getAsBoolean() ? "● ON" : "● OFF"),
                btn -> { boolean nv = !getter.getAsBoolean(); setter.accept(nv);
                    btn.method_25355(class_2561.method_43470(nv ? "● ON" : "● OFF")); }
            ).method_46434(bx, y, bw, 20).method_46431());
        }
    }

    /**
     * Flips scytheDeathBeforeBanishment on the config it was given, with no getter or setter
     * lambdas. Built with sCfg, it edits only the working copy.
     */
    static class BanishModeEntry implements Entry {
        private final DestinyConfig config;

        BanishModeEntry(DestinyConfig config) {
            this.config = config;
        }

        /**
         * Gives room for the 20-tall button beside the heading and for the fixed explanation line
         * at y+20.
         */
        public int height() { return 32; }

        public void draw(class_332 ctx, DestinyConfigScreen o, int x, int y, int w) {
            ctx.method_51433(o.field_22793, "Scythe Banishment Outcome", x, y + 5, COL_LABEL, false);
            ctx.method_51433(o.field_22793, o.field_22793.method_27523(
                    "Totems always save items. Death mode drops inventory at the hit.", w),
                    x, y + 20, COL_TOOLTIP, false);
        }

        public void addWidgets(DestinyConfigScreen s, int x, int y, int w) {
            // The button is 151 wide, placed at x + w - 155, so it keeps the same 4px right margin
            // as ToggleEntry's button.
            s.method_37063(class_4185.method_46430(
                    class_2561.method_43470(label()),
                    button -> {
                        config.scytheDeathBeforeBanishment = !config.scytheDeathBeforeBanishment;
                        button.method_25355(class_2561.method_43470(label()));
                    }
            ).method_46434(x + w - 155, y, 151, 20).method_46431());
        }

        /**
         * This is read again after each flip, so the button text shows the new state of the flag.
         */
        private String label() {
            return config.scytheDeathBeforeBanishment
                    ? "Death then banish"
                    : "Banish alive (default)";
        }
    }

    /** Integer slider entry: label (left) + DestinyIntSlider (right). */
    static class IntSliderEntry implements Entry {
        /**
         * The label sits in the left column, clipped to ENTRY_LABEL_W - 4. The slider takes the
         * right-hand side, as worked out in addWidgets.
         */
        final String label, tooltip;
        final IntSupplier getter;
        final IntConsumer setter;
        final int min, max;

        IntSliderEntry(String label, IntSupplier get, IntConsumer set, int min, int max, String tip) {
            this.label = label; this.tooltip = tip;
            this.getter = get; this.setter = set; this.min = min; this.max = max;
        }

        /**
         * The 16-tall slider and the label line fit in 24px, which leaves an 8px gap before the
         * next row.
         */
        public int height() { return 24; }

        public void draw(class_332 ctx, DestinyConfigScreen o, int x, int y, int w) {
            ctx.method_51433(o.field_22793, o.field_22793.method_27523(label, ENTRY_LABEL_W - 4), x, y + 5, COL_LABEL, false);
        }

        public void addWidgets(DestinyConfigScreen s, int x, int y, int w) {
            // The slider takes the room right of the label column, capped at 180. With w = 300
            // that is min(180, 300 - 164) = 136, and with w = 400 it is 180. It is right-aligned,
            // so sx = x + w - sw.
            int sw = Math.min(180, w - ENTRY_LABEL_W - 4);
            int sx = x + w - sw;
            // The slider starts from the getter's value at the moment of this rebuild. Later
            // changes go only through setter, so a widget rebuilt after a scroll reads the value
            // the previous slider wrote.
            s.method_37063(new DestinyIntSlider(sx, y, sw, 16, getter.getAsInt(), min, max, setter));
        }
    }

    /** Float slider entry: label (left) + DestinyFloatSlider (right). */
    static class FloatSliderEntry implements Entry {
        /**
         * Works like IntSliderEntry but with doubles. unit is appended to the slider's text, for
         * example "×" for multipliers and "%" for stability.
         */
        final String label, tooltip;
        final DoubleSupplier getter;
        final DoubleConsumer setter;
        final double min, max;
        final String unit;

        FloatSliderEntry(String label, DoubleSupplier get, DoubleConsumer set,
                         double min, double max, String unit, String tip) {
            this.label = label; this.tooltip = tip; this.unit = unit;
            this.getter = get; this.setter = set; this.min = min; this.max = max;
        }

        public int height() { return 24; }

        public void draw(class_332 ctx, DestinyConfigScreen o, int x, int y, int w) {
            ctx.method_51433(o.field_22793, o.field_22793.method_27523(label, ENTRY_LABEL_W - 4), x, y + 5, COL_LABEL, false);
        }

        /**
         * Uses the same width rule as IntSliderEntry, so int and float sliders in one list line up
         * on both edges.
         */
        public void addWidgets(DestinyConfigScreen s, int x, int y, int w) {
            int sw = Math.min(180, w - ENTRY_LABEL_W - 4);
            int sx = x + w - sw;
            s.method_37063(new DestinyFloatSlider(sx, y, sw, 16, getter.getAsDouble(), min, max, unit, setter));
        }
    }

    /** Full-width button entry that opens SkillTreeConfigScreen. */
    static class SkillTreeConfigButtonEntry implements Entry {
        /**
         * The draw pass shows how many custom skills the given config holds, under a full-width
         * button that opens the skill editor.
         */
        private final DestinyConfig cfg;
        SkillTreeConfigButtonEntry(DestinyConfig cfg) { this.cfg = cfg; }
        public int height() { return 32; }
        public void draw(class_332 ctx, DestinyConfigScreen o, int x, int y, int w) {
            // The count is read on every draw, so it updates after returning from the editor. n =
            // 1 gives "1 custom skill defined", and n = 3 gives "3 custom skills defined".
            int n = cfg.customSkills.size();
            ctx.method_51433(o.field_22793, n + " custom skill" + (n == 1 ? "" : "s") + " defined",
                x, y + 18, COL_TOOLTIP, false);
        }
        public void addWidgets(DestinyConfigScreen s, int x, int y, int w) {
            // The button is only 18 tall, so the count text at y+18 sits just below it within the
            // 32px row.
            s.method_37063(class_4185.method_46430(
                class_2561.method_43470("✎ Manage Custom Skills"),
                btn -> s.openSkillTreeConfig(cfg)
            ).method_46434(x, y, w, 18).method_46431());
        }
    }

    /**
     * Works like the skill-tree button, counting abilityOverrides entries. n = 1 gives "1 ability
     * with custom values", and n = 2 gives "2 abilities with custom values".
     */
    static class AbilityTuningButtonEntry implements Entry {
        private final DestinyConfig cfg;
        AbilityTuningButtonEntry(DestinyConfig cfg) { this.cfg = cfg; }
        public int height() { return 32; }
        public void draw(class_332 ctx, DestinyConfigScreen o, int x, int y, int w) {
            int n = cfg.abilityOverrides.size();
            ctx.method_51433(o.field_22793, n + " abilit" + (n == 1 ? "y" : "ies") + " with custom values",
                x, y + 18, COL_TOOLTIP, false);
        }
        public void addWidgets(DestinyConfigScreen s, int x, int y, int w) {
            // Passes this entry's config, which is sCfg here, so edits made in AbilityTuningScreen
            // go into the working copy and are applied only by this screen's Save.
            s.method_37063(class_4185.method_46430(
                class_2561.method_43470("✎ Manage Ability Values"),
                btn -> s.openAbilityTuning(cfg)
            ).method_46434(x, y, w, 18).method_46431());
        }
    }

    /**
     * Holds no config. It shows a fixed hint line and a full-width button that asks the owning
     * screen to open HudConfigScreen.
     */
    static class HudConfigButtonEntry implements Entry {
        public int height() { return 32; }
        public void draw(class_332 ctx, DestinyConfigScreen o, int x, int y, int w) {
            ctx.method_51433(o.field_22793, "Opens a dedicated editor with a live preview and layout presets.",
                x, y + 18, COL_TOOLTIP, false);
        }
        public void addWidgets(DestinyConfigScreen s, int x, int y, int w) {
            s.method_37063(class_4185.method_46430(
                class_2561.method_43470("✎ Open HUD Position Editor"),
                btn -> s.openHudConfig()
            ).method_46434(x, y, w, 18).method_46431());
        }
    }

    /** One row of selectable Destinies (2 per row). */
    static class CharacterRowEntry implements Entry {
        /**
         * start is the index in getSelectableCharacters of the first of the two characters in this
         * row.
         */
        private final DestinyConfig cfg;
        private final int start;

        CharacterRowEntry(DestinyConfig cfg, int start) {
            this.cfg = cfg;
            this.start = start;
        }

        public int height() { return 24; }

        /**
         * Draws nothing, because each character's name and enabled state are the text of its own
         * button.
         */
        public void draw(class_332 ctx, DestinyConfigScreen owner, int x, int y, int w) {}

        public void addWidgets(DestinyConfigScreen screen, int x, int y, int w) {
            // The array is fetched again on each rebuild. The rows were laid out from the same
            // call in buildDestinySelection, so both must see the same order and length.
            CharacterType[] chars = CharacterType.getSelectableCharacters();
            // Two buttons share the row with a 4px gap. With w = 300, each is 148 wide, and the
            // second starts at x + 152.
            int buttonW = (w - 4) / 2;
            // The min() bound means the last row of an odd-length list gets only one button. For
            // example, with 5 characters, the row starting at 4 holds index 4 alone.
            for (int i = start; i < Math.min(start + 2, chars.length); i++) {
                CharacterType type = chars[i];
                screen.method_37063(class_4185.method_46430(
                        class_2561.method_43470(label(type)),
                        b -> {
                            // If remove returns true, the character was disabled and is now
                            // enabled again. If it returns false, the id is added, which disables
                            // it. One click therefore flips the state.
                            if (!cfg.disabledCharacters.remove(type.getId())) {
                                cfg.disabledCharacters.add(type.getId());
                            }
                            b.method_25355(class_2561.method_43470(label(type)));
                        }
                ).method_46434(x + (i - start) * (buttonW + 4), y, buttonW, 20).method_46431());
            }
        }

        private String label(CharacterType type) {
            // A character shows "[x]" when its id is missing from disabledCharacters, meaning it
            // is enabled.
            return (!cfg.disabledCharacters.contains(type.getId()) ? "[x] " : "[ ] ") + type.getDisplayName();
        }
    }

    // ------------------------------------------------------------------ inner slider classes

    static class DestinyIntSlider extends class_357 {
        /**
         * Stores min and the span max - min, and maps the slider's 0..1 position onto the integer
         * range min..max.
         */
        private final int min, range;
        private final IntConsumer onChange;

        DestinyIntSlider(int x, int y, int w, int h, int init, int min, int max, IntConsumer onChange) {
            // The starting position is the initial value's fraction of the range. For example,
            // init 7 with min 0 and max 30 gives 7/30, about 0.233.
            super(x, y, w, h, class_2561.method_43470(String.valueOf(init)),
                    (double)(init - min) / (max - min));
            this.min = min; this.range = max - min; this.onChange = onChange;
        }

        /**
         * Recomputes the shown number from the current position, so the text tracks the drag.
         */
        @Override protected void method_25346() {
            method_25355(class_2561.method_43470(String.valueOf(current())));
        }

        /**
         * Passes the current integer to onChange, which is the entry's setter writing into the
         * working config.
         */
        @Override protected void method_25344() { onChange.accept(current()); }

        /**
         * The cast truncates. With range 30, position 0.5 gives 15, but 0.999 gives 29, so max is
         * reached only at position 1.0.
         */
        private int current() { return min + (int)(this.field_22753 * range); }
    }

    /**
     * Works like DestinyIntSlider, but the value is min + position × range with no rounding. Only
     * the text is rounded, to one decimal.
     */
    static class DestinyFloatSlider extends class_357 {
        private final double min, range;
        private final String unit;
        private final DoubleConsumer onChange;

        DestinyFloatSlider(int x, int y, int w, int h, double init, double min, double max,
                           String unit, DoubleConsumer onChange) {
            super(x, y, w, h, class_2561.method_43470(fmt(init, unit)),
                    (init - min) / (max - min));
            this.min = min; this.range = max - min; this.unit = unit; this.onChange = onChange;
        }

        @Override protected void method_25346() {
            method_25355(class_2561.method_43470(fmt(current(), unit)));
        }

        @Override protected void method_25344() { onChange.accept(current()); }

        private double current() { return min + this.field_22753 * range; }
        /**
         * Formats to one decimal place followed by the unit. For example, 2.5 with "×" becomes
         * "2.5×", and 1.0 with "" becomes "1.0".
         */
        private static String fmt(double v, String u) { return String.format("%.1f%s", v, u); }
    }

    // ------------------------------------------------------------------ state
    private int scrollY = 0;
    /**
     * scrollY is the number of pixels the content is scrolled down, kept between 0 and maxScrollY.
     * maxScrollY is recomputed in each rebuildWidgets as total entry height minus visible height.
     */
    private int maxScrollY = 0;

    /**
     * sCfg is the working copy the server entries edit. It reaches the server or local storage
     * only through saveAndClose.
     */
    private final DestinyConfig    sCfg;
    /**
     * cCfg is the working copy of the client config. flushToLive copies its fields into
     * DestinyClientConfig.get() on Save.
     */
    private final DestinyClientConfig cCfg;
    /**
     * method_25419 returns to this screen.
     */
    private final class_437      parent;
    /**
     * Holds the validation message shown above the footer. It stays empty unless a save fails
     * validation.
     */
    private String               saveError = "";
    /**
     * The server copy serialised right after copying. saveAndClose compares against it and skips
     * the server path when nothing changed.
     */
    private final String         initialServerJson;

    // top-level tab buttons (fixed positions)
    private class_4185 serverTabBtn;
    /**
     * These are reassigned on each rebuildWidgets. serverTabBtn is null whenever the server tab is
     * hidden.
     */
    private class_4185 clientTabBtn;

    // sub-tab entries per top-level tab
    private Map<ServerSubTab, List<Entry>> serverSubTabEntries;
    /**
     * Both maps are filled by rebuildAllEntries and stay null until method_25426 first runs, so
     * currentEntries must not be called before then.
     */
    private Map<ClientSubTab, List<Entry>> clientSubTabEntries;

    // ------------------------------------------------------------------ construction

    public DestinyConfigScreen(class_437 parent) {
        // The JSON snapshot is taken right after the copy, before any entry can edit sCfg, so it
        // records the settings as they were on opening.
        super(class_2561.method_43470("Destiny Config"));
        this.parent = parent;
        this.sCfg   = deepCopyServer();
        this.initialServerJson = sCfg.toJson();
        this.cCfg   = deepCopyClient();
        // Permission is checked once here for the starting tab. rebuildWidgets and switchTab check
        // it again on later calls.
        if (!DestinyModFabricClient.canEditServerConfig()) {
            activeTab = Tab.CLIENT;
        }
    }

    // ------------------------------------------------------------------ Screen lifecycle

    @Override
    protected void method_25426() {
        // Entries are rebuilt from scratch and scroll is reset before widgets are placed, so each
        // run of method_25426 starts at the top of the active sub-tab.
        rebuildAllEntries();
        scrollY = 0;
        rebuildWidgets();
    }

    /**
     * Calls method_37067 first and then re-creates every widget: tabs, sub-tabs, footer and the
     * content widgets for the current scroll position. It runs after each tab change, scroll step
     * and reset.
     */
    private void rebuildWidgets() {
        method_37067();

        // The visible content height is the area between CONTENT_TOP and the footer.
        int contentH = this.field_22790 - CONTENT_TOP - FOOTER_H;
        int totalH = currentEntries().stream().mapToInt(Entry::height).sum();
        // For example, with contentH = 200 and entries totalling 340, maxScrollY = 140. A list
        // shorter than the view gives 0, which also hides the scrollbar.
        maxScrollY = Math.max(0, totalH - contentH);
        // Clamps an old scrollY into the new range. This matters after a resize or a reset leaves
        // less to scroll than before.
        scrollY = Math.max(0, Math.min(scrollY, maxScrollY));

        // ---- top tab buttons ----
        int tabW = 70;
        // Without edit permission only the CLIENT button is made, placed where SERVER would be, so
        // the visible tab stays at the left.
        boolean showServerTab = DestinyModFabricClient.canEditServerConfig();
        if (showServerTab) {
            serverTabBtn = method_37063(class_4185.method_46430(
                class_2561.method_43470("SERVER"), btn -> switchTab(Tab.SERVER))
                    .method_46434(SIDE_PAD, HEADER_H + 2, tabW, TAB_H - 4).method_46431());
            clientTabBtn = method_37063(class_4185.method_46430(
                class_2561.method_43470("CLIENT"), btn -> switchTab(Tab.CLIENT))
                    .method_46434(SIDE_PAD + tabW + 4, HEADER_H + 2, tabW, TAB_H - 4).method_46431());
        } else {
            serverTabBtn = null;
            clientTabBtn = method_37063(class_4185.method_46430(
                class_2561.method_43470("CLIENT"), btn -> switchTab(Tab.CLIENT))
                    .method_46434(SIDE_PAD, HEADER_H + 2, tabW, TAB_H - 4).method_46431());
        }

        // ---- sub-tab buttons ----
        int subTabY = HEADER_H + TAB_H + 4;
        // Sub-tab buttons fill the padded width in up to three columns.
        int subTabAreaW = this.field_22789 - SIDE_PAD * 2;

        if (activeTab == Tab.SERVER) {
            ServerSubTab[] sts = ServerSubTab.values();
            int columns = Math.min(3, sts.length);
            // For example, a 400-wide area gives btnW = 133. Each button is drawn 2px narrower,
            // leaving gaps. Index 4 goes to column 1 of row 1, at x = 8 + 133 and y = 54 + 22.
            int btnW = subTabAreaW / columns;
            for (int i = 0; i < sts.length; i++) {
                ServerSubTab t = sts[i];
                method_37063(class_4185.method_46430(
                    class_2561.method_43470(t.label),
                    btn -> switchServerSubTab(t))
                        .method_46434(
                            SIDE_PAD + (i % columns) * btnW,
                            subTabY + (i / columns) * (TAB_H - 2),
                            btnW - 2, TAB_H - 4).method_46431());
            }
        } else {
            ClientSubTab[] cts = ClientSubTab.values();
            int columns = Math.min(3, cts.length);
            int btnW = subTabAreaW / columns;
            for (int i = 0; i < cts.length; i++) {
                ClientSubTab t = cts[i];
                method_37063(class_4185.method_46430(
                    class_2561.method_43470(t.label),
                    btn -> switchClientSubTab(t))
                        .method_46434(
                            SIDE_PAD + (i % columns) * btnW,
                            subTabY + (i / columns) * (TAB_H - 2),
                            btnW - 2, TAB_H - 4).method_46431());
            }
        }

        // ---- footer ----
        int btnY = this.field_22790 - FOOTER_H + 6;
        // The footer row puts Back on the left, Reset centred (56 wide, starting 28 left of the
        // middle) and Save on the right, all 6px below the footer line.
        method_37063(class_4185.method_46430(class_2561.method_43470("← Back"),
            btn -> method_25419()).method_46434(SIDE_PAD, btnY, 55, 16).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Reset"),
            btn -> resetCurrent()).method_46434(this.field_22789 / 2 - 28, btnY, 56, 16).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Save"),
            btn -> saveAndClose()).method_46434(this.field_22789 - SIDE_PAD - 55, btnY, 55, 16).method_46431());

        // ---- content widgets — one pass ----
        int x = SIDE_PAD + 4;
        // x and cw match the x and width that method_25394 uses for drawing, so each widget lines
        // up with its label.
        int cw = this.field_22789 - x - SIDE_PAD - 4;
        int cy = 0;
        for (Entry entry : currentEntries()) {
            int screenY = CONTENT_TOP + cy - scrollY;
            // Only entries that lie fully inside the content area get widgets. A row that is
            // partly scrolled out shows its label through the clip but has no widget, so widgets
            // never cover the sub-tab grid or the footer.
            boolean visible = screenY >= CONTENT_TOP && screenY + entry.height() <= this.field_22790 - FOOTER_H;
            if (visible) entry.addWidgets(this, x, screenY, cw);
            // cy grows for every entry, visible or not, so later entries keep their place in the
            // list.
            cy += entry.height();
        }
    }

    // ------------------------------------------------------------------ tab switching

    private void switchTab(Tab tab) {
        // Refuses SERVER without permission, so a stale button cannot open the server tab.
        if (tab == Tab.SERVER && !DestinyModFabricClient.canEditServerConfig()) return;
        this.activeTab = tab;
        // Scroll goes back to the top because the other tab's list has a different length and
        // scroll range.
        this.scrollY = 0;
        rebuildWidgets();
    }

    private void switchServerSubTab(ServerSubTab t) {
        // Scroll resets on a sub-tab switch as well, since each sub-tab has its own entry list and
        // height.
        this.activeServerSubTab = t;
        this.scrollY = 0;
        rebuildWidgets();
    }

    private void switchClientSubTab(ClientSubTab t) {
        this.activeClientSubTab = t;
        this.scrollY = 0;
        rebuildWidgets();
    }

    /**
     * Returns the list for the active top tab's remembered sub-tab. rebuildAllEntries puts a list
     * under every enum value, so the lookup is not null once it has run.
     */
    private List<Entry> currentEntries() {
        return activeTab == Tab.SERVER
            ? serverSubTabEntries.get(activeServerSubTab)
            : clientSubTabEntries.get(activeClientSubTab);
    }

    // ------------------------------------------------------------------ entry builders

    private void rebuildAllEntries() {
        // Fresh EnumMaps and lists are built on each call. The entries hold only lambdas and
        // config references, so rebuilding them loses no state.
        serverSubTabEntries = new EnumMap<>(ServerSubTab.class);
        serverSubTabEntries.put(ServerSubTab.DESTINY_SELECTION, buildDestinySelection());
        serverSubTabEntries.put(ServerSubTab.SKILL_TREE,        buildSkillTreeConfig());
        serverSubTabEntries.put(ServerSubTab.ABILITY_TUNING,    buildAbilityTuning());
        serverSubTabEntries.put(ServerSubTab.GAMEPLAY,          buildGameplay());
        serverSubTabEntries.put(ServerSubTab.XP_PROGRESSION,    buildXpProgression());
        serverSubTabEntries.put(ServerSubTab.BUGGED_FRAGMENT,   buildBuggedFragment());

        clientSubTabEntries = new EnumMap<>(ClientSubTab.class);
        clientSubTabEntries.put(ClientSubTab.HUD_POSITIONING, buildHudPositioning());
        clientSubTabEntries.put(ClientSubTab.HUD_APPEARANCE,  buildHudAppearance());
        clientSubTabEntries.put(ClientSubTab.NOTIFICATIONS,   buildNotifications());
        clientSubTabEntries.put(ClientSubTab.VISUALS,         buildVisuals());
    }

    // ---- Server: Destiny Selection ----
    private List<Entry> buildDestinySelection() {
        // Adds one CharacterRowEntry for each pair of characters. Five characters give rows
        // starting at 0, 2 and 4.
        List<Entry> e = new ArrayList<>();
        CharacterType[] chars = CharacterType.getSelectableCharacters();
        for (int i = 0; i < chars.length; i += 2) {
            e.add(new CharacterRowEntry(sCfg, i));
        }
        return e;
    }

    // ---- Server: Skill Tree ----
    private List<Entry> buildSkillTreeConfig() {
        // The order of these adds is the display order. The toggle writes useBranchingSkillTree on
        // the working copy, and the button below opens the custom-skill editor on the same copy.
        List<Entry> e = new ArrayList<>();
        e.add(new SectionHeader("Progression System"));
        e.add(new ToggleEntry("Branching Skill Tree",
                () -> sCfg.useBranchingSkillTree,
                v  -> sCfg.useBranchingSkillTree = v,
                "On by default: shared foundation then specialization. Off: original sequential tree. Progress is saved separately."));
        e.add(new SkillTreeConfigButtonEntry(sCfg));
        return e;
    }

    // ---- Server: Ability Tuning ----
    private List<Entry> buildAbilityTuning() {
        // This sub-tab has only a button, and per-ability values are edited in
        // AbilityTuningScreen.
        List<Entry> e = new ArrayList<>();
        e.add(new AbilityTuningButtonEntry(sCfg));
        return e;
    }

    // ---- Server: Gameplay ----
    private List<Entry> buildGameplay() {
        // Entries appear top to bottom in the order they are added. Each slider's min and max
        // bound both the slider and the values it can write, for example 0..30 reroll days.
        List<Entry> e = new ArrayList<>();
        e.add(new ToggleEntry("Orb of Destiny Craftable",
                () -> sCfg.orbCraftingEnabled,
                v  -> sCfg.orbCraftingEnabled = v,
                "Whether the Orb can be crafted in survival mode."));
        e.add(new ToggleEntry("Allow Character Rerolling",
                () -> sCfg.allowCharacterRerolling,
                v  -> sCfg.allowCharacterRerolling = v,
                "Whether players can use the Orb to change destiny."));
        e.add(new IntSliderEntry("Reroll Cooldown (days)",
                () -> sCfg.characterRerollCooldownDays,
                v  -> sCfg.characterRerollCooldownDays = v,
                0, 30, "Days between rerolls. 0 = no cooldown."));
        e.add(new ToggleEntry("PvP Banishment",
                () -> sCfg.pvpBanishmentEnabled,
                v  -> sCfg.pvpBanishmentEnabled = v,
                "Scythe can banish other players, not just mobs."));
        e.add(new BanishModeEntry(sCfg));
        e.add(new Spacer(8));
        e.add(new SectionHeader("Sculk Corruption"));
        e.add(new ToggleEntry("Automatic Mob Corruption",
                () -> sCfg.sculkCorruptionEnabled,
                v  -> sCfg.sculkCorruptionEnabled = v,
                "Mobs convert on prolonged sculk exposure or a lethal hit from a corrupted creature."));
        e.add(new ToggleEntry("Player Sculk Remnants",
                () -> sCfg.sculkPlayerConversion,
                v  -> sCfg.sculkPlayerConversion = v,
                "Off by default. Sculk deaths leave a creature wearing the player's skin. Normal death drops and respawn still apply."));
        e.add(new IntSliderEntry("Exposure Time (seconds)",
                () -> sCfg.sculkExposureSeconds,
                v  -> sCfg.sculkExposureSeconds = v,
                5, 600, "Time on sculk before conversion. Leaving sculk clears exposure at the same rate."));
        e.add(new IntSliderEntry("Hunting Range (blocks)",
                () -> sCfg.sculkTargetRange,
                v  -> sCfg.sculkTargetRange = v,
                8, 64, "How far corrupted creatures search for visible enemies."));
        e.add(new ToggleEntry("Creeper Sculk Spread",
                () -> sCfg.sculkCreeperSpread,
                v  -> sCfg.sculkCreeperSpread = v,
                "Corrupted creeper explosions spread sculk over surviving terrain. Requires mobGriefing."));
        return e;
    }

    // ---- Server: XP & Progression ----
    private List<Entry> buildXpProgression() {
        // The multipliers are written as doubles with no cast. The advancement point counts are
        // integer sliders whose ranges widen from Task to Goal to Challenge.
        List<Entry> e = new ArrayList<>();
        e.add(new FloatSliderEntry("Mob Kill XP ×",
                () -> sCfg.mobKillPointMultiplier,
                v  -> sCfg.mobKillPointMultiplier = v,
                0.1, 5.0, "×", "Multiplier on ability points from kills."));
        e.add(new FloatSliderEntry("Ore Mining XP ×",
                () -> sCfg.miningPointMultiplier,
                v  -> sCfg.miningPointMultiplier = v,
                0.1, 5.0, "×", "Multiplier on ability points from mining."));
        e.add(new IntSliderEntry("Task Advancement XP",
                () -> sCfg.advancementTaskPoints,
                v  -> sCfg.advancementTaskPoints = v,
                0, 100, "Ability points for a Task advancement."));
        e.add(new IntSliderEntry("Goal Advancement XP",
                () -> sCfg.advancementGoalPoints,
                v  -> sCfg.advancementGoalPoints = v,
                0, 200, "Ability points for a Goal advancement."));
        e.add(new IntSliderEntry("Challenge Advancement XP",
                () -> sCfg.advancementChallengePoints,
                v  -> sCfg.advancementChallengePoints = v,
                0, 500, "Ability points for a Challenge advancement."));
        e.add(new FloatSliderEntry("Skill Cost ×",
                () -> sCfg.skillPointCostMultiplier,
                v  -> sCfg.skillPointCostMultiplier = v,
                0.1, 5.0, "×", "Multiplier on every skill's point cost."));
        return e;
    }

    // ---- Server: Bugged Fragment ----
    private List<Entry> buildBuggedFragment() {
        // Unlike the XP multipliers, these setters cast the slider's double to float before
        // storing it.
        List<Entry> e = new ArrayList<>();
        e.add(new FloatSliderEntry("Stability Drain / Use",
                () -> sCfg.stabilityDrainPerAbilityUse,
                v  -> sCfg.stabilityDrainPerAbilityUse = (float) v,
                0.0, 50.0, "%", "Stability lost each time an ability is used."));
        e.add(new FloatSliderEntry("Stability Recovery / s",
                () -> sCfg.stabilityPassiveRecoveryPerSecond,
                v  -> sCfg.stabilityPassiveRecoveryPerSecond = (float) v,
                0.0, 10.0, "%", "Stability recovered per second passively."));
        return e;
    }

    // ---- Client: HUD Positioning ----
    private List<Entry> buildHudPositioning() {
        // Bar positions have no sliders here, and HudConfigScreen is the only editor for them on
        // this screen.
        List<Entry> e = new ArrayList<>();
        e.add(new HudConfigButtonEntry());
        return e;
    }

    // ---- Client: HUD Appearance ----
    private List<Entry> buildHudAppearance() {
        // Scale and opacity are cast to float when written. The opacity unit is empty, so its
        // slider shows a plain number such as "1.0".
        List<Entry> e = new ArrayList<>();
        e.add(new FloatSliderEntry("Scale",
                () -> cCfg.hudScale, v -> cCfg.hudScale = (float) v,
                0.5, 2.0, "×", "Scale of all HUD bars."));
        e.add(new FloatSliderEntry("Opacity",
                () -> cCfg.hudOpacity, v -> cCfg.hudOpacity = (float) v,
                0.5, 1.0, "", "Opacity of all HUD bars."));
        e.add(new ToggleEntry("Cooldown Numbers",
                () -> cCfg.showCooldownNumbers,  v -> cCfg.showCooldownNumbers = v,
                "Show numeric countdown inside cooldown bars."));
        e.add(new ToggleEntry("Show Character Name",
                () -> cCfg.showCharacterNameInHud, v -> cCfg.showCharacterNameInHud = v,
                "Show your character name in the HUD corner."));
        return e;
    }

    // ---- Client: Notifications ----
    private List<Entry> buildNotifications() {
        // Three toggles, each reading and writing one boolean on cCfg.
        List<Entry> e = new ArrayList<>();
        e.add(new ToggleEntry("XP Gain Popups",
                () -> cCfg.showXpGainPopups, v -> cCfg.showXpGainPopups = v,
                "Show +N Ability Points in action bar on XP gain."));
        e.add(new ToggleEntry("Skill Unlock Popups",
                () -> cCfg.showSkillUnlockPopups, v -> cCfg.showSkillUnlockPopups = v,
                "Show a message when a skill is unlocked."));
        e.add(new ToggleEntry("Ability Locked Message",
                () -> cCfg.showAbilityLockedMessage, v -> cCfg.showAbilityLockedMessage = v,
                "Show message when ability is locked or on cooldown."));
        return e;
    }

    // ---- Client: Visuals ----
    private List<Entry> buildVisuals() {
        // These three toggles also edit only cCfg, so changes take effect only after Save copies
        // them into the live client config.
        List<Entry> e = new ArrayList<>();
        e.add(new ToggleEntry("Character Particles",
                () -> cCfg.showCharacterParticles, v -> cCfg.showCharacterParticles = v,
                "Show character aura particles (portal swirl, flames…)."));
        e.add(new ToggleEntry("Ability Particles",
                () -> cCfg.showAbilityParticles, v -> cCfg.showAbilityParticles = v,
                "Show particles during ability use (grapple trail…)."));
        e.add(new ToggleEntry("Sculk Creature Particles",
                () -> cCfg.showSculkCreatureParticles, v -> cCfg.showSculkCreatureParticles = v,
                "Show subtle sculk particles around corrupted creatures. Visual only."));
        return e;
    }

    // ------------------------------------------------------------------ rendering

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // This explicitly calls the parent's method_25420. The empty override further down affects
        // only calls that dispatch to this screen's own method_25420.
        super.method_25420(ctx, mouseX, mouseY, delta);

        int contentH = this.field_22790 - CONTENT_TOP - FOOTER_H;
        // This equals rebuildWidgets' cw, field_22789 - 12 - 12, so labels and widgets share one
        // width.
        int cw = this.field_22789 - SIDE_PAD * 2 - 8;

        DestinyScreenTheme.panel(ctx, 4, 4, this.field_22789 - 8,
            this.field_22790 - 8, DestinyScreenTheme.GOLD);
        // Fills the content panel just around the content area. drawBorder then frames the same
        // region.
        ctx.method_25294(6, CONTENT_TOP - 2, this.field_22789 - SIDE_PAD + 2,
            this.field_22790 - FOOTER_H + 2, COL_PANEL);
        drawBorder(ctx, 6, CONTENT_TOP - 2, this.field_22789 - SIDE_PAD * 2 + 4,
            contentH + 4, COL_BORDER);

        // ---- header ----
        ctx.method_25300(this.field_22793, " Destiny Config ", this.field_22789 / 2, 8, COL_TITLE);

        // ---- active tab highlights ----
        int tabW = 70;
        // These highlight rectangles use the same positions and widths as the tab buttons in
        // rebuildWidgets. The active tab gets COL_TAB_ACTIVE, and a lone CLIENT tab is always
        // drawn as active.
        boolean showServerTab = DestinyModFabricClient.canEditServerConfig();
        if (showServerTab) {
            ctx.method_25294(SIDE_PAD, HEADER_H + 2, SIDE_PAD + tabW, HEADER_H + TAB_H - 2,
                activeTab == Tab.SERVER ? COL_TAB_ACTIVE : COL_TAB_IDLE);
            ctx.method_25294(SIDE_PAD + tabW + 4, HEADER_H + 2, SIDE_PAD + tabW * 2 + 4, HEADER_H + TAB_H - 2,
                activeTab == Tab.CLIENT ? COL_TAB_ACTIVE : COL_TAB_IDLE);
        } else {
            ctx.method_25294(SIDE_PAD, HEADER_H + 2, SIDE_PAD + tabW, HEADER_H + TAB_H - 2, COL_TAB_ACTIVE);
        }

        // ---- footer separator ----
        ctx.method_25294(0, this.field_22790 - FOOTER_H, this.field_22789, this.field_22790 - FOOTER_H + 1, COL_DIVIDER);

        // ---- scissored content ----
        int cx = SIDE_PAD + 4;
        // Clips drawing to the content column, from CONTENT_TOP to the footer line, so partly
        // scrolled entries are cut at the edges. Every draw until method_44380 below is clipped
        // this way.
        ctx.method_44379(cx, CONTENT_TOP, this.field_22789 - SIDE_PAD, this.field_22790 - FOOTER_H);

        int cy = 0;
        for (Entry entry : currentEntries()) {
            int screenY = CONTENT_TOP + cy - scrollY;
            // This test also draws entries that only partly overlap the view. Widgets are placed
            // only for entries fully inside it, so an edge row can show its label without its
            // button.
            if (screenY + entry.height() > CONTENT_TOP && screenY < this.field_22790 - FOOTER_H) {
                entry.draw(ctx, this, cx, screenY, cw);
            }
            cy += entry.height();
        }

        ctx.method_44380();

        // ---- scrollbar ----
        if (maxScrollY > 0) {
            // After the loop, cy is the sum of all entry heights, the same total rebuildWidgets
            // used for maxScrollY.
            int totalH = cy;
            // The thumb's share of the track equals the visible share, with a 20px minimum. For
            // example, contentH 200 and totalH 400 give barH = 100.
            int barH = Math.max(20, contentH * contentH / totalH);
            // The thumb slides over the track minus its own length. Continuing the example,
            // scrollY 100 of maxScrollY 200 gives barY = 104 + 100 × 100 / 200 = 154.
            int barY = CONTENT_TOP + scrollY * (contentH - barH) / maxScrollY;
            ctx.method_25294(this.field_22789 - 5, CONTENT_TOP, this.field_22789 - 3, this.field_22790 - FOOTER_H, COL_DIVIDER);
            ctx.method_25294(this.field_22789 - 5, barY, this.field_22789 - 3, barY + barH, COL_SECTION);
        }

        // ---- save error ----
        if (!saveError.isEmpty()) {
            // The error is drawn 12px above the footer line, in the bottom strip of the content
            // area.
            ctx.method_51433(this.field_22793, saveError, SIDE_PAD, this.field_22790 - FOOTER_H - 12, 0xFFAA0000, false);
        }

        super.method_25394(ctx, mouseX, mouseY, delta); // renders widgets
    }

    /**
     * The empty body means any call that dispatches to this screen's method_25420 draws nothing.
     * method_25394 still draws the parent's version once through its explicit super call.
     */
    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {}

    // ------------------------------------------------------------------ scroll

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horiz, double vert) {
        // Each wheel notch moves 12px. A positive vert lowers scrollY, which scrolls toward the
        // top. The result is clamped to 0..maxScrollY and the widgets are rebuilt at their new
        // positions.
        int delta = (int)(vert * 12.0);
        this.scrollY = Math.max(0, Math.min(this.maxScrollY, this.scrollY - delta));
        rebuildWidgets();
        // Returns true whether or not scrollY changed, including at either end of the range.
        return true;
    }

    // ------------------------------------------------------------------ actions

    private void saveAndClose() {
        // The server path runs only when the player may edit and the serialised working copy
        // differs from the snapshot, so an unchanged config is not sent or saved.
        if (DestinyModFabricClient.canEditServerConfig()
                && !sCfg.toJson().equals(initialServerJson)) {
            try {
                // If validation fails, the message is stored and the method returns. The screen
                // stays open and the client settings are not applied either.
                sCfg.validate();
                // When method_1562 returns non-null, the JSON is sent to the server as a
                // SetConfigPayload. Otherwise the copy becomes the local config and is saved.
                if (field_22787 != null && field_22787.method_1562() != null) {
                    ClientPlayNetworking.send(
                            new DestinyPackets.SetConfigPayload(sCfg.toJson()));
                } else {
                    DestinyConfig.setLocal(sCfg);
                    DestinyConfig.save();
                }
            } catch (IllegalArgumentException ex) {
                saveError = "Invalid settings: " + ex.getMessage();
                return;
            }
        }
        // Client settings are applied and saved on every successful Save, whether or not the
        // server branch ran.
        flushToLive();
        DestinyClientConfig.save();
        method_25419();
    }

    private void resetCurrent() {
        // Reset covers the whole active top tab, not just the visible sub-tab. On SERVER it also
        // empties the disabled characters, the custom skills and the ability overrides.
        if (activeTab == Tab.SERVER) {
            DestinyConfig d = new DestinyConfig();
            sCfg.orbCraftingEnabled              = d.orbCraftingEnabled;
            sCfg.allowCharacterRerolling         = d.allowCharacterRerolling;
            sCfg.characterRerollCooldownDays     = d.characterRerollCooldownDays;
            sCfg.pvpBanishmentEnabled            = d.pvpBanishmentEnabled;
            sCfg.scytheDeathBeforeBanishment     = d.scytheDeathBeforeBanishment;
            sCfg.mobKillPointMultiplier          = d.mobKillPointMultiplier;
            sCfg.miningPointMultiplier           = d.miningPointMultiplier;
            sCfg.advancementTaskPoints           = d.advancementTaskPoints;
            sCfg.advancementGoalPoints           = d.advancementGoalPoints;
            sCfg.advancementChallengePoints      = d.advancementChallengePoints;
            sCfg.skillPointCostMultiplier        = d.skillPointCostMultiplier;
            sCfg.useBranchingSkillTree           = d.useBranchingSkillTree;
            sCfg.stabilityDrainPerAbilityUse     = d.stabilityDrainPerAbilityUse;
            sCfg.stabilityPassiveRecoveryPerSecond = d.stabilityPassiveRecoveryPerSecond;
            sCfg.sculkCorruptionEnabled          = d.sculkCorruptionEnabled;
            sCfg.sculkPlayerConversion           = d.sculkPlayerConversion;
            sCfg.sculkExposureSeconds            = d.sculkExposureSeconds;
            sCfg.sculkTargetRange                = d.sculkTargetRange;
            sCfg.sculkCreeperSpread              = d.sculkCreeperSpread;
            sCfg.disabledCharacters.clear();
            sCfg.customSkills.clear();
            sCfg.abilityOverrides.clear();
        } else {
            // Defaults come from a new DestinyClientConfig, and this list must name the same
            // fields as deepCopyClient and flushToLive.
            DestinyClientConfig d = new DestinyClientConfig();
            cCfg.primaryBarX               = d.primaryBarX;
            cCfg.primaryBarY               = d.primaryBarY;
            cCfg.secondaryBarX             = d.secondaryBarX;
            cCfg.secondaryBarY             = d.secondaryBarY;
            cCfg.tertiaryBarX              = d.tertiaryBarX;
            cCfg.tertiaryBarY              = d.tertiaryBarY;
            cCfg.stabilityBarX             = d.stabilityBarX;
            cCfg.stabilityBarY             = d.stabilityBarY;
            cCfg.xpBarX                    = d.xpBarX;
            cCfg.xpBarY                    = d.xpBarY;
            cCfg.hudScale                  = d.hudScale;
            cCfg.hudOpacity                = d.hudOpacity;
            cCfg.showCooldownNumbers       = d.showCooldownNumbers;
            cCfg.showCharacterNameInHud    = d.showCharacterNameInHud;
            cCfg.showXpGainPopups          = d.showXpGainPopups;
            cCfg.showSkillUnlockPopups     = d.showSkillUnlockPopups;
            cCfg.showAbilityLockedMessage  = d.showAbilityLockedMessage;
            cCfg.showCharacterParticles    = d.showCharacterParticles;
            cCfg.showAbilityParticles      = d.showAbilityParticles;
            cCfg.showSculkCreatureParticles = d.showSculkCreatureParticles;
        }
        // Rebuilding the widgets makes each slider and button read the reset values. scrollY is
        // kept and clamped, so the view does not jump to the top.
        rebuildAllEntries();
        rebuildWidgets();
    }

    private void flushToLive() {
        // Copies each field into the existing live instance rather than replacing it. A field
        // missing from this list would be edited here but never applied.
        DestinyClientConfig liveC = DestinyClientConfig.get();
        liveC.primaryBarX              = cCfg.primaryBarX;
        liveC.primaryBarY              = cCfg.primaryBarY;
        liveC.secondaryBarX            = cCfg.secondaryBarX;
        liveC.secondaryBarY            = cCfg.secondaryBarY;
        liveC.tertiaryBarX             = cCfg.tertiaryBarX;
        liveC.tertiaryBarY             = cCfg.tertiaryBarY;
        liveC.stabilityBarX            = cCfg.stabilityBarX;
        liveC.stabilityBarY            = cCfg.stabilityBarY;
        liveC.xpBarX                   = cCfg.xpBarX;
        liveC.xpBarY                   = cCfg.xpBarY;
        liveC.hudScale                 = cCfg.hudScale;
        liveC.hudOpacity               = cCfg.hudOpacity;
        liveC.showCooldownNumbers      = cCfg.showCooldownNumbers;
        liveC.showCharacterNameInHud   = cCfg.showCharacterNameInHud;
        liveC.showXpGainPopups         = cCfg.showXpGainPopups;
        liveC.showSkillUnlockPopups    = cCfg.showSkillUnlockPopups;
        liveC.showAbilityLockedMessage = cCfg.showAbilityLockedMessage;
        liveC.showCharacterParticles   = cCfg.showCharacterParticles;
        liveC.showAbilityParticles     = cCfg.showAbilityParticles;
        liveC.showSculkCreatureParticles = cCfg.showSculkCreatureParticles;
    }

    @Override
    public void method_25419() {
        // The assert is checked only when assertions are enabled. Without that, a null field_22787
        // fails on the next line.
        assert this.field_22787 != null;
        this.field_22787.method_1507(parent);
    }

    /**
     * The subscreens receive this screen as their parent and the working copy, so their edits stay
     * pending in sCfg until Save here.
     */
    void openSkillTreeConfig(DestinyConfig cfg) {
        assert this.field_22787 != null;
        this.field_22787.method_1507(new SkillTreeConfigScreen(this, cfg));
    }

    void openAbilityTuning(DestinyConfig cfg) {
        assert this.field_22787 != null;
        this.field_22787.method_1507(new AbilityTuningScreen(this, cfg));
    }

    /**
     * The HUD editor receives only this screen as parent, not cCfg.
     */
    void openHudConfig() {
        assert this.field_22787 != null;
        this.field_22787.method_1507(new HudConfigScreen(this));
    }

    // ------------------------------------------------------------------ deep-copy helpers

    private static DestinyConfig deepCopyServer() {
        // Relies on DestinyConfig.copy to produce an independent copy, so the entries can edit it
        // without touching DestinyConfig.get().
        return DestinyConfig.get().copy();
    }

    /**
     * Copies the outer map and each inner map, so adding or removing keys in the copy does not
     * affect source. The String keys and values are shared.
     */
    private static Map<String, Map<String, String>> deepCopyAbilityOverrides(Map<String, Map<String, String>> source) {
        Map<String, Map<String, String>> copy = new HashMap<>();
        for (Map.Entry<String, Map<String, String>> entry : source.entrySet()) {
            copy.put(entry.getKey(), new HashMap<>(entry.getValue()));
        }
        return copy;
    }

    private static List<CustomSkillEntry> deepCopyCustomSkills(List<CustomSkillEntry> source) {
        // Copies each entry field by field, with a new HashSet for targetCharacterIds. Changing
        // the target set on a copy therefore leaves the source unchanged.
        List<CustomSkillEntry> copy = new ArrayList<>();
        for (CustomSkillEntry e : source) {
            CustomSkillEntry c = new CustomSkillEntry();
            c.id = e.id;
            c.displayName = e.displayName;
            c.description = e.description;
            c.cost = e.cost;
            c.effectType = e.effectType;
            c.level = e.level;
            c.targetCharacterIds = new HashSet<>(e.targetCharacterIds);
            copy.add(c);
        }
        return copy;
    }

    private static DestinyClientConfig deepCopyClient() {
        // Copies each client field into a new DestinyClientConfig. flushToLive later copies the
        // same fields back into the live instance.
        DestinyClientConfig s = DestinyClientConfig.get();
        DestinyClientConfig c = new DestinyClientConfig();
        c.primaryBarX=s.primaryBarX;         c.primaryBarY=s.primaryBarY;
        c.secondaryBarX=s.secondaryBarX;     c.secondaryBarY=s.secondaryBarY;
        c.tertiaryBarX=s.tertiaryBarX;       c.tertiaryBarY=s.tertiaryBarY;
        c.stabilityBarX=s.stabilityBarX;     c.stabilityBarY=s.stabilityBarY;
        c.xpBarX=s.xpBarX;                   c.xpBarY=s.xpBarY;
        c.hudScale=s.hudScale;               c.hudOpacity=s.hudOpacity;
        c.showCooldownNumbers=s.showCooldownNumbers;
        c.showCharacterNameInHud=s.showCharacterNameInHud;
        c.showXpGainPopups=s.showXpGainPopups;
        c.showSkillUnlockPopups=s.showSkillUnlockPopups;
        c.showAbilityLockedMessage=s.showAbilityLockedMessage;
        c.showCharacterParticles=s.showCharacterParticles;
        c.showAbilityParticles=s.showAbilityParticles;
        c.showSculkCreatureParticles=s.showSculkCreatureParticles;
        return c;
    }

    // ------------------------------------------------------------------ drawing helper

    private void drawBorder(class_332 ctx, int x, int y, int w, int h, int color) {
        DestinyScreenTheme.frame(ctx, x, y, w, h, COL_BORDER);
    }

    // ------------------------------------------------------------------ misc overrides

    @Override public boolean method_25421() { return false; }
}
