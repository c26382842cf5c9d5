/*
 * Goal that makes a sculk dragon wind up and fire a breath attack at its current target. The start
 * test needs the cooldown passed, breath slot 0 ready and a valid target. Starting sets a 15-tick
 * windup, tells the dragon through beginBreath and stops navigation. Each tick turns the head
 * toward the target, emits particles at the mouth and fires when the windup reaches zero; stopping
 * sets the next allowed tick from the cooldown.
 */
package com.dalnenex.sculk.dragon;

import com.dalnenex.sculk.SculkDragonEntity;
import com.dalnenex.sculk.SculkRelations;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;

public final class DragonBreathAttackGoal extends class_1352 {
    private final SculkDragonEntity dragon;
    private final double range;
    private final int cooldownTicks;
    private int windupTicks;
    private long nextAttackTick;

    public DragonBreathAttackGoal(SculkDragonEntity dragon, double range, int cooldownTicks) {
        this.dragon = dragon;
        this.range = range;
        this.cooldownTicks = cooldownTicks;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    /**
     * Valid means the dragon is not ordered to sit, SculkRelations allows the attack, the target
     * is within range (compared squared) and in line of sight.
     */
    private boolean valid(class_1309 target) {
        return !dragon.isOrderedToSit() && target != null
                && SculkRelations.canAttack(dragon, target)
                && dragon.method_5858(target) <= range * range
                && dragon.method_6057(target);
    }

    @Override
    public boolean method_6264() {
        return dragon.method_37908().method_8510() >= nextAttackTick
                && dragon.isBreathReady(0)
                && valid(dragon.method_5968());
    }

    @Override
    public boolean method_6266() {
        // Ends once the breath has fired (windup back to 0) or the target becomes invalid.
        return windupTicks > 0 && valid(dragon.method_5968());
    }

    @Override
    public void method_6269() {
        windupTicks = 15;
        dragon.beginBreath(windupTicks);
        dragon.method_5942().method_6340();
    }

    @Override
    public void method_6270() {
        windupTicks = 0;
        // The cooldown counts from when the goal stops, whether it fired or was cut short.
        nextAttackTick = dragon.method_37908().method_8510() + cooldownTicks;
    }

    @Override
    public boolean method_38846() {
        // Runs every tick so the 15-tick countdown matches game time.
        return true;
    }

    @Override
    public void method_6268() {
        class_1309 target = dragon.method_5968();
        if (!valid(target)) return;
        dragon.method_5988().method_6226(target, 30f, 30f);
        if (windupTicks <= 0 || !(dragon.method_37908() instanceof class_3218 world)) return;
        // Mouth point: 40% of the height up, then 1.1 widths along the look vector; a 2-wide,
        // 3-tall dragon gives 1.2 up and 2.2 forward.
        class_243 mouth = dragon.method_19538().method_1031(0.0, dragon.method_17682() * 0.4, 0.0)
                .method_1019(dragon.method_5828(1.0f).method_1021(dragon.method_17681() * 1.1));
        world.method_14199(class_2398.field_11216,
                mouth.field_1352, mouth.field_1351, mouth.field_1350, 4, 0.15, 0.15, 0.15, 0.01);
        // Ticks with an invalid target return early and do not count down, so the fire comes 15
        // counted ticks after start.
        if (--windupTicks == 0) dragon.fire(0, world.method_8510(), target.method_33571());
    }
}
