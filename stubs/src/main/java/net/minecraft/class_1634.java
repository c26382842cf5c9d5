// Stand-in for Minecraft's VexEntity (entity.mob.VexEntity): a vex, owned by the evoker that summoned it.
package net.minecraft;

public class class_1634 extends class_1588 {
    public class_1634(class_1299<? extends class_1634> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { hostVanillaGoals(true); } // initGoals

    private class_1308 owner;

    public class_1308 method_7182() { return owner; } // getOwner
    public void method_7178(class_1308 owner) { this.owner = owner; } // setOwner
    @Override protected double method_7490() { return 0.0; } // getGravity: vexes fly
}
