// Stand-in for Minecraft's Property (state.property.Property): a named block state property with its possible values.
package net.minecraft;

import java.util.Collection;
import java.util.Optional;

/**
 * Identity equality; Minecraft compares name and value type.
 */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String method_11899() { return name; } // getName
    public Class<T> method_11902() { return type; } // getType
    public abstract Collection<T> method_11898(); // getValues
    public abstract String method_11901(T value); // name
    public abstract Optional<T> method_11900(String name); // parse

    @Override public String toString() { return "Property{name=" + name + ", clazz=" + type + ", values=" + method_11898() + "}"; }
}
