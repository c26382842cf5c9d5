/*
 * Lets the user override per-ability values in the shared config through three phases on one
 * screen: a character list, that character's abilities, and a form of text boxes for the chosen
 * ability. The phase depends only on whether a character and an ability are selected; every
 * transition sets that state, clears all widgets and runs init again to rebuild them. Render draws
 * the panel, the title and the editor's labels at the same start and 22-pixel row spacing the
 * builders use for the boxes. Saved values go into the config object in memory, and closing
 * returns to the parent screen.
 */
package com.dalnenex.fabric.client.screen;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.ability.characters.SculkArmyAbility;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.registry.CharacterRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

/**
 * Per-ability tuning screen:
 *
 *   1. Pick a character from a scrollable list.
 *   2. See the abilities that character has; pick one.
 *   3. Edit a form pre-filled with the current values (cooldown + the
 *      ability's tunable fields). Save writes overrides to
 *      {@link DestinyConfig#abilityOverrides} in memory.
 *
 * The user still needs to press "Save" on the main config screen to keep them.
 */
public class AbilityTuningScreen extends class_437 {

    private static final int COL_BG        = 0x70000000;
    private static final int COL_PANEL     = 0xFFC6C6C6;
    private static final int COL_BORDER    = 0xFF555555;
    private static final int COL_TITLE     = 0xFF404040;
    private static final int COL_LABEL     = 0xFF404040;
    private static final int COL_HINT      = 0xFF606060;
    private static final int COL_STATUS    = 0xFF205020;
    /**
     * Width of the centred column shared by every button, the text boxes and the panel drawn
     * behind them.
     */
    private static final int PANEL_W       = 300;

    /**
     * Screen shown again on close.
     */
    private final class_437 parent;
    /**
     * Held by reference, so Save and Reset change the same object the parent holds.
     */
    private final DestinyConfig cfg;

    // UI phases — character list → ability list → field editor.
    private CharacterType selectedCharacter = null;
    /**
     * Null while a character is chosen means the ability list is showing.
     */
    private BaseAbility   selectedAbility   = null;

    // For the character list's scrollable page.
    private int listScroll = 0;

    /**
     * Shown only in the editor phase and cleared each time the editor is rebuilt.
     */
    private String statusMessage = "";

    // Rebuilt per-ability when the field editor is open.
    private final List<String> fieldKeysInOrder = new ArrayList<>();
    /**
     * Maps each key in fieldKeysInOrder to its text box; Save walks the list, so overrides are
     * written in form order.
     */
    private final Map<String, class_342> fieldWidgets = new HashMap<>();

    public AbilityTuningScreen(class_437 parent, DestinyConfig cfg) {
        super(class_2561.method_43470("Ability Tuning"));
        this.parent = parent;
        this.cfg    = cfg;
    }

    @Override
    protected void method_25426() {
        // The character check comes first, so with no character chosen the character list shows
        // whatever else is set.
        if (selectedCharacter == null) {
            buildCharacterListWidgets();
        } else if (selectedAbility == null) {
            buildAbilityListWidgets();
        } else {
            buildFieldEditorWidgets();
        }
    }

    // -----------------------------------------------------------------------
    // Character list (scrollable; as many rows as fit the screen)
    // -----------------------------------------------------------------------

