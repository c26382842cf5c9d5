// Stand-in for Minecraft's BreezeEntity (entity.mob.BreezeEntity): a breeze.
package net.minecraft;

public class class_8949 extends class_1588 {
    public class_8949(class_1299<? extends class_8949> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { hostVanillaGoals(false); } // initGoals
}
