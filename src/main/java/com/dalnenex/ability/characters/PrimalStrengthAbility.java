/*
 * Grants a timed Strength and Resistance buff once a skill is unlocked, tracked per player UUID in
 * ACTIVE_TICKS. activate() works out the duration and amplifier from config and skills, applies
 * both effects for that many ticks, charges hunger and records the end tick in player data. The
 * static tick() must run each server tick to count down. When the count reaches zero, it clears
 * the state, starts the cooldown and fires DestinyHelper.SYNC_CALLBACK.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Dragonborn active ability.
 *
 * <p>Grants Strength and Resistance for a window of time.  Extended by the
 * duration upgrade skills.
 */
public class PrimalStrengthAbility extends BaseAbility {

    /** Active ability durations (ticks remaining) per player UUID. */
    private static final Map<UUID, Integer> ACTIVE_TICKS = new ConcurrentHashMap<>();
    /** Total duration of each active window. */
    private static final Map<UUID, Integer> TOTAL_TICKS  = new ConcurrentHashMap<>();

    /**
     * tick() repeats this id as a literal, so renaming it requires changing both places.
     */
    @Override public String getId()              { return "dragonborn_primal_strength"; }
    @Override public String getDisplayName()     { return "Primal Strength"; }
    /**
     * 900 ticks is a 45-second base cooldown.
     */
    @Override public int    getBaseCooldownTicks() { return 900; }

    @Override
    public boolean isPrimary() { return false; }

    @Override
    public boolean hasActiveDuration() { return true; }

    @Override
    public List<TunableField> getTunableFields() {
        return List.of(
            new TunableField("duration_seconds", "Duration (s)",            8.0,   1.0,   60.0),
            new TunableField("strength_level",   "Strength Level (1=I, 2=II…)", 2.0, 1.0, 5.0),
            new TunableField("hunger_cost",      "Hunger Cost",             2.0,  0.0,  5.0));
    }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        // Requires the unlock skill
        if (!data.isSkillUnlocked("db_primal_strength_unlock")) return false;
        // Unlike PhaseAbility, a press while active is refused, so the window can be neither ended
        // nor restarted early.
        if (ACTIVE_TICKS.containsKey(player.method_5667())) return false; // already active
        long tick = player.method_51469().method_8510();
        return !data.isAbilityOnCooldown(getId(), tick);
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        // Base duration from config, extended by Duration Upgrade skills
        double durationSeconds = DestinyConfig.getAbilityNumber(getId(), "duration_seconds", 8.0);
        // Example: the 8 s default with both skills gives 8 + 3 + 5 = 16 s, which is 320 ticks.
        if (data.isSkillUnlocked("db_primal_duration_1")) durationSeconds += 3.0;
        if (data.isSkillUnlocked("db_primal_duration_2")) durationSeconds += 5.0;
        
        int duration = (int) Math.round(durationSeconds * 20.0);

        // Strength level from config (1-based, converts to 0-based amplifier)
        // db_primal_strength_2 adds one more level
        int strengthAmplifier = (int) Math.round(DestinyConfig.getAbilityNumber(getId(), "strength_level", 2.0)) - 1
                + (data.isSkillUnlocked("db_primal_strength_2") ? 1 : 0);

        UUID id = player.method_5667();
        ACTIVE_TICKS.put(id, duration);
        TOTAL_TICKS.put(id, duration);
        // Stores the absolute end tick (current world tick plus duration) together with the
        // duration.
        data.setActiveDuration(getId(), player.method_51469().method_8510() + duration, duration);

        player.method_6092(new class_1293(
                class_1294.field_5910, duration, Math.max(0, strengthAmplifier), false, false));
        
        // Also grant Resistance I for the same duration
        player.method_6092(new class_1293(
                class_1294.field_5907, duration, 0, false, false));

        // Hunger gauge cost
        player.method_7344().method_7583((float) DestinyConfig.getAbilityNumber(getId(), "hunger_cost", 2.0));

        player.method_51469().method_8396(null, player.method_24515(),
                class_3417.field_14733, class_3419.field_15248, 1.0f, 0.8f);
        player.method_7353(
                class_2561.method_43470("§c⚡ PRIMAL POWER ⚡"),
                true);
    }

    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        // Each skill removes 5 s. With both, 900 − 10 × 20 = 700 ticks, so these values never
        // reach the floor of 100.
        int reduction = 0;
        if (data.isSkillUnlocked("db_primal_cooldown_1")) reduction += 5;
        if (data.isSkillUnlocked("db_primal_cooldown_2")) reduction += 5;
        return Math.max(100, getBaseCooldownTicks() - reduction * 20);
    }

    /**
     * A window of d ticks is decremented d times, and the next call clears it and starts the
     * cooldown. A missing entry means inactive and nothing happens.
     */
    public static void tick(class_3222 player) {
        UUID id = player.method_5667();
        Integer remaining = ACTIVE_TICKS.get(id);
        if (remaining == null) return;
        
        if (remaining <= 0) {
            ACTIVE_TICKS.remove(id);
            TOTAL_TICKS.remove(id);
            PlayerDestinyData data = DestinyHelper.getData(player);
            data.clearActiveDuration("dragonborn_primal_strength");
            new PrimalStrengthAbility().startCooldownNow(player, DestinyHelper.getData(player));
            if (DestinyHelper.SYNC_CALLBACK != null) DestinyHelper.SYNC_CALLBACK.accept(player);
        } else {
            ACTIVE_TICKS.put(id, remaining - 1);
        }
    }

    /**
     * Removes only the counters. Applied effects and the active duration in player data remain.
     */
    public static void discardSession(UUID id) {
        ACTIVE_TICKS.remove(id);
        TOTAL_TICKS.remove(id);
    }
}
