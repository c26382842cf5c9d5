/*
 * Implements a rideable, flying companion that is bound to one player and obeys that player only
 * while canControl holds: it must be the same UUID, the SCULKBORN character type, and the
 * "sk_full_sculk_domain" skill. Player orders arrive through the interaction handler and the
 * static command method, and change the command, stay flag and attack priority. The per-tick
 * method reads that state to pick targets, swap between the ground and flying navigators, and
 * decide when to lift off or land. Three breath attacks run on timers kept in the readyAt array
 * and mirrored into registered data entries. The rider steers through the input and speed
 * overrides. Ownership and cooldowns are written to the entity tag and read back from it, and the
 * dragon registry entry is released on death or removal.
 */
package com.dalnenex.sculk;

import com.dalnenex.character.CharacterType;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.sculk.dragon.ClientTickableAnimator;
import com.dalnenex.sculk.dragon.DragonBodyController;
import com.dalnenex.sculk.dragon.DragonBreathAttackGoal;
import com.dalnenex.sculk.dragon.DragonFollowOwnerGoal;
import com.dalnenex.sculk.dragon.DragonMoveController;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1314;
import net.minecraft.class_1330;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1407;
import net.minecraft.class_1409;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_4048;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * Sculkborn dragon companion: commander ownership, saddle and mount control,
 * flight and breath attacks.
 */
public class SculkDragonEntity extends class_1314 {
    /**
     * The declaration order is relied on. The static command method maps ids 10 to 14 onto
     * values()[id - 10], so ids 10 to 14 give COME, WANDER, LAND, SIT and ATTACK, and ARMY has no
     * id. The saved tag also stores ordinal(). Reordering this enum therefore changes what both
     * the ids and saved worlds mean.
     */
    public enum Command { COME, WANDER, LAND, SIT, ATTACK, ARMY }

