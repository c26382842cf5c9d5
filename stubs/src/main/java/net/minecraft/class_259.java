// Stand-in for Minecraft's VoxelShapes (util.shape.VoxelShapes): the empty shape, the full cube and single boxes.
package net.minecraft;

public final class class_259 {
    private static final class_265 EMPTY = new class_265(true, 0, 0, 0, 0, 0, 0);
    private static final class_265 FULL_CUBE = new class_265(false, 0, 0, 0, 1, 1, 1);

    private class_259() {}

    public static class_265 method_1073() { return EMPTY; } // empty
    public static class_265 method_1077() { return FULL_CUBE; } // fullCube

    public static class_265 method_1081(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) { // cuboid
        // Min above max returns empty; Minecraft throws instead.
        if (minX >= maxX || minY >= maxY || minZ >= maxZ) return EMPTY;
        if (minX == 0 && minY == 0 && minZ == 0 && maxX == 1 && maxY == 1 && maxZ == 1) return FULL_CUBE;
        return new class_265(false, minX, minY, minZ, maxX, maxY, maxZ);
    }
}
