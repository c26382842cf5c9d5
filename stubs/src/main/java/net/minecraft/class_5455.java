// Stand-in for Minecraft's DynamicRegistryManager (registry.DynamicRegistryManager): the server's registries by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_5455 extends class_7225.class_7874 {
    <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key); // get

    public static interface class_6890 extends class_5455 {
    }

    /** Host-side: a manager over a map of registries. */
    public static class_6890 of(Map<class_5321<?>, class_2378<?>> registries) {
        Map<class_5321<?>, class_2378<?>> map = new HashMap<>(registries);
        return new class_6890() {
            @SuppressWarnings("unchecked")
            @Override public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
                class_2378<?> r = map.get(key);
                if (r == null) throw new IllegalStateException("Missing registry: " + key);
                return (class_2378<E>) r;
            }
        };
    }
}
