// Stand-in for Minecraft's SnowballEntity (entity.projectile.thrown.SnowballEntity): hurts blazes (3), others 0; gone on any hit.
package net.minecraft;

/**
 * Snowball removed on any hit, without the particle status Minecraft's snowball sends to clients
 * first.
 */
public class class_1680 extends class_3857 {
    public class_1680(class_1299<? extends class_1680> type, class_1937 world) { super(type, world); }
    public class_1680(class_1937 world, class_1309 owner) { super(class_1299.field_6068, owner, world); }
    public class_1680(class_1937 world, double x, double y, double z) { super(class_1299.field_6068, x, y, z, world); }

    @Override protected class_1792 method_16942() { return class_1802.field_8543; } // getDefaultItem

    @Override
    protected void method_7454(class_3966 entityHitResult) { // onEntityHit
        super.method_7454(entityHitResult);
        class_1297 entity = entityHitResult.method_17782();
        int damage = entity instanceof class_1545 ? 3 : 0;
        entity.method_5643(method_48923().method_48811(this, method_24921()), (float) damage);
    }

    @Override
    protected void method_7488(class_239 hitResult) { // onCollision
        super.method_7488(hitResult);
        if (!method_37908().field_9236) method_31472();
    }
}
