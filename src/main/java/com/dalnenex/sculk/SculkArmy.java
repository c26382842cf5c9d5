/*
 * Holds the command and targeting logic for a player's corrupted mob army. A mob belongs to an
 * owner only when isControlled matches both its colony and creator to the owner's UUID; controlled
 * collects the living ones in the owner's current world, and formation, order and sacrifice act on
 * that list. Commands write per-unit state into SculkData (order, order target, guard position,
 * formation slot, spread timer). Per-tick code reads that state back through orderedTarget,
 * formationPosition and driveWarden. The command entry points first check canCommand, which needs
 * the branching-tree config flag, the SCULKBORN character and the army command skill; summon does
 * not check it.
 */
package com.dalnenex.sculk;

import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1545;
import net.minecraft.class_1547;
import net.minecraft.class_1571;
import net.minecraft.class_1604;
import net.minecraft.class_1640;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4140;
import net.minecraft.class_7260;

/** Commands and targeting for the Sculkborn's controlled sculk army. */
public final class SculkArmy {
    /** Order given to controlled army units. FOLLOW is the default for newly summoned units. */
    public enum Order {
        /** Keep formation near the owner and answer its threats. */
        FOLLOW,
        /** Guard the position where the order was given. */
        DEFEND,
        /** Attack the chosen target. */
        ATTACK,
        /** Seek nearby catalysts and feed them to spread sculk. */
        SPREAD,
        /** Attack anything within range around the unit. */
        RAID,
        /** Attack anything threatening near the owner. */
        PROTECT
    }

    private SculkArmy() {}

    public static double movementSpeed(class_1308 mob, double attribute) {
        // A class_1642 mob for which method_6109 is false gets a fixed 1.0; every other mob keeps
        // the given attribute value.
        return mob instanceof class_1642 && !mob.method_6109() ? 1.0D : attribute;
    }

    private static boolean isRanged(class_1308 mob) {
        return mob instanceof class_1547 || mob instanceof class_1604 || mob instanceof class_1545 || mob instanceof class_1640 || mob instanceof class_1571;
    }

    /**
     * Types 0 to 6 are accepted; any other value, or an owner without command rights, returns 0
     * and changes nothing.
     */
    public static int formation(class_3222 owner, int type) {
        if (!canCommand(owner) || type < 0 || type > 6) return 0;
        // Sorting by UUID string first gives each unit the same slot on repeated calls; the later
        // sorts are stable, so UUID order survives within their groups.
        List<class_1308> army = controlled(owner); army.sort(Comparator.comparing(m -> m.method_5667().toString()));
        // Type 4 places melee units before ranged ones.
        if (type == 4) army.sort(Comparator.comparingInt(m -> isRanged(m) ? 1 : 0));
        if (type == 5) army.sort(Comparator.comparingDouble(class_1309::method_6063).reversed());
        for (int i = 0; i < army.size(); i++) {
            SculkData s = SculkCorruption.data(army.get(i)); s.formation = type; s.formationSlot = i; s.formationSize = army.size();
            // Ranged slots are pushed past the army size, so formationPosition puts them in rows
            // behind the melee units; with 5 units, ranged units at indices 3 and 4 get slots 8
            // and 9.
            if (type == 4 && isRanged(army.get(i))) s.formationSlot += army.size();
            // A PROTECT order survives reassignment; every other order is reset to FOLLOW.
            if (s.order != Order.PROTECT) s.order = Order.FOLLOW;
            if (army.get(i) instanceof SculkDragonEntity dr) dr.useArmyOrders();
        }
        owner.method_7353(class_2561.method_43470("§3Formation assigned to " + army.size() + " creatures."), true);
        return army.size();
    }

