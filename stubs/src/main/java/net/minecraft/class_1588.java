// Stand-in for Minecraft's HostileEntity (entity.mob.HostileEntity): a monster; its base attributes include attack damage.
package net.minecraft;

public abstract class class_1588 extends class_1314 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 5;
    }

    public static class_5132.class_5133 method_26918() { // createHostileAttributes
        return class_1308.method_26828().method_26867(class_5134.field_23721);
    }
}
