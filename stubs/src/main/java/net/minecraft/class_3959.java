// Stand-in for Minecraft's RaycastContext (world.RaycastContext): the segment and the shapes a raycast hits.
package net.minecraft;

public class class_3959 {
    private final class_243 start;
    private final class_243 end;
    private final class_3960 shape;

    /**
     * Fluid and entity are dropped here; Minecraft's RaycastContext keeps them.
     */
    public class_3959(class_243 start, class_243 end, class_3960 shape, class_242 fluid, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shape = shape;
    }

    public class_243 hostStart() { return start; }
    public class_243 hostEnd() { return end; }
    public class_3960 hostShape() { return shape; }

    public static enum class_242 {
        field_1348; // NONE
    }

    public static enum class_3960 {
        field_17558, // COLLIDER
        field_17559; // OUTLINE
    }
}
