/*
 * Moves a corrupted mob that belongs to a player's colony according to the army order in its
 * SculkData. FOLLOW and PROTECT send it to a formation point, DEFEND to its guard position, and
 * SPREAD to a catalyst. The start check and the continue check both use owner() and read the
 * order. The catalyst found by the start check stays in a field that the continue check reads and
 * that each path refresh reassigns. While state.target is set the goal neither starts nor
 * continues.
 */
package com.dalnenex.sculk;

import java.util.EnumSet;

import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class SculkArmyGoal extends class_1352 {
    private final class_1308 mob;
    /**
     * Counts down on each method_6268 call. Navigation is reissued only once it drops to zero or
     * below, then it resets to 10. It starts at 0, so the first call decrements it to -1 and
     * issues a path at once.
     */
    private int pathCooldown;
    /**
     * Destination for SPREAD as last returned by SculkArmy.catalyst. Null means there is nothing
     * to walk to.
     */
    private class_2338 catalyst;

    public SculkArmyGoal(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    /**
     * Returns a player only if the colony id equals the creator id, the mob's world is a
     * class_3218, and the player found by the colony id is in that same world. Otherwise it
     * returns null, and both checks below then reject.
     */
    private class_3222 owner(SculkData state) {
        if (state.colony == null || !state.colony.equals(state.creator)
                || !(mob.method_37908() instanceof class_3218 world)) return null;
        class_3222 player = world.method_8503().method_3760().method_14602(state.colony);
        return player == null || player.method_37908() != world ? null : player;
    }

    @Override
    public boolean method_6264() {
        SculkData state = SculkCorruption.data(mob);
        if (!SculkCorruption.isCorrupted(mob) || state.target != null || owner(state) == null) {
            return false;
        }
        // The goal starts only when method_5707 to the formation point exceeds 4.0, but
        // method_6266 keeps it running until that value falls to 2.0. The gap stops the mob from
        // toggling on and off right at the point.
        if (state.order == SculkArmy.Order.FOLLOW || state.order == SculkArmy.Order.PROTECT) {
            return mob.method_5707(SculkArmy.formationPosition(owner(state), state)) > 4.0;
        }
        // DEFEND without a guardPos never starts. The start threshold of 100.0 against 25.0 in the
        // continue check gives the same gap as above.
        if (state.order == SculkArmy.Order.DEFEND && state.guardPos != null) {
            return mob.method_24515().method_10262(state.guardPos) > 100.0;
        }
        if (state.order == SculkArmy.Order.SPREAD) {
            // The cast cannot fail here, because owner() already returned non-null, and it only
            // does so for a class_3218 world.
            catalyst = SculkArmy.catalyst(mob, state, (class_3218) mob.method_37908());
            return catalyst != null;
        }
        return false;
    }

    @Override
    public boolean method_6266() {
        SculkData state = SculkCorruption.data(mob);
        if (state.target != null || owner(state) == null) return false;
        if (state.order == SculkArmy.Order.FOLLOW || state.order == SculkArmy.Order.PROTECT) {
            return mob.method_5707(SculkArmy.formationPosition(owner(state), state)) > 2.0;
        }
        // && binds tighter than ||, so there are two separate alternatives. For SPREAD the goal
        // runs only while method_22340 accepts the stored catalyst and the block there still
        // matches class_2246.field_37570.
        return state.order == SculkArmy.Order.DEFEND && state.guardPos != null
                && mob.method_24515().method_10262(state.guardPos) > 25.0
                || state.order == SculkArmy.Order.SPREAD && catalyst != null
                && ((class_3218) mob.method_37908()).method_22340(catalyst)
                && mob.method_37908().method_8320(catalyst).method_27852(class_2246.field_37570);
    }

    @Override
    public void method_6270() {
        mob.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        if (--pathCooldown > 0) return;
        // With the reset to 10, paths are recomputed at most once every ten calls.
        pathCooldown = 10;

        SculkData state = SculkCorruption.data(mob);
        if (state.order == SculkArmy.Order.FOLLOW || state.order == SculkArmy.Order.PROTECT) {
            class_3222 player = owner(state);
            if (player == null) return;

            class_243 point = SculkArmy.formationPosition(player, state);
            // The speed factor is 1.8 when method_5858 to the player exceeds 144.0, which is a
            // radius of 12 since these values are compared with squares elsewhere. Otherwise it is
            // 1.25, and either value passes through SculkArmy.movementSpeed.
            mob.method_5942().method_6337(point.field_1352, point.field_1351, point.field_1350,
                    SculkArmy.movementSpeed(mob, mob.method_5858(player) > 144.0 ? 1.8 : 1.25));
            return;
        }

        if (state.order == SculkArmy.Order.DEFEND) {
            class_2338 pos = state.guardPos;
            if (pos != null) {
                // Adding 0.5 to x and z aims at the centre of the guard block.
                mob.method_5942().method_6337(pos.method_10263() + 0.5, pos.method_10264(),
                        pos.method_10260() + 0.5, SculkArmy.movementSpeed(mob, 1.1));
            }
            return;
        }

        if (state.order == SculkArmy.Order.SPREAD) {
            // The catalyst is rescanned on every refresh, so the destination follows the current
            // result. A null result returns early and leaves the existing path untouched.
            catalyst = SculkArmy.catalyst(mob, state, (class_3218) mob.method_37908());
            if (catalyst == null) return;
            // Beyond 9.0 the mob heads for the point one above the catalyst's centre. Within 9.0
            // its navigation is cleared so it waits beside the catalyst.
            if (mob.method_24515().method_10262(catalyst) > 9.0) {
                mob.method_5942().method_6337(catalyst.method_10263() + 0.5, catalyst.method_10264() + 1,
                        catalyst.method_10260() + 0.5, SculkArmy.movementSpeed(mob, 1.1));
            } else {
                mob.method_5942().method_6340();
            }
        }
    }
}
