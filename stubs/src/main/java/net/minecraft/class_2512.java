// Stand-in for Minecraft's NbtHelper (nbt.NbtHelper): block states to NBT ({Name: block id}) and back through the block registry.
package net.minecraft;

public final class class_2512 {
    private class_2512() {}

    public static class_2680 method_10681(class_7871<class_2248> blockLookup, class_2487 nbt) { // toBlockState
        class_2960 id = nbt.method_10573("Name", 8) ? class_2960.method_12829(nbt.method_10558("Name")) : null;
        class_2248 block = id == null ? null : blockLookup
                .method_46746(class_5321.method_29179(class_7923.field_41175.method_30517(), id))
                .map(class_6880.class_6883::comp_349).orElse(null);
        if (block == null) block = class_7923.field_41175.method_10223(class_2960.method_60656("air"));
        // Properties are neither read here nor written below, so this always gives the default
        // state.
        return block.method_9564();
    }

    public static class_2487 method_10686(class_2680 state) { // fromBlockState
        class_2487 nbt = new class_2487();
        nbt.method_10582("Name", class_7923.field_41175.method_10221(state.method_26204()).toString());
        return nbt;
    }
}
