// Stand-in for Minecraft's SkeletonEntity (entity.mob.SkeletonEntity): a skeleton.
package net.minecraft;

public class class_1613 extends class_1547 {
    public class_1613(class_1299<? extends class_1613> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { hostVanillaGoals(true); } // initGoals
}
