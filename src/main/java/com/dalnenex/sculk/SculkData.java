/*
 * Per-entity sculk record. The persistent fields round-trip through a class_2487 via write and
 * read. The transient fields live only in memory and read resets them. read clamps every numeric
 * field except spreadAt and drops an unknown ArmyOrder name, so a bad tag cannot push values out
 * of range. advanceExposure and isHostileTo are pure checks over these values.
 */
package com.dalnenex.sculk;

import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_2487;

/**
 * Sculk state stored on an entity.
 */
public final class SculkData {
    /**
     * The cap is enforced both in advanceExposure and in read.
     */
    public static final int MAX_EXPOSURE = 12_000;

    public int exposureTicks;
    public UUID colony;
    public UUID creator;
    public int formation;
    public int formationSlot;
    /**
     * Defaults to 1, and read keeps it at least 1.
     */
    public int formationSize = 1;
    public long spreadAt;
    public UUID enemy;
    public SculkArmy.Order order;
    public UUID orderTarget;
    public class_2338 guardPos;
    /**
     * Exclusive end time for hostility toward enemy, as checked by isHostileTo.
     */
    public long hostileUntil;

    /**
     * The transient fields are never written by write.
     */
    public transient class_1309 target;
    public transient class_2338 catalyst;
    public transient long catalystScanAt;
    public transient boolean aiInstalled;
    public transient boolean exposureDeath;
    public transient boolean corpseCreated;

    /** Applies bounded exposure progress or recovery. */
    public static int advanceExposure(int previous, boolean onSculk, int elapsed) {
        // previous is clamped into 0..MAX_EXPOSURE and a negative elapsed counts as 0. The long
        // sum cannot overflow before the cap. For example, 11,990 plus 40 on sculk gives 12,000,
        // while 30 minus 40 off sculk gives 0.
        int bounded = Math.max(0, Math.min(MAX_EXPOSURE, previous));
        return onSculk
                ? (int) Math.min(MAX_EXPOSURE, (long) bounded + Math.max(0, elapsed))
                : Math.max(0, bounded - Math.max(0, elapsed));
    }

    public boolean isHostileTo(UUID id, long now) {
        // A null id never matches, and once now reaches hostileUntil the hostility has already
        // ended.
        return id != null && id.equals(enemy) && now < hostileUntil;
    }

    /**
     * The caller supplies the corrupted flag, because it is not a field here. read ignores both
     * Corrupted and Version.
     */
    public class_2487 write(boolean corrupted) {
        class_2487 nbt = new class_2487();
        nbt.method_10569("Version", 1);
        nbt.method_10569("Formation", formation);
        nbt.method_10569("FormationSlot", formationSlot);
        nbt.method_10569("FormationSize", formationSize);
        nbt.method_10544("SpreadAt", spreadAt);
        nbt.method_10556("Corrupted", corrupted);
        nbt.method_10569("ExposureTicks", exposureTicks);
        if (colony != null) nbt.method_25927("Colony", colony);
        if (creator != null) nbt.method_25927("Creator", creator);
        if (enemy != null) nbt.method_25927("Enemy", enemy);
        if (order != null) nbt.method_10582("ArmyOrder", order.name());
        if (orderTarget != null) nbt.method_25927("OrderTarget", orderTarget);
        // guardPos is packed into one long by method_10063 and unpacked by class_2338.method_10092
        // in read.
        if (guardPos != null) nbt.method_10544("GuardPos", guardPos.method_10063());
        nbt.method_10544("HostileUntil", hostileUntil);
        return nbt;
    }

    /** Reads state and resets active AI installation so a restored entity rebuilds its overrides once. */
    public void read(class_2487 nbt) {
        // A stored 9 reads back as 6, and -2 as 0.
        formation = Math.max(0, Math.min(6, nbt.method_10550("Formation")));
        formationSlot = Math.max(0, nbt.method_10550("FormationSlot"));
        formationSize = Math.max(1, nbt.method_10550("FormationSize"));
        spreadAt = nbt.method_10537("SpreadAt");
        exposureTicks = Math.max(0, Math.min(MAX_EXPOSURE, nbt.method_10550("ExposureTicks")));
        colony = nbt.method_25928("Colony") ? nbt.method_25926("Colony") : null;
        creator = nbt.method_25928("Creator") ? nbt.method_25926("Creator") : null;
        enemy = nbt.method_25928("Enemy") ? nbt.method_25926("Enemy") : null;
        // valueOf throws for a name not in SculkArmy.Order, and the catch turns that into no
        // order.
        try {
            order = nbt.method_10545("ArmyOrder") ? SculkArmy.Order.valueOf(nbt.method_10558("ArmyOrder")) : null;
        } catch (IllegalArgumentException invalid) {
            order = null;
        }
        orderTarget = nbt.method_25928("OrderTarget") ? nbt.method_25926("OrderTarget") : null;
        guardPos = nbt.method_10545("GuardPos") ? class_2338.method_10092(nbt.method_10537("GuardPos")) : null;
        hostileUntil = Math.max(0L, nbt.method_10537("HostileUntil"));
        target = null;
        catalyst = null;
        catalystScanAt = 0L;
        corpseCreated = false;
        exposureDeath = false;
        aiInstalled = false;
    }

    /**
     * Copies the ownership, hostility and order fields only. The child's formation, exposure and
     * transient fields stay as they were.
     */
    public void inherit(SculkData parent) {
        colony = parent.colony;
        creator = parent.creator;
        enemy = parent.enemy;
        hostileUntil = parent.hostileUntil;
        order = parent.order;
        orderTarget = parent.orderTarget;
        guardPos = parent.guardPos;
    }
}
