// Stand-in for Minecraft's LookControl (entity.ai.control.LookControl): turns a mob's head (and pitch) toward a point it was told to look at.
package net.minecraft;

import java.util.Optional;

public class class_1333 {
    protected final class_1308 field_6361; // entity
    protected float field_6359; // maxYawChange
    protected float field_6358; // maxPitchChange
    protected int field_35103; // lookAtTimer
    protected double field_6364; // x
    protected double field_6363; // y
    protected double field_6362; // z

    public class_1333(class_1308 entity) { this.field_6361 = entity; }

    public void method_19615(class_243 direction) { method_20248(direction.field_1352, direction.field_1351, direction.field_1350); } // lookAt
    public void method_35111(class_1297 entity) { method_20248(entity.method_23317(), method_20249(entity), entity.method_23321()); } // lookAt

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) { // lookAt
        method_6230(entity.method_23317(), method_20249(entity), entity.method_23321(), maxYawChange, maxPitchChange);
    }

    /**
     * Uses fixed limits of 10 and 40 degrees, whereas the game's method takes them from the
     * entity's maximum look yaw and pitch change, which mob types can override.
     */
    public void method_20248(double x, double y, double z) { method_6230(x, y, z, 10.0F, 40.0F); } // lookAt

    public void method_6230(double x, double y, double z, float maxYawChange, float maxPitchChange) { // lookAt
        this.field_6364 = x;
        this.field_6363 = y;
        this.field_6362 = z;
        this.field_6359 = maxYawChange;
        this.field_6358 = maxPitchChange;
        this.field_35103 = 2;
    }

    public void method_6231() { // tick
        if (method_20433()) field_6361.method_36457(0.0F);
        if (field_35103 > 0) {
            field_35103--;
            method_20251().ifPresent(yaw -> field_6361.field_6241 = method_6229(field_6361.field_6241, yaw, field_6359));
            method_20250().ifPresent(pitch -> field_6361.method_36457(method_6229(field_6361.method_36455(), pitch, field_6358)));
        } else {
            field_6361.field_6241 = method_6229(field_6361.field_6241, field_6361.field_6283, 10.0F);
        }
        method_36980();
    }

    protected void method_36980() { // clampHeadYaw
        if (!field_6361.method_5942().method_6357())
            field_6361.field_6241 = clampAngle(field_6361.field_6241, field_6361.field_6283, field_6361.method_5986());
    }

    protected boolean method_20433() { return true; } // shouldStayHorizontal
    public boolean method_38970() { return field_35103 > 0; } // isLookingAtSpecificPosition
    public double method_6225() { return field_6364; } // getLookX
    public double method_6227() { return field_6363; } // getLookY
    public double method_6228() { return field_6362; } // getLookZ

    protected Optional<Float> method_20250() { // getTargetPitch
        double dx = field_6364 - field_6361.method_23317();
        double dy = field_6363 - field_6361.method_23320();
        double dz = field_6362 - field_6361.method_23321();
        double g = Math.sqrt(dx * dx + dz * dz);
        return Math.abs(dy) <= 1.0E-5 && Math.abs(g) <= 1.0E-5 ? Optional.empty() : Optional.of((float) -(Math.atan2(dy, g) * 180.0 / Math.PI));
    }

    protected Optional<Float> method_20251() { // getTargetYaw
        double dx = field_6364 - field_6361.method_23317();
        double dz = field_6362 - field_6361.method_23321();
        return Math.abs(dz) <= 1.0E-5 && Math.abs(dx) <= 1.0E-5 ? Optional.empty() : Optional.of((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
    }

    protected float method_6229(float from, float to, float max) { // changeAngle
        float f = wrapDegrees(to - from);
        return from + Math.max(-max, Math.min(max, f));
    }

    private static double method_20249(class_1297 entity) { // getLookingHeightFor
        return entity instanceof class_1309 ? entity.method_23320() : (entity.method_5829().field_1322 + entity.method_5829().field_1325) / 2.0;
    }

    /** Host-side: an angle in (-180, 180]. */
    static float wrapDegrees(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    /** Host-side: value moved to within delta degrees of mean. */
    static float clampAngle(float value, float mean, float delta) {
        float f = wrapDegrees(value - mean);
        return mean + Math.max(-delta, Math.min(delta, f));
    }
}
