// Stand-in for Minecraft's ItemEntity (entity.ItemEntity): a dropped stack; it falls, and after its pickup delay a touching player takes it into the inventory.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int field_7202; // pickupDelay
    private int field_7204; // itemAge

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        method_36456((float) (field_5974.method_43058() * 360.0));
        method_18800(field_5974.method_43058() * 0.2 - 0.1, 0.2, field_5974.method_43058() * 0.2 - 0.1);
        method_6979(stack);
    }

    public class_1799 method_6983() { return stack; } // getStack
    public void method_6979(class_1799 stack) { this.stack = stack; } // setStack
    public void method_6988() { field_7202 = 10; } // setToDefaultPickupDelay
    public void method_6982(int pickupDelay) { field_7202 = pickupDelay; } // setPickupDelay
    public void method_6989() { field_7202 = 32767; } // setPickupDelayInfinite
    public boolean method_6977() { return field_7202 > 0; } // cannotPickup
    public int method_6985() { return field_7204; } // getItemAge

    @Override protected double method_7490() { return 0.04; } // getGravity

    @Override
    public void method_5773() { // tick
        if (stack.method_7960()) {
            method_31472();
            return;
        }
        super.method_5773();
        if (field_7202 > 0 && field_7202 != 32767) field_7202--;
        method_56990();
        method_5784(class_1313.field_6308, method_18798());
        // Ground friction is fixed at 0.6 × 0.98 here, so ice slides no farther than stone;
        // vanilla uses the slipperiness of the block underneath.
        float friction = method_24828() ? 0.6F * 0.98F : 0.98F;
        class_243 v = method_18798();
        method_18800(v.field_1352 * friction, v.field_1351 * 0.98, v.field_1350 * friction);
        if (method_37908().field_9236) return;
        // Age rises for every item here; vanilla leaves an age of -32768 unchanged, so that item
        // never despawns.
        if (++field_7204 >= 6000) {
            method_31472();
            return;
        }
        if (field_7202 == 0) {
            for (class_1657 player : method_37908().method_18456()) {
                if (method_31481()) break;
                if (!player.method_7325() && player.method_5805() && player.method_5829().method_1009(1.0, 0.5, 1.0).method_994(method_5829()))
                    method_5694(player);
            }
        }
    }

    /** A touching player takes what fits in the inventory. */
    public void method_5694(class_1657 player) { // onPlayerCollision
        if (method_37908().field_9236 || field_7202 > 0) return;
        player.method_31548().method_7394(stack);
        if (stack.method_7960()) method_31472();
    }

    @Override
    protected void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        nbt.method_10569("Age", field_7204);
        nbt.method_10569("PickupDelay", field_7202);
        if (!stack.method_7960()) nbt.method_10566("Item", stack.method_57358(method_56673()));
    }

    @Override
    protected void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        field_7204 = nbt.method_10550("Age");
        field_7202 = nbt.method_10550("PickupDelay");
        stack = nbt.method_10573("Item", 10) ? class_1799.method_57359(method_56673(), nbt.method_10562("Item")) : class_1799.field_8037;
        if (stack.method_7960()) method_31472();
    }
}
