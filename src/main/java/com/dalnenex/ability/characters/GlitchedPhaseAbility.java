package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Bugged Family — Glitched Phase
 *
 * Like regular Phase but unstable unless full-control stability is unlocked.
 * At random intervals, one of several glitches may trigger.
 *
 * Glitches and which Stability tier prevents them:
 *   SUFFOCATION      — wall protection goes offline for a moment
 *   CANT_PHASE       — stops phasing entirely; player stands solid
 *   TOO_HIGH_VELOCITY — launches player upward unexpectedly
 *   TOO_LOW_VELOCITY  — drastically slows phase movement
 *
 * Higher stability = fewer / rarer glitches.
 * bf_full_control_stability removes all glitches.
 * bf_phase_stability_1: prevents TOO_HIGH_VELOCITY
 * bf_phase_stability_2: prevents CANT_PHASE
 * bf_phase_stability_3: reduces all glitch chances by 50%
 */
public class GlitchedPhaseAbility extends BaseAbility {

    // ── Glitch types ──────────────────────────────────────────────────────
    public enum Glitch {
        SUFFOCATION,    // wall protection offline for 1s / warning message
        TOO_HIGH_VELOCITY, // launches player into the air
        TOO_LOW_VELOCITY,  // slows down mid-phase for 2s
        CANT_PHASE         // phase disabled for 1s, then auto-restored
    }

    // Per-player ticks remaining in current phase
    public static final Map<UUID, Integer> PHASE_TICKS = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> PHASE_TOTAL_TICKS = new ConcurrentHashMap<>();

    // Active glitch state per player
    private static final Map<UUID, Glitch> ACTIVE_GLITCH = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> GLITCH_TICKS_REMAINING = new ConcurrentHashMap<>();

    // Countdown until next glitch roll
    private static final Map<UUID, Integer> NEXT_ROLL_IN = new ConcurrentHashMap<>();
    private static final int ROLL_INTERVAL_TICKS = 10;   // roll every 0.5s
    private static final int WARNING_TICKS = 60;

    @Override public String getId()          { return "bugged_glitched_phase"; }
    @Override public String getDisplayName() { return "Glitched Phase"; }
    @Override public int getBaseCooldownTicks() { return 500; }

