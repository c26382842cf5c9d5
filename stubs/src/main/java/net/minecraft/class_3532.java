// Stand-in for Minecraft's MathHelper (util.math.MathHelper): the math helpers the mod calls.
package net.minecraft;

public class class_3532 {
    public static double method_15349(double y, double x) { return Math.atan2(y, x); } // atan2

    public static float method_15393(float degrees) { // wrapDegrees
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static float method_20306(float value, float mean, float delta) { // clampAngle: value moved to within delta degrees of mean
        float diff = method_15393(mean - value);
        float clamped = Math.max(-delta, Math.min(delta, diff));
        return mean - clamped;
    }
}
