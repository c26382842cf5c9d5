/*
 * Defines a character with one skill-gated ability and a permanent armor attribute modifier sized
 * by armor skills. applyPassiveEffects and onCharacterAssigned both go through applyArmorModifier.
 * That method keeps one modifier under a fixed id and replaces it only when the tier value
 * changes. Particles appear only on world ticks divisible by 40, and the skill tree is built
 * statically.
 */
package com.dalnenex.character.characters;

import com.dalnenex.DestinyMod;
import com.dalnenex.ability.BaseAbility;
import com.dalnenex.ability.characters.SubspaceInventoryAbility;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.skill.SkillNode;
import com.dalnenex.skill.SkillTreeDefinition;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public class ShulklingCharacter extends BaseCharacter {

    /**
     * A fixed id lets repeated calls find and replace the same modifier instead of stacking new
     * ones.
     */
    private static final class_2960 ARMOR_MOD_ID = DestinyMod.id("shulkling_base_armor");
    private static final SubspaceInventoryAbility PRIMARY = new SubspaceInventoryAbility();

    @Override
    public BaseAbility getPrimaryAbility(PlayerDestinyData data) {
        // Null data returns the ability. Otherwise it needs sh_subspace_unlock.
        if (data != null && !data.isSkillUnlocked("sh_subspace_unlock")) return null;
        return PRIMARY;
    }

    @Override
    public CharacterType getType() { return CharacterType.SHULKLING; }

    @Override
    public String getId() { return "shulkling"; }

    @Override
    public String getDisplayName() { return "Shulkling"; }

    @Override
    public java.util.List<String> getSkillOrder() {
        // Lists the same nine ids in the same order that buildSkillTree adds them.
        return java.util.Arrays.asList(
                "sh_subspace_unlock",
                "sh_more_armor","sh_subspace_slots_1","sh_strength_in_end_unlock","sh_less_hunger",
                "sh_chorus_saturation","sh_subspace_slots_2",
                "sh_even_more_armor",
                "sh_stronger_punch"
        );
    }

    @Override
    public void applyPassiveEffects(class_3222 player, PlayerDestinyData data) {
        // Armor scaling — updates the armor modifier whenever skills change
        applyArmorModifier(player, data);

        // Particles around the player every 2 seconds
        long time = player.method_51469().method_8510();
        // Fires only when this method runs on a tick whose world time is a multiple of 40.
        if (time % 40 == 0) {
            player.method_51469().method_14199(class_2398.field_11249,
                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                    2, 0.3, 0.5, 0.3, 0.0);
        }
    }

    private void applyArmorModifier(class_3222 player, PlayerDestinyData data) {
        class_1324 armorAttr = player.method_5996(class_5134.field_23724);
        // A player without this attribute gets no modifier, and the method returns silently.
        if (armorAttr == null) return;

        // Bonus depends only on skill tree progression, not the player's total armor.
        double armorValue = 8.0; // Base

        if (data.isSkillUnlocked("sh_more_armor"))
            armorValue = 12.0;  // +4
        // The tiers replace each other rather than adding up. Example: with both unlocked the
        // value is 16, not 12 + 16.
        if (data.isSkillUnlocked("sh_even_more_armor"))
            armorValue = 16.0;  // +8 (replaces the previous tier)

        // Update only if the value actually changed
        class_1322 existing = armorAttr.method_6199(ARMOR_MOD_ID);
        // When the stored value already matches the tier, the modifier is left alone, which avoids
        // a remove and re-add on every call.
        if (existing != null && existing.comp_2449() == armorValue) return;

        // The old modifier is removed before the new value is added under the same id, so only one
        // modifier exists for ARMOR_MOD_ID.
        if (existing != null) armorAttr.method_6200(ARMOR_MOD_ID);
        armorAttr.method_26837(new class_1322(
                ARMOR_MOD_ID, armorValue, class_1322.class_1323.field_6328));
    }

    @Override
    public void onCharacterAssigned(class_3222 player, PlayerDestinyData data) {
        // Gives the armor immediately on assignment rather than waiting for the next passive pass.
        applyArmorModifier(player, data);
    }

    @Override
    public List<class_2561> getDescription() {
        return Arrays.asList(
                class_2561.method_43470("Subspace inventory (keeps items on death)"),
                class_2561.method_43470("Built-in armor boost (no slot used)"),
                class_2561.method_43470("Needs more food")
        );
    }

    public static SkillTreeDefinition buildSkillTree() {
        return SkillTreeDefinition.builder(CharacterType.SHULKLING)
                .add("sh_subspace_unlock", "Subspace Inventory",
                        "Unlock the Subspace Inventory ability.", 90, SkillNode.SkillNodeType.UNLOCK_ABILITY)
                .add("sh_more_armor", "Plated Defense",
                        "Gain more base armor.", 100, SkillNode.SkillNodeType.STAT_BOOST)
                .add("sh_subspace_slots_1", "Expanded Subspace 1",
                        "Subspace Inventory gains 3 more slots.", 105, SkillNode.SkillNodeType.STAT_BOOST)
                .add("sh_strength_in_end_unlock", "End Mastery",
                        "Gain strength in the End dimension.", 110, SkillNode.SkillNodeType.PASSIVE_BUFF)
                .add("sh_less_hunger", "Efficient Metabolism",
                        "Need less food.", 120, SkillNode.SkillNodeType.DEBUFF_REMOVE)
                .add("sh_chorus_saturation", "Chorus Knowledge",
                        "Chorus fruit gives more saturation.", 130, SkillNode.SkillNodeType.STAT_BOOST)
                .add("sh_subspace_slots_2", "Expanded Subspace 2",
                        "Subspace Inventory gains 2 more slots.", 135, SkillNode.SkillNodeType.STAT_BOOST)
                .add("sh_even_more_armor", "Enhanced Plating",
                        "Gain even more armor.", 140, SkillNode.SkillNodeType.STAT_BOOST)
                .add("sh_stronger_punch", "Reinforced Strikes",
                        "Punch damage increased.", 150, SkillNode.SkillNodeType.STAT_BOOST)
                .build();
    }
}
