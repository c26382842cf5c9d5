/*
 * Drives a corrupted class_8949 at the target stored in its SculkData and shoots a class_9238 at
 * most once every 40 calls. It only starts while SculkRelations.canAttack accepts that target.
 * When method_24828 holds, it hops away from the target after each shot.
 */
package com.dalnenex.sculk;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.class_8949;
import net.minecraft.class_9238;

/**
 * Controlling goal for corrupted breezes: closes in on the target and fires
 * wind charges at it.
 */
public final class SculkBreezeGoal extends class_1352 {
    private final class_8949 breeze;
    /**
     * Calls left before the next shot. It starts at 0, so the first call that passes method_6369
     * fires immediately.
     */
    private int cooldown;

    public SculkBreezeGoal(class_8949 breeze) {
        this.breeze = breeze;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 target = SculkCorruption.data(breeze).target;
        return target != null && SculkRelations.canAttack(breeze, target);
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6270() {
        breeze.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        class_1309 target = SculkCorruption.data(breeze).target;
        if (target == null) return;

        breeze.method_5988().method_6226(target, 30.0F, 30.0F);
        // Compared with 144.0, this means it approaches only beyond a radius of 12. Closer than
        // that it stands still and shoots from where it is.
        if (breeze.method_5858(target) > 144.0) breeze.method_5942().method_6335(target, 1.0);
        else breeze.method_5942().method_6340();

        if (cooldown > 0) cooldown--;
        // The countdown decrements even while method_6369 fails. A target that comes back into
        // view is shot as soon as the count reaches zero.
        if (cooldown != 0 || !breeze.method_5985().method_6369(target)) return;

        cooldown = 40;
        class_9238 charge = new class_9238(breeze, breeze.method_37908());
        charge.method_7485(target.method_23317() - charge.method_23317(),
                target.method_23323(0.5) - charge.method_23318(),
                target.method_23321() - charge.method_23321(), 1.5F, 2.0F);
        breeze.method_37908().method_8649(charge);
        breeze.method_5783(class_3417.field_47195, 1.0F, 1.0F);

        // After firing, hop away from the target when on the ground.
        if (breeze.method_24828()) {
            // The offset from the target to the breeze goes through method_1029 and is scaled by
            // 0.25. Only its x and z parts are used, and the vertical part is fixed at 0.42.
            class_243 hop = breeze.method_19538().method_1020(target.method_19538()).method_1029().method_1021(0.25);
            breeze.method_18800(hop.field_1352, 0.42, hop.field_1350);
        }
    }
}
