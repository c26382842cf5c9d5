/*
 * Tracks a timed silence per player in a static map keyed by UUID that holds the game tick when it
 * ends. activate computes the length from config and skills, records the end both here and as an
 * active duration in PlayerDestinyData, and charges hunger. The static tick must be called per
 * player to notice expiry, drop the entries, clear the active duration and only then start the
 * cooldown. isSilenced and isSilencedNear answer queries from other code, and discardSession drops
 * a player's entries without starting a cooldown.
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

import net.minecraft.class_1297;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class SilenceAbility extends BaseAbility {
    // Game tick at which each player's silence ends, cleared in tick()
    public static final Map<UUID, Long> SILENCE_EXPIRY = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> SILENCE_TOTAL_TICKS = new ConcurrentHashMap<>();
    /**
     * True only while the game time is before the stored end, so an entry past its end that tick
     * has not yet removed already reads as not silenced.
     */
    public static boolean isSilenced(class_3222 player) {
        Long expiry = SILENCE_EXPIRY.get(player.method_5667());
        return expiry != null && player.method_51469().method_8510() < expiry;
    }

    /**
     * Resolves each silenced UUID in the given level with method_14190. It returns true on the
     * first player still silenced whose method_5649 to the point is below 1.0; the isEmpty check
     * skips the scan when the map is empty.
     */
    public static boolean isSilencedNear(class_3218 level, double x, double y, double z) {
        if (SILENCE_EXPIRY.isEmpty()) return false;
        for (UUID id : SILENCE_EXPIRY.keySet()) {
            class_1297 e = level.method_14190(id);
            if (e instanceof class_3222 p && isSilenced(p)) {
                if (p.method_5649(x, y, z) < 1.0) return true;
            }
        }
        return false;
    }

    @Override public boolean hasActiveDuration() { return true; }

    public static void tick(class_3222 player) {
        UUID id = player.method_5667();
        Long expiry = SILENCE_EXPIRY.get(id);
        if (expiry == null) return;
        long now = player.method_51469().method_8510();
        // Expiry is detected here, so cleanup and the cooldown start happen on the first call at
        // or after the end tick. A fresh instance is enough because startCooldownNow takes the
        // player and data as arguments.
        if (now >= expiry) {
            SILENCE_EXPIRY.remove(id);
            SILENCE_TOTAL_TICKS.remove(id);
            PlayerDestinyData data = DestinyHelper.getData(player);
            data.clearActiveDuration("prowler_silence");
            // Start the cooldown once the silence has expired
            new SilenceAbility().startCooldownNow(player, DestinyHelper.getData(player));
        }
    }

    @Override
    public String getId() { return "prowler_silence"; }

    @Override
    public String getDisplayName() { return "Silence"; }

    @Override
    public int getBaseCooldownTicks() { return 500; }

    @Override
    public List<BaseAbility.TunableField> getTunableFields() {
        // These defaults match the fallbacks activate passes to DestinyConfig.getAbilityNumber.
        return List.of(
            new BaseAbility.TunableField("duration_seconds", "Duration (s)", 10, 1, 60),
            new BaseAbility.TunableField("extended_duration_seconds", "Extended Duration (s, w/ skill)", 15, 1, 90),
            new BaseAbility.TunableField("hunger_cost", "Hunger Cost", 0.5, 0, 5)
        );
    }

    @Override
    public boolean isPrimary() { return false; }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        if (!data.isSkillUnlocked("pr_silence_unlock")) return false;
        // An entry that has expired but has not yet been removed by tick still blocks
        // reactivation.
        if (SILENCE_EXPIRY.containsKey(player.method_5667())) return false;
        long now = player.method_51469().method_8510();
        if (data.isAbilityOnCooldown(getId(), now)) return false;
        return true;
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        double seconds;
        if (data.isSkillUnlocked("pr_silence_longer")) {
            seconds = DestinyConfig.getAbilityNumber(getId(), "extended_duration_seconds", 15.0);
        } else {
            seconds = DestinyConfig.getAbilityNumber(getId(), "duration_seconds", 10.0);
        }
        // With pr_silence_longer and the default 15 s, pr_silence_duration_2 makes 18 s, which
        // rounds to 360 ticks.
        if (data.isSkillUnlocked("pr_silence_duration_2")) seconds += 3;
        int ticks = (int) Math.round(seconds * 20);

        SILENCE_EXPIRY.put(player.method_5667(), player.method_51469().method_8510() + ticks);
        SILENCE_TOTAL_TICKS.put(player.method_5667(), ticks);
        long silenceEnd = player.method_51469().method_8510() + ticks;
        data.setActiveDuration(getId(), silenceEnd, ticks);
        player.method_7344().method_7583((float) DestinyConfig.getAbilityNumber(getId(), "hunger_cost", 0.5));

        // Burst of particles, no sound
        player.method_51469().method_14199(class_2398.field_23114,
            player.method_23317(), player.method_23318() + 1.5, player.method_23321(),
            10, 0.2, 0.2, 0.2, 0.3);

        player.method_7353(
            class_2561.method_43470("§8🤫 Silenced..."),
            true);
    }

    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        int reductionSecs = 0;
        if (data.isSkillUnlocked("pr_silence_cooldown_1")) reductionSecs += 5;
        if (data.isSkillUnlocked("pr_silence_cooldown_2")) reductionSecs += 5;
        // Each cooldown skill cuts 5 s (100 ticks), so both together bring 500 down to 300; the
        // 100-tick floor is not reached by these cuts.
        return Math.max(100, getBaseCooldownTicks() - reductionSecs * 20);
    }

    /**
     * Unlike tick, this clears neither the active duration nor starts a cooldown.
     */
    public static void discardSession(UUID id) {
        SILENCE_EXPIRY.remove(id);
        SILENCE_TOTAL_TICKS.remove(id);
    }
}
