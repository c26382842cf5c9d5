/*
 * Decides which mobs can be corrupted and converts them, either by direct call or through exposure
 * that tickExposure accumulates with SculkData.advanceExposure. It also takes over a corrupted
 * mob's AI around each AI pass. beforeAi installs replacement goals once, guarded by
 * SculkData.aiInstalled, then picks a target and mirrors it into the mob's own target fields.
 * afterAi reads that stored target to apply movement for specific mob types. All per-mob state is
 * the SculkData reached through SculkDataHolder.
 */
package com.dalnenex.sculk;

import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.mixin.SculkEndermanAccessor;
import com.dalnenex.mixin.SculkMobAccessor;

import java.util.Comparator;
import java.util.UUID;

import net.minecraft.class_1267;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1321;
import net.minecraft.class_1338;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1420;
import net.minecraft.class_1440;
import net.minecraft.class_1473;
import net.minecraft.class_1477;
import net.minecraft.class_1480;
import net.minecraft.class_1501;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1545;
import net.minecraft.class_1547;
import net.minecraft.class_1548;
import net.minecraft.class_1551;
import net.minecraft.class_1560;
import net.minecraft.class_1564;
import net.minecraft.class_1571;
import net.minecraft.class_1577;
import net.minecraft.class_1581;
import net.minecraft.class_1593;
import net.minecraft.class_1604;
import net.minecraft.class_1606;
import net.minecraft.class_1621;
import net.minecraft.class_1634;
import net.minecraft.class_1640;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4050;
import net.minecraft.class_4140;
import net.minecraft.class_7260;
import net.minecraft.class_7689;
import net.minecraft.class_7923;
import net.minecraft.class_8949;
import net.minecraft.class_9069;

/**
 * Server-side rules for turning mobs into sculk minions.
 */
public final class SculkCorruption {
    private SculkCorruption() {}

    /**
     * Entities that do not implement SculkDataHolder count as not corrupted instead of failing.
     */
    public static boolean isCorrupted(class_1297 entity) {
        return entity instanceof SculkDataHolder holder && holder.destiny$isCorrupted();
    }

    /**
     * Unlike isCorrupted, this casts without checking, so it throws ClassCastException for an
     * entity that does not implement SculkDataHolder.
     */
    public static SculkData data(class_1309 entity) {
        return ((SculkDataHolder) entity).destiny$getSculkData();
    }

    /**
     * SculkDragonEntity always qualifies. Any other entity must be a class_1308 outside the three
     * excluded types. It must also either be registered under the "minecraft" namespace in
     * class_7923.field_41177 or be a SculkPlayerEntity.
     */
    public static boolean supports(class_1297 entity) {
        if (entity instanceof SculkDragonEntity) return true;
        return entity instanceof class_1308 mob
                && !(mob instanceof class_7260)
                && !(mob instanceof class_1528)
                && !(mob instanceof class_1510)
                && (class_7923.field_41177.method_10221(entity.method_5864()).method_12836().equals("minecraft")
                || entity instanceof SculkPlayerEntity);
    }

    /**
     * Returns false with no side effects if the mob is unsupported, already corrupted, flagged by
     * method_31481, or not in a class_3218 world.
     */
    public static boolean convert(class_1308 mob, UUID colony) {
        if (!supports(mob) || isCorrupted(mob) || mob.method_31481()
                || !(mob.method_37908() instanceof class_3218 world)) return false;

        ((SculkDataHolder) mob).destiny$setCorrupted(true);
        SculkData data = data(mob);
        data.colony = colony;
        // Exposure restarts at 0 and the remembered target is cleared, so nothing from before
        // conversion carries into corrupted behaviour.
        data.exposureTicks = 0;
        data.target = null;
        mob.method_5980(null);
        mob.method_6015(null);
        mob.method_6033(mob.method_6063());
        mob.field_6213 = 0;
        mob.method_5646();
        mob.method_6012();
        if (mob instanceof class_1321 pet) pet.method_24346(false);
        // Only a conversion with a colony calls method_5971. Exposure-driven conversion passes
        // null and skips it.
        if (colony != null) mob.method_5971();

        world.method_14199(class_2398.field_38004, mob.method_23317(), mob.method_23323(0.5), mob.method_23321(),
                18, mob.method_17681() * 0.5, mob.method_17682() * 0.4, mob.method_17681() * 0.5, 0.02);
        world.method_8396(null, mob.method_24515(), class_3417.field_37364, class_3419.field_15251, 0.8F, 1.0F);
        return true;
    }

    public static void inherit(class_1308 parent, class_1308 child) {
        // The child is corrupted only when it is non-null, the parent is corrupted and supports
        // accepts the child. SculkData.inherit then copies the parent's colony, orders and
        // hostility.
        if (child != null && isCorrupted(parent) && supports(child)) {
            ((SculkDataHolder) child).destiny$setCorrupted(true);
            data(child).inherit(data(parent));
            if (data(child).colony != null) child.method_5971();
        }
    }