    private void buildCharacterListWidgets() {
        // The panel is PANEL_W wide and centred, the same as the render offsets.
        int panelX = (this.field_22789 - PANEL_W) / 2;
        // Top of the first row; the scroll handler's height minus 80 equals this 40 plus the
        // 40-pixel bottom margin.
        int top    = 40;

        List<BaseCharacter> chars = new ArrayList<>(CharacterRegistry.getAllCharacters());
        // Sorting on every rebuild keeps each listScroll value pointing at the same names between
        // scrolls.
        chars.sort((a, b) -> a.getDisplayName().compareTo(b.getDisplayName()));

        int rowY = top;
        // Rows are 22 pixels apart; with height 240 that gives (240-40-40)/22 = 7 rows, and never
        // fewer than one.
        int visibleRows = Math.max(
                1,
                (this.field_22790 - rowY - 40) / 22
        );
        // Only the window starting at listScroll becomes buttons.
        for (int i = listScroll; i < chars.size() && i < listScroll + visibleRows; i++) {
            BaseCharacter c = chars.get(i);
            int ry = rowY + (i - listScroll) * 22;
            this.method_37063(class_4185.method_46430(
                            class_2561.method_43470(c.getDisplayName()),
                            btn -> {
                                selectedCharacter = c.getType();
                                // Scroll resets so the list starts at the top next time it is
                                // shown.
                                listScroll = 0;
                                method_37067();
                                method_25426();
                            })
                    .method_46434(panelX, ry, PANEL_W, 18).method_46431());
        }

        // Back closes the whole screen from this first phase.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("← Back"),
                        btn -> this.method_25419())
                .method_46434(panelX, this.field_22790 - 32, PANEL_W, 20).method_46431());
    }

    // -----------------------------------------------------------------------
    // Ability list — character picked, pick which of its abilities to tune.
    // -----------------------------------------------------------------------

    private void buildAbilityListWidgets() {
        int panelX = (this.field_22789 - PANEL_W) / 2;
        int y = 44;

        BaseCharacter character = CharacterRegistry.getCharacter(selectedCharacter);
        // A type with no registered character drops back to the character list instead of building
        // an empty one.
        if (character == null) {
            selectedCharacter = null;
            method_37067();
            method_25426();
            return;
        }

        List<LabeledAbility> abilities = new ArrayList<>();
        // Each slot is asked with a null argument; null results are dropped by addIfPresent.
        addIfPresent(abilities, "Primary",   character.getPrimaryAbility(null));
        addIfPresent(abilities, "Secondary", character.getSecondaryAbility(null));
        addIfPresent(abilities, "Tertiary",  character.getTertiaryAbility(null));
        addIfPresent(abilities, "Fifth",     character.getFifthAbility(null));

        // Sculkborn's army ability isn't on a slot — surface it separately so it still
        // shows up in the tuning UI.
        if (selectedCharacter == CharacterType.SCULKBORN) {
            // A fresh instance supplies the id, name, cooldown and tunable fields the editor
            // reads.
            addIfPresent(abilities, "Army", new SculkArmyAbility());
        }

        for (LabeledAbility la : abilities) {
            this.method_37063(class_4185.method_46430(
                            class_2561.method_43470(la.slotLabel + ": " + la.ability.getDisplayName()),
                            btn -> {
                                selectedAbility = la.ability;
                                method_37067();
                                method_25426();
                            })
                    .method_46434(panelX, y, PANEL_W, 18).method_46431());
            // Same 22-pixel step as the character list.
            y += 22;
        }

        if (abilities.isEmpty()) {
            y += 4;
        }

        this.method_37063(class_4185.method_46430(class_2561.method_43470("← Back"), btn -> {
                            // Clears only the character, which returns to the character list.
                            selectedCharacter = null;
                            method_37067();
                            method_25426();
                        })
                .method_46434(panelX, this.field_22790 - 32, PANEL_W, 20).method_46431());
    }

    /**
     * Pairs an ability with the slot name shown before it on its button.
     */
    private record LabeledAbility(String slotLabel, BaseAbility ability) {}

    private void addIfPresent(List<LabeledAbility> list, String label, BaseAbility ability) {
        if (ability != null) list.add(new LabeledAbility(label, ability));
    }

    // -----------------------------------------------------------------------
    // Field editor — selectedAbility set. Build one EditBox per tunable field.
    // -----------------------------------------------------------------------

    private void buildFieldEditorWidgets() {
        int panelX = (this.field_22789 - PANEL_W) / 2;
        int y      = 44;

        // Both collections are refilled from scratch, so boxes from an earlier ability or a reset
        // never reach Save.
        fieldKeysInOrder.clear();
        fieldWidgets.clear();
        // A status from an earlier editor or before a reset does not apply to these values.
        statusMessage = "";

        String abilityId = selectedAbility.getId();

        // Every ability has a cooldown field, first in the list.
        double defaultCooldownSeconds = selectedAbility.getBaseCooldownTicks() / 20.0;
        // The default is the base cooldown in ticks divided by 20: 100 ticks gives 5.0, passed as
        // "5" through trimNum as the fallback for getAbilityString.
        y = addFieldRow(panelX, y,
                "cooldown_seconds", "Cooldown (s)",
                DestinyConfig.getAbilityString(cfg, abilityId, "cooldown_seconds", trimNum(defaultCooldownSeconds)));

        // These rows follow the cooldown row 22 pixels apart, matching the label loop in render.
        for (BaseAbility.TunableField field : selectedAbility.getTunableFields()) {
            y = addFieldRow(panelX, y, field.key, field.label,
                    DestinyConfig.getAbilityString(cfg, abilityId, field.key, field.defaultValue));
        }

        y += 6;
        // Action row: Save / Reset / Back
        this.method_37063(class_4185.method_46430(class_2561.method_43470(" Save Values"), btn -> {
                            // Blank boxes are skipped, so clearing a box leaves any existing
                            // override for that key unchanged.
                            for (String key : fieldKeysInOrder) {
                                class_342 w = fieldWidgets.get(key);
                                String value = w.method_1882().trim();
                                if (!value.isEmpty()) {
                                    cfg.setAbilityOverride(abilityId, key, value);
                                }
                            }
                            // Only the in-memory config has changed at this point.
                            statusMessage = "Saved — remember to press Save on the main config screen too.";
                        })
                .method_46434(panelX, this.field_22790 - 56, 147, 18).method_46431());
        // Save and Reset share the row at 147 pixels each, from panelX and panelX + 153, ending at
        // the 300-pixel column edge.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("↺ Reset This Ability"), btn -> {
                            // Removing the ability's entry drops all its overrides at once; the
                            // rebuild then refills the boxes from defaults.
                            cfg.abilityOverrides.remove(abilityId);
                            method_37067();
                            method_25426();
                        })
                .method_46434(panelX + 150 + 3, this.field_22790 - 56, 147, 18).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("← Back"), btn -> {
                            // The character stays selected, so Back returns to its ability list.
                            selectedAbility = null;
                            method_37067();
                            method_25426();
                        })
                .method_46434(panelX, this.field_22790 - 32, PANEL_W, 20).method_46431());
    }

    private int addFieldRow(int panelX, int y, String key, String label, String currentValue) {
        // The left 150 pixels hold the label drawn in render; the box fills the other 150.
        int labelW = 150;
        class_342 field = new class_342(this.field_22793, panelX + labelW, y, PANEL_W - labelW, 16,
                class_2561.method_43470(label));
        // Raises the box's length limit to 4096 characters so long values fit.
        field.method_1880(4096);
        field.method_47400(class_7919.method_47407(class_2561.method_43470(label)));
        field.method_1852(currentValue);
        this.method_37063(field);

        fieldKeysInOrder.add(key);
        fieldWidgets.put(key, field);
        // Next row starts 22 pixels lower, the spacing render assumes when placing labels.
        return y + 22;
    }

    private static String trimNum(double v) {
        // Whole numbers lose their ".0": 5.0 gives "5", while 2.5 stays "2.5".
        return v == Math.floor(v)
                ? String.valueOf((long) v)
                : String.valueOf(v);
    }

    // -----------------------------------------------------------------------
    // Render
    // -----------------------------------------------------------------------

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // The override of this method below is empty, so the background is drawn here directly,
        // once per frame, before the panels.
        super.method_25420(ctx, mouseX, mouseY, delta);

        DestinyGuiTheme.panel(ctx, 4, 4, this.field_22789 - 8, this.field_22790 - 8);

        int panelX = (this.field_22789 - PANEL_W) / 2;
        ctx.method_25294(panelX - 6, 30, panelX + PANEL_W + 6, this.field_22790 - 6, COL_PANEL);
        // Width 312 is PANEL_W plus 6 pixels each side, matching the filled rectangle above.
        drawBorder(ctx, panelX - 6, 30, 312, this.field_22790 - 36, COL_BORDER);

        // Title follows the phase: ability name, then character name, then a default heading.
        String title = selectedAbility != null
                ? selectedAbility.getDisplayName()
                : selectedCharacter != null
                ? CharacterRegistry.getCharacter(selectedCharacter).getDisplayName()
                : " Ability Tuning ";
        ctx.method_25300(this.field_22793, title, this.field_22789 / 2, 12, COL_TITLE);

        if (selectedAbility != null) {
            // Starts at 44 and steps 22 like buildFieldEditorWidgets, so each label lines up with
            // its box; labels are trimmed to 144 pixels to stay left of the boxes at 150.
            int y = 44;
            ctx.method_51433(this.field_22793, "Cooldown (s)", panelX, y + 4, COL_LABEL, false);
            y += 22;
            for (BaseAbility.TunableField field : selectedAbility.getTunableFields()) {
                ctx.method_51433(this.field_22793, this.field_22793.method_27523(field.label, 144), panelX, y + 4, COL_LABEL, false);
                y += 22;
            }
            if (!statusMessage.isEmpty()) {
                // Drawn 12 pixels above the Save row at height minus 56.
                ctx.method_51433(this.field_22793, this.field_22793.method_27523(statusMessage, PANEL_W), panelX, this.field_22790 - 68, COL_STATUS, false);
            }
        } else if (selectedCharacter == null) {
            ctx.method_51433(this.field_22793, "Pick a character, then an ability, to tune its values.",
                    panelX, 26, COL_HINT, false);
        }

        // Widgets are drawn last, over the panel and labels.
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Background is drawn once at the start of render.
    }

    private void drawBorder(class_332 ctx, int x, int y, int w, int h, int color) {
        DestinyGuiTheme.bevel(ctx, x, y, w, h, false);
    }

    @Override
    public void method_25419() {
        assert this.field_22787 != null;
        // Goes back to the screen that opened this one.
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY,
                                double scrollX, double scrollY) {
        // Scrolling moves only the character list; other phases pass the event on.
        if (selectedCharacter == null) {
            int visible = Math.max(
                    1,
                    (this.field_22790 - 80) / 22
            );
            // Largest start index that still fills the window; with 12 characters and 7 rows it is
            // 5.
            int max = Math.max(
                    0,
                    CharacterRegistry.getAllCharacters()
                            .size() - visible
            );
            // Wheel down (negative scrollY) moves one row down, wheel up one row up, clamped to
            // 0..max.
            listScroll = Math.max(
                    0,
                    Math.min(
                            max,
                            listScroll + (scrollY < 0 ? 1 : -1)
                    )
            );
            // Rebuilding shows the new window of buttons.
            method_37067();
            method_25426();
            return true;
        }
        return super.method_25401(
                mouseX,
                mouseY,
                scrollX,
                scrollY
        );
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
