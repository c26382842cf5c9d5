// Stand-in for Minecraft's State (state.State): an owner with a fixed map of property values; `with` gives the owner's state for changed values.
package net.minecraft;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public abstract class class_2688<O, S> {
    protected final O field_24739; // owner
    private final Map<class_2769<?>, Comparable<?>> entries;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries) {
        this.field_24739 = owner;
        this.entries = Map.copyOf(entries);
    }

    /** Host-side: the owner's state for exactly these property values. */
    protected abstract S hostStateFor(Map<class_2769<?>, Comparable<?>> entries);

    public Map<class_2769<?>, Comparable<?>> method_11656() { return entries; } // getEntries
    public Collection<class_2769<?>> method_28501() { return entries.keySet(); } // getProperties
    public boolean method_28498(class_2769<?> property) { return entries.containsKey(property); } // contains

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) { // get
        Comparable<?> value = entries.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + field_24739);
        return (T) value;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> Optional<T> method_28500(class_2769<T> property) { // getOrEmpty
        return Optional.ofNullable((T) entries.get(property));
    }

    /**
     * Always builds the result through hostStateFor, even for an unchanged value, where Minecraft
     * returns this state and looks others up in a precomputed table.
     */
    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) { // with
        if (!entries.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + field_24739);
        if (!property.method_11898().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + field_24739);
        Map<class_2769<?>, Comparable<?>> changed = new java.util.HashMap<>(entries);
        changed.put(property, value);
        return hostStateFor(changed);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public String toString() {
        // Properties are sorted by name here; Minecraft prints them in the state's own entry
        // order.
        if (entries.isEmpty()) return String.valueOf(field_24739);
        return field_24739 + entries.entrySet().stream()
                .sorted(Map.Entry.comparingByKey(java.util.Comparator.comparing(class_2769::method_11899)))
                .map(e -> e.getKey().method_11899() + "=" + ((class_2769) e.getKey()).method_11901((Comparable) e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }
}
