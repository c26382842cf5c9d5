/*
 * Implements a timed phasing state keyed by player UUID. activate() records the duration in
 * PHASE_TICKS and PHASE_TOTAL_TICKS, flags the player data, sets the player's field_5960 flag and
 * fires SYNC_CALLBACK. The static tickPhase() has to be called on each server tick for the player:
 * it counts PHASE_TICKS down, reapplies the flag, refills air, slows sneaking descent, drains
 * hunger and warns near the end. endPhase() handles every way a phase ends (a second press, the
 * time running out, or standing in a block that isUnphasable() reports), and it is where the
 * cooldown is started.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

/**
 * Phantom Phase ability: phase through blocks for a limited time.
 *
 * <p>Blocks that cannot be phased through are read from the
 * {@code phantom_phase.unphasable_blocks} config value.
 */
public class PhaseAbility extends BaseAbility {

    /**
     * Serves as the config key prefix for every DestinyConfig lookup in this class and as the
     * active-duration key in player data.
     */
    public static final String ID = "phantom_phase";

    /** Default set of blocks that cannot be phased through. */
    public static final String DEFAULT_UNPHASABLE_BLOCKS =
            "minecraft:barrier,minecraft:bedrock,minecraft:crying_obsidian,minecraft:obsidian,minecraft:respawn_anchor,minecraft:end_portal_frame,minecraft:end_gateway,minecraft:reinforced_deepslate,minecraft:gold_block,minecraft:diamond_block";

    /**
     * Remaining phase ticks per player. The presence of a key is what marks a player as phasing:
     * canActivate, activate, tickPhase and isPhasing all test containsKey, not the value.
     */
    public static final Map<UUID, Integer> PHASE_TICKS
            = new ConcurrentHashMap<>();

    /**
     * Duration granted at activation, kept in step with PHASE_TICKS: it is added in activate and
     * removed in endPhase and discardSession.
     */
    private static final Map<UUID, Integer> PHASE_TOTAL_TICKS
            = new ConcurrentHashMap<>();

    /**
     * Sixty ticks is three seconds. At exactly this count a sound plays, and from here down a
     * countdown message appears on each multiple of 20, so it reads 3s, 2s and 1s.
     */
    private static final int WARNING_TICKS = 60;

    /** Cached parsed unphasable blocks — rebuilt whenever the config string changes. */
    private static volatile String     cachedCsv    = null;
    /**
     * cachedCsv starts null, so the first isUnphasable call always parses. cachedBlocks is
     * replaced by a whole new set rather than changed in place.
     */
    private static volatile Set<class_2248> cachedBlocks = Collections.emptySet();

    /**
     * Returns true if the given block appears in the {@code phantom_phase.unphasable_blocks}
     * config list and therefore cannot be phased through.
     * The result is cached — parsing only re-runs when the config value changes.
     */
    public static boolean isUnphasable(class_2248 block) {
        // The config is read on every call, and the parse is skipped only while the returned
        // string is equal to the one last parsed.
        String csv = DestinyConfig.getAbilityString(ID, "unphasable_blocks", DEFAULT_UNPHASABLE_BLOCKS);
        if (!csv.equals(cachedCsv)) {
            Set<class_2248> resolved = new HashSet<>();
            // Entries are split on commas and trimmed. Blank entries, ids that method_12829
            // rejects with null and lookups that return null are all skipped silently. For
            // example, "minecraft:bedrock, ,minecraft:obsidian" resolves to two blocks.
            for (String idStr : csv.split(",")) {
                idStr = idStr.trim();
                if (idStr.isEmpty()) continue;
                class_2960 bid = class_2960.method_12829(idStr);
                if (bid == null) continue;
                class_2248 b = class_7923.field_41175.method_10223(bid);
                if (b != null) resolved.add(b);
            }
            // The set is published before the string, so a caller that sees the new string finds
            // the matching set.
            cachedBlocks = resolved;
            cachedCsv    = csv;
        }
        return cachedBlocks.contains(block);
    }

