/*
 * Turns a hard landing after flight into a damaging cloud for Dragonborn players with two skills.
 * While player.method_6128() holds and the player is off the ground, tickFlight stores a
 * per-player snapshot of tick, downward speed, fall distance, height and dimension. A hard landing
 * within 5 ticks of the last snapshot fires burst, either from tickFlight or from protectFall,
 * whose true result lets a caller cancel the fall. burst spawns an area cloud and registers it in
 * CLOUDS, where tickClouds expires it and pulses damage on behalf of its owner.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.character.CharacterType;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1295;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class DragonLandingSlam {
    public static final String COOLDOWN_ID = "dragonborn_elytral_slam";

    /**
     * world holds the dimension id string, so a snapshot is ignored after the player changes
     * dimension.
     */
    private record Flight(long tick, double downward, float fallDistance, double y, String world) {}
    /**
     * expires is the world tick at which the cloud is dropped, 80 ticks after burst.
     */
    private record Cloud(UUID owner, class_1295 entity, long expires) {}

    private static final Map<UUID, Flight> FLIGHT = new HashMap<>();
    private static final List<Cloud> CLOUDS = new ArrayList<>();

    private DragonLandingSlam() {}

    public static boolean unlocked(PlayerDestinyData data) {
        return data.getCharacterType() == CharacterType.DRAGONBORN
                && data.isSkillUnlocked("db_can_fly")
                && data.isSkillUnlocked("db_elytral_slam");
    }

    /**
     * Either test alone is enough: downward 0.6 qualifies by itself, but downward 0.3 with fall
     * distance 2.0 does not.
     */
    public static boolean hardLanding(double downward, float fallDistance) {
        return downward >= 0.5 || fallDistance >= 3.0f;
    }

    public static void tickFlight(class_3222 player, PlayerDestinyData data) {
        // Losing either skill or the character drops the snapshot.
        if (!unlocked(data)) {
            FLIGHT.remove(player.method_5667());
            return;
        }
        long tick = player.method_51469().method_8510();
        Flight previous = FLIGHT.get(player.method_5667());
        String dimension = player.method_51469().method_27983().method_29177().toString();
        // A snapshot from another dimension is dropped, so heights from different worlds are never
        // compared.
        if (previous != null && !previous.world.equals(dimension)) {
            FLIGHT.remove(player.method_5667());
            previous = null;
        }
        if (player.method_6128() && !player.method_24828()) {
            // Height lost since the previous snapshot, never negative; it is zero when there is no
            // previous snapshot.
            double observed = previous == null ? 0.0 : Math.max(0, previous.y - player.method_23318());
            FLIGHT.put(player.method_5667(), new Flight(tick, Math.max(observed, Math.max(0, -player.method_18798().field_1351)),
                    player.field_6017, player.method_23318(), dimension));
            return;
        }
        Flight last = FLIGHT.get(player.method_5667());
        if (last == null) return;
        if (tick - last.tick > 5) {
            FLIGHT.remove(player.method_5667());
            return;
        }
        // The snapshot is kept after a slam, so a repeat within 5 ticks is stopped only by the
        // 200-tick cooldown check in burst.
        if (player.method_24828() && hardLanding(Math.max(last.downward, last.y - player.method_23318()),
                Math.max(last.fallDistance, player.field_6017))) burst(player, data);
    }

    /**
     * Returns true when a hard landing set off the slam; then the caller can cancel the fall.
     */
    public static boolean protectFall(class_3222 player, PlayerDestinyData data) {
        if (!unlocked(data)) return false;
        Flight last = FLIGHT.get(player.method_5667());
        if (last == null || player.method_51469().method_8510() - last.tick > 5
                || !last.world.equals(player.method_51469().method_27983().method_29177().toString())) return false;
        if (!hardLanding(Math.max(last.downward, last.y - player.method_23318()),
                Math.max(last.fallDistance, player.field_6017))) return false;
        // Checked here because burst returns silently while on cooldown, and a true result would
        // otherwise cancel the fall with no slam.
        if (data.isAbilityOnCooldown(COOLDOWN_ID, player.method_51469().method_8510())) return false;
        burst(player, data);
        return true;
    }

    private static void burst(class_3222 player, PlayerDestinyData data) {
        long tick = player.method_51469().method_8510();
        if (data.isAbilityOnCooldown(COOLDOWN_ID, tick)) return;
        class_1295 cloud = new class_1295(player.method_51469(),
                player.method_23317(), player.method_23318() + 0.2, player.method_23321());
        cloud.method_5607(player);
        cloud.method_5603(4.0f);
        cloud.method_5604(80);
        cloud.method_5595(0);
        cloud.method_5609(0.0f);
        cloud.method_5596(0.0f);
        cloud.method_5608(class_2398.field_11216);
        cloud.method_5780("destiny_elytral_slam");
        player.method_51469().method_8649(cloud);
        CLOUDS.add(new Cloud(player.method_5667(), cloud, tick + 80));
        data.setAbilityCooldown(COOLDOWN_ID, tick, 200);
        player.field_6017 = 0.0f;
        if (DestinyHelper.SYNC_CALLBACK != null) DestinyHelper.SYNC_CALLBACK.accept(player);
    }

    public static void tickClouds(MinecraftServer server) {
        Iterator<Cloud> iterator = CLOUDS.iterator();
        while (iterator.hasNext()) {
            Cloud entry = iterator.next();
            class_1295 cloud = entry.entity;
            long tick = cloud.method_37908().method_8510();
            class_3222 owner = server.method_3760().method_14602(entry.owner);
            // A cloud is discarded and unregistered once it is removed or expired, or when its
            // owner is offline, dead or in another world.
            if (cloud.method_31481() || tick >= entry.expires || owner == null || !owner.method_5805()
                    || owner.method_37908() != cloud.method_37908()) {
                cloud.method_31472();
                iterator.remove();
                continue;
            }
            // Damage pulses on world ticks divisible by 10, so an 80-tick cloud hits at most 8
            // times, 16 damage in all.
            if (tick % 10 != 0) continue;
            class_238 area = cloud.method_5829().method_1009(0, 1.5, 0);
            for (var living : cloud.method_37908().method_8390(class_1309.class, area,
                    entity -> entity.method_5805() && !entity.method_7325() && !entity.method_5667().equals(entry.owner))) {
                double dx = living.method_23317() - cloud.method_23317();
                double dz = living.method_23321() - cloud.method_23321();
                // Keeps only entities within 4 blocks horizontally, since 16 is 4 squared.
                if (dx * dx + dz * dz <= 16) {
                    living.method_5643(owner.method_51469().method_48963().method_48802(owner), 2.0f);
                }
            }
        }
    }

    /**
     * Drops only the flight snapshot; the player's clouds stay until tickClouds removes them.
     */
    public static void forget(UUID id) { FLIGHT.remove(id); }
    public static void clear() { FLIGHT.clear(); CLOUDS.clear(); }
}
