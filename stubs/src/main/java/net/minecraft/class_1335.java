// Stand-in for Minecraft's MoveControl (entity.ai.control.MoveControl): turns a mob toward its move target and sets its walking speed (jumping up steps).
package net.minecraft;

public class class_1335 {
    protected final class_1308 field_6371; // entity
    protected double field_6370; // targetX
    protected double field_6369; // targetY
    protected double field_6367; // targetZ
    protected double field_6372; // speed
    protected float field_6368; // forwardMovement
    protected float field_6373; // sidewaysMovement
    protected class_1335.class_1336 field_6374 = class_1335.class_1336.field_6377; // state

    public class_1335(class_1308 entity) { this.field_6371 = entity; }

    public boolean method_6241() { return field_6374 == class_1335.class_1336.field_6378; } // isMoving
    public double method_6242() { return field_6372; } // getSpeed
    public double method_6236() { return field_6370; } // getTargetX
    public double method_6235() { return field_6369; } // getTargetY
    public double method_6237() { return field_6367; } // getTargetZ

    public void method_6239(double x, double y, double z, double speed) { // moveTo
        field_6370 = x;
        field_6369 = y;
        field_6367 = z;
        field_6372 = speed;
        if (field_6374 != class_1335.class_1336.field_6376) field_6374 = class_1335.class_1336.field_6378;
    }

    public void method_6243(float forward, float sideways) { // strafeTo
        field_6374 = class_1335.class_1336.field_6379;
        field_6368 = forward;
        field_6373 = sideways;
        field_6372 = 0.25;
    }

    public void method_6240() { // tick
        // Minecraft normalizes the strafe input and, when the spot it leads to cannot be walked
        // on, switches to plain forward movement; this stub applies the stored values as given.
        if (field_6374 == class_1335.class_1336.field_6379) {
            float speed = (float) (field_6372 * speedAttribute());
            field_6371.method_6125(speed);
            field_6371.method_5930(field_6368);
            field_6371.method_5938(field_6373);
            field_6374 = class_1335.class_1336.field_6377;
        } else if (field_6374 == class_1335.class_1336.field_6378) {
            field_6374 = class_1335.class_1336.field_6377;
            double dx = field_6370 - field_6371.method_23317();
            double dz = field_6367 - field_6371.method_23321();
            double dy = field_6369 - field_6371.method_23318();
            double d = dx * dx + dy * dy + dz * dz;
            if (d < 2.5000003E-7F) {
                field_6371.method_5930(0.0F);
                return;
            }
            float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
            field_6371.method_36456(method_6238(field_6371.method_36454(), yaw, 90.0F));
            field_6371.method_6125((float) (field_6372 * speedAttribute()));
            // Minecraft's second jump case looks at the collision shape of the block at the mob's
            // feet; this stub instead jumps on any horizontal collision while on the ground.
            if (dy > field_6371.method_49476() && dx * dx + dz * dz < Math.max(1.0F, field_6371.method_17681())
                    || field_6371.field_5976 && field_6371.method_24828()) {
                field_6371.hostRequestJump();
                field_6374 = class_1335.class_1336.field_6376;
            }
        } else if (field_6374 == class_1335.class_1336.field_6376) {
            field_6371.method_6125((float) (field_6372 * speedAttribute()));
            if (field_6371.method_24828()) field_6374 = class_1335.class_1336.field_6377;
        } else {
            field_6371.method_5930(0.0F);
        }
    }

    private double speedAttribute() {
        return field_6371.method_6127().method_45331(class_5134.field_23719) ? field_6371.method_45325(class_5134.field_23719) : 0.0;
    }

    /** Turns from toward to by at most max degrees; the result is kept in [0, 360]. */
    protected float method_6238(float from, float to, float max) { // wrapDegrees
        float f = class_1333.wrapDegrees(to - from);
        if (f > max) f = max;
        if (f < -max) f = -max;
        float g = from + f;
        if (g < 0.0F) g += 360.0F;
        else if (g > 360.0F) g -= 360.0F;
        return g;
    }

    public static enum class_1336 {
        field_6377, // WAIT
        field_6378, // MOVE_TO
        field_6379, // STRAFE
        field_6376; // JUMPING
    }
}
