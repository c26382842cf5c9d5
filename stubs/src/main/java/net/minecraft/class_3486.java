// Stand-in for Minecraft's FluidTags (registry.tag.FluidTags): the fluid tags the mod names, with the fluid states they hold.
package net.minecraft;

public class class_3486 {
    private static final class_5321<class_2378<class_3610>> FLUID = class_5321.method_29180(class_2960.method_60656("fluid"));

    public static final class_6862<class_3610> field_15517 = class_6862.of(FLUID, "water", class_3610.WATER); // WATER
    public static final class_6862<class_3610> field_15518 = class_6862.of(FLUID, "lava", class_3610.LAVA); // LAVA
}
