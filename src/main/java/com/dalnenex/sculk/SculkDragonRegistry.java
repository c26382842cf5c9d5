/*
 * Keeps an owner-to-dragon UUID map as saved data, fetched from method_30002's storage under
 * "destiny_sculk_dragons". It is written as a "Dragons" list of Owner/Dragon compounds and rebuilt
 * by read. claim and release call method_80 only when the map actually changes.
 */
package com.dalnenex.sculk;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/** Persistent one-to-one ownership between players and their Sculk Dragon. */
public final class SculkDragonRegistry extends class_18 {
    private static final class_18.class_8645<SculkDragonRegistry> TYPE = new class_18.class_8645<>(
            SculkDragonRegistry::new,
            SculkDragonRegistry::read, class_4284.field_19212);

    /**
     * Keyed by owner, so each owner holds at most one dragon.
     */
    private final Map<UUID, UUID> owned = new HashMap<>();

    public static SculkDragonRegistry of(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(TYPE, "destiny_sculk_dragons");
    }

    private static SculkDragonRegistry read(class_2487 nbt, class_7225.class_7874 lookup) {
        SculkDragonRegistry registry = new SculkDragonRegistry();
        // Type 10 takes only compound entries. Entries missing either UUID are skipped.
        class_2499 entries = nbt.method_10554("Dragons", 10);
        for (int i = 0; i < entries.size(); i++) {
            class_2487 entry = entries.method_10602(i);
            if (entry.method_25928("Owner") && entry.method_25928("Dragon")) {
                registry.owned.put(entry.method_25926("Owner"), entry.method_25926("Dragon"));
            }
        }
        return registry;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
        class_2499 entries = new class_2499();
        // Entries are written in HashMap iteration order.
        owned.forEach((owner, dragon) -> {
            class_2487 entry = new class_2487();
            entry.method_25927("Owner", owner);
            entry.method_25927("Dragon", dragon);
            entries.add(entry);
        });
        nbt.method_10566("Dragons", entries);
        return nbt;
    }

    public boolean hasDragon(UUID owner) {
        return owned.containsKey(owner);
    }

    public boolean claim(UUID owner, UUID dragon) {
        // putIfAbsent keeps the first dragon. A second claim for the same owner returns false and
        // changes nothing.
        if (owned.putIfAbsent(owner, dragon) != null) return false;
        method_80();
        return true;
    }

    public void release(UUID owner, UUID dragon) {
        // The two-argument remove only drops the entry while it still maps to this dragon, so
        // releasing an old dragon leaves a newer claim intact.
        if (owned.remove(owner, dragon)) method_80();
    }
}
