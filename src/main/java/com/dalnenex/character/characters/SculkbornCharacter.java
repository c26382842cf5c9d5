/*
 * Defines a playable character whose ability slots are chosen from unlocked skills, whose passives
 * depend on sculk exposure, height and dimension, and whose skill tree is built statically. The
 * slot getters share four static ability instances. getTertiaryAbility and getFourthAbility call
 * getPrimaryAbility and getSecondaryAbility and return whichever paired ability those did not
 * pick, so a pair never shows the same instance twice. With null data, the primary, secondary and
 * fifth getters return fixed abilities and the other two return null. Passive effects re-read
 * skill unlocks on every call, and the weakness aura scans living entities around the player.
 */
package com.dalnenex.character.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.ability.characters.SculkArmyAbility;
import com.dalnenex.ability.characters.SculkArmyCommandAbility;
import com.dalnenex.ability.characters.SculkSpreadAbility;
import com.dalnenex.ability.characters.SculkXpAbility;
import com.dalnenex.ability.characters.WardenBlastAbility;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.sculk.SculkRelations;
import com.dalnenex.sculk.SculkTerrain;
import com.dalnenex.skill.SkillMechanics;
import com.dalnenex.skill.SkillNode;
import com.dalnenex.skill.SkillTreeDefinition;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class SculkbornCharacter extends BaseCharacter {
    /** Fifth ability: XP absorption, available in branching mode once XP healing is unlocked. */
    private static final SculkXpAbility XP_ABSORPTION = new SculkXpAbility();

    /**
     * With null data this returns the XP ability without any check. Otherwise it needs branching
     * mode on and sk_xp_healing unlocked, and returns null if either fails.
     */
    @Override
    public BaseAbility getFifthAbility(PlayerDestinyData data) {
        if (data != null && (!SkillMechanics.branching() || !data.isSkillUnlocked("sk_xp_healing")))
            return null;
        return XP_ABSORPTION;
    }


    /**
     * These are single shared instances. The tertiary and fourth getters compare against them with
     * ==, so creating new instances per call would break the swap selection.
     */
    private static final WardenBlastAbility PRIMARY = new WardenBlastAbility();
    private static final SculkSpreadAbility SECONDARY = new SculkSpreadAbility();
    private static final SculkArmyAbility ARMY = new SculkArmyAbility();
    private static final SculkArmyCommandAbility COMMAND = new SculkArmyCommandAbility();

    @Override public BaseAbility getPrimaryAbility(PlayerDestinyData data) {
        // Null data yields the blast ability without consulting any unlock.
        if (data == null) return PRIMARY;

        // Exactly one of the two abilities is shown here:
        //   • Deep Warden branch with army unlocked → army summon
        //   • Otherwise blast if unlocked, else army if unlocked
        //   • Neither unlocked                     → no ability
        boolean hasArmy = data.isSkillUnlocked("sk_army_unlock");
        boolean hasBlast = data.isSkillUnlocked("sk_warden_blast_unlock");

        // getChosenBranch() is dereferenced directly, so it must not be null when branching is on.
        // Example: branching on, branch deep_warden, army and blast both unlocked gives ARMY here,
        // and getTertiaryAbility then offers the blast.
        if (SkillMechanics.branching() && data.getChosenBranch().equals("sculkborn:deep_warden") && hasArmy) {
            return ARMY;
        }
        // Example: branching off with both unlocked gives the blast, army only gives the army, and
        // neither gives null.
        return hasBlast ? PRIMARY : (hasArmy ? ARMY : null);
    }

    @Override public BaseAbility getSecondaryAbility(PlayerDestinyData data) {
        if (data == null) return SECONDARY;

        // Same swap logic as primary:
        //   • Deep Warden branch with command unlocked → army command
        //   • Otherwise spread if unlocked, else command if unlocked
        //   • Neither unlocked                        → no ability
        boolean hasCommand = data.isSkillUnlocked("sk_army_command");
        boolean hasSpread = data.isSkillUnlocked("sk_sculk_spread_unlock");

        // Same deep_warden precondition as the primary slot. With command and spread both unlocked
        // on that branch, COMMAND goes here and the spread moves to the fourth slot.
        if (SkillMechanics.branching() && data.getChosenBranch().equals("sculkborn:deep_warden") && hasCommand) {
            return COMMAND;
        }
        return hasSpread ? SECONDARY : (hasCommand ? COMMAND : null);
    }

    @Override public BaseAbility getTertiaryAbility(PlayerDestinyData data) {
        // The tertiary slot exists only in branching mode. Null data also yields null rather than
        // a default.
        if (data == null || !SkillMechanics.branching()) return null;

        boolean hasArmy = data.isSkillUnlocked("sk_army_unlock");
        boolean hasBlast = data.isSkillUnlocked("sk_warden_blast_unlock");

        // Only show the swapped ability here
        if (hasArmy && hasBlast) {
            // Both abilities are unlocked, so getPrimaryAbility returns one of them and never
            // null, and this slot gets the other one.
            BaseAbility currentPrimary = getPrimaryAbility(data);
            return currentPrimary == ARMY ? PRIMARY : ARMY;
        }
        return null;
    }

    @Override public BaseAbility getFourthAbility(PlayerDestinyData data) {
        if (data == null || !SkillMechanics.branching()) return null;

        boolean hasCommand = data.isSkillUnlocked("sk_army_command");
        boolean hasSpread = data.isSkillUnlocked("sk_sculk_spread_unlock");

        // Only show the swapped ability here
        if (hasCommand && hasSpread) {
            // Mirrors the tertiary slot: with both unlocked, getSecondaryAbility picks one and
            // this slot returns the other.
            BaseAbility currentSecondary = getSecondaryAbility(data);
            return currentSecondary == COMMAND ? SECONDARY : COMMAND;
        }
        return null;
    }

    @Override public CharacterType getType() { return CharacterType.SCULKBORN; }
    @Override public String getId() { return "sculkborn"; }
    @Override public String getDisplayName() { return "Sculkborn"; }
    @Override public int getExtraHearts() { return -8; }

    @Override
    public java.util.List<String> getSkillOrder() {
        // Lists the same eleven ids in the same order that buildSkillTree adds them.
        return java.util.Arrays.asList(
                "sk_health_strength_unlock",
                "sk_sculk_spread_unlock","sk_spread_cooldown_1",
                "sk_army_summon_unlock","sk_spread_amount_1",
                "sk_no_surface_weakness",
                "sk_spread_cooldown_2","sk_warden_blast_unlock","sk_blast_cooldown_1",
                "sk_spread_amount_2",
                "sk_blast_cooldown_2"
        );
    }


    // ── Server-side passive ───────────────────────────────────────

    @Override
    public void onServerTick(class_3222 player, PlayerDestinyData data) {
        // Runs the XP ability's static tick on every server tick, whether or not getFifthAbility
        // currently exposes that ability.
        SculkXpAbility.tick(player, data);
    }

    @Override
    public void applyPassiveEffects(class_3222 player, PlayerDestinyData data) {
        // Clear Darkness
        if (SculkRelations.ignoresDarkness(data)) {
            player.method_6016(class_1294.field_38092);
        }

        // Check if player is exposed to sculk terrain
        boolean nearSculk = SculkTerrain.isExposed(player);

        // With branching: resistance + regen only when near sculk.
        // Without branching: always on.
        if (data.isSkillUnlocked("sk_health_strength_unlock")) {
            // Example: with branching on and the player away from sculk, no buff is given. With
            // branching off, both buffs apply anywhere. Each effect lasts 40 ticks, so it lapses
            // unless this method runs again.
            if (!SkillMechanics.branching() || nearSculk) {
                player.method_6092(new class_1293(class_1294.field_5907, 40, 0, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5924, 40, 0, false, false, true));
            }
        }

        // Deep strength / deep resistance (require near-sculk)
        if (nearSculk && data.isSkillUnlocked("sk_deep_strength")) {
            player.method_6092(new class_1293(class_1294.field_5910, 40, 0, false, false, true));
        }
        if (nearSculk && data.isSkillUnlocked("sk_deep_resistance")) {
            // Uses the same effect as the empowerment resistance but at amplifier 1 instead of 0.
            player.method_6092(new class_1293(class_1294.field_5907, 40, 1, false, false, true));
        }

        // Sculk Weakness: blindness + weakness for nearby non-sculk entities standing on sculk
        if (data.isSkillUnlocked("sk_army_summon_unlock")) {
            // In buildSkillTree the node with this id is titled Sculk Weakness, and here it gates
            // only the aura.
            applySculkWeaknessAura(player);
        }

        // Weakness above Y 64 until Surface Adapt is unlocked
        if (!data.isSkillUnlocked("sk_no_surface_weakness") && player.method_23318() > 64) {
            // The comparison is strictly greater, so a player at exactly Y 64.0 is not affected.
            player.method_6092(new class_1293(class_1294.field_5911, 40, 0, false, false, true));
        }

        // Weakness in the Nether always
        if (player.method_51469().method_27983() == class_1937.field_25180) {
            // No skill check is made here, so Surface Adapt does not remove this weakness.
            player.method_6092(new class_1293(class_1294.field_5911, 40, 0, false, false, true));
        }

        // Sculk particles
        player.method_51469().method_14199(class_2398.field_38004,
                player.method_23317(), player.method_23318() + 0.2, player.method_23321(),
                2, 0.3, 0.1, 0.3, 0.0);
    }

    /**
     * Compares by identity against five block constants. Any other block, including air, returns
     * false.
     */
    private static boolean isSculkFamily(class_2248 block) {
        return block == class_2246.field_37568
                || block == class_2246.field_37569
                || block == class_2246.field_37570
                || block == class_2246.field_28108
                || block == class_2246.field_37571;
    }

    /**
     * Applies Blindness + Weakness to any nearby non-sculk entity
     * that is standing on a sculk-family block (checks the block directly below)
     * or whose own block is sculk-family.
     */
    private void applySculkWeaknessAura(class_3222 sculkborn) {
        class_3218 level = sculkborn.method_51469();
        // The player's bounding box is grown by 10 blocks on every side, and entities intersecting
        // it are candidates.
        class_238 box =
                sculkborn.method_5829().method_1014(10.0);

        // The filter drops the player and any entity that SculkRelations.isSculk accepts. Other
        // players inside the box remain targets.
        for (class_1309 target : level.method_8390(
                class_1309.class,
                box,
                e -> e != sculkborn
                        && !SculkRelations.isSculk(e))) {

            // This is the block directly beneath the block position the target occupies.
            class_2338 feet = target.method_24515().method_10074();
            boolean onSculk = isSculkFamily(level.method_8320(feet).method_26204());
            // The target's own block also counts, so an entity inside a sculk-family block is hit
            // even if the block below is something else.
            boolean selfSculk = isSculkFamily(level.method_8320(target.method_24515()).method_26204());

            if (onSculk || selfSculk) {
                // These last 60 ticks, longer than the player's own 40-tick buffs, so they can
                // outlast a short gap between calls.
                target.method_6092(new class_1293(class_1294.field_5919, 60, 0, false, false, true));
                target.method_6092(new class_1293(class_1294.field_5911, 60, 0, false, false, true));
            }
        }
    }

    @Override
    public List<class_2561> getDescription() {
        return Arrays.asList(
                class_2561.method_43470("Spread sculk, draw power from it, or command a corrupted army.")
        );
    }

    @Override
    public void onSkillUnlocked(class_3222 player, PlayerDestinyData data, String skillId) {
        // Clear Darkness right away when the unlocked skills ignore it
        if (SculkRelations.ignoresDarkness(data)) {
            // Repeats the Darkness removal from applyPassiveEffects right at unlock instead of
            // waiting for the next passive pass.
            player.method_6016(class_1294.field_38092);
        }
    }

    // ── Skill tree ────────────────────────────────────────────────

    public static SkillTreeDefinition buildSkillTree() {
        return SkillTreeDefinition.builder(CharacterType.SCULKBORN)

                .add("sk_health_strength_unlock", "Sculk Empowerment",
                        "Gain resistance + regen near sculk.", 100, SkillNode.SkillNodeType.PASSIVE_BUFF)

                .add("sk_sculk_spread_unlock", "Sculk Spread",
                        "Unlock sculk spread ability.", 110, SkillNode.SkillNodeType.UNLOCK_ABILITY)

                .add("sk_spread_cooldown_1", "Catalyst Mastery 1",
                        "Sculk Spread cooldown reduced by 5 seconds.", 112, SkillNode.SkillNodeType.STAT_BOOST)

                .add("sk_army_summon_unlock", "Sculk Weakness",
                        "Nearby entities standing on sculk near you get Blindness + Weakness.", 120, SkillNode.SkillNodeType.PASSIVE_BUFF)

                .add("sk_spread_amount_1", "Bloom Trigger 1",
                        "Sculk Spread now feeds the catalyst like a zombie dying nearby.", 122, SkillNode.SkillNodeType.STAT_BOOST)

                .add("sk_no_surface_weakness", "Surface Adapt",
                        "No longer weak on the surface.", 130, SkillNode.SkillNodeType.DEBUFF_REMOVE)

                .add("sk_spread_cooldown_2", "Catalyst Mastery 2",
                        "Sculk Spread cooldown reduced by another 5 seconds.", 135, SkillNode.SkillNodeType.STAT_BOOST)

                .add("sk_warden_blast_unlock", "Warden Blast",
                        "Unlock warden blast ability.", 140, SkillNode.SkillNodeType.UNLOCK_ABILITY)

                .add("sk_blast_cooldown_1", "Echoing Power 1",
                        "Warden Blast cooldown reduced by 5 seconds.", 142, SkillNode.SkillNodeType.STAT_BOOST)

                .add("sk_spread_amount_2", "Bloom Trigger 2",
                        "Sculk Spread now feeds the catalyst like two zombies dying nearby at once.", 145, SkillNode.SkillNodeType.STAT_BOOST)

                .add("sk_blast_cooldown_2", "Echoing Power 2",
                        "Warden Blast cooldown reduced by another 5 seconds.", 148, SkillNode.SkillNodeType.STAT_BOOST)

                .build();
    }
}
