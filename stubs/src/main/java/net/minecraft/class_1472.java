// Stand-in for Minecraft's SheepEntity (entity.passive.SheepEntity): a sheep.
package net.minecraft;

public class class_1472 extends class_1429 {
    public class_1472(class_1299<? extends class_1472> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { hostVanillaGoals(false); } // initGoals
}
