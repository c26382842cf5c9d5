// Stand-in for Minecraft's RotationAxis (util.math.RotationAxis): rotations about a fixed axis as joml quaternions.
package net.minecraft;

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
    class_7833 field_40714 = rad -> new Quaternionf().rotationX(rad); // POSITIVE_X
    class_7833 field_40718 = rad -> new Quaternionf().rotationZ(rad); // POSITIVE_Z

    Quaternionf rotation(float rad);

    default Quaternionf rotationDegrees(float deg) { return rotation(deg * (float) (Math.PI / 180.0)); }
}
