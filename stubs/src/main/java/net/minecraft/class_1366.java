// Stand-in for Minecraft's MeleeAttackGoal (entity.ai.goal.MeleeAttackGoal): walks to the mob's target and hits it when in reach, every 20 ticks.
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
    protected final class_1314 field_6503; // mob
    private final double field_6500; // speed
    private final boolean field_6502; // pauseWhenMobIdle
    private int field_6501; // updateCountdownTicks
    private int field_24667; // cooldown
    private final int field_6504 = 20; // attackIntervalTicks

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.field_6503 = mob;
        this.field_6500 = speed;
        this.field_6502 = pauseWhenMobIdle;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() { // canStart
        class_1309 target = field_6503.method_5968();
        // Minecraft also rate-limits this check and starts only when a path to the target exists
        // or the target is already in attack range; this stub needs no path.
        return target != null && target.method_5805() && !(target instanceof class_1657 p && (p.method_7325() || p.method_7337()));
    }

    @Override
    public boolean method_6266() { // shouldContinue
        class_1309 target = field_6503.method_5968();
        if (target == null || !target.method_5805()) return false;
        if (!field_6502) return !field_6503.method_5942().method_6357() || field_6503.method_42150(target);
        return !(target instanceof class_1657 p && (p.method_7325() || p.method_7337()));
    }

    @Override
    public void method_6269() { // start
        field_6503.method_5942().method_6335(field_6503.method_5968(), field_6500);
        field_6503.method_19540(true);
        field_6501 = 0;
        field_24667 = 0;
    }

    @Override
    public void method_6270() { // stop
        class_1309 target = field_6503.method_5968();
        if (target instanceof class_1657 p && (p.method_7325() || p.method_7337())) field_6503.method_5980(null);
        field_6503.method_19540(false);
        field_6503.method_5942().method_6340();
    }

    @Override public boolean method_38846() { return true; } // shouldRunEveryTick

    @Override
    public void method_6268() { // tick
        class_1309 target = field_6503.method_5968();
        if (target == null) return;
        field_6503.method_5988().method_6226(target, 30.0F, 30.0F);
        field_6501 = Math.max(field_6501 - 1, 0);
        if (field_6501 <= 0) {
            field_6501 = 4 + field_6503.method_59922().method_43048(7);
            field_6503.method_5942().method_6335(target, field_6500);
        }
        field_24667 = Math.max(field_24667 - 1, 0);
        method_6288(target);
    }

    protected void method_6288(class_1309 target) { // attack
        if (field_24667 <= 0 && field_6503.method_42150(target) && field_6503.method_5985().method_6369(target)) {
            field_24667 = method_38847(field_6504);
            field_6503.method_6104(class_1268.field_5808);
            field_6503.method_6121(target);
        }
    }
}
