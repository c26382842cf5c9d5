// Stand-in for Minecraft's ComponentType (component.ComponentType): the key of one kind of data component, with its NBT form.
package net.minecraft;

import java.util.function.Function;

public interface class_9331<T> {
    // Host side: the value as NBT for saving a stack (null when this type is not saved), and back.
    class_2520 toNbt(T value);

    T fromNbt(class_2520 nbt);

    // Host side: a new component type (register it in class_7923.field_49658); null functions make it transient.
    static <T> class_9331<T> create(Function<T, class_2520> toNbt, Function<class_2520, T> fromNbt) {
        return new class_9331<T>() {
            @Override public class_2520 toNbt(T value) { return toNbt == null ? null : toNbt.apply(value); }
            @Override public T fromNbt(class_2520 nbt) { return fromNbt == null ? null : fromNbt.apply(nbt); }
            @Override public String toString() { return String.valueOf(class_7923.field_49658.method_10221(this)); }
        };
    }
}