    /** Optional callback invoked when phasing starts or ends. */
    public static Consumer<class_3222> SYNC_CALLBACK = null;

    @Override public String  getId()              { return ID; }
    @Override public String  getDisplayName()     { return "Phase"; }
    /**
     * 600 ticks is a 30-second base cooldown, which getCooldownTicks lowers by skill tier.
     */
    @Override public int     getBaseCooldownTicks() { return 600; }

    @Override
    public List<TunableField> getTunableFields() {
        // Each key here must match a getAbilityNumber or getAbilityString lookup in this class.
        // The defaults are written again at those lookups, so a change has to be made in both
        // places.
        return List.of(
                new TunableField("duration_seconds",
                        "Duration (s)", 10.0, 1.0, 60.0),
                new TunableField("extended_duration_seconds",
                        "Duration Bonus Per Skill Tier (s)", 2.0, 0.0, 30.0),
                new TunableField("cooldown_reduction_per_tier_seconds",
                        "Cooldown Reduction Per Skill Tier (s)", 5.0, 0.0, 30.0),
                new TunableField("hunger_drain_per_second",
                        "Hunger Drain / s (0 = off)", 0.0, 0.0, 5.0),
                new TunableField("unphasable_blocks",
                        "Unphasable Blocks", DEFAULT_UNPHASABLE_BLOCKS));
    }

    @Override
    public boolean hasActiveDuration() { return true; }

    /**
     * Cooldown is checked only when starting a phase, so a toggle-off press always reaches
     * activate.
     */
    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        // If already phasing, allow — activate() will end it
        if (PHASE_TICKS.containsKey(player.method_5667())) return true;
        long tick = player.method_51469().method_8510();
        return !data.isAbilityOnCooldown(getId(), tick);
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        UUID id = player.method_5667();

        // Second press ends phasing early.
        if (PHASE_TICKS.containsKey(id)) {
            endPhase(player);
            return;
        }

        int duration = getDurationTicks(data);

        PHASE_TICKS.put(id, duration);
        PHASE_TOTAL_TICKS.put(id, duration);
        // Stores the absolute end tick (current world tick plus duration) together with the
        // duration.
        data.setActiveDuration(ID, player.method_51469().method_8510() + duration, duration);
        data.setPhasingActive(true);

        player.field_5960 = true;
        if (SYNC_CALLBACK != null) SYNC_CALLBACK.accept(player);

