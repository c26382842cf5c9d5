/*
 * Defines a legendary character whose ability slots stay hidden until skill checks in
 * SkillMechanics pass, and whose passive effects are random glitches driven by the player's
 * stability value. onServerTick advances the timers of several abilities on every server tick.
 * applyPassiveEffects applies invisibility flickers timed by stability tier and, below 50
 * stability, particles and random debuffs; both stop once bf_full_control_stability is unlocked.
 * getSkillOrder and buildSkillTree list the same 26 skill IDs in the same order, and
 * buildSkillTree adds a name, a description, an integer and a node type to each.
 */
package com.dalnenex.character.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.ability.characters.GlitchedBlinkAbility;
import com.dalnenex.ability.characters.GlitchedPhaseAbility;
import com.dalnenex.ability.characters.GrappleWebsAbility;
import com.dalnenex.ability.characters.InvisibilityAbility;
import com.dalnenex.ability.characters.MimicAbility;
import com.dalnenex.ability.characters.PhaseAbility;
import com.dalnenex.ability.characters.PrimalStrengthAbility;
import com.dalnenex.ability.characters.SilenceAbility;
import com.dalnenex.ability.characters.SneakAttackAbility;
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
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Bugged Fragment — an unstable form whose glitches scale with stability.
 *
 * Abilities:
 *   PRIMARY   — Glitched Blink       (gated by SkillMechanics.blinkUnlocked)
 *   SECONDARY — Glitched Phase       (gated by SkillMechanics.phaseUnlocked)
 *   TERTIARY  — Mimic               (gated by SkillMechanics.mimicUnlocked)
 *
 * Passive side-effects (skipped once bf_full_control_stability is unlocked):
 *   Brief invisibility flicker, more frequent at lower stability.
 *   Below 50 stability: portal particles and random nausea, blindness or slowness.
 */
public class BuggedFragmentCharacter extends BaseCharacter {

    /**
     * Created once when the class loads and returned by every slot getter, so all players with
     * this character share this one object.
     */
    private static final GlitchedBlinkAbility PRIMARY   = new GlitchedBlinkAbility();
    private static final GlitchedPhaseAbility SECONDARY = new GlitchedPhaseAbility();
    /**
     * Third slot in use; the fourth and fifth slot getters keep the base-class null, so this
     * character shows three abilities at most.
     */
    private static final MimicAbility         TERTIARY  = new MimicAbility();

    @Override
    public BaseAbility getPrimaryAbility(PlayerDestinyData data) {
        // With null data the ability is returned so it can still be shown without a player; with
        // data, a null return hides the slot until SkillMechanics.blinkUnlocked passes.
        return (data == null || SkillMechanics.blinkUnlocked(data))  ? PRIMARY : null;
    }

    @Override
    public BaseAbility getSecondaryAbility(PlayerDestinyData data) {
        // Same rule as the primary slot: null data shows the ability, otherwise
        // SkillMechanics.phaseUnlocked decides.
        return (data == null || SkillMechanics.phaseUnlocked(data))  ? SECONDARY : null;
    }

    @Override
    public BaseAbility getTertiaryAbility(PlayerDestinyData data) {
        // Same rule again through SkillMechanics.mimicUnlocked; bf_mimic_stability_1 is the only
        // UNLOCK_ABILITY node in this character's tree.
        return (data == null || SkillMechanics.mimicUnlocked(data))  ? TERTIARY  : null;
    }

    @Override public CharacterType getType()        { return CharacterType.BUGGED_FRAGMENT; }
    /**
     * Equals the id of CharacterType.BUGGED_FRAGMENT, so CharacterType.fromId on this value
     * returns this character's type rather than NONE.
     */
    @Override public String        getId()          { return "bugged_fragment"; }
    /**
     * Matches the enum's display name, written without a space.
     */
    @Override public String        getDisplayName() { return "BuggedFragment"; }

    /** 4 extra hearts. */
    @Override public int           getExtraHearts() { return 4; }