    /**
     * Holds one Long entry per breath mode, indexed 0 to 2 (direct, lingering, sculk). Each stores
     * the world time at which that mode is ready again. These entries mirror readyAt, and
     * breathRemaining reads them.
     */
    private static final List<class_2940<Long>> BREATH_READY = List.of(
            class_2945.method_12791(SculkDragonEntity.class, class_2943.field_39965),
            class_2945.method_12791(SculkDragonEntity.class, class_2943.field_39965),
            class_2945.method_12791(SculkDragonEntity.class, class_2943.field_39965));
    /**
     * True when flight is blocked. canFly returns its inverse, and it is raised by setStay(true)
     * and by the LAND and SIT commands.
     */
    private static final class_2940<Boolean> LANDING =
            class_2945.method_12791(SculkDragonEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> SADDLED =
            class_2945.method_12791(SculkDragonEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> STAY =
            class_2945.method_12791(SculkDragonEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> FLYING =
            class_2945.method_12791(SculkDragonEntity.class, class_2943.field_13323);
    /**
     * Counts down the ticks of the breath animation. beginBreath sets it, and the per-tick method
     * lowers it by one while it is above zero.
     */
    private static final class_2940<Integer> BREATHING =
            class_2945.method_12791(SculkDragonEntity.class, class_2943.field_13327);

    /**
     * Hook for building the animator. The constructor uses it only where method_8608() is true;
     * otherwise, or when it is unset, animator stays null.
     */
    public static Function<SculkDragonEntity, ClientTickableAnimator> animatorFactory;
    /**
     * All three key hooks default to false. Until they are replaced, a rider cannot lift off with
     * jump, force a descent, or get the sprint and dive speed boosts.
     */
    public static BooleanSupplier jumpKeyProvider = () -> false;
    public static BooleanSupplier descendKeyProvider = () -> false;
    public static BooleanSupplier sprintKeyProvider = () -> false;

    /**
     * Either the animator from animatorFactory or null; it is ticked only on the method_8608()
     * side.
     */
    private final ClientTickableAnimator animator;
    /**
     * field_6189 always points at one of these two navigators. The per-tick method swaps them when
     * the FLYING state changes.
     */
    private final class_1409 groundNavigation;
    private final class_1407 flyingNavigation;
    /**
     * UUID of the bonded player. It is null until bind or a loaded tag sets it, and while null,
     * ownedBy, getOwner and registry release all do nothing useful.
     */
    private UUID owner;
    private Command command = Command.COME;
    /**
     * Target ranking used by priorityScore. 0 means nearest first, 1 means class_1588 instances
     * first, and 2 means highest method_6063() first. Command ids 15 to 17 set it, and loading
     * clamps it to 0..2.
     */
    private int attackPriority;
    /**
     * Consecutive ticks spent with method_24828() true. An automatic lift-off needs more than 60
     * of them, which stops the dragon from bouncing between landing and flying.
     */
    private int groundedTicks;
    private boolean nearGround;
    private boolean sprintFlying;
    private boolean diving;
    /**
     * Local ready time per breath mode, compared by fire and isBreathReady against method_8510().
     * Each change is copied into the matching BREATH_READY entry.
     */
    private final long[] readyAt = new long[3];
    /**
     * Remaining ticks of the re-rendered beam trail.
     */
    private int beamTicks;
    /**
     * Remaining ticks of lifetime for the breath projectile; zero means no projectile is in
     * flight.
     */
    private int projectileTicks;
    /**
     * The mode (1 or 2) of the projectile in flight, later handed to cloudMode when it bursts.
     */
    private int projectileMode;
    private class_243 projectilePosition = class_243.field_1353;
    private class_243 projectileVelocity = class_243.field_1353;
    /**
     * Remaining cloud lifetime; zero means no cloud.
     */
    private int cloudTicks;
    /**
     * The mode the cloud came from. Mode 2 uses the other particles, the lower damage, and spreads
     * terrain.
     */
    private int cloudMode;
    private class_243 cloudCenter = class_243.field_1353;
    /**
     * Endpoint of the last direct beam, re-rendered while beamTicks counts down.
     */
    private class_243 beamEnd = class_243.field_1353;
    /**
     * World time at which the held direct breath began. -1 means no held breath is active.
     */
    private long heldBreathStart = -1L;
    /**
     * The held breath continues only while the current time is at or before this value. Each
     * repeated mode 0 request in fireForRider pushes it 8 ticks ahead.
     */
    private long heldBreathUntil;

    /**
     * Builds both navigators up front, installs DragonMoveController, and starts with the ground
     * navigator active. After this, the per-tick method does all switching between the two
     * navigators.
     */
    public SculkDragonEntity(class_1299<? extends SculkDragonEntity> type, class_1937 level) {
        super(type, level);
        field_5985 = true;
        field_6207 = new DragonMoveController(this);
        groundNavigation = new class_1409(this, level);
        flyingNavigation = new class_1407(this, level);
        groundNavigation.method_6354(true);
        flyingNavigation.method_6354(true);
        field_6189 = groundNavigation;
        animator = level.method_8608() && animatorFactory != null ? animatorFactory.apply(this) : null;
        field_6194 = 0;
    }

    /**
     * Among these values, 0.30 under field_23719 is the ground speed and 0.32 under field_23720 is
     * the flying speed; method_49485 reads both for the rider.
     */
    public static class_5132.class_5133 attributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23716, 120)
                .method_26868(class_5134.field_23724, 8).method_26868(class_5134.field_23719, 0.30)
                .method_26868(class_5134.field_23720, 0.32).method_26868(class_5134.field_23717, 32)
                .method_26868(class_5134.field_23718, 1).method_26868(class_5134.field_23721, 9);
    }

    /**
     * Sets the owner and also writes it as the sculk data's colony and creator. The dragon is
     * marked corrupted and set to the FOLLOW army order before method_5971() is called.
     */
    public void bind(class_3222 player) {
        owner = player.method_5667();
        SculkData data = SculkCorruption.data(this);
        ((SculkDataHolder) this).destiny$setCorrupted(true);
        data.colony = owner;
        data.creator = owner;
        data.order = SculkArmy.Order.FOLLOW;
        method_5971();
    }

    /**
     * Returns false for an unbound dragon instead of comparing against null.
     */
    public boolean ownedBy(class_3222 player) { return owner != null && owner.equals(player.method_5667()); }

    /**
     * All three checks must pass on every call. A player who loses the character type or the skill
     * loses control at once: the per-tick method throws them off and the goals stop.
     */
    public boolean canControl(class_3222 player) {
        return ownedBy(player) && DestinyHelper.getData(player).getCharacterType() == CharacterType.SCULKBORN
                && DestinyHelper.getData(player).isSkillUnlocked("sk_full_sculk_domain");
    }

    /**
     * Every BREATH_READY entry defaults to 0, so all three modes read as ready on a fresh entity
     * until a cooldown is written.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        for (class_2940<Long> ready : BREATH_READY) builder.method_56912(ready, 0L);
        builder.method_56912(STAY, false).method_56912(SADDLED, false).method_56912(LANDING, false)
                .method_56912(FLYING, false).method_56912(BREATHING, 0);
    }

    /**
     * The melee, army and wander goals are wrapped so they only start while method_5782() is false
     * and the commander is available. The army goal also requires the ARMY command and a
     * non-FOLLOW army order, so it never competes with DragonFollowOwnerGoal, which has the same
     * priority. The wander goal overrides only its start check and requires the WANDER command
     * while not flying.
     */
    @Override
    protected void method_5959() {
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(3, new DragonBreathAttackGoal(this, 16, 100));
        field_6201.method_6277(4, new class_1366(this, 1.0, true) {
            @Override public boolean method_6264() {
                return !SculkDragonEntity.this.method_5782() && !SculkDragonEntity.this.isInSittingPose()
                        && SculkDragonEntity.this.commanderAvailable() && super.method_6264();
            }
            @Override public boolean method_6266() {
                return !SculkDragonEntity.this.method_5782() && !SculkDragonEntity.this.isInSittingPose()
                        && SculkDragonEntity.this.commanderAvailable() && super.method_6266();
            }
        });
        field_6201.method_6277(5, new DragonFollowOwnerGoal(this, 1.0, 10, 3.5f, 32));
        field_6201.method_6277(5, new SculkArmyGoal(this) {
            @Override public boolean method_6264() {
                return !SculkDragonEntity.this.method_5782() && !SculkDragonEntity.this.isInSittingPose()
                        && SculkDragonEntity.this.commanderAvailable() && SculkDragonEntity.this.command == Command.ARMY
                        && !SculkDragonEntity.this.optionFollowing() && super.method_6264();
            }
            @Override public boolean method_6266() {
                return !SculkDragonEntity.this.method_5782() && !SculkDragonEntity.this.isInSittingPose()
                        && SculkDragonEntity.this.commanderAvailable() && SculkDragonEntity.this.command == Command.ARMY
                        && !SculkDragonEntity.this.optionFollowing() && super.method_6266();
            }
        });
        field_6201.method_6277(6, new class_1394(this, 0.85) {
            @Override public boolean method_6264() {
                return !SculkDragonEntity.this.method_5782() && SculkDragonEntity.this.commanderAvailable()
                        && SculkDragonEntity.this.command == Command.WANDER && !SculkDragonEntity.this.isFlying()
                        && super.method_6264();
            }
        });
        field_6201.method_6277(7, new class_1361(this, class_1309.class, 16));
        field_6201.method_6277(8, new class_1376(this));
    }

    @Override protected class_1330 method_5963() { return new DragonBodyController(this); }
    public Object getAnimator() { return animator; }
    public float getAgeScale() { return 1.0f; }
    /**
     * Ratio of method_6032() to method_6063().
     */
    public float getHealthFraction() { return method_6032() / method_6063(); }
    public boolean isSaddled() { return field_6011.method_12789(SADDLED); }
    public boolean isFlying() { return field_6011.method_12789(FLYING); }
    public boolean isNearGround() { return nearGround; }
    /**
     * Flight is allowed exactly when LANDING is false.
     */
    public boolean canFly() { return !field_6011.method_12789(LANDING); }
    public boolean isInSittingPose() { return field_6011.method_12789(STAY); }

    /**
     * STAY and LANDING always change together. Stay forces SIT, stops the path and clears the
     * target. Releasing stay resets only SIT back to COME and keeps any other command.
     */
    public void setStay(boolean stay) {
        field_6011.method_12778(STAY, stay); field_6011.method_12778(LANDING, stay);
        if (stay) command = Command.SIT; else if (command == Command.SIT) command = Command.COME;
        if (stay) { field_6189.method_6340(); method_5980(null); }
    }

    /**
     * Also reports true while method_5782() holds or no commander is available, so any consumer of
     * this treats those states as sitting.
     */
    public boolean isOrderedToSit() { return isInSittingPose() || method_5782() || !commanderAvailable(); }
    /**
     * Because && binds tighter than ||, this is true for COME, or for ARMY when the army order is
     * FOLLOW, and in both cases only when the dragon is not sitting, not ridden, and has a
     * commander.
     */
    public boolean optionFollowing() {
        return !isInSittingPose() && !method_5782() && commanderAvailable()
                && (command == Command.COME || command == Command.ARMY
                && SculkCorruption.data(this).order == SculkArmy.Order.FOLLOW);
    }

    /**
     * Looks the owner up by UUID in the server's player list. Returns null when the owner is
     * offline or in a different level, which makes the dragon behave as if unowned.
     */
    public class_3222 getOwner() {
        if (owner == null || method_5682() == null) return null;
        class_3222 player = method_5682().method_3760().method_14602(owner);
        return player != null && player.method_37908() == method_37908() ? player : null;
    }

    /**
     * False whenever the owner is absent or no longer passes canControl. The per-tick method then
     * parks the dragon and the goals stay idle.
     */
    private boolean commanderAvailable() {
        class_3222 player = getOwner();
        return player != null && canControl(player);
    }

    public boolean isBreathing() { return field_6011.method_12789(BREATHING) > 0; }

    public void beginBreath(int attackTime) { field_6011.method_12778(BREATHING, attackTime); }

    /**
     * Volume and pitch rise as previousFlap falls. For previousFlap 1 the sound plays at volume
     * 0.3 and pitch 0.6; for previousFlap 0 it plays at 0.5 and 1.0.
     */
    public void onWingsDown(float previousFlap) {
        if (method_37908().method_8608() && !method_5799())
            method_5783(class_3417.field_14550, 0.3f + (1 - previousFlap) * 0.2f, 0.6f + (1 - previousFlap) * 0.4f);
    }

    /**
     * Only a saddled dragon with a player as first passenger has a controller. Where method_8608()
     * is false, that player must also be a class_3222 passing canControl; elsewhere any player
     * passenger counts.
     */
    @Override public class_1309 method_5642() {
        var passenger = method_31483();
        if (!isSaddled() || !(passenger instanceof class_1657 player)) return null;
        return !method_37908().method_8608() && (!(player instanceof class_3222 serverPlayer) || !canControl(serverPlayer)) ? null : player;
    }
    /**
     * Accepts a passenger only when saddled, only a player, and only when no first passenger
     * exists. Where method_8608() is false, the player must also pass canControl.
     */
    @Override protected boolean method_5818(class_1297 passenger) { return isSaddled() && passenger instanceof class_1657 && method_31483() == null && (method_37908().method_8608() || passenger instanceof class_3222 serverPlayer && canControl(serverPlayer)); }

    /**
     * The checks run in a fixed order. Control is checked first, then saddling, then unsaddling
     * with field_8868, then the method_5715() stay toggle, and only then mounting. So holding a
     * saddle while sneaking saddles the dragon instead of toggling stay.
     */
    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        if (!(player instanceof class_3222 serverPlayer)) return class_1269.field_5812;
        if (!method_5805() || !canControl(serverPlayer)) {
            serverPlayer.method_7353(class_2561.method_43470("§3The sculk dragon answers only to its bonded commander."), true);
            return class_1269.field_5814;
        }
        class_1799 stack = serverPlayer.method_5998(hand);
        if (!isSaddled() && stack.method_31574(class_1802.field_8175)) {
            field_6011.method_12778(SADDLED, true);
            // The saddle is used up unless method_7337() is true.
            if (!serverPlayer.method_7337()) stack.method_7934(1);
            method_5783(class_3417.field_14704, 1, 1);
            serverPlayer.method_7353(class_2561.method_43470("§3Dragon saddled. Right-click to ride."), true);
            return class_1269.field_5812;
        }
        if (isSaddled() && !method_5782() && stack.method_31574(class_1802.field_8868)) {
            // Unsaddling drops the saddle as an item instead of deleting it.
            field_6011.method_12778(SADDLED, false); method_5706(class_1802.field_8175);
            return class_1269.field_5812;
        }
        if (serverPlayer.method_5715()) {
            setStay(!isInSittingPose());
            serverPlayer.method_7353(class_2561.method_43470(isInSittingPose()
                    ? "§3Dragon: stay." : "§3Dragon: follow army orders."), true);
            return class_1269.field_5812;
        }
        if (!isSaddled()) {
            serverPlayer.method_7353(class_2561.method_43470("§3Equip a saddle before riding this dragon."), true);
            return class_1269.field_5814;
        }
        // Mounting cancels sitting and resets to COME, so the dragon does not resume an earlier
        // order beneath the rider.
        setStay(false); command = Command.COME;
        if (!serverPlayer.method_5804(this)) return class_1269.field_5814;
        serverPlayer.method_7353(class_2561.method_43470("§3Dragon breath: Z aimed, X lingering, C sculk. Space lifts off; N descends; B opens commands. Sculk breath needs a catalyst."), false);
        return class_1269.field_5812;
    }

