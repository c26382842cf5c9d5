// Stand-in for Minecraft's CollisionView (world.CollisionView): collision queries and the world border.
package net.minecraft;

public interface class_1941 extends class_1922 {
    boolean method_8587(class_1297 entity, class_238 box); // isSpaceEmpty

    class_2784 method_8621(); // getWorldBorder
}
