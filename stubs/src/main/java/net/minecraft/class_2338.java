// Stand-in for Minecraft's BlockPos (util.math.BlockPos): an immutable block position with offsets and long packing.
package net.minecraft;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class class_2338 extends class_2382 {
    private static final int BITS_XZ = 26, BITS_Y = 12;
    private static final long MASK_XZ = (1L << BITS_XZ) - 1, MASK_Y = (1L << BITS_Y) - 1;
    private static final int SHIFT_Z = BITS_Y, SHIFT_X = BITS_Y + BITS_XZ;

    public class_2338(int x, int y, int z) { super(x, y, z); }
    public class_2338(class_2382 v) { this(v.method_10263(), v.method_10264(), v.method_10260()); }

    public class_2338 method_10062() { return this; } // toImmutable

    public long method_10063() { // asLong
        return ((long) method_10263() & MASK_XZ) << SHIFT_X | ((long) method_10264() & MASK_Y) | ((long) method_10260() & MASK_XZ) << SHIFT_Z;
    }

    public static class_2338 method_10092(long packed) { // fromLong
        int x = (int) (packed << 64 - SHIFT_X - BITS_XZ >> 64 - BITS_XZ);
        int y = (int) (packed << 64 - BITS_Y >> 64 - BITS_Y);
        int z = (int) (packed << 64 - SHIFT_Z - BITS_XZ >> 64 - BITS_XZ);
        return new class_2338(x, y, z);
    }

    public class_2338 method_10069(int dx, int dy, int dz) { // add
        return dx == 0 && dy == 0 && dz == 0 ? this : new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    public class_2338 method_10084() { return method_10069(0, 1, 0); } // up
    public class_2338 method_10086(int n) { return method_10069(0, n, 0); } // up
    public class_2338 method_10074() { return method_10069(0, -1, 0); } // down

    public class_2338 method_10093(class_2350 d) { // offset
        return method_10069(d.method_10148(), d.method_10164(), d.method_10165());
    }

    public class_243 method_46558() { // toCenterPos
        return new class_243(method_10263() + 0.5, method_10264() + 0.5, method_10260() + 0.5);
    }

    public static class_2338 method_49637(double x, double y, double z) { // ofFloored
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static class_2338 method_49638(class_2374 p) { return method_49637(p.method_10216(), p.method_10214(), p.method_10215()); } // ofFloored

    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) { // iterate: every position in the box spanned by a and b
        int minX = Math.min(a.method_10263(), b.method_10263()), minY = Math.min(a.method_10264(), b.method_10264()), minZ = Math.min(a.method_10260(), b.method_10260());
        int sx = Math.max(a.method_10263(), b.method_10263()) - minX + 1;
        int sy = Math.max(a.method_10264(), b.method_10264()) - minY + 1;
        int sz = Math.max(a.method_10260(), b.method_10260()) - minZ + 1;
        long total = (long) sx * sy * sz;
        return () -> new Iterator<>() {
            long index;
            @Override public boolean hasNext() { return index < total; }
            @Override public class_2338 next() {
                if (index >= total) throw new NoSuchElementException();
                long i = index++;
                int x = (int) (i % sx), y = (int) (i / sx % sy), z = (int) (i / sx / sy);
                // Each step returns a new position, unlike Minecraft, whose iterate hands back one
                // reused mutable position that callers must copy with toImmutable before keeping
                // it.
                return new class_2338(minX + x, minY + y, minZ + z);
            }
        };
    }

    @Override public String toString() { return "BlockPos{x=" + method_10263() + ", y=" + method_10264() + ", z=" + method_10260() + "}"; }
}
