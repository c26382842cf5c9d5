/*
 * Keeps a bonded dragon moving toward its owner while the dragon's follow option is on, repathing
 * every 10 ticks and teleporting beside the owner when too far away. Starting needs the owner
 * farther than startDistance, and the goal keeps running until the owner is within stopDistance,
 * so the two values form a band: with 10 and 2 it begins past 10 blocks and follows until within
 * 2. Every distance check compares squared distance against a squared limit, so no square root is
 * taken.
 */
package com.dalnenex.sculk.dragon;

import com.dalnenex.sculk.SculkDragonEntity;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_3222;

/**
 * Keeps the bonded dragon with its owner while it is told to follow.
 */
public final class DragonFollowOwnerGoal extends class_1352 {
    private final SculkDragonEntity dragon;
    private final double speed;
    private final double startDistance;
    private final double stopDistance;
    /**
     * Beyond this many blocks the dragon stops walking and teleports beside its owner.
     */
    private final double teleportDistance;
    private int pathCooldown;

    public DragonFollowOwnerGoal(SculkDragonEntity dragon, double speed, double startDistance,
                                 float stopDistance, double teleportDistance) {
        this.dragon = dragon;
        this.speed = speed;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.teleportDistance = teleportDistance;
        // Claims two control flags, so other goals that want the same flags do not run alongside
        // this one.
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_3222 owner = dragon.getOwner();
        return owner != null && dragon.optionFollowing()
                && dragon.method_5858(owner) > startDistance * startDistance;
    }

    @Override
    public boolean method_6266() {
        class_3222 owner = dragon.getOwner();
        return owner != null && dragon.optionFollowing()
                && dragon.method_5858(owner) > stopDistance * stopDistance;
    }

    @Override
    public void method_6269() {
        // Zero makes the first tick repath at once, since it decrements to -1, which is not above
        // 0. After that a path is set every 10 ticks: 10 is stored, the next nine ticks decrement
        // to 9 through 1 and return, and the tenth reaches 0.
        pathCooldown = 0;
    }

    @Override
    public void method_6270() {
        // The navigation is read each time: the dragon swaps ground and flying navigation.
        dragon.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        class_3222 owner = dragon.getOwner();
        if (owner == null) return;
        // Looking at the owner happens every tick, before the cooldown check, so the head keeps
        // tracking between repaths.
        dragon.method_5988().method_6226(owner, 10f, dragon.method_5986());
        if (--pathCooldown > 0) return;
        pathCooldown = 10;
        // The teleport lands 2 blocks lower on x and z than the owner, at the owner's height, and
        // keeps the dragon's own yaw and pitch; the path is cleared first.
        if (dragon.method_5858(owner) > teleportDistance * teleportDistance) {
            dragon.method_5942().method_6340();
            dragon.method_5808(owner.method_23317() - 2, owner.method_23318(), owner.method_23321() - 2,
                    dragon.method_36454(), dragon.method_36455());
        } else {
            dragon.method_5942().method_6335(owner, speed);
        }
    }
}
