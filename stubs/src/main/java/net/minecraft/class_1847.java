// Stand-in for Minecraft's Potions (potion.Potions): the vanilla potions the mod names, registered as entries under their vanilla ids.
package net.minecraft;

/**
 * Registers only these seven potions, while the game registers every vanilla potion, so other
 * potion ids, such as swiftness, find no entry here.
 */
public class class_1847 {
    public static final class_6880<class_1842> field_8991 = register("water", new class_1842()); // WATER
    public static final class_6880<class_1842> field_8999 = register("awkward", new class_1842("awkward")); // AWKWARD
    public static final class_6880<class_1842> field_8963 = register("healing",
            new class_1842("healing", new class_1293(class_1294.field_5915, 1))); // HEALING
    public static final class_6880<class_1842> field_8980 = register("strong_healing",
            new class_1842("healing", new class_1293(class_1294.field_5915, 1, 1))); // STRONG_HEALING
    public static final class_6880<class_1842> field_8986 = register("regeneration",
            new class_1842("regeneration", new class_1293(class_1294.field_5924, 900))); // REGENERATION
    public static final class_6880<class_1842> field_9003 = register("long_regeneration",
            new class_1842("regeneration", new class_1293(class_1294.field_5924, 1800))); // LONG_REGENERATION
    public static final class_6880<class_1842> field_8992 = register("strong_regeneration",
            new class_1842("regeneration", new class_1293(class_1294.field_5924, 450, 1))); // STRONG_REGENERATION

    private static class_6880<class_1842> register(String id, class_1842 potion) {
        return class_2378.method_47985(class_7923.field_41179, class_2960.method_60656(id), potion);
    }
}
