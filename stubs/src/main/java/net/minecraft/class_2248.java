// Stand-in for Minecraft's Block (block.Block): a block type with its default state and one canonical state per property combination.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2248 extends class_4970 implements class_1935 {
    private final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states = new HashMap<>();
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        this.defaultState = hostState(Map.of());
    }

    /** Host-side: the canonical state of this block for exactly these property values. */
    public class_2680 hostState(Map<class_2769<?>, Comparable<?>> entries) {
        return states.computeIfAbsent(Map.copyOf(entries), e -> new class_2680(this, e));
    }

    /** Host-side: the block entity this block keeps at a position, or null. */
    public class_2586 hostCreateBlockEntity(class_2338 pos, class_2680 state) {
        return this instanceof class_2343 provider ? provider.method_10123(pos, state) : null;
    }

    public final class_2680 method_9564() { return defaultState; } // getDefaultState
    protected final void method_9590(class_2680 state) { this.defaultState = state; } // setDefaultState

    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) { // createCuboidShape
        return class_259.method_1081(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0);
    }

    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {} // randomDisplayTick

    public void method_9591(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity) {} // onSteppedOn

    @Override public class_1792 method_8389() { return class_1792.method_7867(this); } // asItem

    public String method_9539() { // getTranslationKey
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_5250 method_9518() { return class_2561.method_43471(method_9539()); } // getName

    @Override public String toString() { return "Block{" + class_7923.field_41175.method_10221(this) + "}"; }
}
