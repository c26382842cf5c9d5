/*
 * Lists mimic targets in two modes, an ability mode and a buff mode, and sends the picked value to
 * the server. method_25426 rebuilds choices from the constructor lists or from MimicAbility's
 * BUFF_POOL and DEBUFF_POOL, then makes buttons only for visibleRows entries starting at scroll.
 * Mode tabs, paging buttons and the mouse wheel change buffMode or scroll and then run
 * method_25426 again, so the layout and buttons always follow the current state. A pick, by button
 * or number key, sends a SetMimicPayload with the choice value and then calls method_25419.
 */
package com.dalnenex.fabric.client.screen;

import com.dalnenex.ability.characters.MimicAbility;
import com.dalnenex.network.DestinyPackets;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

public class MimicPickerScreen extends class_437 {

    /**
     * The label is what the player sees and the value is what is sent; "buff:", "ability:",
     * "buffmode:random" and "random" mark special picks, and any other value is a character id.
     */
    private record Choice(String label, String value) {}

    private final List<String> playerNames;
    private final List<String> characterIds;
    private final List<String> abilityIds;
    private final List<String> abilityNames;
    private final boolean onCooldown;
    private final boolean fullControl;
    /**
     * Cleared and refilled on every method_25426, so entries from the previous mode never carry
     * over.
     */
    private final List<Choice> choices = new ArrayList<>();
    private boolean buffMode;
    /**
     * Index of the first choice shown; the clamp in method_25426 keeps it in range whatever the
     * callers add.
     */
    private int scroll;
    private int visibleRows;
    private int panelX;
    private int panelY;
    private int panelW;
    private int panelH;

    public MimicPickerScreen(List<String> playerNames, List<String> characterIds, boolean onCooldown, boolean fullControl, List<String> abilityIds, List<String> abilityNames) {
        super(class_2561.method_43470("Mimic"));
        this.playerNames = playerNames;
        this.characterIds = characterIds;
        this.onCooldown = onCooldown;
        this.fullControl = fullControl;
        this.abilityIds = abilityIds;
        this.abilityNames = abilityNames;
    }