    public static class_243 formationPosition(class_3222 owner, SculkData s) {
        // The slot and size give a local offset, r sideways and z along the facing axis; the grid
        // width is cols = max(2, ceil(sqrt(n))), so n = 5 gives 3 columns.
        double r = 0, z = -3.0; int i = s.formationSlot, n = Math.max(1, s.formationSize), cols = Math.max(2, (int) Math.ceil(Math.sqrt(n)));
        switch (s.formation) {
            // Circle of radius max(4, 0.55n) with evenly spaced angles; 10 units get radius 5.5.
            case 1 -> { double a = i * Math.PI * 2 / n, rr = Math.max(4, n * 0.55); r = Math.cos(a) * rr; z = Math.sin(a) * rr; }
            // Grid centred on the owner; with 3 columns, slot 0 sits at (-3, -3) and slot 4 at (0,
            // 0).
            case 2 -> { r = (i % cols - (cols - 1) / 2.0) * 3.0; z = (i / cols - (cols - 1) / 2.0) * 3.0; }
            case 3 -> { r = (i - (n - 1) / 2.0) * 2.5; z = 5.0; }
            case 4, 5 -> { r = (i % cols - (cols - 1) / 2.0) * 3.0; z = 5 - (i / cols) * 3; }
            // Units alternate left and right and step back per pair: slot 0 at (-2, 5), slot 1 at
            // (2, 5), slot 2 at (-4, 3).
            case 6 -> { r = (i % 2 == 0 ? -1 : 1) * (i / 2 + 1) * 2.0; z = 5 - (i / 2) * 2; }
            // Type 0 and any unknown type form three-wide rows starting 3 behind; slot 4 gets (0,
            // -5).
            default -> { r = (i % 3 - 1) * 2.0; z = -3 - (i / 3) * 2.0; }
        }
        double yaw = Math.toRadians(owner.method_36454());
        // The offset is rotated by the owner's angle in radians; at angle 0 it is applied
        // unrotated.
        return owner.method_19538().method_1031(r * Math.cos(yaw) - z * Math.sin(yaw), 0, r * Math.sin(yaw) + z * Math.cos(yaw));
    }

    private static void spreadOnce(class_1308 mob, SculkData d, class_3218 sw) {
        // Does nothing until world time reaches the unit's staggered spreadAt.
        if (sw.method_8510() < d.spreadAt) return;
        class_2338 pos = catalyst(mob, d, sw);
        // The catalyst must lie within a squared distance of 16 (4 blocks) and actually accept
        // feeding; otherwise the unit stays and tries again later.
        if (pos == null || mob.method_24515().method_10262(pos) > 16 || SculkTerrain.feedCatalyst(sw, pos, 60) <= 0) return;
        sw.method_14199(class_2398.field_38002, mob.method_23317(), mob.method_23323(.5), mob.method_23321(), 15, .5, .5, .5, .02);
        if (d.colony != null) {
            var owner = sw.method_8503().method_3760().method_14602(d.colony);
            if (owner != null && owner.method_37908() == sw) {
                int i = 1;
                for (var m : controlled(owner)) {
                    var other = SculkCorruption.data(m);
                    // Other SPREAD units are pushed back 100, 200, 300… ticks in list order, and
                    // Math.max keeps a timer that was already later.
                    if (m != mob && other.order == Order.SPREAD) other.spreadAt = Math.max(other.spreadAt, sw.method_8510() + 100L * i++);
                }
            }
        }
        // The unit is consumed only after a successful feed.
        mob.method_31472();
    }

    public static boolean canTouch(class_3222 player) {
        var data = DestinyHelper.getData(player);
        return DestinyConfig.getServer().useBranchingSkillTree &&
                data.getCharacterType() == CharacterType.SCULKBORN &&
                data.isSkillUnlocked("sk_sculk_touch");
    }

    public static boolean canCommand(class_3222 player) {
        var data = DestinyHelper.getData(player);
        return DestinyConfig.getServer().useBranchingSkillTree &&
                data.getCharacterType() == CharacterType.SCULKBORN &&
                data.isSkillUnlocked("sk_army_command");
    }

    /**
     * The legion skill takes precedence over the capacity skill, giving 8, then 6, then a base of
     * 4.
     */
    public static int capacity(PlayerDestinyData data) {
        return data.isSkillUnlocked("sk_army_legion") ? 8
                : data.isSkillUnlocked("sk_army_capacity") ? 6 : 4;
    }

    public static List<class_1308> controlled(class_3222 owner) {
        List<class_1308> result = new ArrayList<>();
        // Only the owner's current world is scanned and only live mobs count, unlike activeCount,
        // which scans every world.
        for (class_1297 entity : owner.method_51469().method_27909())
            if (entity instanceof class_1308 mob && mob.method_5805() && isControlled(owner, mob)) result.add(mob);
        return result;
    }

    public static boolean isControlled(class_3222 owner, class_1308 mob) {
        SculkData data = SculkCorruption.data(mob);
        // Both colony and creator must match; a null in either field fails the equals check.
        return SculkCorruption.isCorrupted(mob)
                && owner.method_5667().equals(data.colony)
                && owner.method_5667().equals(data.creator);
    }