    public static void tickExposure(class_1308 mob) {
        if (!(mob.method_37908() instanceof class_3218)) return;
        // The (field_6012 + method_5628) % 20 test runs the check on one call in 20, at a phase
        // set by each mob's id. For example 37 + 3 = 40 passes. That is why each run advances
        // exposure by a whole 20.
        if (!supports(mob) || isCorrupted(mob) || !mob.method_5805() || mob.method_5655()
                || (mob.field_6012 + mob.method_5628()) % 20 != 0) return;

        SculkData data = data(mob);
        DestinyConfig cfg = DestinyConfig.getServer();
        // An infected shrieker within radius 5 of method_24515 counts as aura. It both forces
        // exposure and doubles the step to 40.
        boolean aura = cfg.sculkCorruptionEnabled
                && SculkShriekerInfection.nearby((class_3218) mob.method_37908(), mob.method_24515(), 5);
        // When corruption is disabled or the difficulty equals class_1267.field_5801, exposed is
        // false, so exposure decays by the step instead of growing.
        boolean exposed = cfg.sculkCorruptionEnabled && mob.method_37908().method_8407() != class_1267.field_5801
                && (aura || SculkTerrain.isExposed(mob));
        data.exposureTicks = SculkData.advanceExposure(data.exposureTicks, exposed, aura ? 40 : 20);

        // The threshold in ticks is sculkExposureSeconds * 20. With 30 seconds that is 600,
        // reached after 30 runs unaided or 15 runs near a shrieker.
        if (exposed && data.exposureTicks >= cfg.sculkExposureSeconds * 20) convert(mob, null);
    }

    public static boolean usesNativeAttacks(class_1308 mob) {
        // The listed types keep their own attack behaviour. beforeAi only filters out their
        // class_1338 goals instead of taking the replacement path.
        return mob instanceof class_1560 || mob instanceof class_1547 || mob instanceof class_1604
                || mob instanceof class_1640 || mob instanceof class_1564 || mob instanceof class_1581
                || mob instanceof class_1545 || mob instanceof class_1571 || mob instanceof class_1577
                || mob instanceof class_1606 || mob instanceof class_1548 || mob instanceof class_1551
                || mob instanceof class_1473 || mob instanceof class_1501;
    }

