// Stand-in for Minecraft's Vec3i (util.math.Vec3i): an immutable integer vector.
package net.minecraft;

public class class_2382 implements Comparable<class_2382> {
    private final int x;
    private final int y;
    private final int z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return x; } // getX
    public int method_10264() { return y; } // getY
    public int method_10260() { return z; } // getZ

    public double method_40081(double x, double y, double z) { // getSquaredDistance
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_10262(class_2382 v) { return method_40081(v.x, v.y, v.z); } // getSquaredDistance

    public boolean method_19771(class_2382 v, double distance) { return method_10262(v) < distance * distance; } // isWithinDistance

    @Override public boolean equals(Object o) {
        return o instanceof class_2382 v && v.x == x && v.y == y && v.z == z;
    }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(class_2382 v) {
        if (y != v.y) return y - v.y;
        return z == v.z ? x - v.x : z - v.z;
    }
    @Override public String toString() { return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
