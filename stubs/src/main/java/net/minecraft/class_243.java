// Stand-in for Minecraft's Vec3d (util.math.Vec3d): an immutable double vector with real vector math.
package net.minecraft;

public class class_243 implements class_2374 {
    public static final class_243 field_1353 = new class_243(0, 0, 0); // ZERO
    public final double field_1352; // x
    public final double field_1351; // y
    public final double field_1350; // z

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    @Override public double method_10216() { return field_1352; } // getX
    @Override public double method_10214() { return field_1351; } // getY
    @Override public double method_10215() { return field_1350; } // getZ

    public class_243 method_1019(class_243 v) { return method_1031(v.field_1352, v.field_1351, v.field_1350); } // add
    public class_243 method_1031(double x, double y, double z) { return new class_243(field_1352 + x, field_1351 + y, field_1350 + z); } // add
    public class_243 method_1020(class_243 v) { return method_1023(v.field_1352, v.field_1351, v.field_1350); } // subtract
    public class_243 method_1023(double x, double y, double z) { return method_1031(-x, -y, -z); } // subtract
    public class_243 method_1021(double f) { return method_18805(f, f, f); } // multiply
    public class_243 method_18805(double x, double y, double z) { return new class_243(field_1352 * x, field_1351 * y, field_1350 * z); } // multiply
    public class_243 method_22882() { return method_1021(-1); } // negate

    public double method_1026(class_243 v) { return field_1352 * v.field_1352 + field_1351 * v.field_1351 + field_1350 * v.field_1350; } // dotProduct
    public class_243 method_1036(class_243 v) { // crossProduct
        return new class_243(field_1351 * v.field_1350 - field_1350 * v.field_1351, field_1350 * v.field_1352 - field_1352 * v.field_1350, field_1352 * v.field_1351 - field_1351 * v.field_1352);
    }

    public double method_1027() { return field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350; } // lengthSquared
    public double method_1033() { return Math.sqrt(method_1027()); } // length
    public double method_37268() { return field_1352 * field_1352 + field_1350 * field_1350; } // horizontalLengthSquared
    public double method_37267() { return Math.sqrt(method_37268()); } // horizontalLength

    public class_243 method_1029() { // normalize
        double d = method_1033();
        return d < 1.0E-5 ? field_1353 : new class_243(field_1352 / d, field_1351 / d, field_1350 / d);
    }

    public double method_1028(double x, double y, double z) { // squaredDistanceTo
        double dx = x - field_1352, dy = y - field_1351, dz = z - field_1350;
        return dx * dx + dy * dy + dz * dz;
    }
    public double method_1025(class_243 v) { return method_1028(v.field_1352, v.field_1351, v.field_1350); } // squaredDistanceTo
    public double method_1022(class_243 v) { return Math.sqrt(method_1025(v)); } // distanceTo

    /**
     * Uses double-precision Math.cos and Math.sin, whereas Minecraft's Vec3d uses MathHelper's
     * float sine table, so results can differ in the last digits.
     */
    public class_243 method_1024(float angle) { // rotateY
        double c = Math.cos(angle), s = Math.sin(angle);
        return new class_243(field_1352 * c + field_1350 * s, field_1351, field_1350 * c - field_1352 * s);
    }

    /**
     * Uses exact Math.cos and Math.sin here, while Minecraft takes these from MathHelper's lookup
     * table, so a vector built for the same pitch and yaw may differ very slightly.
     */
    public static class_243 method_1030(float pitch, float yaw) { // fromPolar: the unit look vector for a pitch and yaw in degrees
        double f = Math.cos(-yaw * 0.017453292F - Math.PI), g = Math.sin(-yaw * 0.017453292F - Math.PI);
        double h = -Math.cos(-pitch * 0.017453292F), i = Math.sin(-pitch * 0.017453292F);
        return new class_243(g * h, i, f * h);
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_243 v && Double.compare(v.field_1352, field_1352) == 0 && Double.compare(v.field_1351, field_1351) == 0 && Double.compare(v.field_1350, field_1350) == 0;
    }
    /**
     * The hash comes from Objects.hash, so its value differs from Minecraft's Vec3d hash, although
     * equal vectors still hash equally.
     */
    @Override public int hashCode() { return java.util.Objects.hash(field_1352, field_1351, field_1350); }
    @Override public String toString() { return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")"; }
}
