// Stand-in for Minecraft's Box (util.math.Box): an immutable axis-aligned box with real box math.
package net.minecraft;

import java.util.Optional;

public class class_238 {
    public final double field_1323; // minX
    public final double field_1322; // minY
    public final double field_1321; // minZ
    public final double field_1320; // maxX
    public final double field_1325; // maxY
    public final double field_1324; // maxZ

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_1323 = Math.min(x1, x2);
        this.field_1322 = Math.min(y1, y2);
        this.field_1321 = Math.min(z1, z2);
        this.field_1320 = Math.max(x1, x2);
        this.field_1325 = Math.max(y1, y2);
        this.field_1324 = Math.max(z1, z2);
    }

    public class_238(class_2338 pos) {
        this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
    }

    public class_238(class_243 a, class_243 b) {
        this(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350);
    }

    public class_238 method_989(double x, double y, double z) { // offset
        return new class_238(field_1323 + x, field_1322 + y, field_1321 + z, field_1320 + x, field_1325 + y, field_1324 + z);
    }

    public class_238 method_997(class_243 v) { return method_989(v.field_1352, v.field_1351, v.field_1350); } // offset

    public class_238 method_1009(double x, double y, double z) { // expand
        return new class_238(field_1323 - x, field_1322 - y, field_1321 - z, field_1320 + x, field_1325 + y, field_1324 + z);
    }

    public class_238 method_1014(double v) { return method_1009(v, v, v); } // expand

    public class_238 method_1012(double x, double y, double z) { // stretch
        double minX = field_1323, minY = field_1322, minZ = field_1321, maxX = field_1320, maxY = field_1325, maxZ = field_1324;
        if (x < 0) minX += x; else maxX += x;
        if (y < 0) minY += y; else maxY += y;
        if (z < 0) minZ += z; else maxZ += z;
        return new class_238(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public class_238 method_18804(class_243 v) { return method_1012(v.field_1352, v.field_1351, v.field_1350); } // stretch

    public class_243 method_1005() { // getCenter
        return new class_243((field_1323 + field_1320) / 2, (field_1322 + field_1325) / 2, (field_1321 + field_1324) / 2);
    }

    public boolean method_1003(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) { // intersects
        return field_1323 < maxX && field_1320 > minX && field_1322 < maxY && field_1325 > minY && field_1321 < maxZ && field_1324 > minZ;
    }

    public boolean method_994(class_238 b) { return method_1003(b.field_1323, b.field_1322, b.field_1321, b.field_1320, b.field_1325, b.field_1324); } // intersects

    public boolean method_1008(double x, double y, double z) { // contains
        return x >= field_1323 && x < field_1320 && y >= field_1322 && y < field_1325 && z >= field_1321 && z < field_1324;
    }

    public boolean method_1006(class_243 v) { return method_1008(v.field_1352, v.field_1351, v.field_1350); } // contains

    public double method_17939() { return field_1320 - field_1323; } // getLengthX
    public double method_17940() { return field_1325 - field_1322; } // getLengthY
    public double method_17941() { return field_1324 - field_1321; } // getLengthZ

    public Optional<class_243> method_992(class_243 from, class_243 to) { // raycast: where the segment from -> to first enters this box
        // A segment that starts inside the box counts as a hit at its start here. Minecraft's
        // raycast only finds faces the segment enters through, so it gives empty for such a start.
        if (method_1006(from)) return Optional.of(from);
        double[] s = {from.field_1352, from.field_1351, from.field_1350};
        double[] d = {to.field_1352 - s[0], to.field_1351 - s[1], to.field_1350 - s[2]};
        double[] min = {field_1323, field_1322, field_1321}, max = {field_1320, field_1325, field_1324};
        double tMin = 0, tMax = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-12) {
                if (s[i] < min[i] || s[i] > max[i]) return Optional.empty();
            } else {
                double t1 = (min[i] - s[i]) / d[i], t2 = (max[i] - s[i]) / d[i];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) return Optional.empty();
            }
        }
        return Optional.of(new class_243(s[0] + d[0] * tMin, s[1] + d[1] * tMin, s[2] + d[2] * tMin));
    }

    @Override public boolean equals(Object o) {
        // Bounds are compared with ==, so -0.0 matches 0.0 and a NaN bound never matches, unlike
        // Minecraft's Box, which compares each bound with Double.compare.
        return o instanceof class_238 b && b.field_1323 == field_1323 && b.field_1322 == field_1322 && b.field_1321 == field_1321
                && b.field_1320 == field_1320 && b.field_1325 == field_1325 && b.field_1324 == field_1324;
    }
    @Override public int hashCode() { return java.util.Objects.hash(field_1323, field_1322, field_1321, field_1320, field_1325, field_1324); }
    @Override public String toString() { return "AABB[" + field_1323 + ", " + field_1322 + ", " + field_1321 + "] -> [" + field_1320 + ", " + field_1325 + ", " + field_1324 + "]"; }
}
