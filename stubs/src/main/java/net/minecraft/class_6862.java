// Stand-in for Minecraft's TagKey (registry.tag.TagKey): a named set of registry values, filled by the host's plain base tables.
package net.minecraft;

import java.util.Set;

/**
 * Equality here is identity; vanilla's TagKey is a record, equal by registry and id.
 */
public final class class_6862<T> {
    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;
    private final Set<Object> values;

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id, Set<Object> values) {
        this.registry = registry;
        this.id = id;
        this.values = values;
    }

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) { // of
        return new class_6862<>(registry, id, Set.of());
    }

    /** Host-side: a tag with the members the host's base tables give it. */
    public static <T> class_6862<T> of(class_5321<? extends class_2378<T>> registry, String id, Object... members) {
        return new class_6862<>(registry, class_2960.method_60656(id), Set.of(members));
    }

    public boolean contains(Object value) { return values.contains(value); }
    public class_2960 comp_327() { return id; } // id
    public class_5321<? extends class_2378<T>> comp_326() { return registry; } // registry
    @Override public String toString() { return "TagKey[" + registry.method_29177() + " / " + id + "]"; }
}
