// Stand-in for Minecraft's LookAroundGoal (entity.ai.goal.LookAroundGoal): now and then looks in a random direction for a second or two.
package net.minecraft;

import java.util.EnumSet;

public class class_1376 extends class_1352 {
    private final class_1308 field_6556; // mob
    private double field_6554; // deltaX
    private double field_6553; // deltaZ
    private int field_6555; // lookTime

    public class_1376(class_1308 mob) {
        this.field_6556 = mob;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override public boolean method_6264() { return field_6556.method_59922().method_43057() < 0.02F; } // canStart
    @Override public boolean method_6266() { return field_6555 >= 0; } // shouldContinue
    @Override public boolean method_38846() { return true; } // shouldRunEveryTick

    @Override
    public void method_6269() { // start
        double angle = Math.PI * 2 * field_6556.method_59922().method_43058();
        field_6554 = Math.cos(angle);
        field_6553 = Math.sin(angle);
        field_6555 = 20 + field_6556.method_59922().method_43048(20);
    }

    @Override
    public void method_6268() { // tick
        field_6555--;
        field_6556.method_5988().method_20248(field_6556.method_23317() + field_6554, field_6556.method_23320(), field_6556.method_23321() + field_6553);
    }
}
