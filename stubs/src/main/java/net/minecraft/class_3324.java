// Stand-in for Minecraft's PlayerManager (server.PlayerManager): the connected players, joining, leaving and respawning.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) { this.server = server; }

    public List<class_3222> method_14571() { return players; } // getPlayerList

    public class_3222 method_14602(UUID uuid) { // getPlayer
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public class_3222 method_14566(String name) { // getPlayer(name)
        for (class_3222 p : players) if (p.method_7334().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** A player connects: placed in its world, given a connection, JOIN fired. */
    public void method_14570(class_3222 player) { // onPlayerConnect
        players.add(player);
        new class_3244(player);
        player.method_51469().hostAdd(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, payload -> ServerPlayNetworking.send(player, payload), server);
    }

    /** A player leaves: DISCONNECT fired, removed from its world. */
    public void method_14611(class_3222 player) { // remove
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        players.remove(player);
        player.method_51469().hostRemove(player);
    }

    /** Respawn: a new player object copies the old one and stands at its spawn point. */
    public class_3222 method_14556(class_3222 old, boolean alive) { // respawnPlayer
        players.remove(old);
        old.method_51469().hostRemove(old);
        class_3218 world = server.method_3847(old.method_26281());
        if (world == null) world = server.method_30002();
        class_3222 player = new class_3222(server, world, old.method_7334());
        player.field_13987 = old.field_13987;
        player.field_13987.field_14140 = player;
        player.method_14203(old, alive);
        class_2338 spawn = old.method_26280() != null ? old.method_26280() : world.method_43126();
        // The stored spawn point is used without checking its bed or anchor, and yaw and pitch
        // stay 0; Minecraft checks that block and falls back to the world spawn.
        player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        players.add(player);
        world.hostAdd(player);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, player, alive);
        return player;
    }
}
