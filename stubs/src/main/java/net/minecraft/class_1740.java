// Stand-in for Minecraft's ArmorMaterials (item.ArmorMaterials): the vanilla armor materials as registry entries.
package net.minecraft;

import java.util.Map;

public class class_1740 {
    private static final class_5321<class_2378<class_1741>> ARMOR_MATERIAL = class_5321.method_29180(class_2960.method_60656("armor_material"));

    public static final class_6880<class_1741> field_7897 = register("leather", 1, 2, 3, 1, 3, 15, 0.0F, 0.0F); // LEATHER
    public static final class_6880<class_1741> field_7887 = register("chainmail", 1, 4, 5, 2, 4, 12, 0.0F, 0.0F); // CHAIN
    public static final class_6880<class_1741> field_7892 = register("iron", 2, 5, 6, 2, 5, 9, 0.0F, 0.0F); // IRON
    public static final class_6880<class_1741> field_7895 = register("gold", 1, 3, 5, 2, 7, 25, 0.0F, 0.0F); // GOLD
    public static final class_6880<class_1741> field_7889 = register("diamond", 3, 6, 8, 3, 11, 10, 2.0F, 0.0F); // DIAMOND
    public static final class_6880<class_1741> field_7890 = register("turtle", 2, 5, 6, 2, 5, 9, 0.0F, 0.0F); // TURTLE
    public static final class_6880<class_1741> field_21977 = register("netherite", 3, 6, 8, 3, 11, 15, 3.0F, 0.1F); // NETHERITE

    private static class_6880<class_1741> register(String id, int boots, int leggings, int chestplate, int helmet, int body,
                                                   int enchantability, float toughness, float knockbackResistance) {
        // Unlike Minecraft's ArmorMaterials, each material here gets no equip sound, repair
        // ingredient or texture layers. It gets only the defense map, enchantability, toughness
        // and knockback resistance.
        class_1741 material = new class_1741(Map.of(
                class_1738.class_8051.field_41937, boots,
                class_1738.class_8051.field_41936, leggings,
                class_1738.class_8051.field_41935, chestplate,
                class_1738.class_8051.field_41934, helmet,
                class_1738.class_8051.field_48838, body), enchantability, toughness, knockbackResistance);
        return new class_6880.class_6883<>(class_5321.method_29179(ARMOR_MATERIAL, class_2960.method_60656(id)), material);
    }
}
