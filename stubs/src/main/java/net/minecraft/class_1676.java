// Stand-in for Minecraft's ProjectileEntity (entity.projectile.ProjectileEntity): an owned projectile; each tick it moves by its velocity and hits the first block or entity on the way.
package net.minecraft;

import java.util.UUID;

public abstract class class_1676 extends class_1297 implements class_8046 {
    private UUID ownerUuid;
    private class_1297 owner;
    private boolean leftOwner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7432(class_1297 entity) { // setOwner
        owner = entity;
        ownerUuid = entity == null ? null : entity.method_5667();
    }

    @Override
    public class_1297 method_24921() { // getOwner
        if (owner != null && !owner.method_31481()) return owner;
        if (ownerUuid != null && method_37908() instanceof class_3218 world) owner = world.method_14190(ownerUuid);
        return owner;
    }

    /** Launch direction from pitch/yaw (plus the shooter's own motion). */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) { // setVelocity
        float rad = (float) Math.PI / 180F;
        float f = (float) (-Math.sin(yaw * rad) * Math.cos(pitch * rad));
        float g = (float) -Math.sin((pitch + roll) * rad);
        float h = (float) (Math.cos(yaw * rad) * Math.cos(pitch * rad));
        method_7485(f, g, h, speed, divergence);
        class_243 v = shooter.method_18798();
        method_18799(method_18798().method_1031(v.field_1352, shooter.method_24828() ? 0.0 : v.field_1351, v.field_1350));
    }

    /** Velocity along (x, y, z) at the given speed, scattered by the divergence; the rotation follows it. */
    public void method_7485(double x, double y, double z, float speed, float divergence) { // setVelocity
        class_243 v = new class_243(x, y, z).method_1029().method_1031(
                triangular(0.0172275 * divergence), triangular(0.0172275 * divergence), triangular(0.0172275 * divergence)).method_1021(speed);
        method_18799(v);
        double horizontal = v.method_37267();
        method_36456((float) (Math.atan2(v.field_1352, v.field_1350) * 180.0 / Math.PI));
        method_36457((float) (Math.atan2(v.field_1351, horizontal) * 180.0 / Math.PI));
        field_5982 = method_36454();
    }

    private double triangular(double deviation) {
        return deviation * (field_5974.method_43058() - field_5974.method_43058());
    }

    /** What the projectile may hit: living targets and others that are alive, not spectators, not its owner until it left it. */
    protected boolean method_26958(class_1297 entity) { // canHit
        if (!entity.method_5805() || entity.method_7325() || entity == this) return false;
        class_1297 o = method_24921();
        // Minecraft skips anything that shares the owner's root vehicle; this stub checks only a
        // direct mount either way.
        return o == null || leftOwner || entity != o && entity.method_5854() != o && o.method_5854() != entity;
    }

    /** Server side: collides with the first thing in the way, then moves by the velocity; false when the hit removed it. */
    protected boolean hostFlyStep() {
        if (!method_37908().field_9236) {
            class_239 hit = hostFindHit();
            if (hit.method_17783() != class_239.class_240.field_1333) {
                method_7488(hit);
                if (method_31481()) return false;
            }
        }
        class_243 v = method_18798();
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        return true;
    }

    /** The first thing hit between the current position and the next one: a block, or the nearest entity. */
    protected class_239 hostFindHit() {
        class_243 from = method_19538();
        class_243 to = from.method_1019(method_18798());
        class_239 block = method_37908().method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        if (block.method_17783() != class_239.class_240.field_1333) to = block.method_17784();
        class_238 sweep = method_5829().method_18804(to.method_1020(from)).method_1014(1.0);
        class_1297 nearest = null;
        double best = Double.MAX_VALUE;
        class_243 at = null;
        for (class_1297 e : method_37908().method_8335(this, sweep)) {
            if (!method_26958(e)) continue;
            class_238 box = e.method_5829().method_1014(0.3);
            java.util.Optional<class_243> hit = box.method_992(from, to);
            if (box.method_1006(from)) hit = java.util.Optional.of(from);
            if (hit.isEmpty()) continue;
            double d = from.method_1025(hit.get());
            if (d < best) {
                best = d;
                nearest = e;
                at = hit.get();
            }
        }
        return nearest != null ? new class_3966(nearest, at) : block;
    }

    @Override
    public void method_5773() { // tick
        if (!leftOwner) {
            class_1297 o = method_24921();
            leftOwner = o == null || !o.method_5829().method_1014(1.0).method_994(method_5829());
        }
        super.method_5773();
    }

    protected void method_7488(class_239 hitResult) { // onCollision
        // Minecraft also emits a projectile-land game event for block and entity hits; this stub
        // does not.
        if (hitResult.method_17783() == class_239.class_240.field_1331) method_7454((class_3966) hitResult);
        else if (hitResult.method_17783() == class_239.class_240.field_1332) method_24920((class_3965) hitResult);
    }

    protected void method_7454(class_3966 entityHitResult) { } // onEntityHit
    /**
     * Empty in this stub; Minecraft's base version calls the hit block's projectile-hit handler.
     */
    protected void method_24920(class_3965 blockHitResult) { } // onBlockHit

    @Override
    protected void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
        if (leftOwner) nbt.method_10556("LeftOwner", true);
    }

    @Override
    protected void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        if (nbt.method_25928("Owner")) {
            ownerUuid = nbt.method_25926("Owner");
            owner = null;
        }
        leftOwner = nbt.method_10577("LeftOwner");
    }
}