    public static void beforeAi(class_1308 mob) {
        // The dragon is skipped here and in afterAi.
        if (mob instanceof SculkDragonEntity) return;
        if (!isCorrupted(mob) || !(mob.method_37908() instanceof class_3218 world)) return;

        SculkData state = data(mob);
        // aiInstalled is transient and SculkData.read resets it, so a reloaded mob installs its
        // goals again, once.
        if (!state.aiInstalled) {
            state.aiInstalled = true;
            SculkMobAccessor selectors = (SculkMobAccessor) mob;
            // The filter matches every goal, so the target selector is emptied and only the target
            // chosen below drives the mob.
            selectors.destiny$getTargetSelector().method_35113(goal -> true);
            if (usesNativeAttacks(mob)) {
                mob.method_47825(goal -> goal instanceof class_1338);
            } else {
                // Drop the vanilla behavior, reset resting poses and install
                // the hunting goals in its place.
                mob.method_35056();
                mob.method_5942().method_6340();
                mob.method_18380(class_4050.field_18076);
                if (mob instanceof class_7689 camel) camel.method_45354();
                if (mob instanceof class_9069 armadillo) armadillo.method_55724();
                if (mob instanceof class_1440 panda) {
                    panda.method_6513(false);
                    panda.method_6505(false);
                    panda.method_6541(false);
                    panda.method_6552(false);
                }
                // Priority 1 holds the attack goal, SculkBreezeGoal for class_8949 and
                // SculkHuntGoal for everything else. SculkArmyGoal at priority 2 is added on both
                // paths.
                selectors.destiny$getGoalSelector().method_6277(1,
                        mob instanceof class_8949 breeze ? new SculkBreezeGoal(breeze) : new SculkHuntGoal(mob));
                if (!(mob instanceof class_1480)) {
                    selectors.destiny$getGoalSelector().method_6277(0, new class_1347(mob));
                }
                if (mob instanceof class_1314 pathAware) {
                    selectors.destiny$getGoalSelector().method_6277(6, new class_1379(pathAware, 1.0));
                }
                selectors.destiny$getGoalSelector().method_6277(7, new class_1376(mob));
            }
            selectors.destiny$getGoalSelector().method_6277(2, new SculkArmyGoal(mob));
        }

        class_1309 target = state.target;
        // Orders apply only when the colony equals the creator, the same rule as
        // SculkArmyGoal.owner. SculkArmy.orderedTarget then replaces the remembered target.
        boolean ordered = state.colony != null && state.colony.equals(state.creator) && state.order != null;
        if (ordered) target = SculkArmy.orderedTarget(mob, state);
        double range = DestinyConfig.getServer().sculkTargetRange;
        // A target is dropped if canAttack rejects it or, for unordered mobs, if it lies beyond
        // range + 8, compared as squares. With range 16, an existing target is kept up to 24 away
        // (576), though new ones are only picked within 16. Ordered targets ignore the distance
        // limit.
        if (target != null && (!SculkRelations.canAttack(mob, target)
                || !ordered && mob.method_5858(target) > (range + 8.0) * (range + 8.0))) target = null;
        // Difficulty equal to class_1267.field_5801 clears the target for ordered and unordered
        // mobs alike.
        if (world.method_8407() == class_1267.field_5801) target = null;
        else if (!ordered && target == null && (mob.field_6012 + mob.method_5628()) % 10 == 0) {
            // The search runs on one call in 10, staggered by id, and only for unordered mobs
            // without a target. A candidate in the box grown by range must pass canAttack and be
            // within range. It must also pass method_6369, or, for a SculkPlayerEntity whose
            // former destiny is PHANTOM, SculkPlayerPowers.canPhaseTo. The nearest by method_5858
            // wins.
            target = world.method_8390(class_1309.class, mob.method_5829().method_1014(range),
                    entity -> SculkRelations.canAttack(mob, entity)
                            && mob.method_5858(entity) <= range * range
                            && (mob.method_5985().method_6369(entity)
                            || mob instanceof SculkPlayerEntity corpse
                            && corpse.formerDestiny() == CharacterType.PHANTOM
                            && SculkPlayerPowers.canPhaseTo(corpse, entity, world)))
                    .stream().min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
        }
        // The choice is written back to the state every call and mirrored to method_5980 and the
        // raw target field. It also goes into the method_18868 memory under
        // class_4140.field_22355, and a null target takes the method_18875 path instead.
        state.target = target;
        if (mob.method_5968() != target) mob.method_5980(target);
        ((SculkMobAccessor) mob).destiny$setRawTarget(target);
        if (target == null) mob.method_18868().method_18875(class_4140.field_22355);
        else mob.method_18868().method_18878(class_4140.field_22355, target);
    }

    // Applies movement overrides toward the target chosen during beforeAi.
    public static void afterAi(class_1308 mob) {
        if (mob instanceof SculkDragonEntity) return;
        if (!isCorrupted(mob)) return;
        class_1309 target = data(mob).target;
        if (target == null) return;

        // A class_1560 acts every 40th field_6012, with no id stagger. If method_6032 is under a
        // quarter of method_6063 and the target is within 16.0 (a radius of 4), it teleports away.
        // Otherwise it teleports to the target when beyond 144.0 or when method_6357 holds.
        if (mob instanceof class_1560 && mob.field_6012 % 40 == 0) {
            SculkEndermanAccessor teleport = (SculkEndermanAccessor) mob;
            if (mob.method_6032() < mob.method_6063() * 0.25 && mob.method_5858(target) < 16.0) teleport.destiny$teleportAway();
            else if (mob.method_5858(target) > 144.0 || mob.method_5942().method_6357()) teleport.destiny$teleportTo(target);
        }

        // The delta points from the mob to a spot 0.4 times the target's method_17682 above the
        // target's position.
        class_243 delta = target.method_19538().method_1031(0.0, target.method_17682() * 0.4, 0.0).method_1020(mob.method_19538());
        if (mob instanceof class_1477 squid && mob.method_5799()) {
            // A class_1477 in water gets the direction scaled to 0.2 through method_6670.
            class_243 movement = delta.method_1029().method_1021(0.2);
            squid.method_6670((float) movement.field_1352, (float) movement.field_1351, (float) movement.field_1350);
        } else if (mob instanceof class_1420 || mob instanceof class_1593 || mob instanceof class_1634) {
            if (mob instanceof class_1420 bat) bat.method_6449(false);
            // Each call keeps half the velocity and adds 0.12 along delta, so the speed settles at
            // 0.24 along delta (v = 0.5v + 0.12).
            mob.method_18799(mob.method_18798().method_1021(0.5).method_1019(delta.method_1029().method_1021(0.12)));
        } else if (mob instanceof class_1621 && mob.method_24828() && mob.field_6012 % 10 == 0) {
            // A class_1621 hops every 10th field_6012 while method_24828 holds: 0.3 horizontally
            // along delta and 0.42 upward.
            class_243 hop = delta.method_1029().method_1021(0.3);
            mob.method_18800(hop.field_1352, 0.42, hop.field_1350);
        }
    }
}
