// Stand-in for Minecraft's Heightmap (world.Heightmap): heightmap kinds for WorldView.getTopPosition.
package net.minecraft;

public class class_2902 {
    public static enum class_2903 {
        field_13197, // MOTION_BLOCKING: counts solid blocks and fluids
        field_13203; // MOTION_BLOCKING_NO_LEAVES-like: counts any non-air block
    }
}
