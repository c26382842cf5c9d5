// Stand-in for Minecraft's RegistryEntry (registry.entry.RegistryEntry): a registered value with its key.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349(); // value

    Optional<class_5321<T>> method_40230(); // getKey

    default boolean method_40225(class_5321<T> key) { return method_40230().filter(k -> k == key).isPresent(); } // matchesKey

    static <T> class_6880<T> method_40223(T value) { return new class_6883<>(null, value); } // of

    // Stand-in for RegistryEntry.Reference: the entry a registry hands out for each registered value.
    public static class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override public T comp_349() { return value; }
        @Override public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }
        public class_5321<T> method_40237() { return key; } // registryKey
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
