/*
 * Defines the Prowler character: an always-available sneak-attack primary, a silence secondary
 * gated by a skill unlock, and per-tick movement rules. Each tick runs both ability helpers, then
 * caps the player's fall distance, then boosts fresh jumps. Jumps are detected by comparing the
 * current vertical velocity with the previous tick's value, which is stored per player UUID in a
 * concurrent map. buildSkillTree registers the same eleven ids that getSkillOrder lists, in the
 * same order.
 */
package com.dalnenex.character.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.ability.characters.SilenceAbility;
import com.dalnenex.ability.characters.SneakAttackAbility;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.skill.SkillNode;
import com.dalnenex.skill.SkillTreeDefinition;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ProwlerCharacter extends BaseCharacter {

    @Override public CharacterType getType() { return CharacterType.PROWLER; }
    @Override public String getId() { return "prowler"; }
    @Override public String getDisplayName() { return "Prowler"; }

    /** One heart fewer than normal. */
    @Override public int getExtraHearts() { return -2; }

    /** Prowlers only eat meat. */
    @Override public boolean canOnlyEatMeat() { return true; }

    @Override
    public List<String> getSkillOrder() {
        // The same ids as buildSkillTree, in the same order.
        return Arrays.asList(
            "pr_less_fire_damage", "pr_sneak_attack_cooldown_1", "pr_eat_more_foods",
            "pr_sneak_attack_duration_1", "pr_jump_higher", "pr_silence_unlock",
            "pr_silence_cooldown_1", "pr_silence_longer", "pr_silence_cooldown_2",
            "pr_silence_duration_2", "pr_sneak_attack_better");
    }

    @Override
    public void onServerTick(class_3222 player, PlayerDestinyData data) {
        // Ability helpers run before the fall clamp and jump logic on every tick.
        SneakAttackAbility.tick(player);
        SilenceAbility.tick(player);

        // No fall damage: clamp fall distance.
        if (player.field_6017 > 3.0f) player.field_6017 = 3.0f;

        // Jump boost: replace the vanilla jump velocity with a higher one.
        double velY = player.method_18798().field_1351;
        // A player with no stored value defaults to 0.0, so their first tick counts as "was flat".
        double lastVelY = LAST_VEL_Y.getOrDefault(player.method_5667(), 0.0);
        // The baseline is updated on every tick before the check, so each comparison uses exactly
        // the previous tick's velocity.
        LAST_VEL_Y.put(player.method_5667(), velY);
        // Detect a fresh jump: last tick fell/was flat, this tick jumped up at a vanilla-ish speed.
        boolean justJumped = lastVelY <= 0.0 && velY > 0.35 && velY < 0.5;
        // Example: last tick 0.0, this tick 0.42, so the jump is detected and velocity is replaced
        // with 0.55, or 0.75 with pr_jump_higher. A rise of 0.6 from another source falls outside
        // the 0.35 to 0.5 window and is ignored.
        if (justJumped) {
            // Horizontal velocity is kept; only the vertical part is replaced.
            double boosted = data.isSkillUnlocked("pr_jump_higher") ? 0.75 : 0.55;
            player.method_18800(player.method_18798().field_1352, boosted, player.method_18798().field_1350);
            player.field_6037 = true;
            // Storing the boosted value makes the next tick's lastVelY positive, so the same jump
            // cannot trigger again while rising.
            LAST_VEL_Y.put(player.method_5667(), boosted);
        }
    }

    /**
     * Holds one entry per player UUID that has ticked; it is static, so it is shared across all
     * Prowler players.
     */
    private static final Map<UUID, Double> LAST_VEL_Y = new ConcurrentHashMap<>();

    /**
     * Prowler passives are applied through onServerTick instead, so nothing is done here.
     */
    @Override
    public void applyPassiveEffects(class_3222 player, PlayerDestinyData data) {}

    @Override
    public List<class_2561> getDescription() {
        // Display text only; it is not read by any mechanic in this file.
        return Arrays.asList(
            class_2561.method_43470("Sneak attack with speed boost"),
            class_2561.method_43470("No fall damage"),
            class_2561.method_43470("Takes extra fire damage"));
    }

    public static SkillTreeDefinition buildSkillTree() {
        // Node numbers rise from 100 to 150 in list order.
        return SkillTreeDefinition.builder(CharacterType.PROWLER)
            .add("pr_less_fire_damage", "Fire Resistance", "Take less damage from fire.", 100, SkillNode.SkillNodeType.DEBUFF_REMOVE)
            .add("pr_sneak_attack_cooldown_1", "Quick Pounce", "Sneak Attack cooldown reduced by 5 seconds.", 105, SkillNode.SkillNodeType.STAT_BOOST)
            .add("pr_eat_more_foods", "Omnivore", "Can eat more than just meat.", 110, SkillNode.SkillNodeType.PASSIVE_BUFF)
            .add("pr_sneak_attack_duration_1", "Lingering Speed", "Sneak Attack's speed boost lasts 5 seconds longer.", 115, SkillNode.SkillNodeType.STAT_BOOST)
            .add("pr_jump_higher", "Enhanced Jump", "Jump even higher.", 120, SkillNode.SkillNodeType.STAT_BOOST)
            .add("pr_silence_unlock", "Silence", "Make no noise when moving.", 130, SkillNode.SkillNodeType.UNLOCK_ABILITY)
            .add("pr_silence_cooldown_1", "Quiet Mind 1", "Silence cooldown reduced by 5 seconds.", 135, SkillNode.SkillNodeType.STAT_BOOST)
            .add("pr_silence_longer", "Extended Silence", "Silence duration increased by 5 seconds.", 140, SkillNode.SkillNodeType.STAT_BOOST)
            .add("pr_silence_cooldown_2", "Quiet Mind 2", "Silence cooldown reduced by another 5 seconds.", 145, SkillNode.SkillNodeType.STAT_BOOST)
            .add("pr_silence_duration_2", "Extended Silence II", "Silence duration increased by 3 more seconds.", 148, SkillNode.SkillNodeType.STAT_BOOST)
            .add("pr_sneak_attack_better", "Ambush", "Sneak attack boost is more powerful.", 150, SkillNode.SkillNodeType.STAT_BOOST)
            .build();
    }

    /**
     * Shared static instances used by every Prowler player.
     */
    private static final SneakAttackAbility PRIMARY = new SneakAttackAbility();
    private static final SilenceAbility SECONDARY = new SilenceAbility();

    /**
     * Sneak attack needs no unlock and ignores data.
     */
    @Override
    public BaseAbility getPrimaryAbility(PlayerDestinyData data) { return PRIMARY; }

    /** Silence requires its branch perk. */
    @Override
    public BaseAbility getSecondaryAbility(PlayerDestinyData data) {
        // One expression: null data or an unlocked pr_silence_unlock returns the ability, anything
        // else returns null.
        return (data == null || data.isSkillUnlocked("pr_silence_unlock")) ? SECONDARY : null;
    }
}
