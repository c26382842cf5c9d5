// Stand-in for Minecraft's MinecraftServer (net.minecraft.server.MinecraftServer): the integrated server holding worlds, players and the tick loop.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.*;

public class MinecraftServer extends class_1255<Runnable> {
    private final Path saveDir;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_1863 recipeManager = new class_1863();
    private final class_2989 advancementLoader = new class_2989();
    private final Map<class_5321<class_52>, class_52> lootTables = new LinkedHashMap<>();
    private final class_1928 gameRules = new class_1928();
    private final class_5455.class_6890 registries;
    private class_1267 difficulty = class_1267.field_5805;
    private int ticks;
    private long time;
    private long timeOfDay;

    public MinecraftServer(Path saveDir, Map<class_5321<?>, class_2378<?>> registries) {
        this.saveDir = saveDir;
        this.registries = class_5455.of(registries);
        for (Map.Entry<class_2960, com.google.gson.JsonObject> e : DataFiles.scan("recipe").entrySet()) recipeManager.hostAdd(e.getKey(), e.getValue());
        // Only the chest loot tables are built and passed through LootTableEvents.MODIFY here,
        // while Minecraft loads and modifies every loot table from the data packs.
        class_39.hostChestTables().forEach((key, builder) -> {
            LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, LootTableSource.VANILLA, this.registries);
            lootTables.put(key, builder.method_338());
        });
    }

    public class_3218 hostAddWorld(class_5321<class_1937> key) {
        Path folder = key == class_1937.field_25179 ? saveDir
                : saveDir.resolve("dimensions").resolve(key.method_29177().method_12836()).resolve(key.method_29177().method_12832());
        class_3218 world = new class_3218(this, key, folder);
        worlds.put(key, world);
        return world;
    }

    public class_1928 hostGameRules() { return gameRules; }
    /** The loot table loaded under the key (built, then modified by LootTableEvents.MODIFY), or null. */
    public class_52 hostLootTable(class_5321<class_52> key) { return lootTables.get(key); }
    public long hostTime() { return time; }
    /** The time of day (what /time set changes and day and night follow); the world time keeps counting on its own. */
    public long hostTimeOfDay() { return timeOfDay; }
    public void hostSetTimeOfDay(long timeOfDay) { this.timeOfDay = timeOfDay; }
    public class_1267 hostDifficulty() { return difficulty; }
    public void hostSetDifficulty(class_1267 difficulty) { this.difficulty = difficulty; }

    /** One server tick: the tick events around every world's entities. */
    public void hostTick() {
        onThread = true;
        try {
            ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
            runTasks();
            for (class_3218 world : worlds.values()) {
                ServerTickEvents.START_WORLD_TICK.invoker().onStartTick(world);
                world.hostTick();
                ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
            }
            ticks++;
            time++;
            // The time of day advances every tick regardless of the game rules, while in Minecraft
            // it stands still when doDaylightCycle is false.
            timeOfDay++;
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
            runTasks();
        } finally {
            onThread = false;
        }
    }

    public Iterable<class_3218> method_3738() { return worlds.values(); } // getWorlds
    public class_3324 method_3760() { return playerManager; } // getPlayerManager
    public class_1863 method_3772() { return recipeManager; } // getRecipeManager
    public int method_3780() { return ticks; } // getTicks
    public boolean method_3816() { return false; } // isDedicated
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); } // getWorld
    public class_2989 method_3851() { return advancementLoader; } // getAdvancementLoader
    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); } // getOverworld
    public class_5455.class_6890 method_30611() { return registries; } // getRegistryManager

    public Path method_27050(class_5218 path) { // getSavePath
        return saveDir.resolve(path.hostRelative()).normalize();
    }
}
