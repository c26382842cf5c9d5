// Stand-in for Minecraft's TeleportTarget (world.TeleportTarget): where an entity goes when it changes world.
package net.minecraft;

public record class_5454(class_3218 comp_2820, class_243 comp_2821, class_243 comp_2822, float comp_2823, float comp_2824, boolean comp_2825, class_5454.class_9823 comp_2826) { // world, pos, velocity, yaw, pitch, missingRespawnBlock, postDimensionTransition
    public static final class_5454.class_9823 field_52245 = entity -> { }; // NO_OP

    public static interface class_9823 {
        void onTransition(class_1297 entity);
    }
}