    /**
     * A dragon that is not flying uses the inherited movement. In flight with method_5787() true,
     * the input is applied and velocity is damped by 0.9 each tick. The bob adds sin(age/4)*0.03
     * upward, a cycle of about 25 ticks, only while the squared speed is below 0.1.
     */
    @Override public void method_6091(class_243 input) {
        if (!isFlying()) { super.method_6091(input); return; }
        if (method_5787()) {
            method_5724(method_6029(), input);
            method_5784(class_1313.field_6308, method_18798());
            // gentle hover bob while nearly still
            if (method_18798().method_1027() < 0.1)
                method_18799(method_18798().method_1031(0, Math.sin(field_6012 / 4.0F) * 0.03, 0));
            method_18799(method_18798().method_1021(0.9f));
        }
        method_29242(true);
    }

    /**
     * Returns zero movement while sitting on the ground. The two rider axes are merged into one
     * forward magnitude capped at 1, and method_49481 turns the body toward the actual direction.
     */
    @Override protected class_243 method_49482(class_1657 player, class_243 local) {
        if (isInSittingPose() && method_24828()) return class_243.field_1353;
        double side = local.field_1352, vertical = local.field_1351, front = Math.min(Math.abs(player.field_6250) + Math.abs(player.field_6212), 1.0F);
        // Vertical input is derived only in flight on the method_8608() side, in this order:
        // blocked flight forces descent, then jump climbs, then the descend key sinks, then the
        // rider's pitch angle splits the forward input. For a method_36455() value of -30 with
        // front 1, the angle becomes 30°, vertical becomes 0.5, and front becomes about 0.866.
        if (isFlying() && method_37908().method_8608()) {
            boolean descend = descendKeyProvider.getAsBoolean();
            if (!canFly()) vertical = -1;
            else if (jumpKeyProvider.getAsBoolean()) vertical = 1;
            else if (descend) vertical = -1;
            else if (front > 0) {
                double angle = Math.toRadians(-player.method_36455());
                vertical = Math.sin(angle) * front; front *= Math.cos(angle);
            }
            // These two flags are set only here and only on that side; method_49485 reads them to
            // scale the speed.
            sprintFlying = sprintKeyProvider.getAsBoolean(); diving = descend && vertical < 0;
        }
        float speed = method_49485(player);
        return new class_243(side * speed, vertical * speed, front * speed);
    }

