// Stand-in for Minecraft's ComponentMap (component.ComponentMap): component values by type.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public interface class_9323 {
    class_9323 field_49584 = method_57827().method_57838(); // EMPTY

    <T> T method_57829(class_9331<? extends T> type); // get

    Set<class_9331<?>> method_57831(); // getTypes

    default <T> T method_57830(class_9331<? extends T> type, T fallback) { // getOrDefault
        T value = method_57829(type);
        return value != null ? value : fallback;
    }

    default boolean method_57832(class_9331<?> type) { return method_57829(type) != null; } // contains

    default int method_57835() { return method_57831().size(); } // size

    static class_9323.class_9324 method_57827() { return new class_9323.class_9324(); } // builder

    // Stand-in for ComponentMap.Builder: collects values, builds an immutable map.
    public static class class_9324 {
        private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

        public <T> class_9323.class_9324 method_57840(class_9331<T> type, T value) { // add
            if (value == null) components.remove(type); else components.put(type, value);
            return this;
        }

        public class_9323.class_9324 method_57839(class_9323 map) { // addAll
            for (class_9331<?> type : map.method_57831()) components.put(type, map.method_57829(type));
            return this;
        }

        public class_9323 method_57838() { // build
            Map<class_9331<?>, Object> copy = Collections.unmodifiableMap(new LinkedHashMap<>(components));
            return new class_9323() {
                @SuppressWarnings("unchecked")
                @Override public <T> T method_57829(class_9331<? extends T> type) { return (T) copy.get(type); }
                @Override public Set<class_9331<?>> method_57831() { return copy.keySet(); }
                @Override public String toString() { return copy.toString(); }
            };
        }
    }
}
