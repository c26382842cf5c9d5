// Stand-in for Minecraft's BlockRenderView (world.BlockRenderView): sky and light queries.
package net.minecraft;

public interface class_1920 extends class_1922 {
    boolean method_8311(class_2338 pos); // isSkyVisible

    int method_8314(class_1944 type, class_2338 pos); // getLightLevel
}