    /**
     * While input.field_1350 is positive, the angle from method_15349 of the two rider axes,
     * converted to degrees by 57.295776 and offset by 90, is added to the rider's heading. The
     * dragon's pitch follows the rider's at 1.1 times, and method_20306 with a step of 12 eases
     * its yaw toward the new heading.
     */
    @Override protected void method_49481(class_1657 player, class_243 input) {
        float yaw = player.field_6241;
        if (input.field_1350 > 0) yaw += (float) class_3532.method_15349(player.field_6250, player.field_6212) * 57.295776F - 90;
        field_6241 = yaw;
        method_36457(player.method_36455() * 1.1f);
        method_36456(class_3532.method_20306(field_6241, method_36454(), 12));
        if (method_5787() && !isFlying() && jumpKeyProvider.getAsBoolean()) liftOff();
    }

    /**
     * The sprint and dive factors multiply. With the 0.32 flying base, sprinting while diving
     * gives 0.32 * 1.4 * 1.3 ≈ 0.582.
     */
    @Override protected float method_49485(class_1657 player) {
        float speed = (float) method_45325(isFlying() ? class_5134.field_23720 : class_5134.field_23719);
        if (isFlying() && sprintFlying) speed *= 1.4f;
        if (isFlying() && diving) speed *= 1.3f;
        return speed;
    }