    /** Returns the cached catalyst, rescanning within 12 blocks when the cache is due or no longer valid. */
    static class_2338 catalyst(class_1308 mob, SculkData d, class_3218 sw) {
        // Because && binds tighter than ||, a rescan happens when the timer is due or when a
        // cached catalyst fails method_22340, is no longer a field_37570 block, or lies beyond a
        // squared distance of 180. A cached null waits for the timer.
        if (sw.method_8510() >= d.catalystScanAt || d.catalyst != null
                && (!sw.method_22340(d.catalyst)
                || !sw.method_8320(d.catalyst).method_27852(class_2246.field_37570)
                || mob.method_24515().method_10262(d.catalyst) > 180)) {
            d.catalyst = SculkTerrain.findCatalyst(sw, mob.method_24515(), 12);
            // The next forced rescan comes 40 ticks later, whatever the scan found.
            d.catalystScanAt = sw.method_8510() + 40;
        }
        return d.catalyst;
    }

    public static int activeCount(class_3222 owner) {
        int count = 0;
        // Counts across all server worlds, leaves out SculkDragonEntity and has no liveness check,
        // so capacity covers units away from the owner's world.
        for (class_3218 sw : owner.method_5682().method_3738())
            for (class_1297 entity : sw.method_27909())
                if (entity instanceof class_1308 mob && !(mob instanceof SculkDragonEntity) &&
                        (SculkCorruption.isCorrupted(mob) || mob instanceof class_7260) &&
                        isControlled(owner, mob)) count++;
        return count;
    }

    /** Spawns corrupted mobs near the owner, bounded by the remaining capacity; returns how many were created. */
    public static int summon(class_3222 owner, PlayerDestinyData data) {
        class_3218 sw = owner.method_51469();
        int requested = data.isSkillUnlocked("sk_army_legion") ? 4
                : data.isSkillUnlocked("sk_army_capacity") ? 3 : 2;
        // The allowed count can be zero or negative, in which case the loop does not run; with the
        // legion skill (capacity 8) and 6 active, min(4, 2) = 2.
        int allowed = Math.min(requested, capacity(data) - activeCount(owner));
        int created = 0;
        for (int i = 0; i < allowed; i++) {
            // The entity type cycles with i: indices 0 and 3 use field_6051, 1 uses field_6137 and
            // 2 uses field_6079.
            class_1299<? extends class_1308> type = i % 3 == 1 ? class_1299.field_6137
                    : i % 3 == 2 ? class_1299.field_6079 : class_1299.field_6051;
            class_1308 mob = type.method_5883(sw);
            if (mob == null) continue;
            // Offsets are (+2, +1), (-2, +1), (+2, -1), (-2, -1) for i = 0 to 3; a skipped spot
            // still uses up its index, and no other spot is tried.
            double dx = owner.method_23317() + (i % 2 == 0 ? 2 : -2);
            double dz = owner.method_23321() + (i < 2 ? 1 : -1);
            class_2338 pos = class_2338.method_49637(dx, owner.method_23318(), dz);
            // Only spawn where the spot and the block above it have no collision.
            if (!sw.method_22340(pos) || !sw.method_8320(pos).method_26220(sw, pos).method_1110()
                    || !sw.method_8320(pos.method_10084()).method_26220(sw, pos.method_10084()).method_1110()) continue;
            mob.method_5808(dx, owner.method_23318(), dz, owner.method_36454(), 0);
            if (sw.method_8649(mob)) {
                // A spawned mob that fails conversion is removed again, so created counts only
                // converted units.
                if (SculkCorruption.convert(mob, owner.method_5667())) {
                    SculkData mobData = SculkCorruption.data(mob);
                    // Setting creator to the owner's UUID lets isControlled accept the unit,
                    // together with the colony value.
                    mobData.creator = owner.method_5667();
                    mobData.order = Order.FOLLOW;
                    created++;
                }
                else mob.method_31472();
            }
        }
        return created;
    }

    /**
     * Recruiting sends every controlled unit on a RAID.
     */
    public static int recruit(class_3222 owner) { return order(owner, Order.RAID, null); }