    @Override
    public List<String> getSkillOrder() {
        // Kept in the same order as the buildSkillTree nodes: 7 blink, 7 phase, 8 mimic, 3 scaling
        // and 1 endgame ID, 26 in all; reordering one list and not the other makes them disagree.
        return Arrays.asList(
                // ── Blink stability tree ─────────────────────────────────────────
                "bf_blink_stability_1",
                "bf_blink_cooldown_1",
                "bf_blink_stability_2",
                "bf_blink_cooldown_2",
                "bf_blink_stability_3",
                "bf_blink_cooldown_3",
                "bf_blink_stability_4",
                // ── Phase stability tree ─────────────────────────────────────────
                "bf_phase_stability_1",
                "bf_phase_cooldown_1",
                "bf_phase_duration_1",
                "bf_phase_stability_2",
                "bf_phase_cooldown_2",
                "bf_phase_duration_2",
                "bf_phase_stability_3",
                // ── Mimic tree ───────────────────────────────────────────────────
                "bf_mimic_stability_1",
                "bf_mimic_cooldown_1",
                "bf_mimic_duration_1",
                "bf_mimic_stability_2",
                "bf_mimic_cooldown_2",
                "bf_mimic_duration_2",
                "bf_mimic_stability_3",
                "bf_mimic_duration_3",
                // ── Grey-area scaling ─────────────────────────────────────────────
                "bf_stability_decreases_less_1",
                "bf_stability_decreases_less_2",
                "bf_less_random_damage",
                // ── Endgame ────────────────────────────────────────────────────────
                "bf_full_control_stability"
        );
    }

    /**
     * Ticks all active ability timers.
     */
    @Override
    public void onServerTick(class_3222 player, PlayerDestinyData data) {
        // Each call is static and takes only the player. Only the first names an ability this
        // character slots; the other tickers run here too, and the blink and mimic abilities get
        // no ticker here.
        GlitchedPhaseAbility.tickPhase(player);
        PhaseAbility.tickPhase(player);
        InvisibilityAbility.tick(player);
        PrimalStrengthAbility.tick(player);
        SneakAttackAbility.tick(player);
        SilenceAbility.tick(player);
        GrappleWebsAbility.tickGrapple(player);
    }

    /**
     * Applies the stability-driven glitch effects.
     */
    @Override
    public void applyPassiveEffects(class_3222 player, PlayerDestinyData data) {
        // bf_full_control_stability: no glitch effects fire.
        if (data.isSkillUnlocked("bf_full_control_stability")) return;

        // Stability picks the flicker tier below and gates the particle and debuff block;
        // boundaries count as the lower tier, so exactly 75 gives a 60-tick interval and exactly
        // 50 skips the block.
        float stab = data.getStability();
        // World time counter; the modulo checks below depend on it rather than on a per-player
        // counter, so every player with this character flickers on the same ticks.
        long  time = player.method_51469().method_8510();

        // ── Invisibility flicker, more frequent at lower stability ───
        int flickerInterval = stab > 75 ? 120 : stab > 50 ? 60 : stab > 25 ? 30 : 15;
        // Fires when the time is a multiple of the interval: stability 80 gives 120 ticks, 60
        // gives 60, 40 gives 30 and 10 gives 15, so lower stability flickers up to eight times as
        // often.
        if (time % flickerInterval == 0) {
            // Invisibility for only 2 ticks at amplifier 0 with particles off, so the player
            // vanishes briefly rather than staying hidden.
            player.method_6092(new class_1293(
                    class_1294.field_5905, 2, 0, false, false));
        }

        // ── Portal particles and random glitch events are only below 50 ─────────
        if (stab < 50) {
            // Every 40 ticks of world time, only while stability is under 50.
            if (time % 40 == 0) {
                // Spawns 2 particles one block above the player's feet, spread 0.3, 0.4 and 0.3 on
                // the three axes, speed 0.1.
                player.method_51469().method_14199(
                        class_2398.field_11214, player.method_23317(), player.method_23318() + 1.0,
                        player.method_23321(), 2, 0.3, 0.4, 0.3, 0.1);
            }

            // ── Random debuff ───
            if (Math.random() < 0.03) {
                // A 3% chance per call picks an effect; Math.random() is below 1, so multiplying
                // by 3 and casting gives 0, 1 or 2 with equal odds, about 1% each.
                int r = (int)(Math.random() * 3);
                switch (r) {
                    // Case 0: nausea for 40 ticks at amplifier 0.
                    case 0 -> player.method_6092(new class_1293(
                            class_1294.field_5916, 40, 0, false, false));
                    // Case 1: blindness for only 20 ticks, the shortest of the three.
                    case 1 -> player.method_6092(new class_1293(
                            class_1294.field_5919, 20, 0, false, false));
                    // Case 2: slowness for 40 ticks at amplifier 1, a step stronger than the other
                    // two effects.
                    case 2 -> player.method_6092(new class_1293(
                            class_1294.field_5909, 40, 1, false, false));
                }
            }
        }
    }

    @Override
    public List<class_2561> getDescription() {
        // A single description line, unlike characters that list several traits.
        return Arrays.asList(
                class_2561.method_43470("Unstable form — stability-based abilities")
        );
    }

