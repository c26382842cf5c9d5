/*
 * Defines the Phantom character: an always-available phase primary, an invisibility secondary
 * gated by a skill unlock, two per-tick ability helpers and conditional passives.
 * applyPassiveEffects adds hunger until ph_less_hunger is unlocked. It then checks the player's
 * armor and passes that result, the data and a world value to SkillMechanics.nightStealth, which
 * decides whether the night effect is granted. buildSkillTree registers the same fifteen ids that
 * getSkillOrder lists, in the same order.
 */
package com.dalnenex.character.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.ability.characters.InvisibilityAbility;
import com.dalnenex.ability.characters.PhaseAbility;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.skill.SkillMechanics;
import com.dalnenex.skill.SkillNode;
import com.dalnenex.skill.SkillTreeDefinition;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1741;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public class PhantomCharacter extends BaseCharacter {

    /**
     * Shared static instances: every Phantom player receives the same ability objects.
     */
    private static final PhaseAbility PRIMARY = new PhaseAbility();
    private static final InvisibilityAbility SECONDARY = new InvisibilityAbility();

    /**
     * Unlike the secondary, phase needs no unlock and ignores data entirely, including null.
     */
    @Override
    public BaseAbility getPrimaryAbility(PlayerDestinyData data) { return PRIMARY; }

    /** Invisibility requires its branch perk. */
    @Override
    public BaseAbility getSecondaryAbility(PlayerDestinyData data) {
        // Null data returns the ability ungated; otherwise null means invisibility is still
        // locked.
        if (data == null) return SECONDARY;
        return data.isSkillUnlocked("ph_invisibility_unlock") ? SECONDARY : null;
    }

    @Override public CharacterType getType() { return CharacterType.PHANTOM; }
    @Override public String getId() { return "phantom"; }
    @Override public String getDisplayName() { return "Phantom"; }
    /**
     * Half-heart units: -6 is three hearts.
     */
    @Override public int getExtraHearts() { return -6; }

    @Override
    public List<String> getSkillOrder() {
        // The same ids as buildSkillTree, in the same order; it ends with
        // ph_iron_armor_debuff_remove.
        return Arrays.asList(
            "ph_less_hunger", "ph_longer_phase", "ph_cooldown_1", "ph_see_in_dark",
            "ph_longer_phase_2", "ph_invisibility_unlock", "ph_invisibility_cooldown_1", "ph_cooldown_2",
            "ph_longer_invisibility", "ph_invisibility_duration_2", "ph_longer_phase_3", "ph_invisibility_cooldown_2",
            "ph_cooldown_3", "ph_longer_phase_4", "ph_iron_armor_debuff_remove");
    }

    @Override
    public void onServerTick(class_3222 player, PlayerDestinyData data) {
        // Both helpers run every tick, even while invisibility is locked.
        PhaseAbility.tickPhase(player);
        InvisibilityAbility.tick(player);
    }

    /**
     * data is dereferenced without a null guard here, so callers must pass real player data,
     * unlike the ability getters.
     */
    @Override
    public void applyPassiveEffects(class_3222 player, PlayerDestinyData data) {
        // Extra hunger until Spectral Form is unlocked
        if (!data.isSkillUnlocked("ph_less_hunger")) {
            // The amount is fixed per call, so the total extra hunger grows with how often this
            // method runs.
            player.method_7344().method_7583(0.005f);
        }

        // Night stealth: granted at night, depending on skills and the armor worn.
        boolean strongArmor = wearsStrongArmor(player);
        if (SkillMechanics.nightStealth(data, player.method_51469().method_23886(), strongArmor)) {
            // The effect is re-granted on each call where the check passes, so it tracks the
            // conditions instead of being granted once.
            player.method_6092(new class_1293(class_1294.field_5905, 30, 0, false, false));
        }
    }

    // Iron, diamond, netherite, or modded armor protecting at least as well as iron counts as strong.
    private static boolean wearsStrongArmor(class_3222 player) {
        // Scans the worn armor stacks and returns at the first qualifying piece, so one strong
        // piece is enough.
        for (class_1799 stack : player.method_5661()) {
            if (stack.method_7909() instanceof class_1738 armor) {
                class_6880<class_1741> material = armor.method_7686();
                // Vanilla strong materials are matched by equality against three fixed entries.
                if (material.equals(class_1740.field_7892)
                    || material.equals(class_1740.field_7889)
                    || material.equals(class_1740.field_21977)) {
                    return true;
                }
                // Only items whose registry namespace is not "minecraft" reach this comparison, so
                // other vanilla materials never count. The material's protection for this armor's
                // slot is compared with iron's for the same slot, and >= means protection equal to
                // iron counts as strong.
                if (!class_7923.field_41178.method_10221(stack.method_7909()).method_12836().equals("minecraft")) {
                    if (material.comp_349().method_48403(armor.method_48398())
                        >= class_1740.field_7892.comp_349().method_48403(armor.method_48398())) return true;
                }
            }
        }
        // Also reached when no armor is worn.
        return false;
    }

    @Override
    public List<class_2561> getDescription() {
        // Display-only text; these lines are not read by any game logic here.
        return Arrays.asList(
            class_2561.method_43470("Phase through blocks for 10s (Origins-style)"),
            class_2561.method_43470("Night stealth requires its branch and light armor until Full Stealth"),
            class_2561.method_43470("3 less hearts, gets hungry faster"));
    }

    public static SkillTreeDefinition buildSkillTree() {
        // Node numbers rise from 100 to 150 in list order, ending with the node that lifts the
        // armor restriction.
        return SkillTreeDefinition.builder(CharacterType.PHANTOM)
            .add("ph_less_hunger", "Spectral Form", "Don't get hungry as fast.", 100, SkillNode.SkillNodeType.DEBUFF_REMOVE)
            .add("ph_longer_phase", "Extended Phase", "Phase duration increased to 12 seconds by default.", 110, SkillNode.SkillNodeType.STAT_BOOST)
            .add("ph_cooldown_1", "Quicker Recovery 1", "Phase cooldown reduced by 5 seconds.", 115, SkillNode.SkillNodeType.STAT_BOOST)
            .add("ph_see_in_dark", "Dark Sight", "Permanent night vision.", 120, SkillNode.SkillNodeType.PASSIVE_BUFF)
            .add("ph_longer_phase_2", "Extended Phase II", "Phase duration increased further.", 125, SkillNode.SkillNodeType.STAT_BOOST)
            .add("ph_invisibility_unlock", "Daylight Veil", "Unlock invisibility secondary.", 130, SkillNode.SkillNodeType.UNLOCK_ABILITY)
            .add("ph_invisibility_cooldown_1", "Veil Mastery 1", "Invisibility cooldown reduced by 5 seconds.", 132, SkillNode.SkillNodeType.STAT_BOOST)
            .add("ph_cooldown_2", "Quicker Recovery 2", "Phase cooldown reduced further.", 135, SkillNode.SkillNodeType.STAT_BOOST)
            .add("ph_longer_invisibility", "Extended Veil", "Invisibility duration increased by 5 seconds.", 140, SkillNode.SkillNodeType.STAT_BOOST)
            .add("ph_invisibility_duration_2", "Extended Veil II", "Invisibility duration increased by 3 more seconds.", 142, SkillNode.SkillNodeType.STAT_BOOST)
            .add("ph_longer_phase_3", "Extended Phase III", "Phase duration increased further still.", 145, SkillNode.SkillNodeType.STAT_BOOST)
            .add("ph_invisibility_cooldown_2", "Veil Mastery 2", "Invisibility cooldown reduced by another 5 seconds.", 147, SkillNode.SkillNodeType.STAT_BOOST)
            .add("ph_cooldown_3", "Quicker Recovery 3", "Phase cooldown at its minimum.", 148, SkillNode.SkillNodeType.STAT_BOOST)
            .add("ph_longer_phase_4", "Extended Phase IV", "Phase duration at its maximum.", 149, SkillNode.SkillNodeType.STAT_BOOST)
            .add("ph_iron_armor_debuff_remove", "Full Stealth", "Iron+ armor no longer breaks night invis.", 150, SkillNode.SkillNodeType.DEBUFF_REMOVE)
            .build();
    }
}
