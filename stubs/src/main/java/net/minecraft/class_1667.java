// Stand-in for Minecraft's ArrowEntity (entity.projectile.ArrowEntity): a plain arrow.
package net.minecraft;

/**
 * Plain arrow; unlike Minecraft's, its tick adds no potion particles.
 */
public class class_1667 extends class_1665 {
    public class_1667(class_1299<? extends class_1667> type, class_1937 world) {
        super(type, world);
    }

    public class_1667(class_1937 world, class_1309 owner) {
        this(class_1299.field_6122, world);
        method_7432(owner);
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        field_7572 = owner instanceof class_1657 ? class_1665.class_1666.field_7593 : class_1665.class_1666.field_7592;
    }

    @Override
    public void method_5773() { // tick
        super.method_5773();
    }
}
