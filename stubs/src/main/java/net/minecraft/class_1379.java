// Stand-in for Minecraft's WanderAroundGoal (entity.ai.goal.WanderAroundGoal): now and then walks to a random spot within 10 blocks.
package net.minecraft;

import java.util.EnumSet;

public class class_1379 extends class_1352 {
    protected final class_1314 field_6566; // mob
    protected double field_6563; // targetX
    protected double field_6562; // targetY
    protected double field_6561; // targetZ
    protected final double field_6567; // speed
    protected int field_6564; // chance
    protected boolean field_6565; // ignoringChance

    public class_1379(class_1314 mob, double speed) { this(mob, speed, 120); }
    public class_1379(class_1314 mob, double speed, int chance) { this(mob, speed, chance, true); }

    public class_1379(class_1314 mob, double speed, int chance, boolean canDespawn) {
        this.field_6566 = mob;
        this.field_6567 = speed;
        this.field_6564 = chance;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() { // canStart
        if (field_6566.method_5782()) return false;
        // Minecraft also declines when canDespawn is set and the despawn counter has reached 100,
        // and it rolls against the chance converted to goal ticks; this stub ignores canDespawn
        // and uses the chance as given.
        if (!field_6565 && field_6566.method_59922().method_43048(field_6564) != 0) return false;
        class_243 target = method_6302();
        if (target == null) return false;
        field_6563 = target.field_1352;
        field_6562 = target.field_1351;
        field_6561 = target.field_1350;
        field_6565 = false;
        return true;
    }

    /** A random spot up to 10 blocks away horizontally, at the mob's height. */
    protected class_243 method_6302() { // getWanderTarget
        class_5819 random = field_6566.method_59922();
        return field_6566.method_19538().method_1031(random.method_43048(21) - 10, 0.0, random.method_43048(21) - 10);
    }

    @Override public boolean method_6266() { return !field_6566.method_5942().method_6357() && !field_6566.method_5782(); } // shouldContinue
    @Override public void method_6269() { field_6566.method_5942().method_6337(field_6563, field_6562, field_6561, field_6567); } // start
    @Override public void method_6270() { field_6566.method_5942().method_6340(); } // stop

    public void method_6304() { field_6565 = true; } // ignoreChanceOnce
    public void method_6303(int chance) { field_6564 = chance; } // setChance
}
