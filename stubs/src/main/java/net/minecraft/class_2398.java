// Stand-in for Minecraft's ParticleTypes (particle.ParticleTypes): the vanilla particle types the mod names, registered under their vanilla ids.
package net.minecraft;

/**
 * Types registered here carry no codec, whereas vanilla particle types also carry codecs for their
 * parameters; dust uses one for its colour and scale.
 */
public class class_2398 {
    public static final class_2396<class_2390> field_11212 = class_2378.method_10230(class_7923.field_41180, // DUST
            class_2960.method_60656("dust"), new class_2396<class_2390>(false) {});
    public static final class_2400 field_11202 = register("splash"); // SPLASH
    public static final class_2400 field_11203 = register("poof"); // POOF
    public static final class_2400 field_11204 = register("cloud"); // CLOUD
    public static final class_2400 field_11207 = register("end_rod"); // END_ROD
    public static final class_2400 field_11211 = register("happy_villager"); // HAPPY_VILLAGER
    public static final class_2400 field_11214 = register("portal"); // PORTAL
    public static final class_2400 field_11215 = register("enchant"); // ENCHANT
    public static final class_2400 field_11216 = register("dragon_breath"); // DRAGON_BREATH
    public static final class_2400 field_11241 = register("bubble_column_up"); // BUBBLE_COLUMN_UP
    public static final class_2400 field_11247 = register("bubble"); // BUBBLE
    public static final class_2400 field_11248 = register("firework"); // FIREWORK
    public static final class_2400 field_11249 = register("witch"); // WITCH
    public static final class_2400 field_22246 = register("soul_fire_flame"); // SOUL_FIRE_FLAME
    public static final class_2400 field_22247 = register("soul"); // SOUL
    public static final class_2400 field_23114 = register("white_ash"); // WHITE_ASH
    public static final class_2400 field_23190 = register("reverse_portal"); // REVERSE_PORTAL
    public static final class_2400 field_38002 = register("sculk_soul"); // SCULK_SOUL
    public static final class_2400 field_38004 = register("sculk_charge_pop"); // SCULK_CHARGE_POP
    public static final class_2400 field_38908 = register("sonic_boom"); // SONIC_BOOM
    public static final class_2400 field_50246 = register("item_cobweb"); // ITEM_COBWEB

    private static class_2400 register(String id) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(id), new class_2400(false));
    }
}
