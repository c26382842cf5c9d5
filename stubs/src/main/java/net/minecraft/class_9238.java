// Stand-in for Minecraft's BreezeWindChargeEntity (entity.projectile.BreezeWindChargeEntity): a breeze's wind charge; it knocks back what is near where it bursts.
package net.minecraft;

public class class_9238 extends class_1676 {
    public class_9238(class_1299<? extends class_9238> type, class_1937 world) {
        super(type, world);
    }

    public class_9238(class_8949 breeze, class_1937 world) {
        this(class_1299.field_49073, world);
        method_7432(breeze);
        method_5814(breeze.method_23317(), breeze.method_23318() + breeze.method_17682() / 2.0 + 0.3, breeze.method_23321());
    }

    @Override
    public void method_5773() { // tick
        super.method_5773();
        if (method_31481()) return;
        if (!method_37908().field_9236 && field_6012 > 1200) {
            method_31472();
            return;
        }
        hostFlyStep();
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) { // onEntityHit
        class_1297 owner = method_24921();
        class_1297 target = entityHitResult.method_17782();
        target.method_5643(method_48923().method_55648(this, owner instanceof class_1309 living ? living : null), 1.0F);
    }

    /** Bursts: everything within 3 blocks is pushed away from the burst point. */
    @Override
    protected void method_7488(class_239 hitResult) { // onCollision
        super.method_7488(hitResult);
        if (method_37908().field_9236) return;
        class_243 center = hitResult.method_17784();
        // Vanilla bursts through the world's explosion handling as a wind burst; this stub only
        // pushes nearby entities, with a push that falls off linearly to zero at 3 blocks.
        for (class_1297 e : method_37908().method_8335(this, method_5829().method_1014(3.0))) {
            class_243 away = e.method_19538().method_1020(center);
            double d = away.method_1033();
            if (d > 3.0 || d < 1.0E-4) continue;
            e.method_60491(away.method_1029().method_1021((1.0 - d / 3.0) * 1.2));
            e.field_6037 = true;
        }
        method_37908().effects.add("wind burst at " + class_2338.method_49638(center));
        method_31472();
    }
}
