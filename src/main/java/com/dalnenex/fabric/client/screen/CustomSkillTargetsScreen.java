/*
 * Edits the target list of one custom skill entry in place. Every registered character whose type
 * the entry's effect type allows is shown as a toggle button in a two-column grid, sorted by
 * display name. Each click adds or removes that type's id directly on the entry, so there is no
 * cancel step. Select All adds every listed id and then rebuilds the widgets so all labels
 * refresh. Done returns to the parent screen.
 */
package com.dalnenex.fabric.client.screen;

import com.dalnenex.character.CharacterType;
import com.dalnenex.config.CustomSkillEntry;
import com.dalnenex.registry.CharacterRegistry;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class CustomSkillTargetsScreen extends class_437 {

    private final class_437 parent;
    private final CustomSkillEntry entry;
    private int x, w;

    public CustomSkillTargetsScreen(class_437 parent, CustomSkillEntry entry) {
        super(class_2561.method_43470("Custom Skill Targets"));
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    protected void method_25426() {
        // The panel is capped at 300 wide with at least 8 px of margin on each side and is
        // centred; for example, a screen 250 wide gives w=234 and x=8.
        w = Math.min(300, this.field_22789 - 16);
        x = (this.field_22789 - w) / 2;
        // The list is built fresh on every setup pass, so a rebuild picks up current registry
        // contents and keeps a stable name order.
        List<CharacterType> targets = CharacterRegistry.getAllCharacters().stream()
                .filter(c -> entry.effectType.allowsCharacter(c.getType()))
                .map(c -> c.getType())
                .sorted(Comparator.comparing(CharacterType::getDisplayName))
                .toList();
        for (int i = 0; i < targets.size(); i++) {
            final CharacterType type = targets.get(i);
            // Clicking toggles the character in the target list
            this.method_37063(class_4185.method_46430(class_2561.method_43470(label(type)), b -> {
                // A remove that returns false means the id was absent, so it is added instead;
                // this makes one click a toggle.
                if (!entry.targetCharacterIds.remove(type.getId())) entry.targetCharacterIds.add(type.getId());
                // Only this button's label is refreshed, since a single toggle changes no other
                // button.
                b.method_25355(class_2561.method_43470(label(type)));
            }).method_46434(x + 8 + (i % 2) * ((w - 20) / 2 + 4), 32 + (i / 2) * 22, (w - 20) / 2, 20).method_46431());
        }
        // Placed 4 px below the last grid row: 5 targets make (5+1)/2=3 rows, so y=36+66=102.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Select All"), b -> {
            targets.forEach(t -> entry.targetCharacterIds.add(t.getId()));
            // Clearing and rerunning setup recreates every toggle, so every label shows its new
            // checked state.
            method_37067(); method_25426();
        }).method_46434(x + 8, 36 + ((targets.size() + 1) / 2) * 22, w - 16, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(x + 8, this.field_22790 - 28, w - 16, 20).method_46431());
    }

    private String label(CharacterType type) {
        return (entry.targetCharacterIds.contains(type.getId()) ? "[x] " : "[ ] ") + type.getDisplayName();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The inherited background is drawn here directly, because this class's own background
        // override is empty and draws nothing over the panel.
        super.method_25420(context, mouseX, mouseY, delta);
        DestinyGuiTheme.panel(context, x, 6, w, this.field_22790 - 12);
        context.method_51433(this.field_22793, "Custom Skill Targets", x + 8, 14, DestinyGuiTheme.TEXT, false);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    @Override
    public void method_25419() { this.field_22787.method_1507(parent); }

    @Override
    public boolean method_25421() { return false; }
}
