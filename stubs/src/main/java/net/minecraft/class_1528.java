// Stand-in for Minecraft's WitherEntity (entity.boss.WitherEntity): the wither.
package net.minecraft;

public class class_1528 extends class_1588 {
    public class_1528(class_1299<? extends class_1528> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { hostVanillaGoals(false); } // initGoals

    @Override protected double method_7490() { return 0.0; } // getGravity: the wither flies
}
