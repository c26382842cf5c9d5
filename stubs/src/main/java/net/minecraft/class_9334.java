// Stand-in for Minecraft's DataComponentTypes (component.DataComponentTypes): the vanilla component types the mod reads and writes.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_9279> field_49628 = register("custom_data", // CUSTOM_DATA
            class_9279::method_57461, nbt -> class_9279.method_57456((class_2487) nbt));
    public static final class_9331<class_1844> field_49651 = register("potion_contents", // POTION_CONTENTS
            class_1844::toNbt, nbt -> class_1844.fromNbt((class_2487) nbt));
    public static final class_9331<class_9302> field_49606 = register("written_book_content", // WRITTEN_BOOK_CONTENT
            class_9302::toNbt, nbt -> class_9302.fromNbt((class_2487) nbt));
    public static final class_9331<class_4174> field_50075 = register("food", // FOOD
            class_4174::toNbt, nbt -> class_4174.fromNbt((class_2487) nbt));

    /**
     * Vanilla registers each type with a persistent codec and a packet codec; here saving goes
     * through these NBT functions.
     */
    private static <T> class_9331<T> register(String id, java.util.function.Function<T, class_2520> toNbt, java.util.function.Function<class_2520, T> fromNbt) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60656(id), class_9331.create(toNbt, fromNbt));
    }
}
