// Stand-in for Minecraft's DefaultedRegistry (registry.DefaultedRegistry): a registry that answers a default value for unknown ids.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
}
