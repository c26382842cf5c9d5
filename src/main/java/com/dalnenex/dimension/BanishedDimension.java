package com.dalnenex.dimension;

import com.dalnenex.DestinyMod;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;

import java.util.function.Consumer;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Handles all logic for the Banished Dimension:
 *
 *   - Determines the safe spawn surface block.
 *   - Teleports a newly banished player there.
 *   - Intercepts respawns to keep banished players inside the dimension.
 *
 * <p>
 * Dimension key: {@code destiny:banished}
 */
public final class BanishedDimension {

    // ── Registry key ─────────────────────────────────────────────────────────

    /** The registry key for the banished dimension world. */
    public static final class_5321<class_1937> WORLD_KEY =
            class_5321.method_29179(class_7924.field_41223, DestinyMod.id("banished"));

    // ── Key item ID ───────────────────────────────────────────────────────────

    /** The registry ID of the Banished Key item. */
    public static final class_2960 BANISHED_KEY_ID =
            DestinyMod.id("banished_key");

    /** The registry ID of the Banished Key Fragment item. */
    public static final class_2960 BANISHED_KEY_FRAGMENT_ID =
            DestinyMod.id("banished_key_fragment");

    /** Called after a player returns from the banished dimension. */
    @Nullable
    public static Consumer<class_3222> SYNC_CALLBACK = null;

    /** Called to restore the player's stats on escape. */
    @Nullable
    public static Consumer<class_3222> RESTORE_STATS_CALLBACK = null;

    /** The banished portal block, if registered. */
    @Nullable
    public static class_2248 PORTAL_BLOCK = null;

    private BanishedDimension() {}

    // ── Teleport logic ────────────────────────────────────────────────────────

    /**
     * Stores the player's current position (so they can escape) then
     * sets their respawn point inside the banished dimension world.
     *
     * @param player the server player
     * @return {@code false} if the server or the banished world is unavailable
     */
    public static boolean prepareDeathBanishment(class_3222 player) {
        // Sets only the respawn point; the player actually enters the dimension on their next
        // respawn.
        MinecraftServer server = player.method_5682();
        if (server == null) return false;
        class_3218 world = server.method_3847(WORLD_KEY);
        if (world == null) return false;

        PlayerDestinyData data = DestinyHelper.getData(player);
        // Keeps an existing return point while the player is inside the banished world, so deaths
        // there never overwrite the original escape location.
        if (!data.hasPreBanishReturn()
                || player.method_51469().method_27983() != WORLD_KEY) {
            data.setPreBanishPosition(
                    player.method_23317(),
                    player.method_23318(),
                    player.method_23321(),
                    player.method_37908()
                            .method_27983()
                            .method_29177()
                            .toString()
            );
        }

        // All arrivals use a column at x=0, z=0, probing from y=90 down to y=30.
        class_2338 spawn = findSafeSurface(world, new class_2338(0, 90, 0));
        // Sets the forced respawn so later deaths also return the player to the banished world.
        player.method_26284(WORLD_KEY, spawn, 0.0F, true, false);
        return true;
    }

    public static void teleportToBanished(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;

        class_3218 banishedWorld = server.method_3847(WORLD_KEY);
        if (banishedWorld == null) {
            DestinyMod.LOGGER.error(
                    "[Destiny] Banished dimension not loaded! "
                    + "Ensure data/destiny/dimension/banished.json is present."
            );
            return;
        }

        // Store original position so the player can escape after clearing the trial
        PlayerDestinyData data = DestinyHelper.getData(player);
        // Same guard as in prepareDeathBanishment, so a second banishment from inside keeps the
        // first origin.
        if (!data.hasPreBanishReturn()
                || player.method_51469().method_27983() != WORLD_KEY) {
            data.setPreBanishPosition(
                    player.method_23317(),
                    player.method_23318(),
                    player.method_23321(),
                    player.method_37908()
                            .method_27983()
                            .method_29177()
                            .toString()
            );
        }

        class_2338 spawnPos = findSafeSurface(banishedWorld, new class_2338(0, 90, 0));
        // The respawn point is set before the teleport so a death right after arrival still
        // respawns inside.
        player.method_26284(WORLD_KEY, spawnPos, 0.0F, true, false);
        player.method_14251(
                banishedWorld,
                spawnPos.method_10263() + 0.5,
                spawnPos.method_10264(),
                spawnPos.method_10260() + 0.5,
                player.method_36454(),
                player.method_36455()
        );

        player.method_7353(class_2561.method_43470(
                "§4You have been Banished to the cursed wastes..."
        ), false);
    }

    /** Voluntarily teleport a character into the banished dimension (not a punishment). */
    public static void teleportToBanishedVoluntary(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;

        class_3218 banishedWorld = server.method_3847(WORLD_KEY);
        if (banishedWorld == null) {
            DestinyMod.LOGGER.error("[Destiny] Banished dimension not loaded! Ensure data/destiny/dimension/banished.json is present.");
            return;
        }

        PlayerDestinyData data = DestinyHelper.getData(player);
        // Always overwrites the return point, unlike the punitive paths; no respawn point is set,
        // so a death sends the visitor home normally.
        data.setPreBanishPosition(
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                player.method_37908().method_27983().method_29177().toString()
        );

        class_2338 spawnPos = findSafeSurface(banishedWorld, new class_2338(0, 90, 0));
        player.method_14251(banishedWorld,
                spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5,
                player.method_36454(), player.method_36455());

        player.method_7353(class_2561.method_43470(
                "§5The portal pulls you into the cursed wastes..."), false);
    }

