/*
 * Defines a thrown projectile that flies without gravity, trails dust particles on the server and
 * bursts into particles when it hits something. Each server tick spawns trail particles, and once
 * the bolt is older than 80 ticks it is discarded even if it never hit anything. On an entity hit
 * it deals 3 damage credited to the thrower and, if that damage lands on a living target, adds a
 * 30-tick status effect; any collision then ends in a particle burst and removal.
 */
package com.dalnenex.fabric.entity;

import com.dalnenex.fabric.registry.DestinyItems;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

import org.joml.Vector3f;

public final class DeathBoltEntity extends class_3857 {
    /**
     * Two dust styles share the trail and the burst: this one is larger (scale 1.15) than
     * DEEP_DUST (scale 0.8).
     */
    private static final class_2390 VOID_DUST = new class_2390(new Vector3f(0.09f, 0.025f, 0.13f), 1.15f);
    private static final class_2390 DEEP_DUST = new class_2390(new Vector3f(0.02f, 0.08f, 0.11f), 0.8f);

    public DeathBoltEntity(class_1299<? extends DeathBoltEntity> type, class_1937 world) { super(type, world); }

    public DeathBoltEntity(class_1299<? extends DeathBoltEntity> type, class_1309 owner, class_1937 world) { super(type, owner, world); }

    protected class_1792 method_16942() { return DestinyItems.DEATH_BOLT_VISUAL; }

    /**
     * Zero gravity keeps the bolt on the straight line it was launched along.
     */
    protected double method_7490() { return 0.0; }

    @Override
    public void method_5773() {
        super.method_5773();
        // Particles and expiry run only on the server world; on the client the bolt only moves
        // through super.
        if (!(method_37908() instanceof class_3218 world)) return;
        // This is the lifetime cap: at age 81 the bolt is discarded.
        if (field_6012 > 80) { method_31472(); return; }
        world.method_14199(VOID_DUST, method_23317(), method_23318(), method_23321(), 2, 0.09, 0.09, 0.09, 0.005);
        // Every third tick (age 0, 3, 6, ...) adds the other two particle kinds, so the trail
        // thickens without spawning all three kinds each tick.
        if (field_6012 % 3 == 0) {
            world.method_14199(DEEP_DUST, method_23317(), method_23318(), method_23321(), 2, 0.12, 0.12, 0.12, 0.002);
            world.method_14199(class_2398.field_22247, method_23317(), method_23318(), method_23321(), 1, 0.07, 0.07, 0.07, 0.004);
        }
    }

    @Override
    protected void method_7454(class_3966 hit) {
        super.method_7454(hit);
        if (method_37908().method_8608()) return;
        class_1297 target = hit.method_17782();
        // The status effect is added only when the damage call reports success, so a hit that
        // deals no damage leaves no effect, and non-living targets only take damage.
        if (target.method_5643(method_48923().method_48815(this, method_24921()), 3.0F) && target instanceof class_1309 living)
            living.method_6092(new class_1293(class_1294.field_38092, 30));
    }

    @Override
    protected void method_7488(class_239 hit) {
        // super dispatches the hit, so for an entity hit the damage above runs before the burst
        // and the discard.
        super.method_7488(hit);
        if (!(method_37908() instanceof class_3218 world)) return;
        world.method_14199(VOID_DUST, method_23317(), method_23318(), method_23321(), 22, 0.24, 0.24, 0.24, 0.025);
        world.method_14199(DEEP_DUST, method_23317(), method_23318(), method_23321(), 12, 0.22, 0.22, 0.22, 0.017);
        world.method_14199(class_2398.field_22247, method_23317(), method_23318(), method_23321(), 10, 0.2, 0.2, 0.2, 0.01);
        // Removing the bolt here makes every collision, block or entity, its last.
        method_31472();
    }
}
