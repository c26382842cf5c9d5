package com.dalnenex.config;

import com.dalnenex.character.CharacterType;

/**
 * The effect a custom (user-defined) skill applies when active.
 */
public enum CustomSkillEffectType {
    SPEED_BOOST("Movement Speed", false),
    JUMP_BOOST("Jump Height", false),
    DAMAGE_BOOST("Attack Damage", false),
    MAX_HEALTH_BOOST("Extra Max Hearts", false),
    FIRE_RESISTANCE("Fire Resistance", false),
    HUNGER_REDUCTION("Hunger Drain Reduction", false),
    RESISTANCE_BOOST("Damage Resistance", false),
    REGENERATION_BOOST("Health Regeneration", false),
    NIGHT_VISION("Night Vision", false),
    WATER_BREATHING("Water Breathing", false),
    ABSORPTION_BOOST("Absorption (extra hearts)", false),
    SLOW_FALLING("Slow Falling", false),
    /** Stability recovery (Bugged Fragment only). */
    STABILITY_RECOVERY_BOOST("Stability Recovery Rate", true),
    /** Stability drain reduction (Bugged Fragment only). */
    STABILITY_DRAIN_REDUCTION("Stability Drain Reduction", true);

    /**
     * Human-readable name for the effect; not used for lookup or serialization here.
     */
    public final String label;
    /** When true, this effect can only ever affect the Bugged Fragment. */
    public final boolean buggedFragmentOnly;

    CustomSkillEffectType(String label, boolean buggedFragmentOnly) {
        this.label = label;
        this.buggedFragmentOnly = buggedFragmentOnly;
    }

    /**
     * Cycles through the constants in declaration order and wraps from the last back to the first,
     * e.g. STABILITY_DRAIN_REDUCTION.next() is SPEED_BOOST. Reordering or adding constants changes
     * the cycle.
     */
    public CustomSkillEffectType next() {
        CustomSkillEffectType[] v = values();
        return v[(ordinal() + 1) % v.length];
    }

    /** Whether this effect can legally be applied to the given character. */
    public boolean allowsCharacter(CharacterType type) {
        // Effects without the flag allow every character, including NONE; flagged effects allow
        // only BUGGED_FRAGMENT.
        return !buggedFragmentOnly || type == CharacterType.BUGGED_FRAGMENT;
    }
}
