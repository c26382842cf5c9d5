// Stand-in for Minecraft's SimpleRegistry (registry.SimpleRegistry): the plain map behind every registry here.
package net.minecraft;

import java.util.*;

public class class_2370<T> implements class_7922<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final String defaultId;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key, String defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    @Override public class_5321<? extends class_2378<T>> method_30517() { return key; }

    @Override public class_2960 method_10221(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry != null ? entry.method_40237().method_29177() : defaultId == null ? null : class_2960.method_60656(defaultId);
    }

    @Override public T method_10223(class_2960 id) {
        class_6880.class_6883<T> entry = id == null ? null : byId.get(id);
        if (entry == null && defaultId != null) entry = byId.get(class_2960.method_60656(defaultId));
        return entry == null ? null : entry.comp_349();
    }

    @Override public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key) {
        return Optional.ofNullable(byId.get(key.method_29177()));
    }

    @Override public class_6880<T> method_47983(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry != null ? entry : class_6880.method_40223(value);
    }

    @Override public <V extends T> V add(class_5321<T> key, V value) {
        // Only a repeated id is refused here. Minecraft's registry also refuses a value that is
        // already registered, and any addition once the registry is frozen. Here a second id for
        // the same value just replaces that value's reverse lookup.
        if (byId.containsKey(key.method_29177())) throw new IllegalStateException("Duplicate registration " + key);
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(key, value);
        byId.put(key.method_29177(), entry);
        byValue.put(value, entry);
        return value;
    }

    @Override public boolean method_10250(class_2960 id) { return byId.containsKey(id); }

    @Override public Iterator<T> iterator() { return byId.values().stream().map(class_6880::comp_349).iterator(); }
}
