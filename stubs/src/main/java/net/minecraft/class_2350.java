// Stand-in for Minecraft's Direction (util.math.Direction): the six block faces with their unit offsets and axes.
package net.minecraft;

public enum class_2350 {
    field_11033("down", 0, -1, 0, class_2351.field_11052), // DOWN
    field_11036("up", 0, 1, 0, class_2351.field_11052), // UP
    field_11043("north", 0, 0, -1, class_2351.field_11051), // NORTH
    field_11035("south", 0, 0, 1, class_2351.field_11051), // SOUTH
    field_11039("west", -1, 0, 0, class_2351.field_11048), // WEST
    field_11034("east", 1, 0, 0, class_2351.field_11048); // EAST

    private final String name;
    private final class_2382 vector;
    private final class_2351 axis;

    class_2350(String name, int x, int y, int z, class_2351 axis) {
        this.name = name;
        this.vector = new class_2382(x, y, z);
        this.axis = axis;
    }

    public int method_10148() { return vector.method_10263(); } // getOffsetX
    public int method_10164() { return vector.method_10264(); } // getOffsetY
    public int method_10165() { return vector.method_10260(); } // getOffsetZ
    public class_2382 method_10163() { return vector; } // getVector
    public class_2351 method_10166() { return axis; } // getAxis
    public String method_10151() { return name; } // getName

    public class_2350 method_10153() { // getOpposite
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    public static class_2350 method_10142(double x, double y, double z) { // getFacing: the face whose offset points most along (x, y, z)
        class_2350 best = field_11043;
        double bestDot = Float.MIN_VALUE; // as in Minecraft: a zero vector gives NORTH
        for (class_2350 d : values()) {
            double dot = x * d.method_10148() + y * d.method_10164() + z * d.method_10165();
            if (dot > bestDot) { bestDot = dot; best = d; }
        }
        return best;
    }

    @Override public String toString() { return name; }

    public static enum class_2351 {
        field_11048("x"), // X
        field_11052("y"), // Y
        field_11051("z"); // Z

        private final String name;
        class_2351(String name) { this.name = name; }
        public boolean method_10179() { return this != field_11052; } // isHorizontal
        @Override public String toString() { return name; }
    }
}