    /**
     * Does nothing when method_24828() is false or flight is blocked by LANDING.
     */
    public void liftOff() { if (method_24828() && canFly()) method_6043(); }
    @Override protected float method_6106() { return super.method_6106() * 3.0F; }
    /**
     * Reports false for every fall, whatever the distance or source.
     */
    @Override public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) { return false; }
    /**
     * Places the rider at method_17682() height and 1.5 forward, rotated by the body yaw converted
     * to radians (0.017453292 is π/180).
     */
    @Override protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float partialTick) { return new class_243(0, method_17682(), 1.5).method_1024(-method_36454() * 0.017453292F); }

    /**
     * Runs in three stages. Flight state and the navigator swap happen on both sides; the animator
     * ticks and returns on the method_8608() side. Breath timers, rider checks and targeting run
     * only for a living dragon in a class_3218 level.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        // nearGround is true on method_24828(). It is also true when the 0.02-wide box reaching 3
        // blocks below the feet fails the method_8587 check.
        nearGround = method_24828() || !method_37908().method_8587(this, new class_238(method_23317() - 0.01, method_23318() - 3, method_23321() - 0.01, method_23317() + 0.01, method_23318(), method_23321() + 0.01));
        // The state has hysteresis. A flying dragon keeps flying until method_24828() holds, while
        // a grounded one only starts flying when neither method_5799() nor nearGround holds.
        boolean flying = isFlying() ? !method_24828() : (!method_5799() && !nearGround);
        if (flying != isFlying()) { field_6011.method_12778(FLYING, flying); if (!method_37908().method_8608()) {
            // The old path is stopped before the swap so the new navigator does not inherit a
            // route planned for the other mode.
            field_6189.method_6340();
            field_6189 = flying ? flyingNavigation : groundNavigation;
        }}
        if (method_37908().method_8608()) { if (animator != null) animator.tick(); return; }
        if (!(method_37908() instanceof class_3218 level) || !method_5805()) return;
        if (isBreathing()) field_6011.method_12778(BREATHING, field_6011.method_12789(BREATHING) - 1);
        // A rider who no longer passes canControl is dismounted on the next tick.
        if (method_31483() instanceof class_3222 rider && !canControl(rider)) rider.method_5848();
        tickHeldBreath();
        if (projectileTicks > 0) tickBreathProjectile(level);
        if (cloudTicks > 0) tickCloud(level);
        // The pre-decrement means a 20-tick trail re-renders at 18, 16 and so on down to 0, ten
        // redraws; a 10-tick trail gets five.
        if (beamTicks > 0 && --beamTicks % 2 == 0) renderBeam(level, beamEnd);
        if (method_24828()) groundedTicks++; else groundedTicks = 0;
        // While sitting or without a commander, the dragon stops, drops its target and, if flying,
        // sinks. Each tick multiplies velocity by 0.8 and subtracts 0.08 downward. Nothing else in
        // the tick runs.
        if (isInSittingPose() || !commanderAvailable()) {
            field_6189.method_6340(); method_5980(null); if (isFlying()) method_18799(method_18798().method_1021(0.8).method_1031(0, -0.08, 0)); return;
        }
        if (method_5782()) { method_5980(null); return; }
        if (command == Command.LAND) { field_6189.method_6340(); method_5980(null); landNaturally(); return; }
        SculkData sculk = SculkCorruption.data(this);
        // In ARMY mode with an order other than FOLLOW, the army's chosen target becomes the
        // dragon's and is also stored in the sculk data.
        class_1309 armyTarget = command == Command.ARMY ? SculkArmy.orderedTarget(this, sculk) : null;
        if (command == Command.ARMY && sculk.order != SculkArmy.Order.FOLLOW) { sculk.target = armyTarget; method_5980(armyTarget); }
        else if (command == Command.COME && field_6012 % 10 == 0) {
            class_3222 player = getOwner();
            class_1309 foe = player == null ? null : player.method_6065();
            if (foe == null || !SculkRelations.canAttack(this, foe) || method_5858(foe) > 1024) foe = player == null ? null : player.method_6052();
            if (foe != null && SculkRelations.canAttack(this, foe) && method_5858(foe) <= 1024) method_5980(foe);
            else if (method_5968() != null && (!SculkRelations.canAttack(this, method_5968()) || method_5858(method_5968()) > 1024)) method_5980(null);
        }
        if (method_5968() != null && !SculkRelations.canAttack(this, method_5968())) method_5980(null);
        // Under ATTACK with no target, every 20 ticks the dragon scans 32 blocks around its box
        // for attackable entities it can see (method_6057). The lowest priorityScore wins.
        if (command == Command.ATTACK && field_6012 % 20 == 0 && method_5968() == null) {
            var targets = level.method_8390(class_1309.class, method_5829().method_1014(32),
                    e -> SculkRelations.canAttack(this, e) && method_6057(e));
            targets.sort(Comparator.comparingDouble(this::priorityScore));
            if (!targets.isEmpty()) method_5980(targets.get(0));
        }
        var target = method_5968(); if (target == null && optionFollowing()) target = getOwner();
        // Flight is wanted when the target, or the owner while following, is more than 5 blocks
        // above or farther than 18 blocks (324 squared). A grounded dragon only lifts off after
        // more than 60 grounded ticks.
        boolean shouldFly = target != null && (target.method_23318() > method_23318() + 5 || method_5858(target) > 18 * 18);
        if (isFlying() && !shouldFly) landNaturally();
        else if (!isFlying() && shouldFly && groundedTicks > 60 && canFly()) liftOff();
    }

    /**
     * Lower scores are chosen first, with squared distance as the base. Priority 1 subtracts
     * 100000, so any class_1588 entity outranks all others within the scan box. Priority 2 scales
     * by -10000 per method_6063() point: for values 40 and 20, the scores near -400000 and -200000
     * put the first ahead whatever the distance.
     */
    private double priorityScore(class_1309 entity) {
        double distance = method_5858(entity);
        if (attackPriority == 1 && entity instanceof class_1588) return distance - 100000;
        if (attackPriority == 2) return -entity.method_6063() * 10000f + distance;
        return distance;
    }

    /**
     * Does nothing unless flying. Each call keeps 85% of horizontal speed and sets a fixed fall of
     * 0.25, so repeated calls glide the dragon down.
     */
    private void landNaturally() {
        if (!isFlying()) return;
        field_6189.method_6340(); method_5976(0); method_5930(0);
        method_18800(method_18798().field_1352 * 0.85, -0.25, method_18798().field_1350 * 0.85);
    }

    /** Return the dragon to the shared corruption army rather than issuing a personal move order. */
    public void useArmyOrders() { setStay(false); command = Command.ARMY; }

    /** Issues a dragon order and clears any army target. */
    public void issueCommand(Command selected, class_1309 targetFromOrder) {
        // setStay runs first, and command is then overwritten so that a COME set by leaving SIT
        // never survives. LANDING is raised again afterwards because setStay(false) clears it, and
        // LAND must keep flight blocked.
        setStay(selected == Command.SIT); command = selected;
        field_6011.method_12778(LANDING, selected == Command.LAND || selected == Command.SIT);
        field_6189.method_6340();
        method_5980(selected == Command.ATTACK ? targetFromOrder : null);
        // Clearing both army fields keeps an earlier army target from pulling the dragon off the
        // new order.
        SculkData data = SculkCorruption.data(this); data.target = null; data.orderTarget = null;
    }

    /**
     * Returns the number of dragons affected, and returns 0 with no message when the player lacks
     * the requirements or id is outside 10..17. Ids 10 to 14 issue COME, WANDER, LAND, SIT or
     * ATTACK; id 14 also passes the aimed target. Ids 15 to 17 set attackPriority to id - 15, so
     * id 16 gives 1. The search covers every entity in the player's level and keeps only live
     * dragons this player controls.
     */
    public static int command(class_3222 player, int id) {
        PlayerDestinyData data = DestinyHelper.getData(player);
        if (data.getCharacterType() != CharacterType.SCULKBORN || !data.isSkillUnlocked("sk_full_sculk_domain")) return 0;
        if (id < 10 || id > 17) return 0;
        class_1309 targetFromOrder = id == 14 ? SculkArmy.aimedTarget(player) : null;
        int count = 0;
        for (class_1297 entity : player.method_51469().method_27909()) {
            if (entity instanceof SculkDragonEntity dragon && dragon.method_5805() && dragon.canControl(player)) {
                if (id >= 15) dragon.attackPriority = id - 15;
                else dragon.issueCommand(Command.values()[id - 10], targetFromOrder);
                count++;
            }
        }
        player.method_7353(class_2561.method_43470(count == 0
                ? "§7No bonded dragon in loaded chunks." : "§3Dragon order accepted."), true);
        return count;
    }

    /**
     * Ending a held breath always starts the 120-tick direct cooldown from the current time,
     * publishes it, and stops the beam trail. Calling it with no held breath does nothing.
     */
    public void stopHeldBreath() {
        if (heldBreathStart < 0) return;
        heldBreathStart = -1L;
        beamTicks = 0;
        readyAt[0] = method_37908().method_8510() + 120;
        field_6011.method_12778(BREATH_READY.get(0), readyAt[0]);
    }

    /** Re-fires the direct breath every 10 ticks, for up to 100 ticks, while the rider keeps holding it. */
    private void tickHeldBreath() {
        // The held breath survives only within 100 ticks of its start, until heldBreathUntil, and
        // while a controlling rider sits on a saddled dragon. Setting readyAt[0] to now lets fire
        // pass its cooldown check at each 10-tick step, and fire then pushes the cooldown forward
        // again. Failing any condition falls through to stopHeldBreath.
        if (heldBreathStart < 0) return;
        long now = method_37908().method_8510();
        if (now - heldBreathStart < 100 && now <= heldBreathUntil && method_5642() instanceof class_3222 rider
                && canControl(rider) && isSaddled()) {
            if ((now - heldBreathStart) % 10 == 0) {
                readyAt[0] = now;
                fire(0, now, rider.method_33571().method_1019(rider.method_5828(1.0F).method_1021(96)));
            }
            return;
        }
        stopHeldBreath();
    }

    /** Fires the rider's aimed breath: direct beam, lingering projectile, or sculk breath. */
    public void fireForRider(class_3222 player, int mode) {
        // Invalid modes are ignored silently, before any message is sent.
        if (mode < 0 || mode > 2) return;
        if (!canControl(player) || method_5642() != player || !isSaddled()) {
            player.method_7353(class_2561.method_43470(
                    "§7You must ride your saddled dragon with Full Sculk Domain unlocked."), true);
            return;
        }
        long time = method_37908().method_8510();
        // A repeat request for the direct breath during a held breath only extends it. The rider
        // must resend within 8 ticks or tickHeldBreath ends it.
        if (mode == 0 && heldBreathStart >= 0) {
            heldBreathUntil = time + 8;          // keeps the held breath going
            return;
        }
        if (!isBreathReady(mode)) {
            if (mode == 0) return;               // no cooldown message for the held breath
            // Rounds the remaining ticks up to whole seconds with a minimum of 1. For 25 ticks
            // left, (25 + 19) / 20 gives 2.
            long seconds = Math.max(1, (readyAt[mode] - time + 19) / 20);
            player.method_7353(class_2561.method_43470("§7Dragon breath ready in " + seconds + "s."), true);
            return;
        }
        // The held breath is marked before fire, so that first shot already uses the held damage
        // and the shorter trail.
        if (mode == 0) { heldBreathStart = time; heldBreathUntil = time + 8; }
        // Aims 96 blocks along the rider's look, cut short at the first block when the ray reports
        // a hit of type field_1332.
        class_243 end = player.method_33571().method_1019(player.method_5828(1.0F).method_1021(96));
        var hit = method_37908().method_17742(new class_3959(player.method_33571(), end, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, player));
        if (hit.method_17783() == class_239.class_240.field_1332) end = hit.method_17784();
        if (fire(mode, time, end)) player.method_7353(class_2561.method_43470(mode == 0
                ? "§5Dragon Breath" : mode == 1 ? "§5Lingering Breath"
                : "§3Sculk Breath — nearby catalyst required"), true);
    }

    /**
     * Draws one particle cluster about every block. The length is floored with a minimum of one
     * step, and i runs to steps inclusive, so a 5.7-block beam gets 6 points including both ends.
     */
    private void renderBeam(class_3218 level, class_243 destination) {
        class_243 origin = method_33571();
        class_243 segment = destination.method_1020(origin);
        int steps = Math.max(1, (int) segment.method_1033());
        for (int i = 0; i <= steps; i++) {
            class_243 point = origin.method_1019(segment.method_1021(i / (double) steps));
            particles(level, class_2398.field_11216, point.field_1352, point.field_1351, point.field_1350, 4, .25, .25, .25, .015);
        }
    }

    /**
     * Reads the registered entry instead of readyAt, so it gives a value on either side; it is
     * never below zero.
     */
    public long breathRemaining(int mode) {
        return Math.max(0L, field_6011.method_12789(BREATH_READY.get(mode)) - method_37908().method_8510());
    }

    /**
     * Also rejects modes outside the array instead of throwing.
     */
    public boolean isBreathReady(int mode) { return mode >= 0 && mode < readyAt.length && method_37908().method_8510() >= readyAt[mode]; }

    /** Fires the direct beam (mode 0) or launches the lingering or sculk breath projectile. */
    public boolean fire(int mode, long now, class_243 aimedTarget) {
        // Refuses dead dragons, levels that are not class_3218, bad modes and modes still cooling
        // down. Returning false here leaves every cooldown unchanged.
        if (!method_5805() || !(method_37908() instanceof class_3218 level) || mode < 0 || mode >= 3 || now < readyAt[mode]) return false;
        if (mode == 0) {
            class_243 origin = method_33571();
            class_243 direction = aimedTarget.method_1020(origin).method_1029();
            // A near-zero direction, for example an aim point at the dragon's own eye, falls back
            // to the dragon's look vector.
            if (direction.method_1027() < .1) direction = method_5828(1.0F);
            class_243 end = origin.method_1019(direction.method_1021(64));
            var hit = level.method_17742(new class_3959(origin, end, class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348, this));
            if (hit.method_17783() == class_239.class_240.field_1332) end = hit.method_17784();
            beamEnd = end;
            // A held breath keeps a shorter beam trail than a single shot.
            beamTicks = heldBreathStart >= 0 ? 10 : 20;
            renderBeam(level, end);
            double length = end.method_1022(origin);
            // An entity is hit when its box centre projects onto the beam between 0 and the beam
            // length and lies within 1.5 plus half its width of the line. For width 0.6 that
            // radius is 1.8, and the test compares 3.24 against the squared offset. It must also
            // be visible to the dragon.
            for (class_1309 target : level.method_8390(class_1309.class, method_5829().method_1014(64),
                    e -> SculkRelations.canAttack(this, e))) {
                class_243 relative = target.method_5829().method_1005().method_1020(origin);
                double along = relative.method_1026(direction);
                double radius = 1.5 + target.method_17681() * .5;
                if (along >= 0 && along <= length && relative.method_1020(direction.method_1021(along)).method_1027() <= radius * radius
                        && method_6057(target)) {
                    // A held breath deals 2 per hit against 8 for a single shot, because it
                    // re-fires every 10 ticks.
                    target.method_5643(level.method_48963().method_48812(this), heldBreathStart >= 0 ? 2.0F : 8.0F);
                    target.method_6092(new class_1293(class_1294.field_5899, 70, 0));
                }
            }
        } else {
            // Lingering and sculk breath travel as a projectile that bursts into a cloud.
            projectileMode = mode;
            // At 1.6 blocks per tick, 60 ticks give the projectile a reach of at most 96 blocks.
            projectileTicks = 60;
            projectilePosition = method_33571();
            projectileVelocity = aimedTarget.method_1020(projectilePosition).method_1029().method_1021(1.6);
        }
        // The cooldowns are 120, 300 and 400 ticks for modes 0, 1 and 2, stored as absolute times
        // and then published.
        beginBreath(20); readyAt[mode] = now + (mode == 0 ? 120 : mode == 1 ? 300 : 400);
        field_6011.method_12778(BREATH_READY.get(mode), readyAt[mode]);
        level.method_8396(null, method_24515(), class_3417.field_14671, class_3419.field_15251, 1.5f, mode == 2 ? .6f : .9f);
        return true;
    }

    /**
     * Sends the particles to each player within 256 blocks (65536 squared) one by one, passing
     * true as the method_14166 flag.
     */
    private static <T extends class_2394> void particles(class_3218 level, T particle, double x, double y, double z,
            int count, double dx, double dy, double dz, double speed) {
        for (class_3222 player : level.method_18456()) if (player.method_5649(x, y, z) <= 256 * 256)
            level.method_14166(player, particle, true, x, y, z, count, dx, dy, dz, speed);
    }

    /**
     * Moves the projectile one velocity step per tick. It vanishes without a cloud when the next
     * position fails the method_22340 or method_8621 check. It bursts into a 100-tick cloud at a
     * block hit, on touching an attackable entity within 0.8 of the swept box, or when its time
     * runs out.
     */
    private void tickBreathProjectile(class_3218 level) {
        class_243 next = projectilePosition.method_1019(projectileVelocity);
        var pos = class_2338.method_49638(next);
        if (!level.method_22340(pos) || !level.method_8621().method_11952(pos)) { projectileTicks = 0; return; }
        var block = level.method_17742(new class_3959(projectilePosition, next, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, this));
        var entities = level.method_8390(class_1309.class, new class_238(projectilePosition, next).method_1014(.8),
                e -> SculkRelations.canAttack(this, e));
        // On a block hit the projectile stops at the hit point, so the cloud centres there instead
        // of past it.
        projectilePosition = block.method_17783() == class_239.class_240.field_1332 ? block.method_17784() : next;
        particles(level, projectileMode == 2 ? class_2398.field_38002 : class_2398.field_11216,
                projectilePosition.field_1352, projectilePosition.field_1351, projectilePosition.field_1350, 14, .3, .3, .3, .02);
        if (--projectileTicks == 0 || !entities.isEmpty() || block.method_17783() == class_239.class_240.field_1332) {
            cloudCenter = projectilePosition; cloudMode = projectileMode; cloudTicks = 100; projectileTicks = 0;
        }
    }

    /**
     * Decrements first, so a 100-tick cloud deals damage at 90, 80 and so on down to 0, ten
     * pulses. Mode 2 spreads terrain at 80, 60, 40, 20 and 0. The damage box grows the centre
     * point by 5, 2 and 5.
     */
    private void tickCloud(class_3218 level) {
        cloudTicks--;
        if (cloudTicks % 4 == 0) particles(level, cloudMode == 2 ? class_2398.field_38004
                : class_2398.field_11216, cloudCenter.field_1352, cloudCenter.field_1351 + .7, cloudCenter.field_1350,
                32, 4, .7, 4, .02);
        if (cloudTicks % 10 == 0) for (class_1309 victim : level.method_8390(class_1309.class,
                new class_238(cloudCenter, cloudCenter).method_1009(5, 2, 5), e -> SculkRelations.canAttack(this, e)))
            victim.method_5643(level.method_48963().method_48812(this), cloudMode == 2 ? 2f : 3f);
        // Each spread call uses a random horizontal offset built as method_43048(9) - 4 on each
        // axis around the cloud centre, with size 3.
        if (cloudMode == 2 && cloudTicks % 20 == 0) for (int i = 0; i < 3; i++)
            SculkTerrain.spreadPatch(level, class_2338.method_49638(cloudCenter).method_10069(
                    level.field_9229.method_43048(9) - 4, 0, level.field_9229.method_43048(9) - 4), 3);
    }

    /**
     * Death timer length in ticks, checked by method_6108.
     */
    public int getMaxDeathTime() { return 120; }

    @Override
    protected void method_6108() {
        // Holds the body still through a longer death animation.
        method_5772();
        method_18799(class_243.field_1353);
        method_36456(field_5982);
        field_6241 = field_6259;
        // The entity is removed only where method_8608() is false, once field_6213 reaches 120.
        if (++field_6213 >= getMaxDeathTime() && !method_37908().method_8608()) method_5650(class_1297.class_5529.field_26998);
    }

    /**
     * A saddled dragon drops its saddle on death, and its registry entry under the owner is
     * released.
     */
    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        if (!method_37908().method_8608() && isSaddled()) {
            field_6011.method_12778(SADDLED, false);
            method_5706(class_1802.field_8175);
        }
        if (owner != null && method_5682() != null)
            SculkDragonRegistry.of(method_5682()).release(owner, method_5667());
    }

    /**
     * Releases the registry entry on the two removal reasons checked. The registry method is the
     * same one the death handler calls.
     */
    @Override
    public void method_5650(class_1297.class_5529 reason) {
        super.method_5650(reason);
        if (owner != null && method_5682() != null && (reason == class_1297.class_5529.field_26998
                || reason == class_1297.class_5529.field_26999))
            SculkDragonRegistry.of(method_5682()).release(owner, method_5667());
    }

    /**
     * Cooldowns are saved as absolute world times, and the owner key is written only for a bound
     * dragon.
     */
    @Override public void method_5652(class_2487 tag) {
        super.method_5652(tag); tag.method_10556("DestinyDragonSaddled", isSaddled());
        tag.method_10569("DestinyDragonCommand", command.ordinal()); tag.method_10569("DestinyDragonPriority", attackPriority);
        tag.method_10556("DestinyDragonStay", isInSittingPose()); if (owner != null) tag.method_25927("DestinyDragonOwner", owner);
        tag.method_10544("DestinyDirectReady", readyAt[0]); tag.method_10544("DestinyAreaReady", readyAt[1]); tag.method_10544("DestinySculkReady", readyAt[2]);
    }

    /**
     * setStay runs before the command is read, so the saved command overwrites the SIT it may set.
     * The command ordinal is clamped to the enum's range and the priority to 0..2. LANDING is then
     * rebuilt from the final command, and every loaded cooldown is pushed into its registered
     * entry.
     */
    @Override public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        setStay(tag.method_10577("DestinyDragonStay"));
        field_6011.method_12778(SADDLED, tag.method_10577("DestinyDragonSaddled"));
        if (tag.method_10545("DestinyDragonCommand")) command = Command.values()[
                Math.max(0, Math.min(Command.values().length - 1, tag.method_10550("DestinyDragonCommand")))];
        field_6011.method_12778(LANDING, command == Command.LAND || command == Command.SIT);
        attackPriority = Math.max(0, Math.min(2, tag.method_10550("DestinyDragonPriority")));
        if (tag.method_25928("DestinyDragonOwner")) owner = tag.method_25926("DestinyDragonOwner");
        readyAt[0] = tag.method_10537("DestinyDirectReady"); readyAt[1] = tag.method_10537("DestinyAreaReady");
        readyAt[2] = tag.method_10537("DestinySculkReady");
        for (int i = 0; i < 3; i++) field_6011.method_12778(BREATH_READY.get(i), readyAt[i]);
        method_5875(false);
    }
}
