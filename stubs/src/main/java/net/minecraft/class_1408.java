// Stand-in for Minecraft's EntityNavigation (entity.ai.pathing.EntityNavigation): records a move target and walks straight toward it through the mob's move control.
package net.minecraft;

public abstract class class_1408 {
    protected final class_1308 field_6684; // entity
    protected final class_1937 field_6677; // world
    protected double field_6668; // speed
    protected int field_6675; // tickCount
    protected float field_6683 = 0.5F; // nodeReachProximity
    private class_243 target;
    private boolean canSwim;

    public class_1408(class_1308 entity, class_1937 world) {
        this.field_6684 = entity;
        this.field_6677 = world;
    }

    /** Straight-line walking: every target counts as reachable. */
    public boolean method_6337(double x, double y, double z, double speed) { // startMovingTo
        target = new class_243(x, y, z);
        field_6668 = speed;
        return true;
    }

    public boolean method_6335(class_1297 entity, double speed) { // startMovingTo
        return method_6337(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed);
    }

    public void method_6340() { target = null; } // stop
    public boolean method_6357() { return target == null; } // isIdle
    public boolean method_23966() { return target != null; } // isFollowingPath
    public class_2338 method_6355() { return target == null ? null : class_2338.method_49638(target); } // getTargetPos
    /** Host-side: the recorded target position, or null when idle. */
    public class_243 hostTarget() { return target; }
    public void method_6344(double speed) { field_6668 = speed; } // setSpeed
    public void method_6354(boolean canSwim) { this.canSwim = canSwim; } // setCanSwim
    public boolean method_6350() { return canSwim; } // canSwim

    /** Each tick: arrived (within reach) stops, otherwise the move control is pointed at the target. */
    public void method_6360() { // tick
        field_6675++;
        if (target == null) return;
        if (hostReached(target)) {
            method_6340();
            return;
        }
        // The move control gets the final target at once. Minecraft feeds it one path node at a
        // time.
        field_6684.method_5962().method_6239(target.field_1352, target.field_1351, target.field_1350, field_6668);
    }

    protected boolean hostReached(class_243 target) {
        double dx = target.field_1352 - field_6684.method_23317(), dz = target.field_1350 - field_6684.method_23321();
        double dy = target.field_1351 - field_6684.method_23318();
        float w = field_6684.method_17681();
        double reach = Math.max(w > 0.75F ? w / 2.0F : 0.75F - w / 2.0F, field_6683);
        return dx * dx + dz * dz < reach * reach && Math.abs(dy) < 1.0;
    }
}