    // ── Skill Tree — 26 nodes ───────────
    public static SkillTreeDefinition buildSkillTree() {
        // Nodes take integers rising from 100 to 230 in the order added, stepping by 5 in the
        // blink tree, by 3 or 4 in the phase and mimic trees, and by 10 from the scaling nodes on.
        // The last node, PASSIVE_BUFF, is the ID applyPassiveEffects checks to turn all glitches
        // off.
        return SkillTreeDefinition.builder(CharacterType.BUGGED_FRAGMENT)

                // ── Blink stability tree (7 nodes) ─────────────────────────────
                .add("bf_blink_stability_1",        "Blink Stability 1",
                        "Stabilize blink ability.",                               100, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_blink_cooldown_1",    "Blink Recovery 1",
                        "Glitched Blink cooldown reduced by 5 seconds.",      105, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_blink_stability_2",        "Blink Stability 2",
                        "Better blink control.",                                  110, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_blink_cooldown_2",    "Blink Recovery 2",
                        "Glitched Blink cooldown reduced by another 5 seconds.", 115, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_blink_stability_3",        "Blink Stability 3",
                        "Advanced blink.",                                   120, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_blink_cooldown_3",    "Blink Recovery 3",
                        "Glitched Blink cooldown reduced by 7 more seconds.", 125, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_blink_stability_4",        "Blink Stability 4",
                        "Near-perfect blink.",                                            130, SkillNode.SkillNodeType.STAT_BOOST)

                // ── Phase stability tree (7 nodes) ─────────────────────────────
                .add("bf_phase_stability_1",        "Phase Stability 1",
                        "Removes velocity-spike glitches from Glitched Phase.",      140, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_phase_cooldown_1",     "Phase Recovery 1",
                        "Glitched Phase cooldown reduced by 5 seconds.",      143, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_phase_duration_1",     "Phase Endurance 1",
                        "Glitched Phase duration increased by 5 seconds.",    146, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_phase_stability_2",        "Phase Stability 2",
                        "Also removes phase-collapse glitches from Glitched Phase.",    150, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_phase_cooldown_2",     "Phase Recovery 2",
                        "Glitched Phase cooldown reduced by 3 more seconds.", 153, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_phase_duration_2",     "Phase Endurance 2",
                        "Glitched Phase duration increased by 5 more seconds.", 156, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_phase_stability_3",        "Phase Stability 3",
                        "Halves all remaining Glitched Phase glitch chances; activation succeeds more reliably.", 160, SkillNode.SkillNodeType.STAT_BOOST)

                // ── Mimic tree (8 nodes) ──────────────────────────────────────
                .add("bf_mimic_stability_1",        "Mimic Stability 1",
                        "Unlock mimic ability.",                                               170, SkillNode.SkillNodeType.UNLOCK_ABILITY)
                .add("bf_mimic_cooldown_1",     "Mimic Recovery 1",
                        "Mimic cooldown reduced by 5 seconds.",          173, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_mimic_duration_1",     "Mimic Endurance 1",
                        "Mimicked buffs last 5 seconds longer.",                              176, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_mimic_stability_2",        "Mimic Stability 2",
                        "Better mimic control.",                                   180, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_mimic_cooldown_2",     "Mimic Recovery 2",
                        "Mimic cooldown reduced by another 5 seconds.",  183, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_mimic_duration_2",     "Mimic Endurance 2",
                        "Mimicked buffs last 5 more seconds.",                                  186, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_mimic_stability_3",        "Mimic Stability 3",
                        "Advanced mimic.",                                   190, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_mimic_duration_3",     "Mimic Endurance 3",
                        "Mimicked buffs last 5 more seconds.",                                            193, SkillNode.SkillNodeType.STAT_BOOST)

                // ── Grey-area scaling (3 nodes) ────────────────────────────────
                .add("bf_stability_decreases_less_1",    "Stable Form 1",
                        "Stability drains slower.",                                                200, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_stability_decreases_less_2",    "Stable Form 2",
                        "Stability drains much slower.",                                               210, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bf_less_random_damage",       "Hardened Core",
                        "Reduced random effect damage.",                           220, SkillNode.SkillNodeType.STAT_BOOST)

                // ── Endgame ────────────────────────────────────────────────────
                .add("bf_full_control_stability",        "Full Control",
                        "Complete stability — no glitches.",                                            230, SkillNode.SkillNodeType.PASSIVE_BUFF)

                .build();
    }
}
