// Stand-in for Minecraft's IronGolemEntity (entity.passive.IronGolemEntity): an iron golem.
package net.minecraft;

public class class_1439 extends class_1314 {
    public class_1439(class_1299<? extends class_1439> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { hostVanillaGoals(true); } // initGoals
}
