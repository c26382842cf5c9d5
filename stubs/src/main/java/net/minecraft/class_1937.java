// Stand-in for Minecraft's World (world.World): blocks kept per position over a flat stone floor, an entity list, time, rules.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;

/**
 * Simulates a world in memory: set blocks over a stone floor, a plain entity list, and sounds,
 * particles and vibrations written to a list instead of being played.
 */
public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld")); // OVERWORLD
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_nether")); // NETHER
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_end")); // END
    /** The highest Y of the plain stone floor every world has. */
    public static final int FLOOR_TOP = 63;

    public final class_5819 field_9229 = class_5819.method_43047(); // random
    public final boolean field_9236; // isClient
    private final class_5321<class_1937> key;
    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final class_2784 border = new class_2784();
    private class_2338 spawnPos = new class_2338(0, FLOOR_TOP + 1, 0);
    /** Sounds and particles are recorded, not played. */
    public final List<String> effects = new ArrayList<>();

    protected class_1937(class_5321<class_1937> key, boolean isClient) {
        this.key = key;
        this.field_9236 = isClient;
    }

    // ---- host-side entity list ----
    public List<class_1297> hostEntities() { return entities; }

    public void hostAdd(class_1297 entity) {
        if (!entities.contains(entity)) entities.add(entity);
        entity.hostSetWorld(this);
    }

    public void hostRemove(class_1297 entity) { entities.remove(entity); }

    public class_5321<class_1937> method_27983() { return key; } // getRegistryKey
    public boolean method_8608() { return field_9236; } // isClient
    public abstract class_1928 method_8450(); // getGameRules
    public abstract long method_8510(); // getTime
    /**
     * Day here is ticks 0 to 12999 of each 24000 of total time; the game goes by ambient darkness
     * and treats a fixed-time dimension as never day.
     */
    public boolean method_8530() { return hostTimeOfDay() % 24000 < 13000; } // isDay
    public long hostTimeOfDay() { return method_8510(); }
    public boolean method_23886() { return !method_8530(); } // isNight
    public class_2338 method_43126() { return spawnPos; } // getSpawnPos
    public void hostSetSpawnPos(class_2338 pos) { spawnPos = pos; }
    public class_8109 method_48963() { return new class_8109(); } // getDamageSources
    /**
     * Fixed for every world here, while the game's Nether and End span Y 0 to 256.
     */
    public int method_31600() { return 320; } // getTopY
    public int method_31607() { return -64; } // getBottomY
    public boolean method_22340(class_2338 pos) { return true; } // isChunkLoaded
    public class_2791 method_22350(class_2338 pos) { return new class_2791(); } // getChunk
    public class_2784 method_8621() { return border; } // getWorldBorder

    // ---- blocks ----
    public class_2680 method_8320(class_2338 pos) { // getBlockState
        class_2680 state = blocks.get(pos.method_10063());
        if (state != null) return state;
        return pos.method_10264() <= FLOOR_TOP && pos.method_10264() >= method_31607()
                ? class_2246.field_10340.method_9564() : class_2246.field_10124.method_9564();
    }

    /**
     * Flags are ignored: no neighbor updates or block callbacks run, and only the stored state and
     * its block entity change.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) { // setBlockState
        long at = pos.method_10063();
        if (method_8320(pos) == state) return false;
        blocks.put(at, state);
        blockEntities.remove(at);
        class_2586 be = state.method_26204().hostCreateBlockEntity(pos.method_10062(), state);
        if (be != null) blockEntities.put(at, be);
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); } // setBlockState

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos.method_10063()); } // getBlockEntity

    /** Host-side: one tick of the block entities that tick (sculk catalysts). */
    protected void hostTickBlockEntities() {
        for (class_2586 be : List.copyOf(blockEntities.values())) {
            if (be instanceof class_7132 catalyst && blockEntities.get(be.method_11016().method_10063()) == be) class_7132.method_41517(this, be.method_11016(), be.method_11010(), catalyst);
        }
    }

    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); } // getFluidState

    public boolean method_8505(class_1657 player, class_2338 pos) { return border.method_11952(pos); } // canPlayerModifyAt

    public class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) { // getTopPosition
        for (int y = method_31600() - 1; y >= method_31607(); y--) {
            class_2680 state = method_8320(new class_2338(pos.method_10263(), y, pos.method_10260()));
            boolean counts = heightmap == class_2902.class_2903.field_13197
                    ? !state.method_26215() && (state.method_51367() || !state.method_26227().method_15769())
                    : !state.method_26215();
            if (counts) return new class_2338(pos.method_10263(), y + 1, pos.method_10260());
        }
        return new class_2338(pos.method_10263(), method_31607(), pos.method_10260());
    }

    public boolean method_8311(class_2338 pos) { // isSkyVisible
        for (int y = pos.method_10264() + 1; y < method_31600(); y++) {
            if (!method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).method_26215()) return false;
        }
        return true;
    }

    public int method_8314(class_1944 type, class_2338 pos) { // getLightLevel
        // Sky light is full under open sky and absent elsewhere; block light spreads from luminous blocks.
        return type == class_1944.field_9284 ? (method_8311(pos) ? 15 : 0) : blockLight(pos);
    }

    /** Block light as the game's spreads: a block's luminance, less one per step through blocks that are not opaque. */
    private int blockLight(class_2338 pos) {
        int light = 0;
        Set<class_2338> seen = new HashSet<>(Set.of(pos));
        List<class_2338> ring = List.of(pos);
        for (int d = 0; d < 15 - light && !ring.isEmpty(); d++) {
            List<class_2338> next = new ArrayList<>();
            for (class_2338 p : ring) {
                class_2680 state = method_8320(p);
                light = Math.max(light, state.method_26213() - d);
                if (state.method_26225()) continue;
                for (class_2350 direction : class_2350.values()) {
                    class_2338 q = p.method_10093(direction);
                    if (seen.add(q)) next.add(q);
                }
            }
            ring = next;
        }
        return light;
    }

    public boolean method_8587(class_1297 entity, class_238 box) { // isSpaceEmpty
        class_3726 context = entity == null ? class_3726.method_16194() : class_3726.method_16195(entity);
        // A cell blocks if its collision shape is not empty, even when that shape misses the box;
        // entities and the border, which the game also checks, are not tested.
        for (int x = (int) Math.floor(box.field_1323); x < Math.ceil(box.field_1320); x++)
            for (int y = (int) Math.floor(box.field_1322); y < Math.ceil(box.field_1325); y++)
                for (int z = (int) Math.floor(box.field_1321); z < Math.ceil(box.field_1324); z++) {
                    class_2338 p = new class_2338(x, y, z);
                    if (!method_8320(p).method_26194(this, p, context).method_1110()) return false;
                }
        return true;
    }

    public class_3965 method_17742(class_3959 context) { // raycast
        class_243 start = context.hostStart(), end = context.hostEnd();
        class_243 delta = end.method_1020(start);
        double length = delta.method_1033();
        class_243 step = length == 0 ? class_243.field_1353 : delta.method_1021(0.05 / length);
        class_243 at = start;
        class_2338 last = null;
        // Samples every 0.05 blocks instead of tracing faces, so the hit point is the first sample
        // inside the block and the side is the face nearest the reversed ray direction.
        for (double d = 0; d <= length; d += 0.05, at = at.method_1019(step)) {
            class_2338 pos = class_2338.method_49638(at);
            if (pos.equals(last)) continue;
            class_2680 state = method_8320(pos);
            boolean hit = context.hostShape() == class_3959.class_3960.field_17558
                    ? !state.method_26220(this, pos).method_1110()
                    : !state.method_26215();
            if (hit) return new class_3965(at, class_2350.method_10142(-step.field_1352, -step.field_1351, -step.field_1350), pos, false);
            last = pos;
        }
        return class_3965.method_17778(end, class_2350.method_10142(delta.field_1352, delta.field_1351, delta.field_1350), class_2338.method_49638(end));
    }

    // ---- entities ----
    public boolean method_8649(class_1297 entity) { // spawnEntity
        // Always succeeds; the game refuses an entity whose UUID is already present.
        hostAdd(entity);
        return true;
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) { // getOtherEntities
        List<class_1297> out = new ArrayList<>();
        // Spectators stay in the result, though the game leaves them out of this query.
        for (class_1297 e : List.copyOf(entities)) if (e != except && !e.method_31481() && e.method_5829().method_994(box)) out.add(e);
        return out;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) { // getEntitiesByClass
        List<T> out = new ArrayList<>();
        for (class_1297 e : List.copyOf(entities)) {
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().method_994(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public List<? extends class_1657> method_18456() { // getPlayers
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_1657 p) out.add(p);
        return out;
    }

    /**
     * Host-side: a game event (vanilla emitGameEvent) from the source's position reaches the sculk sensors and
     * shriekers within 8 blocks; each one whose vibration callback accepts it records that it heard it.
     */
    public void hostEmitGameEvent(class_1297 source, String name) {
        if (!(this instanceof class_3218 world)) return;
        class_2338 at = source.method_24515();
        class_6880<class_5712> event = class_6880.method_40223(new class_5712(16));
        class_5712.class_7397 emitter = new class_5712.class_7397(source, null);
        for (class_2586 be : List.copyOf(blockEntities.values())) {
            if (be.method_11016().method_10262(at) > 64) continue;
            boolean heard = be instanceof class_5704 sensor ? sensor.hostCallback().method_32970(world, at, event, emitter)
                    : be instanceof class_7133 shrieker && shrieker.hostCallback().method_32970(world, at, event, emitter);
            if (heard) effects.add("vibration " + name + " by " + source.method_5864() + " heard at " + be.method_11016());
        }
    }

    // ---- effects, recorded ----
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { // playSound
        effects.add("sound " + sound + " at " + pos);
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) { // addParticle
        effects.add("particle " + particle + " at " + x + " " + y + " " + z);
    }
}
