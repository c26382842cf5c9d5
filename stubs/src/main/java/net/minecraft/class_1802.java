// Stand-in for Minecraft's Items (item.Items): the vanilla items the mod names, registered under their vanilla ids.
package net.minecraft;

/**
 * Registers only the listed vanilla items under their vanilla ids, whereas the game registers
 * every item, so any other vanilla item id finds no entry here.
 */
public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793())); // AIR
    public static final class_1792 field_8786 = block(class_2246.field_10343); // COBWEB
    public static final class_1792 field_37523 = block(class_2246.field_37568); // SCULK
    public static final class_1792 field_37525 = block(class_2246.field_37570); // SCULK_CATALYST
    public static final class_1792 field_22018 = block(class_2246.field_22108); // NETHERITE_BLOCK
    public static final class_1792 field_22421 = block(class_2246.field_22423); // CRYING_OBSIDIAN
    public static final class_1792 field_8279 = food("apple", 4, 2.4F, false); // APPLE
    /**
     * Vanilla golden and enchanted golden apples also give status effects when eaten and carry a
     * rarity; here they get neither.
     */
    public static final class_1792 field_8463 = food("golden_apple", 4, 9.6F, true); // GOLDEN_APPLE
    public static final class_1792 field_8367 = food("enchanted_golden_apple", 4, 9.6F, true); // ENCHANTED_GOLDEN_APPLE
    public static final class_1792 field_8046 = food("beef", 3, 1.8F, false); // BEEF
    public static final class_1792 field_8176 = food("cooked_beef", 8, 12.8F, false); // COOKED_BEEF
    public static final class_1792 field_8389 = food("porkchop", 3, 1.8F, false); // PORKCHOP
    public static final class_1792 field_8261 = food("cooked_porkchop", 8, 12.8F, false); // COOKED_PORKCHOP
    public static final class_1792 field_8726 = food("chicken", 2, 1.2F, false); // CHICKEN
    public static final class_1792 field_8544 = food("cooked_chicken", 6, 7.2F, false); // COOKED_CHICKEN
    public static final class_1792 field_8748 = food("mutton", 2, 1.2F, false); // MUTTON
    public static final class_1792 field_8347 = food("cooked_mutton", 6, 9.6F, false); // COOKED_MUTTON
    public static final class_1792 field_8504 = food("rabbit", 3, 1.8F, false); // RABBIT
    public static final class_1792 field_8752 = food("cooked_rabbit", 5, 6.0F, false); // COOKED_RABBIT
    public static final class_1792 field_8429 = food("cod", 2, 0.4F, false); // COD
    public static final class_1792 field_8373 = food("cooked_cod", 5, 6.0F, false); // COOKED_COD
    public static final class_1792 field_8209 = food("salmon", 2, 0.4F, false); // SALMON
    public static final class_1792 field_8509 = food("cooked_salmon", 6, 9.6F, false); // COOKED_SALMON
    public static final class_1792 field_8846 = food("tropical_fish", 1, 0.2F, false); // TROPICAL_FISH
    public static final class_1792 field_8323 = food("pufferfish", 1, 0.2F, false); // PUFFERFISH
    public static final class_1792 field_8511 = food("rotten_flesh", 4, 0.8F, false); // ROTTEN_FLESH
    public static final class_1792 field_8308 = register("rabbit_stew", new class_1792(new class_1792.class_1793().method_7889(1)
            .method_19265(foodComponent(10, 12.0F, false)))); // RABBIT_STEW
    public static final class_1792 field_8233 = register("chorus_fruit", new class_1757(new class_1792.class_1793()
            .method_19265(foodComponent(4, 2.4F, true)))); // CHORUS_FRUIT
    public static final class_1792 field_8137 = item("nether_star", 64); // NETHER_STAR
    public static final class_1792 field_8229 = food("bread", 5, 6.0F, false); // BREAD
    public static final class_1792 field_8620 = item("iron_ingot", 64); // IRON_INGOT
    public static final class_1792 field_8687 = item("emerald", 64); // EMERALD
    public static final class_1792 field_8360 = register("written_book", new class_1843(new class_1792.class_1793().method_7889(16))); // WRITTEN_BOOK
    public static final class_1792 field_8469 = item("glass_bottle", 64); // GLASS_BOTTLE
    /**
     * Potion, bow, crossbow, shears, ender pearl, snowball and elytra are plain items here, while
     * vanilla gives each its own item class, so using them does none of the vanilla actions.
     */
    public static final class_1792 field_8574 = item("potion", 1); // POTION
    public static final class_1792 field_8102 = tool("bow", 384); // BOW
    public static final class_1792 field_8399 = tool("crossbow", 465); // CROSSBOW
    public static final class_1792 field_8107 = item("arrow", 64); // ARROW
    public static final class_1792 field_8175 = item("saddle", 1); // SADDLE
    public static final class_1792 field_8868 = tool("shears", 238); // SHEARS
    public static final class_1792 field_8634 = item("ender_pearl", 16); // ENDER_PEARL
    public static final class_1792 field_8153 = item("feather", 64); // FEATHER
    public static final class_1792 field_8183 = item("blaze_rod", 64); // BLAZE_ROD
    public static final class_1792 field_8207 = item("heart_of_the_sea", 64); // HEART_OF_THE_SEA
    public static final class_1792 field_8614 = item("phantom_membrane", 64); // PHANTOM_MEMBRANE
    public static final class_1792 field_8371 = register("iron_sword", new class_1829(class_1834.field_8923,
            new class_1792.class_1793().method_57348(class_1829.method_57394(class_1834.field_8923, 3, -2.4F)))); // IRON_SWORD
    public static final class_1792 field_8475 = register("iron_axe", new class_1743(class_1834.field_8923,
            new class_1792.class_1793().method_57348(class_1829.method_57394(class_1834.field_8923, 6, -3.1F)))); // IRON_AXE
    public static final class_1792 field_8678 = armor("golden_chestplate", class_1740.field_7895, 7); // GOLDEN_CHESTPLATE
    public static final class_1792 field_8523 = armor("iron_chestplate", class_1740.field_7892, 15); // IRON_CHESTPLATE
    public static final class_1792 field_8058 = armor("diamond_chestplate", class_1740.field_7889, 33); // DIAMOND_CHESTPLATE
    public static final class_1792 field_22028 = armor("netherite_chestplate", class_1740.field_21977, 37); // NETHERITE_CHESTPLATE
    public static final class_1792 field_8815 = item("shulker_shell", 64); // SHULKER_SHELL
    public static final class_1792 field_8613 = item("dragon_breath", 64); // DRAGON_BREATH
    public static final class_1792 field_8833 = tool("elytra", 432); // ELYTRA
    public static final class_1792 field_8639 = item("firework_rocket", 64); // FIREWORK_ROCKET
    public static final class_1792 field_8543 = item("snowball", 16); // SNOWBALL
    public static final class_1792 field_8288 = item("totem_of_undying", 1); // TOTEM_OF_UNDYING
    public static final class_1792 field_27063 = item("amethyst_shard", 64); // AMETHYST_SHARD
    public static final class_1792 field_8255 = register("shield", new class_1819(new class_1792.class_1793().method_7895(336))); // SHIELD

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), item);
    }

    private static class_1792 block(class_2248 block) {
        return register(class_7923.field_41175.method_10221(block).method_12832(), new class_1747(block, new class_1792.class_1793()));
    }

    private static class_1792 item(String id, int maxCount) {
        return register(id, new class_1792(new class_1792.class_1793().method_7889(maxCount)));
    }

    private static class_1792 tool(String id, int maxDamage) {
        return register(id, new class_1792(new class_1792.class_1793().method_7895(maxDamage)));
    }

    private static class_1792 armor(String id, class_6880<class_1741> material, int durabilityMultiplier) {
        class_1738.class_8051 type = class_1738.class_8051.field_41935;
        return register(id, new class_1738(material, type, new class_1792.class_1793().method_7895(type.method_56690(durabilityMultiplier))));
    }

    /**
     * Builds food with no status effects, unlike vanilla, where foods such as raw chicken, rotten
     * flesh and pufferfish apply effects when eaten.
     */
    private static class_4174 foodComponent(int nutrition, float saturation, boolean canAlwaysEat) {
        return new class_4174(nutrition, saturation, canAlwaysEat, 1.6F);
    }

    private static class_1792 food(String id, int nutrition, float saturation, boolean canAlwaysEat) {
        return register(id, new class_1792(new class_1792.class_1793().method_19265(foodComponent(nutrition, saturation, canAlwaysEat))));
    }
}
