// Stand-in for Minecraft's PersistentProjectileEntity (entity.projectile.PersistentProjectileEntity): an arrow-like projectile that hurts by speed and sticks in blocks.
package net.minecraft;

/**
 * A server-side arrow that sticks where it hits a block and is removed after 1200 ticks stuck
 * there.
 */
public abstract class class_1665 extends class_1676 {
    public class_1665.class_1666 field_7572 = class_1665.class_1666.field_7592; // pickupType
    private double damage = 2.0;
    protected boolean field_7588; // inGround
    protected int inGroundTime;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }

    public void method_7438(double damage) { this.damage = damage; } // setDamage
    public double method_7448() { return damage; } // getDamage

    @Override protected double method_7490() { return 0.05; } // getGravity

    @Override
    public void method_5773() { // tick
        super.method_5773();
        // Client copies stop here and never move, unlike Minecraft, whose arrows also step on the
        // client.
        if (method_37908().field_9236) return;
        if (field_7588) {
            if (++inGroundTime >= 1200) method_31472();
            return;
        }
        class_239 hit = hostFindHit();
        if (hit.method_17783() != class_239.class_240.field_1333) {
            method_7488(hit);
            if (method_31481() || field_7588) return;
        }
        class_243 v = method_18798();
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        double drag = method_5799() ? 0.6 : 0.99;
        method_18799(v.method_1021(drag));
        method_56990();
    }

    /** Damage is the speed times the base damage, rounded up; the arrow is used up on a hit. */
    @Override
    protected void method_7454(class_3966 entityHitResult) { // onEntityHit
        class_1297 target = entityHitResult.method_17782();
        // Unlike Minecraft, there is no random bonus for critical arrows.
        int amount = (int) Math.ceil(Math.max(method_18798().method_1033() * damage, 0.0));
        class_1297 owner = method_24921();
        class_1282 source = method_48923().method_48803(this, owner == null ? this : owner);
        if (target.method_5643(source, (float) amount)) {
            if (owner instanceof class_1309 living) living.method_6114(target);
            method_31472();
        } else {
            method_18799(method_18798().method_1021(-0.1));
        }
    }

    @Override
    protected void method_24920(class_3965 blockHitResult) { // onBlockHit
        class_243 at = blockHitResult.method_17784();
        method_5814(at.field_1352, at.field_1351, at.field_1350);
        method_18799(class_243.field_1353);
        field_7588 = true;
    }

    @Override
    protected void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        super.method_5652(nbt);
        nbt.method_10556("inGround", field_7588);
        nbt.method_10567("pickup", (byte) field_7572.ordinal());
        nbt.method_10549("damage", damage);
    }

    @Override
    protected void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        super.method_5749(nbt);
        field_7588 = nbt.method_10577("inGround");
        int pickup = nbt.method_10571("pickup");
        field_7572 = class_1665.class_1666.values()[Math.max(0, Math.min(pickup, class_1665.class_1666.values().length - 1))];
        if (nbt.method_10573("damage", 99)) damage = nbt.method_10574("damage");
    }

    public static enum class_1666 {
        field_7592, // DISALLOWED
        field_7593, // ALLOWED
        field_7591; // CREATIVE_ONLY
    }
}
