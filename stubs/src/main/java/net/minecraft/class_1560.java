// Stand-in for Minecraft's EndermanEntity (entity.mob.EndermanEntity): an enderman; it teleports to random spots or toward an entity.
package net.minecraft;

public class class_1560 extends class_1588 {
    public class_1560(class_1299<? extends class_1560> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { hostVanillaGoals(true); } // initGoals

    /** Up to 64 blocks away in each horizontal direction (32 vertically), landing on the first solid block below. */
    protected boolean method_7029() { // teleportRandomly
        if (method_37908().field_9236 || !method_5805()) return false;
        double x = method_23317() + (field_5974.method_43058() - 0.5) * 64.0;
        double y = method_23318() + (field_5974.method_43048(64) - 32);
        double z = method_23321() + (field_5974.method_43058() - 0.5) * 64.0;
        return method_7024(x, y, z);
    }

    /** Toward the entity: to a spot 16 blocks short of it along the line between them, with some scatter. */
    boolean method_7025(class_1297 entity) { // teleportTo
        class_243 dir = new class_243(method_23317() - entity.method_23317(), method_23323(0.5) - entity.method_23320(), method_23321() - entity.method_23321()).method_1029();
        double x = method_23317() + (field_5974.method_43058() - 0.5) * 8.0 - dir.field_1352 * 16.0;
        double y = method_23318() + (field_5974.method_43048(16) - 8) - dir.field_1351 * 16.0;
        double z = method_23321() + (field_5974.method_43058() - 0.5) * 8.0 - dir.field_1350 * 16.0;
        return method_7024(x, y, z);
    }

    private boolean method_7024(double x, double y, double z) { // teleportTo
        // Unlike the game, this does not refuse a landing spot in water.
        return method_6082(x, y, z, true);
    }
}
