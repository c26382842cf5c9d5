// Stand-in for Minecraft's Dilation (client.model.Dilation): how far a cuboid grows past its size on each axis.
package net.minecraft;

public class class_5605 {
    public static final class_5605 field_27715 = new class_5605(0.0F); // NONE
    final float field_27716; // radiusX
    final float field_27717; // radiusY
    final float field_27718; // radiusZ

    public class_5605(float radiusX, float radiusY, float radiusZ) {
        this.field_27716 = radiusX;
        this.field_27717 = radiusY;
        this.field_27718 = radiusZ;
    }

    public class_5605(float radius) { this(radius, radius, radius); }

    public class_5605 method_32094(float radius) { return new class_5605(field_27716 + radius, field_27717 + radius, field_27718 + radius); } // add

    public class_5605 method_32095(float radiusX, float radiusY, float radiusZ) { return new class_5605(field_27716 + radiusX, field_27717 + radiusY, field_27718 + radiusZ); } // add
}
