// Stand-in for Minecraft's ThrownItemEntity (entity.projectile.thrown.ThrownItemEntity): a thrown item (snowball, ...) that flies with gravity and hits what it meets.
package net.minecraft;

public abstract class class_3857 extends class_1676 {
    private class_1799 stack = class_1799.field_8037;

    protected class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    protected class_3857(class_1299<? extends class_3857> type, double x, double y, double z, class_1937 world) {
        this(type, world);
        method_5814(x, y, z);
    }

    /** Thrown from the owner's eyes. */
    protected class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 world) {
        this(type, owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321(), world);
        method_7432(owner);
    }

    protected abstract class_1792 method_16942(); // getDefaultItem

    public class_1799 method_7495() { return stack.method_7960() ? new class_1799(method_16942()) : stack; } // getStack
    /**
     * Keeps the stack's count; Minecraft stores a copy with count 1.
     */
    public void method_16940(class_1799 stack) { this.stack = stack.method_7972(); } // setItem

    @Override protected double method_7490() { return 0.03; } // getGravity

    @Override
    public void method_5773() { // tick
        super.method_5773();
        if (method_31481()) return;
        if (!hostFlyStep()) return;
        class_243 v = method_18798();
        method_18799(v.method_1021(method_5799() ? 0.8 : 0.99));
        method_56990();
    }
}
