// Stand-in for Minecraft's Enchantments (enchantment.Enchantments): keys of the vanilla enchantments the mod names (the values live in the server's dynamic registry).
package net.minecraft;

public interface class_1893 {
    class_5321<class_1887> field_9113 = class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("binding_curse")); // BINDING_CURSE

    /** Host-side: a new enchantment registry holding the vanilla enchantments named above, for the server's registry manager. */
    static class_2378<class_1887> hostRegistry() {
        class_2370<class_1887> registry = new class_2370<>(class_7924.field_41265, null);
        registry.add(field_9113, new class_1887(1));
        return registry;
    }
}
