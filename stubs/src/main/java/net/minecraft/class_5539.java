// Stand-in for Minecraft's HeightLimitView (world.HeightLimitView): the vertical range of a world.
package net.minecraft;

public interface class_5539 {
    int method_31600(); // getTopY

    int method_31607(); // getBottomY
}