    /**
     * Each cooldown skill point is one second: both skills give r = 8, so 500 - 160 = 340 ticks,
     * and the result never drops below 100 ticks.
     */
    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        int r = 0;
        if (data.isSkillUnlocked("bf_phase_cooldown_1")) r += 5;
        if (data.isSkillUnlocked("bf_phase_cooldown_2")) r += 3;
        return Math.max(100, getBaseCooldownTicks() - r * 20);
    }

    @Override
    public List<TunableField> getTunableFields() {
        return List.of(new TunableField("duration_seconds", "Duration (s)", 5.0, 1.0, 30.0));
    }

    @Override
    public boolean hasActiveDuration() { return true; }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        // A second press while phasing is always allowed, even on cooldown, because activate
        // treats it as a manual end of the phase.
        if (PHASE_TICKS.containsKey(player.method_5667())) return true;
        long tick = player.method_51469().method_8510();
        return !data.isAbilityOnCooldown(getId(), tick);
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        // Pressing again mid-phase ends it and starts the cooldown instead of starting a new
        // phase.
        if (PHASE_TICKS.containsKey(player.method_5667())) {
            endPhase(player, true);
            return;
        }

        boolean fullControl = data.isSkillUnlocked("bf_full_control_stability");
        float stability = data.getStability();

        if (!fullControl) {
            // Base activation failure chance based on stability
            double failChance = (100.0 - stability) / 200.0;
            if (data.isSkillUnlocked("bf_phase_stability_3")) failChance *= 0.5;
            if (Math.random() < failChance) {
                player.method_7353(class_2561.method_43470("§4✗ Glitched Phase failed to activate! §8(low stability)"), true);
                return;
            }
        }

        UUID id = player.method_5667();
        double durationSeconds = DestinyConfig.getAbilityNumber(getId(), "duration_seconds",
                5.0);
        if (data.isSkillUnlocked("bf_phase_duration_1")) durationSeconds += 5.0;
        if (data.isSkillUnlocked("bf_phase_duration_2")) durationSeconds += 5.0;
        // The result is in ticks at 20 per second: the 5s default plus both duration skills gives
        // 15s, which is 300 ticks.
        int duration = (int) Math.round(durationSeconds * 20.0);
        PHASE_TICKS.put(id, duration);
        PHASE_TOTAL_TICKS.put(id, duration);
        data.setActiveDuration(getId(), player.method_51469().method_8510() + duration, duration);
        // The first glitch roll comes one roll interval after activation, never on the opening
        // tick.
        NEXT_ROLL_IN.put(id, ROLL_INTERVAL_TICKS);
        // Glitch state left over from an earlier session is cleared so that it cannot carry into
        // this phase.
        ACTIVE_GLITCH.remove(id);
        GLITCH_TICKS_REMAINING.remove(id);

        // Sync noclip on client via same mechanism as PhaseAbility
        data.setPhasingActive(true);
        // This flag is set again on every tick in tickPhase, so it stays on while the phase lasts.
        player.field_5960 = true;

        if (PhaseAbility.SYNC_CALLBACK != null) PhaseAbility.SYNC_CALLBACK.accept(player);

        player.method_7353(class_2561.method_43470(fullControl
            ? "§9✓ Glitched Phase — stable."
            : "§9✓ Glitched Phase activated. §8(unstable)"), true);
    }

    // ── Called each server tick ───────────────────────────────────────────

    public static void tickPhase(class_3222 player) {
        UUID id = player.method_5667();
        Integer ticks = PHASE_TICKS.get(id);
        if (ticks == null) return;

        // The no-clip flag is set even while CANT_PHASE is active; only the data flag and the
        // client sync show phasing as off during that glitch.
        player.field_5960 = true;

        PlayerDestinyData data = DestinyHelper.getData(player);
        boolean fullControl = data.isSkillUnlocked("bf_full_control_stability");

        // With full control there are no glitches — run exactly like phase
        if (fullControl && ACTIVE_GLITCH.containsKey(id)) {
            endGlitch(player, ACTIVE_GLITCH.get(id));
        }

        if (!fullControl) {
            tickGlitches(player, data);
        }

        // Sneaking caps fall speed and clears fall distance
        if (player.method_5715()) {
            var vel = player.method_18798();
            // When sneaking, downward speed is capped at 0.16 per tick and fall distance is reset,
            // so landing deals no damage.
            if (vel.field_1351 < -0.16) {
                player.method_18800(vel.field_1352, -0.16, vel.field_1350);
                player.field_6037 = true;
            }
            player.field_6017 = 0f;
        }

        // The count reaches 0 one tick after the last decrement, so a phase of N ticks runs for N
        // + 1 ticks before it ends.
        if (ticks <= 0) { endPhase(player, true); return; }

        // The sound plays once, at the same tick (60, three seconds left) where the countdown
        // warnings begin.
        if (ticks == WARNING_TICKS) {
            player.method_51469().method_8396(null, player.method_24515(),
                class_3417.field_14793.comp_349(),
                class_3419.field_15248, 0.6f, 1.6f);
        }
        // The countdown messages appear at 60, 40 and 20 ticks, showing 3s, 2s and 1s.
        if (ticks <= WARNING_TICKS && ticks % 20 == 0) {
            player.method_7353(class_2561.method_43470("§c⚠ Glitched Phase ending in " + (ticks / 20) + "s!"), true);
        }

        PHASE_TICKS.put(id, ticks - 1);
    }

    // ── Glitch system ─────────────────────────────────────────────────────

    private static void tickGlitches(class_3222 player, PlayerDestinyData data) {
        UUID id = player.method_5667();

        // If a glitch is currently active, tick it down
        Glitch active = ACTIVE_GLITCH.get(id);
        if (active != null) {
            applyOngoingGlitchEffect(player, active);
            // A missing entry counts as 0, so the glitch ends on this tick rather than going below
            // zero.
            int remaining = GLITCH_TICKS_REMAINING.getOrDefault(id, 0) - 1;
            if (remaining <= 0) {
                endGlitch(player, active);
            } else {
                GLITCH_TICKS_REMAINING.put(id, remaining);
            }
            // No new glitch is rolled while one is active, and the roll countdown pauses until the
            // glitch is over.
            return;
        }

        // No active glitch — roll for a new one
        int nextRoll = NEXT_ROLL_IN.getOrDefault(id, ROLL_INTERVAL_TICKS) - 1;
        if (nextRoll > 0) { NEXT_ROLL_IN.put(id, nextRoll); return; }
        NEXT_ROLL_IN.put(id, ROLL_INTERVAL_TICKS);

        float stability = data.getStability();
        // Glitch chance per roll: 50% at 0 stability, 0% at 100
        double rollChance = (100.0 - stability) / 100.0 * 0.5;
        if (data.isSkillUnlocked("bf_phase_stability_3")) rollChance *= 0.5;

        if (Math.random() >= rollChance) return;

        // Determine which glitches are possible based on unlocked skills
        List<Glitch> pool = availableGlitches(data);
        // The pool always holds SUFFOCATION and TOO_LOW_VELOCITY, so this check never returns with
        // the current list.
        if (pool.isEmpty()) return;

        // Every glitch left in the pool has the same chance of being chosen.
        Glitch chosen = pool.get((int)(Math.random() * pool.size()));
        startGlitch(player, chosen);
    }

    private static List<Glitch> availableGlitches(PlayerDestinyData data) {
        List<Glitch> pool = new ArrayList<>();
        pool.add(Glitch.SUFFOCATION);
        pool.add(Glitch.TOO_LOW_VELOCITY);
        // Each higher tier includes the ones below it: tier 3 also counts as tier 2, and tier 2
        // counts as tier 1.
        boolean tier2 = data.isSkillUnlocked("bf_phase_stability_2") ||
                        data.isSkillUnlocked("bf_phase_stability_3");
        boolean tier1 = tier2 || data.isSkillUnlocked("bf_phase_stability_1");
        if (!tier1) pool.add(Glitch.TOO_HIGH_VELOCITY);
        if (!tier2) pool.add(Glitch.CANT_PHASE);
        return pool;
    }

    private static void startGlitch(class_3222 player, Glitch glitch) {
        UUID id = player.method_5667();
        ACTIVE_GLITCH.put(id, glitch);

        switch (glitch) {
            case SUFFOCATION -> {
                GLITCH_TICKS_REMAINING.put(id, 20); // 1s
                player.method_7353(class_2561.method_43470("§4⚠ Glitch: wall protection offline!"), true);
            }
            case TOO_HIGH_VELOCITY -> {
                // The launch happens in full right here; the 5-tick timer only blocks new rolls
                // for a short time after it.
                GLITCH_TICKS_REMAINING.put(id, 5);
                // Immediate upward launch
                player.method_18800(player.method_18798().field_1352, 1.2, player.method_18798().field_1350);
                player.field_6037 = true;
                player.method_7353(class_2561.method_43470("§4⚠ Glitch: velocity spike!"), true);
            }
            case TOO_LOW_VELOCITY -> {
                GLITCH_TICKS_REMAINING.put(id, 40); // 2s slowdown
                player.method_7353(class_2561.method_43470("§4⚠ Glitch: movement desync — slowed!"), true);
            }
            case CANT_PHASE -> {
                // Disable phasing entirely for 1s, then restore
                GLITCH_TICKS_REMAINING.put(id, 20);
                // Only the data flag and the client sync are switched off here; endGlitch turns
                // them back on if the phase is still running.
                DestinyHelper.getData(player).setPhasingActive(false);
                if (PhaseAbility.SYNC_CALLBACK != null) PhaseAbility.SYNC_CALLBACK.accept(player);
                player.method_7353(class_2561.method_43470("§4⚠ Glitch: phase field collapsed — solid again!"), true);
            }
        }
    }

    private static void applyOngoingGlitchEffect(class_3222 player, Glitch glitch) {
        switch (glitch) {
            case TOO_LOW_VELOCITY -> {
                // Slow player to ~10% speed
                var vel = player.method_18798();
                // The speed is multiplied by 0.1 on every tick of the glitch, so it stays near
                // zero for the full 40 ticks instead of dropping once.
                player.method_18800(vel.field_1352 * 0.1, vel.field_1351 * 0.1, vel.field_1350 * 0.1);
                player.field_6037 = true;
            }
            default -> {}
        }
    }

    private static void endGlitch(class_3222 player, Glitch glitch) {
        UUID id = player.method_5667();
        ACTIVE_GLITCH.remove(id);
        GLITCH_TICKS_REMAINING.remove(id);

        // Special rollback for CANT_PHASE — re-enable phasing
        if (glitch == Glitch.CANT_PHASE && PHASE_TICKS.containsKey(id)) {
            DestinyHelper.getData(player).setPhasingActive(true);
            if (PhaseAbility.SYNC_CALLBACK != null) PhaseAbility.SYNC_CALLBACK.accept(player);
        }
    }

    /** True while the suffocation glitch is active for this player. */
    public static boolean isSuffocationGlitchActive(UUID id) {
        return ACTIVE_GLITCH.get(id) == Glitch.SUFFOCATION;
    }

    public static boolean isPhasing(UUID id) { return PHASE_TICKS.containsKey(id); }

    /**
     * Every path that ends a phase (timeout, manual press, or the phase running out) goes through
     * here and starts the cooldown. The early-end message only shows if a caller passes false.
     */
    private static void endPhase(class_3222 player, boolean normalEnd) {
        UUID id = player.method_5667();
        PHASE_TICKS.remove(id);
        PHASE_TOTAL_TICKS.remove(id);
        // Clear any active glitch cleanly
        Glitch active = ACTIVE_GLITCH.remove(id);
        GLITCH_TICKS_REMAINING.remove(id);
        NEXT_ROLL_IN.remove(id);

        PlayerDestinyData data = DestinyHelper.getData(player);
        data.clearActiveDuration("bugged_glitched_phase");
        data.setPhasingActive(false);
        player.field_5960 = false;
        // A new instance is used because this method is static and startCooldownNow is an instance
        // method.
        new GlitchedPhaseAbility().startCooldownNow(player, data);

        if (PhaseAbility.SYNC_CALLBACK != null) PhaseAbility.SYNC_CALLBACK.accept(player);
        player.method_7353(class_2561.method_43470(normalEnd
            ? "§7Glitched Phase ended."
            : "§4⚠ Glitched Phase destabilized early!"), true);
    }

    /**
     * Removes all per-player state without starting a cooldown, sending a sync or showing a
     * message.
     */
    public static void discardSession(UUID id) {
        PHASE_TICKS.remove(id);
        PHASE_TOTAL_TICKS.remove(id);
        ACTIVE_GLITCH.remove(id);
        GLITCH_TICKS_REMAINING.remove(id);
        NEXT_ROLL_IN.remove(id);
    }
}
