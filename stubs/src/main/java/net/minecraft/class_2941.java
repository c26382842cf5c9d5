// Stand-in for Minecraft's TrackedDataHandler (entity.data.TrackedDataHandler): the kind of value a tracked data entry holds.
package net.minecraft;

public interface class_2941<T> {
    default T method_12714(T value) { return value; } // copy

    default class_2940<T> method_12717(int id) { return new class_2940<>(id, this); } // create

    /** Host-side: a named handler; values are kept as they are given. */
    static <T> class_2941<T> hostOf(String name) {
        return new class_2941<T>() {
            @Override public String toString() { return name; }
        };
    }
}