    public static int order(class_3222 owner, Order order, class_1309 target) {
        if (!canCommand(owner)) return 0;
        int paced = 0;
        for (var m : controlled(owner)) {
            if (m instanceof SculkDragonEntity dr) dr.useArmyOrders();
            var d = SculkCorruption.data(m); d.order = order;
            // Stagger spread timers so units do not all act on the same tick.
            d.spreadAt = owner.method_51469().method_8510() + 100L * (paced + 1);
            // A target is kept only for ATTACK with a non-null entity, stored as a UUID and
            // resolved again later in orderedTarget.
            d.orderTarget = order == Order.ATTACK && target != null ? target.method_5667() : null;
            // DEFEND guards the owner's block position at the moment of the order.
            d.guardPos = order == Order.DEFEND ? owner.method_24515().method_10062() : null;
            // Clearing the cached target and method_5980 makes the next target choice start fresh
            // under the new order.
            d.target = null;
            m.method_5980(null);
            if (m instanceof class_7260 w) {
                // Drop the warden's current anger target and forget its attack target memory.
                if (w.method_5968() != null) w.method_42211(w.method_5968());
                w.method_18868().method_18875(class_4140.field_22355);
            }
            paced++;
        }
        return paced;
    }

    /**
     * Returns null when the unit's owner is offline or in another world, or when the order yields
     * no target. ATTACK, SPREAD, PROTECT, DEFEND and RAID each return inside their own branch, so
     * only FOLLOW reaches the owner-helping code.
     */
    public static class_1309 orderedTarget(class_1308 mob, SculkData d) {
        if (d.colony == null || d.creator == null || d.order == null) return null;
        class_3218 sw = (class_3218) mob.method_37908();
        class_3222 owner = sw.method_8503().method_3760().method_14602(d.colony);
        // Reject stale/transferred entities before re-deriving or caching a target.
        if (owner == null || owner.method_37908() != sw || !d.creator.equals(owner.method_5667())) return null;
        if (d.order == Order.ATTACK) {
            var e = d.orderTarget == null ? null : sw.method_14190(d.orderTarget);
            // The stored UUID is looked up only in the unit's own world.
            return e instanceof class_1309 lt && SculkRelations.canAttack(mob, lt) ? lt : null;
        }
        if (d.order == Order.SPREAD) { spreadOnce(mob, d, sw); return null; }
        if (d.order == Order.PROTECT) {
            class_238 box = owner.method_5829().method_1014(32);
            // Within 32 blocks (1024 squared) of the owner, the candidate nearest the owner wins,
            // not the one nearest the unit.
            return sw.method_8390(class_1309.class, box, e -> e != owner &&
                    !SculkRelations.isSculk(e) && SculkRelations.canAttack(mob, e) &&
                    e.method_5858(owner) <= 1024).stream()
                    .min(Comparator.comparingDouble(owner::method_5858)).orElse(null);
        }
        if (d.order == Order.DEFEND || d.order == Order.RAID) {
            class_2338 center = d.order == Order.DEFEND ? d.guardPos : mob.method_24515();
            if (center == null) return null;
            // DEFEND watches 16 blocks around the guard position; RAID uses the configured range
            // around the unit's own position.
            double radius = d.order == Order.DEFEND ? 16 : DestinyConfig.getServer().sculkTargetRange;
            if (d.target != null && SculkRelations.canAttack(mob, d.target) &&
                    d.target.method_5707(center.method_46558()) <= radius * radius) return d.target;
            // Full scans run on one tick in ten, and adding the entity id staggers units so they
            // do not all scan on the same tick.
            if ((mob.field_6012 + mob.method_5628()) % 10 != 0) return null;
            return sw.method_8390(class_1309.class, new class_238(center).method_1014(radius), e ->
                    !SculkRelations.isSculk(e) && SculkRelations.canAttack(mob, e) &&
                            e.method_5707(center.method_46558()) <= radius * radius && (mob.method_5985().method_6369(e) ||
                            mob instanceof SculkPlayerEntity s && s.formerDestiny() == CharacterType.PHANTOM &&
                                    SculkPlayerPowers.canPhaseTo(s, e, sw))
                    ).stream().min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
        }

        // Help the owner: first the entity it attacked, then its attacker, within 20 blocks of the unit.
        class_1309 attacked = owner.method_6052();
        // 400 squared means within 20 blocks of the unit.
        if (attacked != null && SculkRelations.canAttack(mob, attacked) && mob.method_5858(attacked) < 400D) return attacked;
        class_1309 attacker = owner.method_6065();
        if (attacker != null && SculkRelations.canAttack(mob, attacker) && mob.method_5858(attacker) < 400D) return attacker;
        if (d.order != Order.FOLLOW) return null;
        // Keep an attacker only while it is still near the owner; otherwise return to the pack.
        if (d.target != null && SculkRelations.canAttack(mob, d.target) &&
                d.target.method_5858(owner) <= 144D) return d.target;
        if ((mob.field_6012 + mob.method_5628()) % 10 != 0) return null;
        // Only class_1308 candidates within 6 blocks of the unit that pass method_6057 are
        // considered, and the nearest one wins.
        return sw.method_8390(class_1308.class, mob.method_5829().method_1014(6), other ->
                !SculkRelations.isSculk(other) && SculkRelations.canAttack(mob, other) &&
                        other.method_5858(owner) <= 144D && mob.method_6057(other))
                .stream().min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
    }