    @Override
    protected void method_25426() {
        choices.clear();
        choices.add(new Choice(buffMode ? "Random Buff / Debuff" : "Random Ability", buffMode ? "buffmode:random" : "random"));
        // In buff mode without fullControl the list holds only the random entry.
        if (buffMode && fullControl) {
            // Each pool is sorted on its own, so all buffs come before all debuffs; both get the
            // "buff:" prefix, so only the label suffix tells them apart.
            MimicAbility.BUFF_POOL.keySet().stream().sorted().forEach(id -> choices.add(new Choice(pretty(id) + " (Buff)", "buff:" + id)));
            MimicAbility.DEBUFF_POOL.keySet().stream().sorted().forEach(id -> choices.add(new Choice(pretty(id) + " (Debuff)", "buff:" + id)));
        } else if (!buffMode) {
            // Names and ids are paired by index up to the shorter list, so extra entries in the
            // longer list are dropped.
            for (int i = 0; i < Math.min(playerNames.size(), characterIds.size()); i++) {
                choices.add(new Choice(playerNames.get(i), characterIds.get(i)));
            }
            if (fullControl) {
                for (int i = 0; i < Math.min(abilityIds.size(), abilityNames.size()); i++) {
                    choices.add(new Choice(abilityNames.get(i), "ability:" + abilityIds.get(i)));
                }
            }
        }

        panelW = Math.min(300, field_22789 - 16);
        // Rows are 22 high and 112 of the height is kept for header and footer; e.g. height 240
        // gives (240 - 112) / 22 = 5 rows, but only 3 with 3 choices, and never fewer than 1.
        visibleRows = Math.max(1, Math.min(choices.size(), (field_22790 - 112) / 22));
        panelH = 80 + visibleRows * 22;
        panelX = (field_22789 - panelW) / 2;
        panelY = (field_22790 - panelH) / 2;
        // visibleRows never exceeds choices.size() because the list always holds the random entry,
        // so the upper bound is never negative; e.g. 12 choices, 5 rows and scroll 10 clamp to 7,
        // showing indices 7 to 11.
        scroll = Math.max(0, Math.min(scroll, choices.size() - visibleRows));

        class_4185 ability = method_37063(class_4185.method_46430(class_2561.method_43470("Ability"), button -> switchMode(false)).method_46434(panelX + 8, panelY + 32, (panelW - 20) / 2, 20).method_46431());
        // The tab of the mode already shown gets false.
        ability.field_22763 = buffMode;
        class_4185 buff = method_37063(class_4185.method_46430(class_2561.method_43470("Buffs"), button -> switchMode(true)).method_46434(panelX + panelW / 2 + 2, panelY + 32, (panelW - 20) / 2, 20).method_46431());
        buff.field_22763 = !buffMode;

        for (int row = 0; row < visibleRows; row++) {
            Choice choice = choices.get(scroll + row);
            // The button text goes through method_27523 with panelW - 30, while the tooltip on the
            // next line gets the full label.
            class_4185 button = method_37063(class_4185.method_46430(class_2561.method_43470(field_22793.method_27523(choice.label(), panelW - 30)), b -> choose(choice.value())).method_46434(panelX + 8, panelY + 56 + row * 22, panelW - 16, 20).method_46431());
            button.method_47400(class_7919.method_47407(class_2561.method_43470(choice.label())));
        }

        int footer = panelY + panelH - 22;
        // Paging moves a whole page and may overshoot; e.g. 12 choices, 5 rows, scroll 5 then ">"
        // gives 10, which the clamp turns into 7.
        class_4185 up = method_37063(class_4185.method_46430(class_2561.method_43470("<"), button -> scroll(-visibleRows)).method_46434(panelX + 8, footer, 20, 18).method_46431());
        up.field_22763 = scroll > 0;
        class_4185 down = method_37063(class_4185.method_46430(class_2561.method_43470(">"), button -> scroll(visibleRows)).method_46434(panelX + 32, footer, 20, 18).method_46431());
        // False once the last choice is on screen.
        down.field_22763 = scroll + visibleRows < choices.size();
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> method_25419()).method_46434(panelX + panelW - 78, footer, 70, 18).method_46431());
    }

    private void switchMode(boolean nextBuffMode) {
        buffMode = nextBuffMode;
        scroll = 0;
        method_37067();
        method_25426();
    }

    /**
     * No bounds check here; the clamp in method_25426 corrects any overshoot.
     */
    private void scroll(int delta) {
        scroll += delta;
        method_37067();
        method_25426();
    }

    private void choose(String value) {
        ClientPlayNetworking.send(new DestinyPackets.SetMimicPayload(value));
        method_25419();
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // The parent background is called directly because this class overrides method_25420 with
        // an empty body, so it is drawn once, under the panel.
        super.method_25420(g, mouseX, mouseY, partialTick);
        DestinyGuiTheme.panel(g, panelX, panelY, panelW, panelH);
        g.method_51433(field_22793, "Choose " + (buffMode ? "Buff" : "Ability") + " to Mimic", panelX + 8, panelY + 6, DestinyGuiTheme.TEXT, false);
        // The cooldown note wins over the fullControl note when both apply.
        g.method_51433(field_22793, onCooldown ? "On cooldown: choose for next use" : fullControl ? "Full Control" : "Nearby players / random abilities", panelX + 8, panelY + 18, DestinyGuiTheme.MUTED, false);
        super.method_25394(g, mouseX, mouseY, partialTick);
    }

    // The background is drawn once at the start of render.
    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {}

    @Override
    public boolean method_25421() { return false; }

    @Override
    public boolean method_25401(double x, double y, double scrollX, double scrollY) {
        // Each wheel notch moves one row, and a negative scrollY moves down the list.
        scroll(scrollY < 0 ? 1 : -1);
        return true;
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        // 49 is the "1" key, 50..57 are "2".."9"
        if (key == 49) { choose(buffMode ? "buffmode:random" : "random"); return true; }
        // Keys 50 to 57 pick characterIds 0 to 7 directly, whatever the scroll; e.g. key 52 picks
        // index 2. This works only in ability mode and only if that index exists.
        if (!buffMode && key >= 50 && key <= 57 && key - 50 < characterIds.size()) {
            choose(characterIds.get(key - 50));
            return true;
        }
        return super.method_25404(key, scan, mods);
    }

    /**
     * Splits on underscores and uppercases the first letter of each word, e.g. "slow_falling"
     * becomes "Slow Falling".
     */
    private static String pretty(String id) {
        StringBuilder out = new StringBuilder();
        for (String word : id.split("_")) {
            if (!out.isEmpty()) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }
}
