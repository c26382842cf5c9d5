// Stand-in for Minecraft's BlockTags (registry.tag.BlockTags): the block tags the mod names, with their vanilla members among the host's blocks.
package net.minecraft;

public class class_3481 {
    /**
     * Fewer members than vanilla.
     */
    public static final class_6862<class_2248> field_37399 = class_6862.of(class_7923.field_41175.method_30517(), "sculk_replaceable", // SCULK_REPLACEABLE
            class_2246.field_10340, class_2246.field_28888, class_2246.field_10566, class_2246.field_10219);
}
