// Stand-in for Minecraft's BodyControl (entity.ai.control.BodyControl): keeps a mob's body yaw in step with its movement and head.
package net.minecraft;

public class class_1330 {
    private final class_1308 field_6356; // entity
    private int field_6355; // bodyAdjustTicks
    private float field_6354; // lastHeadYaw

    public class_1330(class_1308 entity) { this.field_6356 = entity; }

    public void method_6224() { // tick
        if (method_20247()) {
            field_6356.field_6283 = field_6356.method_36454();
            method_20244();
            field_6354 = field_6356.field_6241;
            field_6355 = 0;
        } else if (method_20246()) {
            if (Math.abs(field_6356.field_6241 - field_6354) > 15.0F) {
                field_6355 = 0;
                field_6354 = field_6356.field_6241;
                method_20243();
            } else if (++field_6355 > 10) {
                method_20245();
            }
        }
    }

    private void method_20243() { field_6356.field_6283 = class_1333.clampAngle(field_6356.field_6283, field_6356.field_6241, field_6356.method_5986()); } // keepUpBody
    private void method_20244() { field_6356.field_6241 = class_1333.clampAngle(field_6356.field_6241, field_6356.field_6283, field_6356.method_5986()); } // keepUpHead

    private void method_20245() { // slowlyAdjustBody
        float f = Math.max(0.0F, Math.min(1.0F, (field_6355 - 10) / 10.0F));
        float g = field_6356.method_5986() * (1.0F - f);
        field_6356.field_6283 = class_1333.clampAngle(field_6356.field_6283, field_6356.field_6241, g);
    }

    private boolean method_20246() { return !(field_6356.method_31483() instanceof class_1308); } // isIndependent

    private boolean method_20247() { // isMoving
        double dx = field_6356.method_23317() - field_6356.field_6014;
        double dz = field_6356.method_23321() - field_6356.field_5969;
        return dx * dx + dz * dz > 2.5E-7;
    }
}
