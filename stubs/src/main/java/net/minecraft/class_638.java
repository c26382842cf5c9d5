// Stand-in for Minecraft's ClientWorld (client.world.ClientWorld): the client's view of one dimension; one JVM hosts both sides, so entities, time and rules are read from the integrated server's world with the same key.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final class_634 field_3727; // networkHandler
    private final java.util.Map<java.util.UUID, class_1297> copies = new java.util.LinkedHashMap<>();

    /** Host: the client world for this dimension, over the given connection. */
    public class_638(class_634 networkHandler, class_5321<class_1937> key) {
        super(key, true);
        this.field_3727 = networkHandler;
    }

    /** Host: the integrated server's world with this key (null if the server has none). */
    public class_1937 hostServerWorld() {
        return field_3727.hostServer().method_3847(method_27983());
    }

    /**
     * The client's copies of the entities of the server's world with this key (the entity tracker):
     * each client tick a copy is made for every new server entity, then takes its position, rotation,
     * velocity, age, tracked data and (living) equipment, and ticks as a client entity; copies of removed entities go.
     * Other players are shown as they are on the server.
     */
    public void hostTrack() {
        class_1937 world = hostServerWorld();
        class_3222 self = field_3727.hostServerPlayer();
        java.util.Set<java.util.UUID> seen = new java.util.HashSet<>();
        if (world != null) for (class_1297 entity : List.copyOf(world.hostEntities())) {
            if (entity == self) continue;
            if (entity instanceof class_3222) { seen.add(entity.method_5667()); copies.put(entity.method_5667(), entity); continue; }
            seen.add(entity.method_5667());
            class_1297 copy = copies.computeIfAbsent(entity.method_5667(), id -> {
                class_1297 made = entity.method_5864().method_5883(this);
                if (made != null) made.method_5826(id);
                return made;
            });
            if (copy == null) continue;
            // A vehicle this client's player steers moves here and its move goes to the server
            // (the vehicle-move packet); the client player sits on the copy while it does.
            boolean driven = self != null && entity.method_5642() == self;
            class_310 client = class_310.method_1551();
            if (driven && client.field_1724 != null && !copy.method_5685().contains(client.field_1724)) client.field_1724.method_5873(copy, true);
            if (!driven) {
                if (client.field_1724 != null && copy.method_5685().contains(client.field_1724)) client.field_1724.method_5848();
                copy.method_5808(entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_36454(), entity.method_36455());
                copy.method_18799(entity.method_18798());
            }
            copy.field_6012 = entity.field_6012;
            copy.method_5841().hostCopyFrom(entity.method_5841());
            if (copy instanceof class_1309 living && entity instanceof class_1309 source) {
                living.field_6283 = source.field_6283;
                living.field_6241 = source.field_6241;
                living.field_6213 = source.field_6213;
                // Hands and armour as the equipment-update packet carries them, when they changed.
                for (class_1304 slot : class_1304.values()) {
                    if (!class_1799.method_7973(living.method_6118(slot), source.method_6118(slot))) living.method_5673(slot, source.method_6118(slot).method_7972());
                }
            }
            copy.hostTick();
            if (driven) {
                entity.method_5808(copy.method_23317(), copy.method_23318(), copy.method_23321(), copy.method_36454(), copy.method_36455());
                entity.method_18799(copy.method_18798());
                entity.method_24830(copy.method_24828());
            }
        }
        copies.keySet().retainAll(seen);
    }

    /** The client's entity copies, with the client player. */
    public Iterable<class_1297> method_18112() { // getEntities
        List<class_1297> out = new ArrayList<>(copies.values());
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1724 != null && client.field_1687 == this) out.add(client.field_1724);
        return out;
    }

    /** Follows the integrated server's overworld time. */
    @Override public long method_8510() { return field_3727.hostServer().method_30002().method_8510(); } // getTime
    @Override public long hostTimeOfDay() { return field_3727.hostServer().hostTimeOfDay(); }

    /** A client world has no server. */
    @Override public net.minecraft.server.MinecraftServer method_8503() { return null; } // getServer

    @Override public class_1928 method_8450() { return field_3727.hostServer().hostGameRules(); } // getGameRules
    @Override public class_1267 method_8407() { return field_3727.hostServer().hostDifficulty(); } // getDifficulty
    @Override public class_5455 method_30349() { return field_3727.hostServer().method_30611(); } // getRegistryManager
}
