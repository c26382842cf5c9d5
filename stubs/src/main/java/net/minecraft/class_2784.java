// Stand-in for Minecraft's WorldBorder (world.border.WorldBorder): a square around the origin.
package net.minecraft;

public class class_2784 {
    private double size = 5.9999968E7;

    public boolean method_11952(class_2338 pos) { // contains
        double half = size / 2;
        return pos.method_10263() + 1 > -half && pos.method_10263() < half && pos.method_10260() + 1 > -half && pos.method_10260() < half;
    }

    public void method_11969(double size) { this.size = size; } // setSize
}
