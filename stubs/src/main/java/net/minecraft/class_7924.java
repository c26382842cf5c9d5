// Stand-in for Minecraft's RegistryKeys (registry.RegistryKeys): keys of the registries the mod names.
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.method_29180(class_2960.method_60656("dimension")); // WORLD
    public static final class_5321<class_2378<class_1887>> field_41265 = class_5321.method_29180(class_2960.method_60656("enchantment")); // ENCHANTMENT
    public static final class_5321<class_2378<class_52>> field_50079 = class_5321.method_29180(class_2960.method_60656("loot_table")); // LOOT_TABLE
    public static final class_5321<class_2378<class_1761>> field_44688 = class_5321.method_29180(class_2960.method_60656("creative_mode_tab")); // ITEM_GROUP
}
