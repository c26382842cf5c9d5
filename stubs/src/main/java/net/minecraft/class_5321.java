// Stand-in for Minecraft's RegistryKey (registry.RegistryKey): one interned key per registry and id.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_5321<T> {
    private static final Map<String, class_5321<?>> INTERNED = new ConcurrentHashMap<>();
    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) { // of
        return (class_5321<T>) INTERNED.computeIfAbsent(registry.value + " " + id, k -> new class_5321<>(registry.value, id));
    }

    @SuppressWarnings("unchecked")
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 id) { // ofRegistry
        return (class_5321<class_2378<T>>) INTERNED.computeIfAbsent("minecraft:root " + id, k -> new class_5321<>(class_2960.method_60656("root"), id));
    }

    public class_2960 method_29177() { return value; } // getValue
    public class_2960 method_41185() { return registry; } // getRegistry

    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
