// Stand-in for Minecraft's SmallFireballEntity (entity.projectile.SmallFireballEntity): a gravity-free fireball that speeds up to its pace, sets what it hits on fire and hurts it (5).
package net.minecraft;

public class class_1677 extends class_1676 {
    private double accelerationPower = 0.1;

    public class_1677(class_1299<? extends class_1677> type, class_1937 world) {
        super(type, world);
    }

    public class_1677(class_1937 world, class_1309 owner, class_243 velocity) {
        this(class_1299.field_6049, world);
        method_7432(owner);
        method_5808(owner.method_23317(), owner.method_23318(), owner.method_23321(), method_36454(), method_36455());
        method_18799(velocity);
    }

    @Override
    public void method_5773() { // tick
        super.method_5773();
        if (method_31481()) return;
        class_1297 owner = method_24921();
        // No far chunks unload here, so a fireball that flew for a minute counts as gone.
        if (!method_37908().field_9236 && (owner != null && owner.method_31481() || field_6012 > 1200)) {
            method_31472();
            return;
        }
        if (!hostFlyStep()) return;
        class_243 v = method_18798();
        class_243 accelerated = v.method_1027() > 1.0E-7 ? v.method_1019(v.method_1029().method_1021(accelerationPower)) : v;
        method_18799(accelerated.method_1021(method_5799() ? 0.8 : 0.95));
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) { // onEntityHit
        if (method_37908().field_9236) return;
        class_1297 entity = entityHitResult.method_17782();
        class_1297 owner = method_24921();
        int fireTicks = entity.method_20802();
        entity.method_5639(5.0F);
        if (!entity.method_5643(method_48923().hostFireball(this, owner), 5.0F)) entity.method_20803(fireTicks);
        else if (owner instanceof class_1309 living) living.method_6114(entity);
    }

    /**
     * Unlike Minecraft, a block hit places no fire here; the fireball is only removed.
     */
    @Override
    protected void method_7488(class_239 hitResult) { // onCollision
        super.method_7488(hitResult);
        if (!method_37908().field_9236) method_31472();
    }
}
