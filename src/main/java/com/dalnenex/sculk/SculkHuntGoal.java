/*
 * Goal that makes a mob chase and hit whatever target is stored in its corruption data, for as
 * long as SculkRelations allows the attack. Each tick it turns toward the target, re-paths at most
 * every 10 ticks and swings when in reach and in sight. Cooldowns live in the goal instance.
 */
package com.dalnenex.sculk;

import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1642;
import net.minecraft.class_5134;

/**
 * Its two control flags are claimed in the constructor, so other goals that need them can't run at
 * the same time. It runs every tick, and stopping resets the navigation and both mob flags it set.
 */
public final class SculkHuntGoal extends class_1352 {
    private final class_1308 mob;
    private int attackCooldown;
    private int pathCooldown;

    public SculkHuntGoal(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 target = SculkCorruption.data(mob).target;
        return target != null && SculkRelations.canAttack(mob, target);
    }
    /**
     * Keeps running under the same test used to start, so it ends as soon as the target is cleared
     * or becomes off limits.
     */
    @Override public boolean method_6266() { return method_6264(); }
    @Override public boolean method_38846() { return true; }

    @Override
    public void method_6270() {
        mob.method_5942().method_6340();
        mob.method_19540(false);
        mob.method_5728(false);
    }

    @Override
    public void method_6268() {
        class_1309 target = SculkCorruption.data(mob).target;
        if (target == null) return;
        mob.method_19540(true);
        mob.method_5728(!(mob instanceof class_1642) || mob.method_6109());
        mob.method_5988().method_6226(target, 30F, 30F);
        // The path is rebuilt only when the counter drops to 0 or below, then reset to 10, so the
        // route is refreshed about twice a second.
        if (--pathCooldown <= 0) {
            mob.method_5942().method_6335(target, SculkArmy.movementSpeed(mob, 1.8));
            pathCooldown = 10;
        }
        if (attackCooldown > 0) attackCooldown--;
        // Reach is half the two widths plus 0.65, never under 1.25. Example: widths 1.0 and 0.6
        // give 0.8 + 0.65 = 1.45, compared with squared distance as 2.1025.
        double range = Math.max(1.25, (mob.method_17681() + target.method_17681()) * 0.5 + 0.65);
        if (attackCooldown == 0 && mob.method_5858(target) <= range * range && mob.method_5985().method_6369(target)) {
            attackCooldown = 20;
            mob.method_6104(class_1268.field_5808);
            // Mobs with a positive attack-damage attribute use their own attack; others deal a
            // flat 2 damage from a mob-attack source.
            if (mob.method_6127().method_45331(class_5134.field_23721)
                    && mob.method_45325(class_5134.field_23721) > 0D) {
                mob.method_6121(target);
            } else {
                target.method_5643(mob.method_48923().method_48812(mob), 2F);
            }
        }
    }
}
