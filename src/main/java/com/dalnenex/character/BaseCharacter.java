package com.dalnenex.character;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.data.PlayerDestinyData;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * BaseCharacter — abstract base for every character in the game.
 *
 * Every character file extends this and fills in its own identity,
 * skill order, description and passive effects.
 *
 * Ability slots:
 *   Characters map abilities into labelled slots (primary to fifth).
 *   Default implementations return null (slot unused).
 *   Override only the slots your character has abilities in.
 *   Each slot getter receives the player's data (nullable) so a character
 *   can hide an ability the player has not unlocked yet.
 */
public abstract class BaseCharacter {

    // ── Identity ──────────────────────────────────────────────────────────────────
    public abstract CharacterType getType();
    /**
     * Per-character string id. Subclasses need not match CharacterType.getId(); Blazeborn returns
     * "blazeorn" here while its type id is "blazeborn".
     */
    public abstract String        getId();
    public abstract String        getDisplayName();

    // ── Lifecycle hooks ─────────────────────────────────────────────────────────────

    /**
     * Per-tick hook for logic that must update every server tick.
     * Default: no-op.
     */
    public void onServerTick(class_3222 player, PlayerDestinyData data) {}

    /**
     * Called when the player is assigned this character.
     * Override to perform spawn-location teleports or one-time setup.
     * Default: no-op.
     */
    public void onCharacterAssigned(class_3222 player, PlayerDestinyData data) {}

    /**
     * Called when the player unlocks a skill in their skill tree.
     * Default: no-op.
     */
    public void onSkillUnlocked(class_3222 player, PlayerDestinyData data, String skillId) {}

    // ── Passive effects ───────────────────────────────────────────────────────────

    /**
     * Applies this character's passive effects to the player.
     */
    public abstract void applyPassiveEffects(class_3222 player, PlayerDestinyData data);

    // ══════════════════════════════════════════════════════════════════════════════
    // ABILITY SLOTS
    //
    // Return null from any slot the character does not use.
    // ══════════════════════════════════════════════════════════════════════════════

    /** Primary ability. */
    public BaseAbility getPrimaryAbility(PlayerDestinyData data) { return null; }

    /** Secondary ability. */
    public BaseAbility getSecondaryAbility(PlayerDestinyData data) { return null; }

    /** Tertiary ability. */
    public BaseAbility getTertiaryAbility(PlayerDestinyData data) { return null; }

    /** Fourth ability. */
    public BaseAbility getFourthAbility(PlayerDestinyData data) { return null; }

    /** Fifth ability. */
    public BaseAbility getFifthAbility(PlayerDestinyData data) { return null; }

    // ══════════════════════════════════════════════════════════════════════════════
    // CHARACTER MODIFIERS
    //
    // These flags describe passive physical/environmental traits of the character.
    // All default to the "normal human" value.
    // ══════════════════════════════════════════════════════════════════════════════

    // ── Health & movement ─────────────────────────────────────────────────────────

    /**
     * Extra hearts added to the base health pool.
     * Negative values reduce health (e.g. Blazeborn = -4).
     */
    public int getExtraHearts() { return 0; }

    /**
     * Modifier added to the base movement speed.
     * 0 = normal, positive = faster.
     */
    public float getMovementSpeedModifier() { return 0.0f; }

    // ── Movement capabilities ─────────────────────────────────────────────────────

    /**
     * True if the character can fly.
     */
    public boolean canFly() { return false; }

    /**
     * True if the character is immune to fire and lava damage.
     */
    public boolean isFireImmune() { return false; }

    /**
     * True if the character can breathe underwater (no drowning).
     */
    public boolean canBreatheUnderwater() { return false; }

    // ── Environment traits ────────────────────────────────────────────────────────

    /**
     * True if the character takes damage in water.
     */
    public boolean takesWaterDamage() { return false; }

    /**
     * True if the character is weakened by snowball contact.
     */
    public boolean isWeakToSnowballs() { return false; }

    /**
     * True if the character should be sent to the Nether dimension on assignment.
     */
    public boolean spawnInNether() { return false; }

    // ── Diet ──────────────────────────────────────────────────────────────────────

    /**
     * True if the character can only eat meat-based foods.
     */
    public boolean canOnlyEatMeat() { return false; }

    // ══════════════════════════════════════════════════════════════════════════════
    // SKILL TREE
    //
    // Every character carries its own list of skill-tree node IDs in the order
    // they should be unlocked.
    // ══════════════════════════════════════════════════════════════════════════════

    // ── XP / level thresholds ────────────────────────────────────────────────────

    /**
     * Returns the XP required to earn the next skill point, given how many skill
     * points the player has already unlocked.
     *
     * Rules:
     * <ul>
     *   <li>First 5 skills: 50 XP each</li>
     *   <li>Later skills: 100 XP base + 10 XP per skill past the fifth
     *       (e.g. slot 5 = 100 XP, slot 6 = 110 XP, slot 7 = 120 XP …)</li>
     * </ul>
     *
     * @param unlockedSkillCount  skills the player has already unlocked
     * @return XP needed to unlock the next skill
     */
    public int getXpForNextSkill(int unlockedSkillCount) {
        // Callers pass the count already unlocked, so 0 through 4 all cost 50 XP. A negative count
        // also lands here and costs 50.
        if (unlockedSkillCount < 5) {
            return 50;
        }
        // 100 base + 10 per slot index relative to slot 5
        int charSkillsUnlocked = unlockedSkillCount - 5;
        // Example: 7 unlocked gives 7 - 5 = 2, so 100 + 2 * 10 = 120 XP. The cost grows by 10 per
        // skill with no cap; int overflow needs a count of over 200 million.
        return 100 + (charSkillsUnlocked * 10);
    }

    /**
     * Returns the full ordered list of skill-tree node IDs for this character.
     */
    public abstract List<String> getSkillOrder();

    // ── Metadata ──────────────────────────────────────────────────────────────────
    public abstract List<class_2561> getDescription();
}
