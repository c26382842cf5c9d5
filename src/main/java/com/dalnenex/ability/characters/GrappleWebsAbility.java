package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/**
 * Spiderling — Grapple Webs
 *
 * Shoot a web at a target; the player is pulled toward it.
 *
 * Current implementation:
 *  - Raycasts along the player's view vector. If the ray hits a block, the hit
 *    point becomes the pull target. If no block is in range but an entity is,
 *    the entity's eye position is used instead.
 *  - Each tick, sets the player's velocity straight toward the target, capped
 *    by pull_speed. Also zeroes fall distance to prevent fall damage mid-swing.
 *  - Pull ends early when the player gets within ARRIVAL_DISTANCE.
 *  - Pull also ends if max duration elapses (prevents runaway).
 *
 * Skills: sp_lower_cooldown (-5s), sp_lower_cooldown_2 (-2s)
 */
public class GrappleWebsAbility extends BaseAbility {

    // Per-player active pull — target point + start tick
    private static final Map<UUID, class_243> PULL_TARGET = new ConcurrentHashMap<>();
    private static final Map<UUID, Long>  PULL_START_TICK = new ConcurrentHashMap<>();

    private static final int   MAX_PULL_TICKS_DEFAULT = 60;  // 3s default
    private static final double ARRIVAL_DISTANCE = 1.3;

    @Override public String getId() { return "spiderling_grapple"; }
    @Override public String getDisplayName() { return "Grapple Webs"; }
    @Override public int getBaseCooldownTicks() { return 300; }  // 15s

    @Override
    public java.util.List<TunableField> getTunableFields() {
        return java.util.List.of(
            new TunableField("pull_speed",      "Pull Speed", 1.1, 0.2, 4.0),
            new TunableField("grapple_range",   "Grapple Range (blocks)", 20.0, 5.0, 60.0),
            new TunableField("max_pull_seconds","Max Pull Duration (s)", 3.0, 0.5, 10.0),
            new TunableField("hunger_cost",     "Hunger Cost", 1.0, 0.0, 5.0)
        );
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        class_243 look = player.method_5828(1.0f).method_1029();
        class_243 start = player.method_33571();
        double range = DestinyConfig.getAbilityNumber("spiderling_grapple", "grapple_range", 20.0);
        class_243 end = start.method_1019(look.method_1021(range));

        // Block hit takes precedence over entities that happen to be in the way
        class_3965 bhr = player.method_37908().method_17742(new class_3959(
            start, end,
            class_3959.class_3960.field_17559,
            class_3959.class_242.field_1348,
            player));

        class_243 target = null;
        if (bhr.method_17783() == class_239.class_240.field_1332) {
            target = bhr.method_17784();
        } else {
            // Fallback to entity hit — search a box around the ray, grown by 2 blocks
            class_238 box = new class_238(start, end).method_1014(2.0);
            var entities = player.method_37908().method_8335(player, box);
            for (class_1297 e : entities) {
                // This check only applies if the search does not already skip the caller.
                if (e == player) continue;
                // Only an entity the ray passes within 2 blocks of is taken.
                if (e.method_5829().method_1014(2.0).method_992(start, end).isEmpty()) continue;
                target = e.method_33571();
                break;
            }
        }

        // On a miss, no hunger is spent and no pull state is stored.
        if (target == null) {
            player.method_7353(class_2561.method_43470("§cWeb missed — nothing in range!"), true);
            return;
        }

        PULL_TARGET.put(player.method_5667(), target);
        PULL_START_TICK.put(player.method_5667(), player.method_51469().method_8510());

        player.method_7344().method_7583((float)
            DestinyConfig.getAbilityNumber("spiderling_grapple", "hunger_cost", 1.0));

        player.method_7353(class_2561.method_43470("§6Grappling!"), true);
    }

    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        int cd = getBaseCooldownTicks();
        // -100 ticks is 5s and -40 ticks is 2s; with both skills the cooldown is 160 ticks, and it
        // never drops below 100.
        if (data.isSkillUnlocked("sp_lower_cooldown"))   cd -= 100;
        if (data.isSkillUnlocked("sp_lower_cooldown_2")) cd -= 40;
        return Math.max(100, cd);
    }

    /** Called each server tick to advance an active pull. No-op when no pull is active. */
    public static void tickGrapple(class_3222 player) {
        UUID id = player.method_5667();
        class_243 target = PULL_TARGET.get(id);
        if (target == null) return;

        // A missing start tick is treated as the current tick, so that pull cannot time out.
        long startTick = PULL_START_TICK.getOrDefault(id, player.method_51469().method_8510());
        long elapsed = player.method_51469().method_8510() - startTick;
        double dist = target.method_1022(player.method_19538());

        int maxPullTicks = (int) Math.round(
            DestinyConfig.getAbilityNumber("spiderling_grapple", "max_pull_seconds", 3.0) * 20);

        // The timeout test uses strict greater-than, so the pull runs for up to maxPullTicks + 1
        // ticks.
        if (dist <= ARRIVAL_DISTANCE || elapsed > maxPullTicks) {
            PULL_TARGET.remove(id);
            PULL_START_TICK.remove(id);
            return;
        }

        // Pull toward target — scale speed down close in so we settle gently
        class_243 dir = target.method_1020(player.method_19538()).method_1029();
        double pullSpeed = DestinyConfig.getAbilityNumber("spiderling_grapple", "pull_speed", 1.1);
        // The speed is half the remaining distance, kept between 0.4 and pull_speed. At 10 blocks
        // with the default of 1.1, it is min(1.1, 5) = 1.1; at 1.5 blocks, max(0.4, 0.75) = 0.75.
        double speed = Math.min(pullSpeed, Math.max(0.4, dist / 2.0));
        player.method_18799(dir.method_1021(speed));
        player.field_6037 = true;
        // Fall distance is reset on every tick of the pull, so a long drop during a swing causes
        // no damage.
        player.field_6017 = 0f;

        player.method_51469().method_14199(class_2398.field_11204,
            player.method_23317(), player.method_23318() + 0.5, player.method_23321(),
            2, 0.15, 0.1, 0.15, 0.02);
    }

    public static void discardSession(UUID id) {
        PULL_TARGET.remove(id);
        PULL_START_TICK.remove(id);
    }
}
