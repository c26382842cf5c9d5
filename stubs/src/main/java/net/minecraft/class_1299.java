// Stand-in for Minecraft's EntityType (entity.EntityType): factory, spawn group and dimensions of an entity kind; vanilla types registered by id.
package net.minecraft;

import java.util.Optional;

public class class_1299<T extends class_1297> {
    /**
     * Every type here keeps the builder defaults of a 5-chunk tracking range and a 3-tick
     * interval. Minecraft sets its own values for many types, for example 32 chunks every 2 ticks
     * for players and 4 chunks every 20 ticks for arrows.
     */
    public static final class_1299<class_1642> field_6051 = register("zombie", class_1300.method_5903(class_1642::new, class_1311.field_6302).method_17687(0.6F, 1.95F)); // ZOMBIE
    public static final class_1299<class_1613> field_6137 = register("skeleton", class_1300.method_5903(class_1613::new, class_1311.field_6302).method_17687(0.6F, 1.99F)); // SKELETON
    public static final class_1299<class_1628> field_6079 = register("spider", class_1300.method_5903(class_1628::new, class_1311.field_6302).method_17687(1.4F, 0.9F)); // SPIDER
    public static final class_1299<class_1548> field_6046 = register("creeper", class_1300.method_5903(class_1548::new, class_1311.field_6302).method_17687(0.6F, 1.7F)); // CREEPER
    public static final class_1299<class_1551> field_6123 = register("drowned", class_1300.method_5903(class_1551::new, class_1311.field_6302).method_17687(0.6F, 1.95F)); // DROWNED
    public static final class_1299<class_1560> field_6091 = register("enderman", class_1300.method_5903(class_1560::new, class_1311.field_6302).method_17687(0.6F, 2.9F)); // ENDERMAN
    public static final class_1299<class_1545> field_6099 = register("blaze", class_1300.method_5903(class_1545::new, class_1311.field_6302).method_19947().method_17687(0.6F, 1.8F)); // BLAZE
    public static final class_1299<class_1640> field_6145 = register("witch", class_1300.method_5903(class_1640::new, class_1311.field_6302).method_17687(0.6F, 1.95F)); // WITCH
    public static final class_1299<class_1564> field_6090 = register("evoker", class_1300.method_5903(class_1564::new, class_1311.field_6302).method_17687(0.6F, 1.95F)); // EVOKER
    public static final class_1299<class_1581> field_6065 = register("illusioner", class_1300.method_5903(class_1581::new, class_1311.field_6302).method_17687(0.6F, 1.95F)); // ILLUSIONER
    public static final class_1299<class_1604> field_6105 = register("pillager", class_1300.method_5903(class_1604::new, class_1311.field_6302).method_17687(0.6F, 1.95F)); // PILLAGER
    public static final class_1299<class_1577> field_6118 = register("guardian", class_1300.method_5903(class_1577::new, class_1311.field_6302).method_17687(0.85F, 0.85F)); // GUARDIAN
    public static final class_1299<class_1634> field_6059 = register("vex", class_1300.method_5903(class_1634::new, class_1311.field_6302).method_17687(0.4F, 0.8F)); // VEX
    public static final class_1299<class_7260> field_38095 = register("warden", class_1300.method_5903(class_7260::new, class_1311.field_6302).method_19947().method_17687(0.9F, 2.9F)); // WARDEN
    public static final class_1299<class_8949> field_47244 = register("breeze", class_1300.method_5903(class_8949::new, class_1311.field_6302).method_17687(0.6F, 1.77F)); // BREEZE
    public static final class_1299<class_1528> field_6119 = register("wither", class_1300.method_5903(class_1528::new, class_1311.field_6302).method_19947().method_17687(0.9F, 3.5F)); // WITHER
    public static final class_1299<class_1571> field_6107 = register("ghast", class_1300.method_5903(class_1571::new, class_1311.field_6302).method_19947().method_17687(4.0F, 4.0F)); // GHAST
    public static final class_1299<class_1593> field_6078 = register("phantom", class_1300.method_5903(class_1593::new, class_1311.field_6302).method_17687(0.9F, 0.5F)); // PHANTOM
    public static final class_1299<class_1621> field_6069 = register("slime", class_1300.method_5903(class_1621::new, class_1311.field_6302).method_17687(0.52F, 0.52F)); // SLIME
    public static final class_1299<class_1606> field_6109 = register("shulker", class_1300.method_5903(class_1606::new, class_1311.field_6302).method_17687(1.0F, 1.0F)); // SHULKER
    public static final class_1299<class_1510> field_6116 = register("ender_dragon", class_1300.method_5903(class_1510::new, class_1311.field_6302).method_19947().method_17687(16.0F, 8.0F)); // ENDER_DRAGON
    public static final class_1299<class_1477> field_6114 = register("squid", class_1300.method_5903(class_1477::new, class_1311.field_6300).method_17687(0.8F, 0.8F)); // SQUID
    public static final class_1299<class_1439> field_6147 = register("iron_golem", class_1300.method_5903(class_1439::new, class_1311.field_17715).method_17687(1.4F, 2.7F)); // IRON_GOLEM
    public static final class_1299<class_1473> field_6047 = register("snow_golem", class_1300.method_5903(class_1473::new, class_1311.field_17715).method_17687(0.7F, 1.9F)); // SNOW_GOLEM
    public static final class_1299<class_1420> field_6108 = register("bat", class_1300.method_5903(class_1420::new, class_1311.field_6303).method_17687(0.5F, 0.9F)); // BAT
    public static final class_1299<class_1430> field_6085 = register("cow", class_1300.method_5903(class_1430::new, class_1311.field_6294).method_17687(0.9F, 1.4F)); // COW
    public static final class_1299<class_1440> field_6146 = register("panda", class_1300.method_5903(class_1440::new, class_1311.field_6294).method_17687(1.3F, 1.25F)); // PANDA
    public static final class_1299<class_1452> field_6093 = register("pig", class_1300.method_5903(class_1452::new, class_1311.field_6294).method_17687(0.9F, 0.9F)); // PIG
    public static final class_1299<class_1472> field_6115 = register("sheep", class_1300.method_5903(class_1472::new, class_1311.field_6294).method_17687(0.9F, 1.3F)); // SHEEP
    public static final class_1299<class_1501> field_6074 = register("llama", class_1300.method_5903(class_1501::new, class_1311.field_6294).method_17687(0.9F, 1.87F)); // LLAMA
    public static final class_1299<class_6053> field_30052 = register("goat", class_1300.method_5903(class_6053::new, class_1311.field_6294).method_17687(0.9F, 1.3F)); // GOAT
    public static final class_1299<class_7689> field_40116 = register("camel", class_1300.method_5903(class_7689::new, class_1311.field_6294).method_17687(1.7F, 2.375F)); // CAMEL
    public static final class_1299<class_9069> field_47754 = register("armadillo", class_1300.method_5903(class_9069::new, class_1311.field_6294).method_17687(0.7F, 0.65F)); // ARMADILLO
    public static final class_1299<class_1667> field_6122 = register("arrow", class_1300.<class_1667>method_5903(class_1667::new, class_1311.field_17715).method_17687(0.5F, 0.5F)); // ARROW
    public static final class_1299<class_1680> field_6068 = register("snowball", class_1300.<class_1680>method_5903(class_1680::new, class_1311.field_17715).method_17687(0.25F, 0.25F)); // SNOWBALL
    public static final class_1299<class_1677> field_6049 = register("small_fireball", class_1300.<class_1677>method_5903(class_1677::new, class_1311.field_17715).method_19947().method_17687(0.3125F, 0.3125F)); // SMALL_FIREBALL
    public static final class_1299<class_9238> field_49073 = register("breeze_wind_charge", class_1300.<class_9238>method_5903(class_9238::new, class_1311.field_17715).method_17687(0.3125F, 0.3125F)); // BREEZE_WIND_CHARGE
    public static final class_1299<class_1295> field_6083 = register("area_effect_cloud", class_1300.<class_1295>method_5903(class_1295::new, class_1311.field_17715).method_17687(6.0F, 0.5F)); // AREA_EFFECT_CLOUD
    public static final class_1299<class_1303> field_6044 = register("experience_orb", class_1300.<class_1303>method_5903(class_1303::new, class_1311.field_17715).method_17687(0.5F, 0.5F)); // EXPERIENCE_ORB
    public static final class_1299<class_1542> field_6052 = register("item", class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25F, 0.25F)); // ITEM
    public static final class_1299<class_1657> field_6097 = register("player", class_1300.<class_1657>method_5902(class_1311.field_17715).method_17687(0.6F, 1.8F).method_55687(1.62F)); // PLAYER

    private final class_1299.class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    private final int maxTrackDistance;
    private final int trackTickInterval;
    private final boolean fireImmune;
    private String translationKey;

    public class_1299(class_1299.class_4049<T> factory, class_1311 spawnGroup, boolean fireImmune, class_4048 dimensions, int maxTrackDistance, int trackTickInterval) {
        this.factory = factory;
        this.fireImmune = fireImmune;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.maxTrackDistance = maxTrackDistance;
        this.trackTickInterval = trackTickInterval;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_1299.class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(id), builder.method_5905(id));
    }

    /** A new entity of this type in the world, or null when the type has no factory (players). */
    public T method_5883(class_1937 world) { // create
        // This stub checks only for a missing factory. Minecraft also returns null when the type's
        // feature flags are not enabled in the world.
        return factory == null ? null : factory.create(this, world);
    }

    public static class_2960 method_5890(class_1299<?> type) { return class_7923.field_41177.method_10221(type); } // getId

    public static Optional<class_1299<?>> method_5898(String id) { // get
        class_2960 parsed = class_2960.method_12829(id);
        return parsed == null || !class_7923.field_41177.method_10250(parsed) ? Optional.empty() : Optional.of(class_7923.field_41177.method_10223(parsed));
    }

    public class_1311 method_5891() { return spawnGroup; } // getSpawnGroup
    public boolean method_19946() { return fireImmune; } // isFireImmune
    public class_4048 method_18386() { return dimensions; } // getDimensions
    public float method_17685() { return dimensions.width(); } // getWidth
    public float method_17686() { return dimensions.height(); } // getHeight
    /**
     * This stub returns blocks, 80 for every registered type, because the builder multiplies the
     * range by 16. Minecraft's method returns the range in chunks, and its callers do that
     * multiplication.
     */
    public int method_18387() { return maxTrackDistance; } // getMaxTrackDistance
    public int method_18388() { return trackTickInterval; } // getTrackTickInterval

    public String method_5882() { // getTranslationKey
        if (translationKey == null) {
            class_2960 id = method_5890(this);
            translationKey = "entity." + id.method_12836() + "." + id.method_12832();
        }
        return translationKey;
    }

    public class_2561 method_5897() { return class_2561.method_43471(method_5882()); } // getName

    @Override public String toString() { return String.valueOf(method_5890(this)); }

    public static class class_1300<T extends class_1297> {
        private final class_1299.class_4049<T> factory;
        private final class_1311 spawnGroup;
        private class_4048 dimensions = class_4048.method_18384(0.6F, 1.8F);
        private int maxTrackingRange = 5;
        private int trackingTickInterval = 3;
        private boolean fireImmune;

        private class_1300(class_1299.class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public static <T extends class_1297> class_1299.class_1300<T> method_5903(class_1299.class_4049<T> factory, class_1311 spawnGroup) { // create
            return new class_1300<>(factory, spawnGroup);
        }

        public static <T extends class_1297> class_1299.class_1300<T> method_5902(class_1311 spawnGroup) { // create
            return new class_1300<>(null, spawnGroup);
        }

        public class_1299.class_1300<T> method_17687(float width, float height) { // dimensions
            dimensions = class_4048.method_18384(width, height);
            return this;
        }

        public class_1299.class_1300<T> method_55687(float eyeHeight) { // eyeHeight
            dimensions = dimensions.method_55685(eyeHeight);
            return this;
        }

        public class_1299.class_1300<T> method_19947() { fireImmune = true; return this; } // makeFireImmune

        public class_1299.class_1300<T> method_27299(int range) { maxTrackingRange = range; return this; } // maxTrackingRange
        public class_1299.class_1300<T> method_27300(int interval) { trackingTickInterval = interval; return this; } // trackingTickInterval

        /**
         * The id is ignored here, while Minecraft's build also uses it to look up the type's
         * data-fixer schema.
         */
        public class_1299<T> method_5905(String id) { // build
            return new class_1299<>(factory, spawnGroup, fireImmune, dimensions, maxTrackingRange * 16, trackingTickInterval);
        }
    }

    @FunctionalInterface
    public static interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
