// Stand-in for Minecraft's FeatureFlags (resource.featuretoggle.FeatureFlags): the vanilla feature set.
package net.minecraft;

public class class_7701 {
    public static final class_7699 field_40182 = class_7699.hostOf("minecraft:vanilla"); // VANILLA_FEATURES
}
