// Stand-in for Minecraft's PersistentState (world.PersistentState): saved data kept per world.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup); // writeNbt

    public void method_80() { dirty = true; } // markDirty
    public boolean method_79() { return dirty; } // isDirty
    public void hostClean() { dirty = false; }

    public record class_8645<T extends class_18>(Supplier<T> comp_1898, BiFunction<class_2487, class_7225.class_7874, T> comp_1899, class_4284 comp_1900) { // Type(constructor, deserializer, type)
    }
}
