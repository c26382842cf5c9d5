// Stand-in for Minecraft's AreaEffectCloudEntity (entity.AreaEffectCloudEntity): a cloud with a radius that grows or shrinks, a wait time and a duration, then disappears.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1295 extends class_1297 implements class_8046 {
    private float radius = 3.0F;
    private int duration = 600;
    private int waitTime = 20;
    private float radiusOnUse;
    private float radiusGrowth;
    private class_1309 owner;
    private class_2394 particleType;
    private final List<class_1293> effects = new ArrayList<>();

    public class_1295(class_1299<? extends class_1295> type, class_1937 world) {
        super(type, world);
        field_5960 = true;
    }

    public class_1295(class_1937 world, double x, double y, double z) {
        this(class_1299.field_6083, world);
        method_5814(x, y, z);
    }

    public float method_5599() { return radius; } // getRadius
    public void method_5603(float radius) { // setRadius
        this.radius = Math.max(0.0F, Math.min(32.0F, radius));
        method_5857(new class_238(method_23317() - this.radius, method_23318(), method_23321() - this.radius,
                method_23317() + this.radius, method_23318() + 0.5, method_23321() + this.radius));
    }

    @Override public void method_5814(double x, double y, double z) { super.method_5814(x, y, z); if (radius > 0) method_5857(new class_238(x - radius, y, z - radius, x + radius, y + 0.5, z + radius)); } // setPosition

    public int method_5605() { return duration; } // getDuration
    public void method_5604(int duration) { this.duration = duration; } // setDuration
    public int hostWaitTime() { return waitTime; }
    public void method_5595(int waitTime) { this.waitTime = waitTime; } // setWaitTime
    public void method_5609(float radiusOnUse) { this.radiusOnUse = radiusOnUse; } // setRadiusOnUse
    public void method_5596(float radiusGrowth) { this.radiusGrowth = radiusGrowth; } // setRadiusGrowth
    public void method_5607(class_1309 owner) { this.owner = owner; } // setOwner
    @Override public class_1309 method_24921() { return owner; } // getOwner
    public void method_5608(class_2394 particle) { this.particleType = particle; } // setParticleType
    public class_2394 method_5600() { return particleType; } // getParticleType
    public void method_5610(class_1293 effect) { effects.add(effect); } // addEffect

    /** Waits, then every 5 ticks gives its effects to the living things inside; grows by its growth; gone after wait + duration. */
    @Override
    public void method_5773() { // tick
        super.method_5773();
        if (method_37908().field_9236) return;
        if (field_6012 >= waitTime + duration) {
            method_31472();
            return;
        }
        boolean waiting = field_6012 < waitTime;
        if (waiting) return;
        if (radiusGrowth != 0.0F) {
            method_5603(radius + radiusGrowth);
            if (radius < 0.5F) {
                method_31472();
                return;
            }
        }
        // Unlike vanilla, there is no per-entity reapplication delay, no check that an entity can
        // take splash-potion effects and no duration-on-use: each fifth tick every living entity
        // inside the radius gets a new copy of every effect, and radiusOnUse is added once for
        // each such entity.
        if (field_6012 % 5 == 0 && !effects.isEmpty()) {
            for (class_1309 e : method_37908().method_8390(class_1309.class, method_5829(), e -> true)) {
                double dx = e.method_23317() - method_23317(), dz = e.method_23321() - method_23321();
                if (dx * dx + dz * dz > radius * radius) continue;
                for (class_1293 effect : effects) e.method_6092(new class_1293(effect));
                if (radiusOnUse != 0.0F) {
                    method_5603(radius + radiusOnUse);
                    if (radius < 0.5F) {
                        method_31472();
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        // Owner, particle and effect list are neither written nor read here, unlike vanilla, which
        // saves them with the cloud.
        nbt.method_10569("Age", field_6012);
        nbt.method_10569("Duration", duration);
        nbt.method_10569("WaitTime", waitTime);
        nbt.method_10548("Radius", radius);
        nbt.method_10548("RadiusOnUse", radiusOnUse);
        nbt.method_10548("RadiusPerTick", radiusGrowth);
    }

    @Override
    protected void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        field_6012 = nbt.method_10550("Age");
        duration = nbt.method_10550("Duration");
        waitTime = nbt.method_10550("WaitTime");
        method_5603(nbt.method_10583("Radius"));
        radiusOnUse = nbt.method_10583("RadiusOnUse");
        radiusGrowth = nbt.method_10583("RadiusPerTick");
    }
}
