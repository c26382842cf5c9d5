// Stand-in for Minecraft's SwimGoal (entity.ai.goal.SwimGoal): keeps a mob afloat by jumping while in water or lava.
package net.minecraft;

import java.util.EnumSet;

public class class_1347 extends class_1352 {
    private final class_1308 field_6429; // mob

    public class_1347(class_1308 mob) {
        this.field_6429 = mob;
        method_6265(EnumSet.of(class_1352.class_4134.field_18407));
        mob.method_5942().method_6354(true);
    }

    /**
     * Any water contact counts here. Minecraft also needs the water deeper than the mob's swim
     * height.
     */
    @Override public boolean method_6264() { return field_6429.method_5799() || field_6429.method_5771(); } // canStart
    @Override public boolean method_38846() { return true; } // shouldRunEveryTick

    @Override
    public void method_6268() { // tick
        if (field_6429.method_59922().method_43057() < 0.8F) field_6429.hostRequestJump();
    }
}
