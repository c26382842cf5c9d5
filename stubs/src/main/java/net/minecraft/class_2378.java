// Stand-in for Minecraft's Registry (registry.Registry): ids to values, kept in order of registration.
package net.minecraft;

import java.util.Optional;

public interface class_2378<T> extends Iterable<T> {
    class_5321<? extends class_2378<T>> method_30517(); // getKey

    class_2960 method_10221(T value); // getId

    T method_10223(class_2960 id); // get

    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key); // getEntry

    class_6880<T> method_47983(T value); // getEntry(value)

    <V extends T> V add(class_5321<T> key, V value);

    boolean method_10250(class_2960 id); // containsId

    default class_7225.class_7226<T> method_46771() { // getReadOnlyWrapper
        class_2378<T> self = this;
        return new class_7225.class_7226<T>() {
            @Override public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key) { return self.method_40264(key); }
        };
    }

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) { // register
        return registry.add(class_5321.method_29179(registry.method_30517(), id), value);
    }

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) { // register
        return registry.add(key, value);
    }

    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T value) { // registerReference
        registry.add(class_5321.method_29179(registry.method_30517(), id), value);
        return registry.method_40264(class_5321.method_29179(registry.method_30517(), id)).orElseThrow();
    }
}
