// Stand-in for Minecraft's ServerWorld (server.world.ServerWorld): a world of the integrated server.
package net.minecraft;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStates;
    private final Path folder;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, Path folder) {
        super(key, false);
        this.server = server;
        this.folder = folder;
        this.persistentStates = new class_26(folder.resolve("data"));
    }

    public Path hostFolder() { return folder; }
    public MinecraftServer method_8503() { return server; } // getServer
    public class_1928 method_8450() { return server.hostGameRules(); } // getGameRules
    public long method_8510() { return server.hostTime(); } // getTime
    @Override public long hostTimeOfDay() { return server.hostTimeOfDay(); }
    public class_1267 method_8407() { return server.hostDifficulty(); } // getDifficulty
    /** The dimension type's logical height: the Nether's 128 (its roof), the End's 256, otherwise the overworld's 384. */
    public int method_32819() { return method_27983() == field_25180 ? 128 : method_27983() == field_25181 ? 256 : 384; } // getLogicalHeight
    public class_5455 method_30349() { return server.method_30611(); } // getRegistryManager
    public class_26 method_17983() { return persistentStates; } // getPersistentStateManager
    @Override
    public java.util.List<class_3222> method_18456() { // getPlayers
        java.util.List<class_3222> out = new java.util.ArrayList<>();
        for (class_1297 e : hostEntities()) if (e instanceof class_3222 p) out.add(p);
        return out;
    }

    public Iterable<class_1297> method_27909() { return List.copyOf(hostEntities()); } // iterateEntities

    public class_1297 method_14190(UUID uuid) { // getEntity
        for (class_1297 e : hostEntities()) if (e.method_5667().equals(uuid)) return e;
        return null;
    }

    @Override
    public boolean method_8649(class_1297 entity) { // spawnEntity
        super.method_8649(entity);
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    /**
     * Only adds a line of text to effects and returns count; the real ServerWorld sends particle
     * packets to nearby players and returns how many players it reached.
     */
    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { // spawnParticles
        effects.add("particles " + count + " " + particle + " at " + x + " " + y + " " + z);
        return count;
    }

    /**
     * Always returns true, while the real method returns true only when the packet reached this
     * viewer within range.
     */
    public boolean method_14166(class_3222 viewer, class_2394 particle, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { // spawnParticles
        effects.add("particles " + count + " " + particle + " at " + x + " " + y + " " + z + " for " + viewer.method_7334().getName());
        return true;
    }

    /** One game tick of this world's entities. */
    public void hostTick() {
        hostTickBlockEntities();
        for (class_1297 e : List.copyOf(hostEntities())) {
            if (e.method_31481()) { hostRemove(e); continue; }
            e.hostTick();
            if (e.method_31481()) hostRemove(e);
        }
    }
}