    /** Send a voluntary portal visitor back to where they entered. */
    public static void returnVoluntaryVisitor(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        PlayerDestinyData data = DestinyHelper.getData(player);
        if (!data.hasPreBanishReturn()) return;

        double ox = data.getPreBanishX();
        double oy = data.getPreBanishY();
        double oz = data.getPreBanishZ();
        String worldIdStr = data.getPreBanishWorld();
        // An unparsable world id falls back to the Overworld key; a world missing from the server
        // also falls back to the Overworld.
        class_5321<class_1937> targetKey = class_5321.method_29179(class_7924.field_41223,
                class_2960.method_12829(worldIdStr) != null
                        ? class_2960.method_12829(worldIdStr)
                        : class_1937.field_25179.method_29177());
        class_3218 targetWorld = server.method_3847(targetKey);
        if (targetWorld == null) targetWorld = server.method_3847(class_1937.field_25179);
        if (targetWorld == null) return;

        player.method_14251(targetWorld, ox, oy, oz,
                player.method_36454(), player.method_36455());
        // Clearing the return point ends visitor status, so the portal does nothing here
        // afterwards.
        data.clearPreBanishPosition();
        player.method_7353(class_2561.method_43470("§5The portal returns you home."), false);

        if (SYNC_CALLBACK != null) SYNC_CALLBACK.accept(player);
    }

    /**
     * Teleports a player from the banished dimension back to where they were
     * before they were banished, and resets their respawn point to the Overworld.
     *
     * @param player the escaping player
     */
    public static void teleportToOverworld(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;

        PlayerDestinyData data = DestinyHelper.getData(player);
        double ox = data.getPreBanishX();
        double oy = data.getPreBanishY();
        double oz = data.getPreBanishZ();

        class_2960 originId = class_2960.method_12829(data.getPreBanishWorld());
        class_5321<class_1937> originKey = originId == null
                ? class_1937.field_25179
                : class_5321.method_29179(class_7924.field_41223, originId);
        class_3218 dest = server.method_3847(originKey);
        if (dest == null) dest = server.method_3847(class_1937.field_25179);
        if (dest == null) return;

        // A null position clears the forced respawn left by banishment.
        player.method_26284(class_1937.field_25179, null, 0.0F, false, false);
        player.method_14251(dest, ox, oy, oz, player.method_36454(), player.method_36455());
        // The return point is cleared before the stat-restore and sync callbacks run, so they see
        // no pending return.
        data.clearPreBanishPosition();
        player.method_7353(class_2561.method_43470("§aYou have escaped the Banished Dimension!"), false);
        if (RESTORE_STATS_CALLBACK != null) RESTORE_STATS_CALLBACK.accept(player);

        if (SYNC_CALLBACK != null) SYNC_CALLBACK.accept(player);
    }

    // ── Respawn handler ───────────────────────────────────────────────────────

    /**
     * Called when a player respawns.
     * If the player is marked as banished, immediately teleport them back
     * into the banishment dimension so they cannot re-enter the Overworld.
     *
     * @param newPlayer the newly spawned player
     */
    public static void onPlayerRespawn(class_3222 newPlayer) {
        PlayerDestinyData data = DestinyHelper.getData(newPlayer);
        if (!data.isBanished()) return; // not a banned player — normal respawn

        // If they respawned into the banished dimension already, do nothing.
        if (newPlayer.method_51469().method_27983() == WORLD_KEY) return;

        MinecraftServer server = newPlayer.method_5682();
        if (server == null) return;
        class_3218 banishedWorld = server.method_3847(WORLD_KEY);
        if (banishedWorld == null) return;

        class_2338 safePos = findSafeSurface(banishedWorld, new class_2338(0, 90, 0));
        newPlayer.method_26284(WORLD_KEY, safePos, 0.0F, true, false);
        newPlayer.method_14251(
                banishedWorld,
                safePos.method_10263() + 0.5,
                safePos.method_10264(),
                safePos.method_10260() + 0.5,
                newPlayer.method_36454(),
                newPlayer.method_36455()
        );

        newPlayer.method_7353(class_2561.method_43470(
                "§4You cannot escape the Banished Dimension so easily..."
        ), false);
    }

    // ── Spawn helpers ─────────────────────────────────────────────────────────

    /**
     * Scans downward up to 60 blocks from {@code start} for a non-air block
     * with two air blocks above it.
     *
     * @param world  the banished world
     * @param start  initial probe position (Y is the starting height)
     * @return the position just above the found block, or {@code start} if none
     */
    private static class_2338 findSafeSurface(class_3218 world, class_2338 start) {
        // dy runs 0 to -60 inclusive, 61 probes; from y=90 the lowest floor checked is y=30.
        for (int dy = 0; dy >= -60; dy--) {
            class_2338 check = start.method_10069(0, dy, 0);
            // Floor block with two blocks of headroom above it
            if (!world.method_8320(check).method_26215()
                    && world.method_8320(check.method_10084()).method_26215()
                    && world.method_8320(check.method_10086(2)).method_26215()) {
                return check.method_10084(); // stand on top of the floor
            }
        }
        // With no floor found, the player is placed at the start height with nothing beneath them.
        return start;
    }
}