    /** Turns each controlled unit near a catalyst into a sculk patch, if the game rule allows it. */
    public static int sacrifice(class_3222 owner) {
        // Returns 0 unless the owner may command and the field_19388 game rule is on.
        if (!canCommand(owner) || !owner.method_51469().method_8450().method_8355(class_1928.field_19388))
            return 0;
        int consumed = 0;
        for (var m : controlled(owner)) {
            if (!m.method_5805() || SculkTerrain.findCatalyst(owner.method_51469(), m.method_24515(), 12) == null ||
                    SculkTerrain.spreadPatch(owner.method_51469(), m.method_24515(), 12) <= 0) continue;
            owner.method_51469().method_14199(class_2398.field_38002, m.method_23317(), m.method_23323(.5), m.method_23321(), 15, .6, .6, .6, .02);
            m.method_31472(); consumed++;
        }
        return consumed;
    }

    /** Finds the closest visible living entity within 32 blocks along the owner's line of sight. */
    public static class_1309 aimedTarget(class_3222 owner) {
        class_243 eye = owner.method_33571(), look = owner.method_5828(1);
        return owner.method_51469().method_8390(class_1309.class, owner.method_5829().method_18804(look.method_1021(32)).method_1014(2),
                e -> e != owner && !SculkRelations.isSculk(e) && e.method_5805() && !e.method_7325() && !e.method_5655() &&
                        (!(e instanceof class_1657 p) || !p.method_7337()) && owner.method_6057(e)).stream()
                .filter(e -> { class_243 off = e.method_33571().method_1020(eye); double d = off.method_1026(look); return d > 0 && d < 32 && off.method_1020(look.method_1021(d)).method_1027() < 2.25; })
                .min(Comparator.comparingDouble(owner::method_5858)).orElse(null);
    }

    /** Steers a controlled warden according to its army order. */
    public static void driveWarden(class_7260 warden) {
        if (!(warden.method_37908() instanceof class_3218 sw)) return;
        SculkData d = SculkCorruption.data(warden);
        if (d.colony == null || d.creator == null || d.order == null) return;
        class_3222 owner = sw.method_8503().method_3760().method_14602(d.colony);
        // Applies the same owner and world checks as orderedTarget before any steering.
        if (owner == null || owner.method_37908() != sw || !d.creator.equals(owner.method_5667())) return;
        if (d.order == Order.SPREAD) {
            class_2338 cat = catalyst(warden, d, sw);
            if (cat == null) return;
            // The warden walks toward the catalyst only on every twentieth tick. On other ticks
            // spreadOnce runs, and it rejects a catalyst beyond 4 blocks by itself.
            if (warden.method_24515().method_10262(cat) > 16 && warden.field_6012 % 20 == 0)
                warden.method_5942().method_6337(cat.method_10263() + .5, cat.method_10264() + 1, cat.method_10260() + .5, 1.1);
            else spreadOnce(warden, d, sw);
            return;
        }
        class_1309 target = orderedTarget(warden, d);
        // method_43274 is called only when the target changes, so an unchanged target is not
        // reapplied.
        if (target != null && warden.method_42206(target)) {
            if (warden.method_5968() != target) warden.method_43274(target);
            return;
        }
        // Movement is re-planned once every 20 ticks; ATTACK and RAID without a target get no
        // movement here.
        if (warden.field_6012 % 20 != 0) return;
        if (d.order == Order.FOLLOW || d.order == Order.PROTECT) {
            // Moves only when farther than 2 blocks (4 squared) from its formation slot.
            class_243 p = formationPosition(owner, d); if (warden.method_5707(p) > 4) warden.method_5942().method_6337(p.field_1352, p.field_1351, p.field_1350, 1.15);
        } else if (d.order == Order.DEFEND && d.guardPos != null && warden.method_24515().method_10262(d.guardPos) > 100) {
            class_2338 g = d.guardPos; warden.method_5942().method_6337(g.method_10263() + .5, g.method_10264(), g.method_10260() + .5, 1.1);
        }
    }
}
