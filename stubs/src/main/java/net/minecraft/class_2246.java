// Stand-in for Minecraft's Blocks (block.Blocks): the vanilla blocks the mod and the host name, registered under their vanilla ids (air first).
package net.minecraft;

/**
 * Registers only these few dozen vanilla blocks, while Minecraft registers every vanilla block, so
 * any other vanilla id is missing here.
 */
public class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(settings().method_26250().method_9634().method_51371().method_42327())); // AIR
    public static final class_2248 field_10340 = register("stone", new class_2248(settings().method_9629(1.5F, 6.0F))); // STONE
    public static final class_2248 field_10219 = register("grass_block", new class_2248(settings().method_9632(0.6F))); // GRASS_BLOCK
    public static final class_2248 field_10566 = register("dirt", new class_2248(settings().method_9632(0.5F))); // DIRT
    public static final class_2248 field_9987 = register("bedrock", new class_2248(settings().method_9629(-1.0F, 3600000.0F))); // BEDROCK
    public static final class_2248 field_10382 = register("water", new class_2404(class_3610.WATER,
            settings().method_51371().method_9634().method_9632(100.0F).method_51177().method_42327())); // WATER
    public static final class_2248 field_10164 = register("lava", new class_2404(class_3610.LAVA,
            settings().method_51371().method_9634().method_9632(100.0F).method_9631(state -> 15).method_51177().method_42327())); // LAVA
    /**
     * The ores are plain blocks here and give none of the experience that Minecraft's ores drop
     * when mined.
     */
    public static final class_2248 field_10418 = register("coal_ore", new class_2248(settings().method_9629(3.0F, 3.0F))); // COAL_ORE
    public static final class_2248 field_29219 = register("deepslate_coal_ore", new class_2248(settings().method_9629(4.5F, 3.0F))); // DEEPSLATE_COAL_ORE
    public static final class_2248 field_10212 = register("iron_ore", new class_2248(settings().method_9629(3.0F, 3.0F))); // IRON_ORE
    public static final class_2248 field_29027 = register("deepslate_iron_ore", new class_2248(settings().method_9629(4.5F, 3.0F))); // DEEPSLATE_IRON_ORE
    public static final class_2248 field_27120 = register("copper_ore", new class_2248(settings().method_9629(3.0F, 3.0F))); // COPPER_ORE
    public static final class_2248 field_29221 = register("deepslate_copper_ore", new class_2248(settings().method_9629(4.5F, 3.0F))); // DEEPSLATE_COPPER_ORE
    public static final class_2248 field_10571 = register("gold_ore", new class_2248(settings().method_9629(3.0F, 3.0F))); // GOLD_ORE
    public static final class_2248 field_29026 = register("deepslate_gold_ore", new class_2248(settings().method_9629(4.5F, 3.0F))); // DEEPSLATE_GOLD_ORE
    /**
     * This is a plain block here, with no lit state and no glow, unlike Minecraft's redstone ore,
     * which lights to level 9 when touched.
     */
    public static final class_2248 field_10080 = register("redstone_ore", new class_2248(settings().method_9629(3.0F, 3.0F))); // REDSTONE_ORE
    public static final class_2248 field_29030 = register("deepslate_redstone_ore", new class_2248(settings().method_9629(4.5F, 3.0F))); // DEEPSLATE_REDSTONE_ORE
    public static final class_2248 field_10442 = register("diamond_ore", new class_2248(settings().method_9629(3.0F, 3.0F))); // DIAMOND_ORE
    public static final class_2248 field_29029 = register("deepslate_diamond_ore", new class_2248(settings().method_9629(4.5F, 3.0F))); // DEEPSLATE_DIAMOND_ORE
    public static final class_2248 field_10090 = register("lapis_ore", new class_2248(settings().method_9629(3.0F, 3.0F))); // LAPIS_ORE
    public static final class_2248 field_29028 = register("deepslate_lapis_ore", new class_2248(settings().method_9629(4.5F, 3.0F))); // DEEPSLATE_LAPIS_ORE
    public static final class_2248 field_10013 = register("emerald_ore", new class_2248(settings().method_9629(3.0F, 3.0F))); // EMERALD_ORE
    public static final class_2248 field_29220 = register("deepslate_emerald_ore", new class_2248(settings().method_9629(4.5F, 3.0F))); // DEEPSLATE_EMERALD_ORE
    public static final class_2248 field_10213 = register("nether_quartz_ore", new class_2248(settings().method_9629(3.0F, 3.0F))); // NETHER_QUARTZ_ORE
    public static final class_2248 field_23077 = register("nether_gold_ore", new class_2248(settings().method_9629(3.0F, 3.0F))); // NETHER_GOLD_ORE
    public static final class_2248 field_22109 = register("ancient_debris", new class_2248(settings().method_9629(30.0F, 1200.0F))); // ANCIENT_DEBRIS
    public static final class_2248 field_22108 = register("netherite_block", new class_2248(settings().method_9629(50.0F, 1200.0F))); // NETHERITE_BLOCK
    public static final class_2248 field_10540 = register("obsidian", new class_2248(settings().method_9629(50.0F, 1200.0F))); // OBSIDIAN
    public static final class_2248 field_22423 = register("crying_obsidian", new class_2248(settings().method_9629(50.0F, 1200.0F)
            .method_9631(state -> 10))); // CRYING_OBSIDIAN
    public static final class_2248 field_10343 = register("cobweb", new class_2248(settings().method_51369().method_9634().method_9632(4.0F))); // COBWEB
    public static final class_2248 field_10477 = register("snow", new class_2488(settings().method_51371().method_9632(0.1F))); // SNOW
    public static final class_2248 field_28888 = register("deepslate", new class_2248(settings().method_9629(3.0F, 6.0F))); // DEEPSLATE
    public static final class_2248 field_28108 = register("sculk_sensor", new class_5703(settings().method_9632(1.5F)
            .method_9631(state -> 1))); // SCULK_SENSOR
    public static final class_2248 field_43231 = register("calibrated_sculk_sensor", new class_8236(settings().method_9632(1.5F)
            .method_9631(state -> 1))); // CALIBRATED_SCULK_SENSOR
    public static final class_2248 field_37568 = register("sculk", new class_2248(settings().method_9632(0.2F))); // SCULK
    public static final class_2248 field_37569 = register("sculk_vein", new class_2248(settings().method_9634().method_51371().method_9632(0.2F))); // SCULK_VEIN
    public static final class_2248 field_37570 = register("sculk_catalyst", new class_7126(settings().method_9632(3.0F)
            .method_9631(state -> 6))); // SCULK_CATALYST
    public static final class_2248 field_37571 = register("sculk_shrieker", new class_7268(settings().method_9632(3.0F))); // SCULK_SHRIEKER

    private static class_4970.class_2251 settings() { return class_4970.class_2251.method_9637(); }

    static { // vanilla blocks the mod names only by id (Phase's default unphasable blocks)
        for (String id : new String[] {"barrier", "respawn_anchor", "end_portal_frame", "end_gateway", "reinforced_deepslate", "gold_block", "diamond_block"}) {
            // Every id here gets hardness 50 and resistance 1200. In Minecraft, barrier, end
            // portal frame and end gateway are unbreakable, reinforced deepslate takes 55, and
            // gold and diamond blocks take 3 and 5 with resistance 6.
            register(id, new class_2248(settings().method_9629(50.0F, 1200.0F)));
        }
    }

    static { // vanilla light sources the tests place
        register("torch", new class_2248(settings().method_9634().method_9632(0.0F).method_9631(state -> 14)));
        register("glowstone", new class_2248(settings().method_9632(0.3F).method_9631(state -> 15)));
    }
    static { register("red_bed", new class_2244(settings().method_9632(0.2F).method_22488())); } // RED_BED

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(id), block);
    }
}
