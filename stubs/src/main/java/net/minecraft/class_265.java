// Stand-in for Minecraft's VoxelShape (util.shape.VoxelShape): one box in block coordinates (0..1), or empty.
package net.minecraft;

public class class_265 {
    private final boolean empty;
    private final double minX, minY, minZ, maxX, maxY, maxZ;

    class_265(boolean empty, double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.empty = empty;
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public boolean method_1110() { return empty; } // isEmpty

    /** Highest coordinate along the axis; an empty shape gives negative infinity, as in vanilla. */
    public double method_1105(class_2350.class_2351 axis) { // getMax
        if (empty) return Double.NEGATIVE_INFINITY;
        return switch (axis.name()) {
            case "field_11048" -> maxX;
            case "field_11051" -> maxZ;
            default -> maxY;
        };
    }

    /** Lowest coordinate along the axis; an empty shape gives positive infinity, as in vanilla. */
    public double method_1091(class_2350.class_2351 axis) { // getMin
        if (empty) return Double.POSITIVE_INFINITY;
        return switch (axis.name()) {
            case "field_11048" -> minX;
            case "field_11051" -> minZ;
            default -> minY;
        };
    }

    /** Host-side: the box as {minX, minY, minZ, maxX, maxY, maxZ} (block-relative), null when empty. */
    public double[] hostBounds() { return empty ? null : new double[] {minX, minY, minZ, maxX, maxY, maxZ}; }

    /** Host-side: true when the shape covers the whole block. */
    public boolean hostIsFullCube() {
        return !empty && minX <= 0 && minY <= 0 && minZ <= 0 && maxX >= 1 && maxY >= 1 && maxZ >= 1;
    }

    @Override public String toString() {
        return empty ? "VoxelShape[empty]" : "VoxelShape[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
