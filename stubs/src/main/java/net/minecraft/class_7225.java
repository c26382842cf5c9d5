// Stand-in for Minecraft's RegistryWrapper (registry.RegistryWrapper): read-only views of registries.
package net.minecraft;

public interface class_7225<T> {

    public static interface class_7226<T> extends class_7225<T>, class_7871<T> {
    }

    public static interface class_7874 {
    }
}
