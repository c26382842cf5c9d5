// Stand-in for Minecraft's MatrixStack (client.util.math.MatrixStack): a stack of position (4x4) and normal (3x3) matrices with joml math.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4587 {
    private final Deque<class_4665> field_20898 = new ArrayDeque<>(); // stack

    public class_4587() {
        field_20898.addLast(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); } // translate

    public void method_46416(float x, float y, float z) { method_23760().field_21327.translate(x, y, z); } // translate

    public void method_22905(float x, float y, float z) { // scale
        class_4665 entry = method_23760();
        entry.field_21327.scale(x, y, z);
        if (Math.abs(x) == Math.abs(y) && Math.abs(y) == Math.abs(z)) {
            if (x < 0.0F || y < 0.0F || z < 0.0F) entry.field_21328.scale(Math.signum(x), Math.signum(y), Math.signum(z));
            return;
        }
        entry.field_21328.scale(1.0F / x, 1.0F / y, 1.0F / z);
        entry.field_48930 = false;
    }

    public void method_22907(Quaternionf rotation) { // multiply
        class_4665 entry = method_23760();
        entry.field_21327.rotate(rotation);
        entry.field_21328.rotate(rotation);
    }

    public void method_22903() { field_20898.addLast(new class_4665(method_23760())); } // push

    public void method_22909() { // pop
        // This stub refuses to pop the base entry and throws here. Minecraft's MatrixStack just
        // removes the last entry, and it fails only when the deque is already empty.
        if (field_20898.size() == 1) throw new IllegalStateException("Pop on an empty matrix stack");
        field_20898.removeLast();
    }

    public class_4665 method_23760() { return field_20898.getLast(); } // peek

    public boolean method_22911() { return field_20898.size() == 1; } // isEmpty

    public static final class class_4665 {
        final Matrix4f field_21327; // positionMatrix
        final Matrix3f field_21328; // normalMatrix
        boolean field_48930 = true; // canSkipNormalization

        class_4665(Matrix4f positionMatrix, Matrix3f normalMatrix) {
            this.field_21327 = positionMatrix;
            this.field_21328 = normalMatrix;
        }

        class_4665(class_4665 entry) {
            this.field_21327 = new Matrix4f(entry.field_21327);
            this.field_21328 = new Matrix3f(entry.field_21328);
            this.field_48930 = entry.field_48930;
        }

        public Matrix4f method_23761() { return field_21327; } // getPositionMatrix

        public Matrix3f method_23762() { return field_21328; } // getNormalMatrix

        public Vector3f method_56820(float x, float y, float z, Vector3f dest) { // transformNormal
            Vector3f normal = field_21328.transform(x, y, z, dest);
            return field_48930 ? normal : normal.normalize();
        }
    }
}
