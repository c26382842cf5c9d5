// Stand-in for Minecraft's BirdNavigation (entity.ai.pathing.BirdNavigation): flying navigation, straight toward the target in three dimensions.
package net.minecraft;

public class class_1407 extends class_1408 {
    public class_1407(class_1308 entity, class_1937 world) { super(entity, world); }

    @Override
    protected boolean hostReached(class_243 target) {
        // Arrival is anywhere within one block in 3D. Minecraft follows a flight path.
        return field_6684.method_19538().method_1020(target).method_1027() < 1.0;
    }
}
