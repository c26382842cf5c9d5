/*
 * Slows living entities along the player's look line and surrounds each one with temporary cobwebs
 * that are later cleared. activate records every cobweb it places in ACTIVE_COBWEBS with the world
 * tick at which it should disappear. tickCobwebRemoval must be called regularly for each server
 * world to turn expired cobwebs back into air; without those calls the webs stay. The web lifetime
 * comes from config plus two duration skills. The ability is marked non-primary and needs the
 * secondary unlock skill.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

/**
 * Spiderling: Slow living entities in the look direction and web them in with temporary cobwebs.
 */
public class WebTrapAbility extends BaseAbility {

    private static final int COBWEB_DURATION_TICKS_DEFAULT = 100;

    // Track active cobwebs for removal, per world
    private static final Map<class_5321<class_1937>, Map<class_2338, Long>> ACTIVE_COBWEBS = new ConcurrentHashMap<>();

    /** Call periodically to remove timed-out cobwebs */
    public static void tickCobwebRemoval(class_3218 level) {
        // Only the map for this level's dimension is scanned, so each world must be ticked
        // separately.
        Map<class_2338, Long> cobwebs = ACTIVE_COBWEBS.get(level.method_27983());
        if (cobwebs == null || cobwebs.isEmpty()) return;
        long now = level.method_8510();
        var it = cobwebs.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            // An entry expires once the current tick reaches its stored tick. For example, a web
            // placed at tick 1000 with 200 ticks of life goes at tick 1200 or later.
            if (now >= entry.getValue()) {
                class_2338 pos = entry.getKey();
                // Air is placed only if the block is still a cobweb, so anything placed there
                // since is left alone. The entry is dropped either way.
                if (level.method_8320(pos).method_27852(class_2246.field_10343)) {
                    level.method_8501(pos, class_2246.field_10124.method_9564());
                }
                it.remove();
            }
        }
    }

    @Override
    public String getId() {
        return "spiderling_web_trap";
    }

    @Override
    public String getDisplayName() {
        return "Web Trap";
    }

    @Override
    public int getBaseCooldownTicks() {
        return 400;
    }

    @Override
    public List<TunableField> getTunableFields() {
        return List.of(
                new TunableField("range", "Range (blocks)", 15, 5, 40),
                new TunableField("trap_duration_seconds", "Cobweb Duration (s)", 5, 1, 30),
                new TunableField("hunger_cost", "Hunger Cost", 0.5, 0, 5)
        );
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        if (!data.isSkillUnlocked("sp_secondary_unlock")) return false;
        long tick = player.method_51469().method_8510();
        return !data.isAbilityOnCooldown(getId(), tick);
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        class_243 look = player.method_5828(1.0F).method_1029();
        class_243 start = player.method_33571();

        double range = DestinyConfig.getAbilityNumber(getId(), "range", 15);
        class_243 end = start.method_1019(look.method_1021(range));
        // The search box is grown by 2 blocks around the axis-aligned start-to-end box, wider than
        // the other line abilities.
        class_238 trapBox = new class_238(start, end).method_1014(2.0);

        int hitCount = 0;
        for (class_1297 e : player.method_37908().method_8335(player, trapBox)) {
            if (e == player) continue;
            if (!(e instanceof class_1309 living)) continue;

            // Apply Slowness II for 5 seconds
            living.method_6092(new class_1293(
                    class_1294.field_5909,
                    100, 1, false, false
            ));

            // Place temporary cobweb at entity position
            class_3218 world = player.method_51469();
            class_2338 feet = living.method_24515();
            class_2338 top = feet.method_10084();
            // With both duration skills, 5 + 3 + 2 = 10 seconds, which rounds to 200 ticks.
            long cobwebTicks = Math.round(getEffectiveTrapDuration(data) * 20.0);
            long removeAt = world.method_8510() + cobwebTicks;
            // A cobweb is placed at the feet and at the block above only where the existing block
            // passes the check. Each placed web is tracked under an immutable copy of its position
            // so the map key cannot change later.
            if (world.method_8320(feet).method_45474()) {
                world.method_8501(feet, class_2246.field_10343.method_9564());
                ACTIVE_COBWEBS.computeIfAbsent(world.method_27983(), k -> new ConcurrentHashMap<>()).put(feet.method_10062(), removeAt);
            }
            if (world.method_8320(top).method_45474()) {
                world.method_8501(top, class_2246.field_10343.method_9564());
                ACTIVE_COBWEBS.computeIfAbsent(world.method_27983(), k -> new ConcurrentHashMap<>()).put(top.method_10062(), removeAt);
            }

            // The target counts as trapped even if neither block could take a web.
            hitCount++;
        }

        player.method_7344().method_7583((float) DestinyConfig.getAbilityNumber(getId(), "hunger_cost", 0.5));

        // Particles
        for (int i = 0; i < 20; i++) {
            // The 20 particles are 0.7 blocks apart, so they reach about 13.3 blocks no matter
            // what range is set.
            class_243 pos = start.method_1019(look.method_1021(i * 0.7));
            player.method_51469().method_14199(class_2398.field_11204,
                    pos.field_1352, pos.field_1351, pos.field_1350, 5, 0.2, 0.2, 0.2, 0.3);
        }

        if (hitCount > 0) {
            player.method_7353(
                    class_2561.method_43470("§6Trapped " + hitCount + " entities!"), true);
        } else {
            player.method_7353(
                    class_2561.method_43470("§6Web trap set!"), true);
        }
    }

    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        int reduction = data.isSkillUnlocked("sp_lower_secondary_cooldown") ? 5 : 0;
        // With the skill, 400 - 100 = 300 ticks. The 100-tick floor does not come into play with
        // the current base.
        return Math.max(100, getBaseCooldownTicks() - reduction * 20);
    }

    /**
     * Returns seconds, not ticks. activate converts the value by multiplying by 20 and rounding.
     */
    private double getEffectiveTrapDuration(PlayerDestinyData data) {
        double base = DestinyConfig.getAbilityNumber(getId(), "trap_duration_seconds", 5);
        if (data.isSkillUnlocked("sp_trap_duration_1")) base += 3;
        if (data.isSkillUnlocked("sp_trap_duration_2")) base += 2;
        return base;
    }
}
