// Stand-in for Minecraft's MobEntity (entity.mob.MobEntity): goal and target selectors, navigation and controls ticked each tick, a target, conversion.
package net.minecraft;

import java.util.function.Predicate;

public abstract class class_1308 extends class_1309 implements class_8152 {
    public final class_1355 field_6201 = new class_1355(); // goalSelector
    public final class_1355 field_6185 = new class_1355(); // targetSelector
    protected class_1333 field_6206; // lookControl
    protected class_1335 field_6207; // moveControl
    protected class_1408 field_6189; // navigation
    private final class_1330 field_6188; // bodyControl
    private final class_1413 field_6190; // visibilityCache
    private class_1309 field_6199; // target
    private boolean field_6200; // persistent
    private boolean field_6203; // canPickUpLoot
    protected int field_6194; // experiencePoints
    private boolean aiDisabled;
    private boolean attacking;
    private boolean jumpRequested;
    private int despawnCounter;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.field_6206 = new class_1333(this);
        this.field_6207 = new class_1335(this);
        this.field_6188 = method_5963();
        this.field_6189 = method_5965(world);
        this.field_6190 = new class_1413(this);
        if (world != null && !world.field_9236) method_5959();
    }

    public static class_5132.class_5133 method_26828() { // createMobAttributes
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0).method_26867(class_5134.field_23722);
    }

    protected void method_5959() { } // initGoals

    @Override protected int method_6110() { return field_6194; } // getXpToDrop

    /** Host-side: the idle goals most vanilla mobs have (swim, wander, look at players, look around), plus melee for attackers. */
    protected final void hostVanillaGoals(boolean melee) {
        field_6201.method_6277(0, new class_1347(this));
        if (this instanceof class_1314 pathAware) {
            if (melee) field_6201.method_6277(2, new class_1366(pathAware, 1.0, false));
            field_6201.method_6277(7, new class_1394(pathAware, 0.8));
        }
        field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0F));
        field_6201.method_6277(8, new class_1376(this));
    }

    protected class_1330 method_5963() { return new class_1330(this); } // createBodyControl
    protected class_1408 method_5965(class_1937 world) { return new class_1409(this, world); } // createNavigation

    public class_1333 method_5988() { return field_6206; } // getLookControl
    public class_1335 method_5962() { return field_6207; } // getMoveControl
    public class_1408 method_5942() { return field_6189; } // getNavigation
    public class_1413 method_5985() { return field_6190; } // getVisibilityCache

    /** Host-side: the jump control's setActive — the mob jumps on its next movement tick. */
    public void hostRequestJump() { jumpRequested = true; }

    public int method_5986() { return 40; } // getMaxHeadRotation
    public int method_20240() { return 10; } // getMaxLookYawChange
    public int method_5978() { return 40; } // getMaxLookPitchChange

    // ---- target ----
    @Override public class_1309 method_5968() { return field_6199; } // getTarget
    public void method_5980(class_1309 target) { this.field_6199 = target; } // setTarget
    public boolean method_6510() { return attacking; } // isAttacking
    public void method_19540(boolean attacking) { this.attacking = attacking; } // setAttacking

    // ---- movement inputs ----
    public void method_5930(float forwardSpeed) { this.field_6250 = forwardSpeed; } // setForwardSpeed
    public void method_5976(float upwardSpeed) { this.field_6227 = upwardSpeed; } // setUpwardSpeed
    public void method_5938(float sidewaysSpeed) { this.field_6212 = sidewaysSpeed; } // setSidewaysSpeed

    @Override
    public void method_6125(float movementSpeed) { // setMovementSpeed
        super.method_6125(movementSpeed);
        method_5930(movementSpeed);
    }

    // ---- flags ----
    public void method_5952(boolean canPickUpLoot) { this.field_6203 = canPickUpLoot; } // setCanPickUpLoot
    public boolean method_5936() { return field_6203; } // canPickUpLoot
    public void method_5971() { this.field_6200 = true; } // setPersistent
    public boolean method_5947() { return field_6200; } // isPersistent
    public void method_5977(boolean aiDisabled) { this.aiDisabled = aiDisabled; } // setAiDisabled
    public boolean method_5987() { return aiDisabled; } // isAiDisabled
    @Override protected boolean method_6062() { return super.method_6062() || aiDisabled; } // isImmobile

    // ---- goals ----
    public void method_47825(Predicate<class_1352> predicate) { field_6201.method_35113(predicate); } // clearGoals

    public void method_35056() { // clearGoalsAndTasks
        method_47825(goal -> true);
        method_18868().hostClear();
    }

    protected void method_20417() { // updateGoalControls
        boolean noMobController = !(method_5642() instanceof class_1308);
        // None of these flags looks at the vehicle here; Minecraft also turns jump goals off for a
        // mob riding a boat.
        field_6201.method_6276(class_1352.class_4134.field_18405, noMobController);
        field_6201.method_6276(class_1352.class_4134.field_18407, noMobController);
        field_6201.method_6276(class_1352.class_4134.field_18406, noMobController);
    }

    // ---- interaction ----
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) { // interact
        // Leads are not handled before the mob's own interaction here, unlike Minecraft.
        if (!method_5805()) return class_1269.field_5811;
        return method_5992(player, hand);
    }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; } // interactMob

    // ---- tick ----
    @Override
    public void method_5773() { // tick
        super.method_5773();
        if (!method_37908().field_9236 && field_6012 % 5 == 0) method_20417();
    }

    /** The AI step of each tick: selectors, navigation, mob tick (brain), then move, look and jump controls. */
    @Override
    protected void method_6023() { // tickNewAi
        despawnCounter++;
        field_6190.method_6370();
        field_6185.method_6275();
        // Both selectors fully tick every tick here; Minecraft does so every other tick, ticking
        // only running goals in between.
        field_6201.method_6275();
        field_6189.method_6360();
        method_5958();
        field_6207.method_6240();
        field_6206.method_6231();
        method_6100(jumpRequested);
        jumpRequested = false;
    }

    /** Brain mobs think here; every mob's brain ticks its memories. */
    protected void method_5958() { // mobTick
        // Every mob's brain ticks here; Minecraft's base mob tick does nothing and leaves this to
        // mobs that use a brain.
        if (method_37908() instanceof class_3218 world) method_18868().method_19542(world, this);
    }

    public int hostDespawnCounter() { return despawnCounter; }

    @Override
    protected float method_6031(float bodyRotation, float headRotation) { // turnHead
        field_6188.method_6224();
        return headRotation;
    }

    /** Mob attack reach: its box widened by about 0.83 blocks sideways meets the target's box. */
    public boolean method_42150(class_1309 target) { // isInAttackRange
        return method_53511().method_994(target.method_5829());
    }

    protected class_238 method_53511() { // getAttackBox
        // A riding mob's box is not widened to its vehicle's here, unlike Minecraft.
        class_238 box = method_5829();
        double grow = Math.sqrt(2.04) - 0.6;
        return box.method_1009(grow, 0.0, grow);
    }

    // ---- conversion ----
    /** Replaces this mob by a new one of the given type at the same spot (name, persistence, equipment carried over). */
    public <T extends class_1308> T method_29243(class_1299<T> type, boolean keepEquipment) { // convertTo
        if (method_31481()) return null;
        T mob = type.method_5883(method_37908());
        if (mob == null) return null;
        mob.method_5719(this);
        mob.method_5977(aiDisabled);
        if (method_16914()) {
            mob.method_5665(method_5797());
            mob.method_5880(method_5807());
        }
        if (field_6200) mob.method_5971();
        mob.method_5684(method_5655());
        if (keepEquipment) {
            mob.method_5952(field_6203);
            for (class_1304 slot : class_1304.values()) {
                class_1799 stack = method_6118(slot);
                if (!stack.method_7960()) {
                    mob.method_5673(slot, stack.method_7972());
                    method_5673(slot, class_1799.field_8037);
                }
            }
        }
        method_37908().method_8649(mob);
        if (method_5765()) {
            class_1297 vehicle = method_5854();
            method_5848();
            mob.method_5873(vehicle, true);
        }
        method_31472();
        return mob;
    }

    // ---- NBT ----
    @Override
    public void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        super.method_5652(nbt);
        nbt.method_10556("CanPickUpLoot", field_6203);
        nbt.method_10556("PersistenceRequired", field_6200);
        if (aiDisabled) nbt.method_10556("NoAI", true);
    }

    @Override
    public void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        super.method_5749(nbt);
        if (nbt.method_10545("CanPickUpLoot")) field_6203 = nbt.method_10577("CanPickUpLoot");
        field_6200 = nbt.method_10577("PersistenceRequired");
        aiDisabled = nbt.method_10577("NoAI");
    }
}