        // Integer division shows whole seconds: 280 ticks shows "[14s]", and 250 ticks would show
        // "[12s]".
        player.method_7353(
                class_2561.method_43470("§5Phasing… §8[" + duration / 20 + "s]"),
                true);
    }

    /**
     * Calculates the duration based on the player's skill tree.
     */
    public int getDurationTicks(PlayerDestinyData data) {
        // Example: with the defaults and two duration skills, 10 + 2 × 2 = 14 s, which is 280
        // ticks. The floor of 20 ticks stops a zero or negative config value from giving an empty
        // phase.
        double baseDuration = DestinyConfig.getAbilityNumber(ID, "duration_seconds", 10.0);
        double bonusPerTier = DestinyConfig.getAbilityNumber(ID, "extended_duration_seconds", 2.0);

        int durationTiers = 0;
        if (data.isSkillUnlocked("ph_longer_phase"))   durationTiers++;
        if (data.isSkillUnlocked("ph_longer_phase_2")) durationTiers++;
        if (data.isSkillUnlocked("ph_longer_phase_3")) durationTiers++;
        if (data.isSkillUnlocked("ph_longer_phase_4")) durationTiers++;
        
        double durationSeconds = baseDuration + (durationTiers * bonusPerTier);

        return Math.max(20, (int) Math.round(durationSeconds * 20.0));
    }

    /**
     * Example: with all three tiers at 5 s each, 600 − round(3 × 5 × 20) = 300 ticks. A reduction
     * of 30 s per tier would give 600 − 1800, so the floor of 100 ticks applies.
     */
    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        // Each unlocked ph_cooldown tier reduces the cooldown
        int cooldownTiers = 0;
        if (data.isSkillUnlocked("ph_cooldown_1")) cooldownTiers++;
        if (data.isSkillUnlocked("ph_cooldown_2")) cooldownTiers++;
        if (data.isSkillUnlocked("ph_cooldown_3")) cooldownTiers++;

        double reductionPerTier = DestinyConfig.getAbilityNumber(ID, "cooldown_reduction_per_tier_seconds", 5.0);
        int reducedTicks = this.getBaseCooldownTicks() - (int) Math.round(cooldownTiers * reductionPerTier * 20.0);
        
        return Math.max(100, reducedTicks);
    }

    // ---------------------------------------------------------------

    /** Called every server tick for phasing players. */
    public static void tickPhase(class_3222 player) {
        UUID id = player.method_5667();
        // A null value means the player is not phasing, and the method returns without doing
        // anything.
        Integer ticks = PHASE_TICKS.get(id);
        if (ticks == null) return;

        // End immediately if inside a truly unphasable block
        class_2338 pos = player.method_24515();
        class_2680 state = player.method_51469().method_8320(pos);
        if (isUnphasable(state.method_26204())) {
            endPhase(player);
            player.method_7353(class_2561.method_43470("§cPhase blocked!"), true);
            return;
        }

        // End naturally when time is up
        if (ticks <= 0) {
            endPhase(player);
            return;
        }

        // Keep noclip on and refill air while inside blocks.
        player.field_5960 = true;
        player.method_5855(player.method_5748());

        // While sneaking, cap the downward speed so the player sinks slowly,
        // and reset the fall distance.
        if (player.method_5715()) {
            class_243 vel = player.method_18798();
            // Only descent faster than 0.16 per tick is capped. Slower or upward motion is left
            // alone, and field_6037 is set only when the velocity was changed.
            if (vel.field_1351 < -0.16D) {
                player.method_18800(vel.field_1352, -0.16D, vel.field_1350);
                player.field_6037 = true;
            }
            player.field_6017 = 0.0F;
        }

        // The per-second value is spread over 20 ticks: 1.0 per second applies 0.05 per tick.
        double drainPerSecond = DestinyConfig.getAbilityNumber(ID, "hunger_drain_per_second", 0.0);
        if (drainPerSecond > 0.0) {
            player.method_7344().method_7583((float)(drainPerSecond / 20.0));
        }

        if (ticks == WARNING_TICKS) {
            player.method_51469().method_8396(null, player.method_24515(),
                    class_3417.field_14793.comp_349(), class_3419.field_15248, 0.6f, 1.6f);
        }
        if (ticks <= WARNING_TICKS && ticks % 20 == 0) {
            player.method_7353(class_2561.method_43470("§c⚠ Phase ending in " + (ticks / 20) + "s!"),
                    true);
        }

        // The decrement comes after all of the per-tick effects, so the warning checks see the
        // count before it drops.
        PHASE_TICKS.put(id, ticks - 1);
    }

    public static boolean isPhasing(UUID id) {
        return PHASE_TICKS.containsKey(id);
    }

    /**
     * The data is fetched through DestinyHelper because this is static. A fresh PhaseAbility
     * instance exists only to call the instance method startCooldownNow.
     */
    private static void endPhase(class_3222 player) {
        PlayerDestinyData data = DestinyHelper.getData(player);

        PHASE_TICKS.remove(player.method_5667());
        PHASE_TOTAL_TICKS.remove(player.method_5667());
        data.clearActiveDuration(ID);
        data.setPhasingActive(false);

        player.field_5960 = false;
        new PhaseAbility().startCooldownNow(player, data);

        if (SYNC_CALLBACK != null) {
            SYNC_CALLBACK.accept(player);
        }
        player.method_7353(class_2561.method_43470("§7Phase ended."), true);
    }

    /**
     * Removes only the two counters. Player data, the field_5960 flag, the cooldown and
     * SYNC_CALLBACK are not touched.
     */
    public static void discardSession(UUID id) {
        PHASE_TICKS.remove(id);
        PHASE_TOTAL_TICKS.remove(id);
    }
}
