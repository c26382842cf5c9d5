// Stand-in for Minecraft's EvokerEntity (entity.mob.EvokerEntity): an evoker; its vexes are its teammates.
package net.minecraft;

public class class_1564 extends class_1543 {
    public class_1564(class_1299<? extends class_1564> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { hostVanillaGoals(false); } // initGoals

    @Override
    public boolean method_5722(class_1297 other) { // isTeammate
        if (other == this) return true;
        if (super.method_5722(other)) return true;
        if (other instanceof class_1634 vex) return vex.method_7182() != null && method_5722(vex.method_7182());
        return false;
    }
}
