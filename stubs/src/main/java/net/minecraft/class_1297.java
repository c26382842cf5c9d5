// Stand-in for Minecraft's Entity (entity.Entity): id, UUID, position, velocity, rotation, box, flags, riding, tags, NBT and a plain tick.
package net.minecraft;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 implements class_5568, class_1275 {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();
    private int id = CURRENT_ID.incrementAndGet();
    protected UUID field_6021 = UUID.randomUUID(); // uuid
    protected final class_5819 field_5974 = class_5819.method_43047(); // random
    private final class_1299<?> type;
    private class_1937 world;
    private class_243 pos = class_243.field_1353;
    private class_2338 blockPos = new class_2338(0, 0, 0);
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    private class_238 boundingBox = new class_238(0, 0, 0, 0, 0, 0);
    private class_4048 dimensions;
    private float standingEyeHeight;
    private class_4050 pose = class_4050.field_18076;
    private boolean onGround;
    private boolean touchingWater;
    private boolean submergedInWater;
    private boolean inLava;
    private boolean forcedWater;
    private boolean forcedSubmerged;
    private boolean forcedLava;
    private boolean sneaking;
    private boolean sprinting;
    private boolean swimming;
    private boolean invisible;
    private boolean glowing;
    private boolean invulnerable;
    private boolean noGravity;
    private boolean silent;
    private boolean customNameVisible;
    private int fireTicks = -1;
    private int air = 300;
    private int portalCooldown;
    private final Set<String> commandTags = new LinkedHashSet<>();
    private class_2561 customName;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    private class_1297.class_5529 removalReason;

    public boolean field_5960; // noClip
    public float field_5982; // prevYaw
    public float field_6004; // prevPitch
    public double field_6014; // prevX
    public double field_6036; // prevY
    public double field_5969; // prevZ
    public boolean field_5985; // ignoreCameraFrustum
    public class_2945 field_6011; // dataTracker
    public int field_6012; // age
    public float field_6017; // fallDistance
    public boolean field_6037; // velocityModified
    public boolean field_27857; // inPowderSnow
    public boolean field_5976; // horizontalCollision
    public boolean field_5992; // verticalCollision
    public int field_6008; // timeUntilRegen

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.dimensions = type.method_18386();
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.method_56911();
        method_5814(0.0, 0.0, 0.0);
        this.standingEyeHeight = dimensions.eyeHeight();
    }

    /** Registers this entity's tracked values; subclasses add theirs after calling super. */
    protected void method_5693(class_2945.class_9222 builder) { } // initDataTracker

    // ---- identity ----
    @Override public int method_5628() { return id; } // getId
    public void method_5838(int id) { this.id = id; } // setId
    @Override public UUID method_5667() { return field_6021; } // getUuid
    public void method_5826(UUID uuid) { this.field_6021 = uuid; } // setUuid
    public String method_5845() { return field_6021.toString(); } // getUuidAsString
    public class_1299<?> method_5864() { return type; } // getType
    public class_2945 method_5841() { return field_6011; } // getDataTracker
    public class_5819 method_59922() { return field_5974; } // getRandom

    // ---- world ----
    public class_1937 method_37908() { return world; } // getWorld
    public void hostSetWorld(class_1937 world) { this.world = world; }
    public net.minecraft.server.MinecraftServer method_5682() { return world == null ? null : world.method_8503(); } // getServer
    public class_5455 method_56673() { return world.method_30349(); } // getRegistryManager
    public class_8109 method_48923() { return world.method_48963(); } // getDamageSources

    // ---- position and rotation ----
    public class_243 method_19538() { return pos; } // getPos
    public double method_23317() { return pos.field_1352; } // getX
    public double method_23318() { return pos.field_1351; } // getY
    public double method_23321() { return pos.field_1350; } // getZ
    public double method_23323(double heightScale) { return pos.field_1351 + method_17682() * heightScale; } // getBodyY
    public double method_23320() { return pos.field_1351 + standingEyeHeight; } // getEyeY
    public class_243 method_33571() { return new class_243(method_23317(), method_23320(), method_23321()); } // getEyePos
    public float method_5751() { return standingEyeHeight; } // getStandingEyeHeight
    public int method_31477() { return blockPos.method_10263(); } // getBlockX
    public int method_31478() { return blockPos.method_10264(); } // getBlockY
    public int method_31479() { return blockPos.method_10260(); } // getBlockZ
    @Override public class_2338 method_24515() { return blockPos; } // getBlockPos
    @Override public class_238 method_5829() { return boundingBox; } // getBoundingBox
    public void method_5857(class_238 box) { this.boundingBox = box; } // setBoundingBox
    protected class_238 method_33332() { return dimensions.method_30757(pos); } // calculateBoundingBox

    public void method_23327(double x, double y, double z) { // setPos
        if (pos.field_1352 != x || pos.field_1351 != y || pos.field_1350 != z) {
            pos = new class_243(x, y, z);
            blockPos = class_2338.method_49637(x, y, z);
        }
    }

    public void method_5814(double x, double y, double z) { // setPosition
        method_23327(x, y, z);
        method_5857(method_33332());
    }

    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); } // setPosition

    public void method_5808(double x, double y, double z, float yaw, float pitch) { // refreshPositionAndAngles
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        field_5982 = yaw;
        field_6004 = pitch;
    }

    public void method_24203(double x, double y, double z) { method_5808(x, y, z, yaw, pitch); } // refreshPositionAfterTeleport

    public void method_5859(double x, double y, double z) { // requestTeleport
        method_5808(x, y, z, yaw, pitch);
        for (class_1297 passenger : passengers) method_24201(passenger);
    }

    public float method_36454() { return yaw; } // getYaw
    public float method_36455() { return pitch; } // getPitch

    public void method_36456(float yaw) { // setYaw
        // A non-finite yaw throws here; vanilla reports the error and keeps the previous yaw
        // instead.
        if (!Float.isFinite(yaw)) throw new IllegalStateException("Invalid entity rotation: " + yaw);
        this.yaw = yaw;
    }

    public void method_36457(float pitch) { // setPitch
        if (!Float.isFinite(pitch)) throw new IllegalStateException("Invalid entity rotation: " + pitch);
        // This stub clamps every pitch to -90..90; vanilla's setPitch stores any finite value as
        // given and handles a non-finite one the same way as yaw.
        this.pitch = Math.max(-90.0F, Math.min(90.0F, pitch)) % 360.0F;
    }

    public void method_5710(float yaw, float pitch) { method_36456(yaw % 360.0F); method_36457(pitch % 360.0F); } // setRotation
    public float method_5791() { return 0.0F; } // getHeadYaw
    public void method_5847(float headYaw) { } // setHeadYaw
    public float method_43078() { return 0.0F; } // getBodyYaw
    public void method_5636(float bodyYaw) { } // setBodyYaw

    protected final class_243 method_5631(float pitch, float yaw) { // getRotationVector
        float f = pitch * ((float) Math.PI / 180F);
        float g = -yaw * ((float) Math.PI / 180F);
        float h = (float) Math.cos(g);
        float i = (float) Math.sin(g);
        float j = (float) Math.cos(f);
        float k = (float) Math.sin(f);
        return new class_243(i * j, -k, h * j);
    }

    public final class_243 method_5720() { return method_5631(pitch, yaw); } // getRotationVector
    /**
     * tickDelta is ignored here and the current rotation is used; vanilla interpolates between the
     * previous and current pitch and yaw.
     */
    public class_243 method_5828(float tickDelta) { return method_5631(pitch, yaw); } // getRotationVec

    public double method_5649(double x, double y, double z) { // squaredDistanceTo
        double dx = method_23317() - x, dy = method_23318() - y, dz = method_23321() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5707(class_243 v) { return method_5649(v.field_1352, v.field_1351, v.field_1350); } // squaredDistanceTo
    public double method_5858(class_1297 other) { return method_5707(other.method_19538()); } // squaredDistanceTo
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); } // distanceTo

    // ---- dimensions and pose ----
    public class_4048 method_18377(class_4050 pose) { return type.method_18386(); } // getDimensions
    public float method_17681() { return dimensions.width(); } // getWidth
    public float method_17682() { return dimensions.height(); } // getHeight
    public class_4050 method_18376() { return pose; } // getPose
    public final float method_18381(class_4050 pose) { return method_18377(pose).eyeHeight(); } // getEyeHeight

    public void method_18380(class_4050 pose) { // setPose
        this.pose = pose;
        method_18382();
    }

    public void method_18382() { // calculateDimensions
        class_4048 next = method_18377(pose);
        this.dimensions = next;
        this.standingEyeHeight = next.eyeHeight();
        method_5857(method_33332());
    }

    // ---- velocity and movement ----
    public class_243 method_18798() { return velocity; } // getVelocity
    public void method_18799(class_243 velocity) { this.velocity = velocity; } // setVelocity
    public void method_18800(double x, double y, double z) { method_18799(new class_243(x, y, z)); } // setVelocity
    public void method_5762(double x, double y, double z) { method_18799(velocity.method_1031(x, y, z)); } // addVelocity
    public void method_60491(class_243 v) { method_5762(v.field_1352, v.field_1351, v.field_1350); } // addVelocity
    public void method_5785() { field_6037 = true; } // scheduleVelocityUpdate

    protected double method_7490() { return 0.0; } // getGravity
    public final double method_56989() { return noGravity ? 0.0 : method_7490(); } // getFinalGravity

    protected void method_56990() { // applyGravity
        double g = method_56989();
        if (g != 0.0) method_18799(velocity.method_1031(0.0, -g, 0.0));
    }

    public boolean method_5740() { return noGravity; } // hasNoGravity
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; } // setNoGravity
    /**
     * Fixed at 0.6 for every entity in this stub; vanilla's base Entity returns 0, and living
     * entities read it from an attribute.
     */
    public float method_49476() { return 0.6F; } // getStepHeight

    protected static class_243 method_18795(class_243 input, float speed, float yaw) { // movementInputToVelocity
        double d = input.method_1027();
        if (d < 1.0E-7) return class_243.field_1353;
        class_243 v = (d > 1.0 ? input.method_1029() : input).method_1021(speed);
        float f = (float) Math.sin(yaw * ((float) Math.PI / 180F));
        float g = (float) Math.cos(yaw * ((float) Math.PI / 180F));
        return new class_243(v.field_1352 * g - v.field_1350 * f, v.field_1351, v.field_1350 * g + v.field_1352 * f);
    }

    public void method_5724(float speed, class_243 movementInput) { // updateVelocity
        method_18799(velocity.method_1019(method_18795(movementInput, speed, yaw)));
    }

    /**
     * Moves by the given amount, axis by axis; an axis whose move would put the box into a block's collision
     * shape stops at the block (falling lands on top of it). Landing ends the fall and may deal fall damage.
     */
    public void method_5784(class_1313 type, class_243 movement) { // move
        // The movement type is ignored, and there is no step-up, cobweb slowdown or piston
        // handling here. A blocked horizontal axis cancels that axis's whole move, where vanilla
        // shortens the move to the contact point. A blocked vertical move can only snap to a
        // whole-number block level, so partial shapes such as slabs are not landed on as vanilla
        // would.
        if (field_5960 || world == null) {
            method_5814(method_23317() + movement.field_1352, method_23318() + movement.field_1351, method_23321() + movement.field_1350);
            return;
        }
        double x = method_23317(), y = method_23318(), z = method_23321();
        double startY = y;
        double dx = movement.field_1352, dy = movement.field_1351, dz = movement.field_1350;
        boolean hitY = false, hitX = false, hitZ = false;
        if (dy != 0.0) {
            if (free(x, y + dy, z)) y += dy;
            else {
                hitY = true;
                double snapped = dy < 0 ? Math.floor(y + dy) + 1.0 : Math.ceil(y + dy + method_17682()) - 1.0 - method_17682();
                if ((dy < 0 ? snapped <= y && snapped >= y + dy : snapped >= y && snapped <= y + dy) && free(x, snapped, z)) y = snapped;
            }
        }
        if (dx != 0.0) {
            if (free(x + dx, y, z)) x += dx;
            else hitX = true;
        }
        if (dz != 0.0) {
            if (free(x, y, z + dz)) z += dz;
            else hitZ = true;
        }
        method_5814(x, y, z);
        field_5976 = hitX || hitZ;
        field_5992 = hitY;
        boolean landed = hitY && dy < 0;
        if (dy != 0.0 || landed) method_24830(landed);
        if (hitX || hitZ || hitY) {
            method_18800(hitX ? 0.0 : velocity.field_1352, hitY ? 0.0 : velocity.field_1351, hitZ ? 0.0 : velocity.field_1350);
        }
        method_5623(y - startY, onGround);
        // Walking on the ground steps on the block below (not when sneaking): its onSteppedOn, and a step vibration.
        if (onGround && (dx != 0.0 || dz != 0.0) && !sneaking) {
            class_2338 below = class_2338.method_49637(x, y - 0.2, z);
            class_2680 state = world.method_8320(below);
            state.method_26204().method_9591(world, below, state, this);
            world.hostEmitGameEvent(this, "step");
        }
    }

    private boolean free(double x, double y, double z) {
        return world.method_8587(this, dimensions.method_30231(x, y, z).method_1009(-1.0E-7, 0.0, -1.0E-7));
    }

    /** Falling adds to the fall distance; touching ground turns it into fall damage and resets it. */
    protected void method_5623(double heightDifference, boolean onGround) { // fall
        if (touchingWater) {
            field_6017 = 0.0F;
            return;
        }
        if (onGround) {
            // Fall damage is dealt directly here; vanilla routes landing through the block's
            // onLandedUpon, so blocks that soften or cancel a fall have no say in this stub.
            if (field_6017 > 0.0F) method_5747(field_6017, 1.0F, method_48923().method_48827());
            method_38785();
        } else if (heightDifference < 0.0) {
            field_6017 -= (float) heightDifference;
        }
    }

    public void method_38785() { field_6017 = 0.0F; } // onLanding

    protected void method_45318() { // limitFallDistance
        if (velocity.field_1351 > -0.5 && field_6017 > 1.0F) field_6017 = 1.0F;
    }

    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) { // handleFallDamage
        for (class_1297 passenger : passengers) passenger.method_5747(fallDistance, damageMultiplier, damageSource);
        return false;
    }

    public boolean method_24828() { return onGround; } // isOnGround
    public void method_24830(boolean onGround) { this.onGround = onGround; } // setOnGround

    // ---- flags ----
    public boolean method_5799() { return touchingWater; } // isTouchingWater
    public boolean method_5869() { return submergedInWater; } // isSubmergedInWater
    public boolean method_5771() { return inLava; } // isInLava
    /**
     * Only the water flag counts here; vanilla also returns true in rain and in bubble columns.
     */
    public boolean method_5721() { return touchingWater; } // isTouchingWaterOrRain
    /** Host-side: forces the water and lava flags on (a test or the console), on top of the fluids the box is in. */
    public void hostSetFluids(boolean touchingWater, boolean submergedInWater, boolean inLava) {
        this.forcedWater = touchingWater;
        this.forcedSubmerged = submergedInWater;
        this.forcedLava = inLava;
        this.touchingWater |= touchingWater;
        this.submergedInWater |= submergedInWater;
        this.inLava |= inLava;
    }

    /** Water/lava from the fluid states of the blocks the box is in (and at the eyes for being submerged). */
    protected void hostUpdateFluids() {
        boolean water = false, lava = false, submerged = false;
        if (world != null) {
            class_238 box = boundingBox;
            double eyeY = method_23320();
            for (int x = (int) Math.floor(box.field_1323 + 0.001); x <= (int) Math.floor(box.field_1320 - 0.001); x++)
                for (int y = (int) Math.floor(box.field_1322 + 0.001); y <= (int) Math.floor(box.field_1325 - 0.001); y++)
                    for (int z = (int) Math.floor(box.field_1321 + 0.001); z <= (int) Math.floor(box.field_1324 - 0.001); z++) {
                        class_3610 fluid = world.method_8316(new class_2338(x, y, z));
                        if (fluid.method_15769()) continue;
                        double top = y + fluid.method_20785();
                        if (top < box.field_1322) continue;
                        if (fluid.method_15767(class_3486.field_15517)) {
                            water = true;
                            if (eyeY >= y && eyeY < top) submerged = true;
                        } else if (fluid.method_15767(class_3486.field_15518)) {
                            lava = true;
                        }
                    }
        }
        touchingWater = water || forcedWater;
        submergedInWater = submerged || forcedSubmerged;
        inLava = lava || forcedLava;
        if (touchingWater) {
            field_6017 = 0.0F;
            if (fireTicks > 0) fireTicks = 0;
        }
    }

    public boolean method_5715() { return sneaking; } // isSneaking
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; } // setSneaking
    public boolean method_5624() { return sprinting; } // isSprinting
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; } // setSprinting
    public boolean method_5681() { return swimming; } // isSwimming
    public void method_5796(boolean swimming) { this.swimming = swimming; } // setSwimming
    public boolean method_5767() { return invisible; } // isInvisible
    public void method_5648(boolean invisible) { this.invisible = invisible; } // setInvisible
    public boolean method_5851() { return glowing; } // isGlowing
    public void method_5834(boolean glowing) { this.glowing = glowing; } // setGlowing
    public boolean method_5655() { return invulnerable; } // isInvulnerable
    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; } // setInvulnerable
    public boolean method_5701() { return silent; } // isSilent
    public void method_5803(boolean silent) { this.silent = silent; } // setSilent
    public boolean method_7325() { return false; } // isSpectator
    public boolean method_5753() { return type.method_19946(); } // isFireImmune
    /** A vehicle a player steers moves on that player's client; anything else moves on the server. */
    public boolean method_5787() { // isLogicalSideForUpdatingMovement
        return method_5642() instanceof class_1657 player ? player.method_7340() : method_6034();
    }
    public boolean method_6034() { return !world.field_9236; } // canMoveVoluntarily

    public boolean method_5679(class_1282 source) { // isInvulnerableTo
        return removalReason != null || invulnerable && !class_8111.hostBypassesInvulnerability.contains(source.method_48793().method_40230().orElse(null))
                && !source.method_5530();
    }

    public int method_20802() { return fireTicks; } // getFireTicks
    public void method_20803(int fireTicks) { this.fireTicks = fireTicks; } // setFireTicks
    public boolean method_5809() { return !method_5753() && fireTicks > 0; } // isOnFire
    public void method_5639(float seconds) { fireTicks = Math.max(fireTicks, (int) (seconds * 20.0F)); } // setOnFireFor
    public void method_5646() { fireTicks = 0; } // extinguish

    public int method_5669() { return air; } // getAir
    public void method_5855(int air) { this.air = air; } // setAir
    public int method_5748() { return 300; } // getMaxAir

    public int method_5806() { return 300; } // getDefaultPortalCooldown
    public void method_30229() { portalCooldown = method_5806(); } // resetPortalCooldown
    public boolean method_30230() { return portalCooldown > 0; } // hasPortalCooldown

    public boolean method_5757() { // isInsideWall
        if (field_5960 || world == null) return false;
        float f = dimensions.width() * 0.8F;
        class_243 eye = method_33571();
        class_238 box = new class_238(eye.field_1352 - f / 2, eye.field_1351 - 5.0E-7, eye.field_1350 - f / 2, eye.field_1352 + f / 2, eye.field_1351 + 5.0E-7, eye.field_1350 + f / 2);
        // Any collision shape in the thin box at the eyes counts as inside a wall here; vanilla
        // counts only blocks that suffocate.
        return !world.method_8587(this, box);
    }

    // ---- tick ----
    /** Host-side: what the world does for each entity every tick (vanilla tickEntity / tickPassenger). */
    public void hostTick() {
        field_6012++;
        if (vehicle != null) method_5842();
        else method_5773();
        if (!method_31481()) method_5852();
    }

    /** Each block the box touches hears onEntityCollision (a portal, a cobweb), while this entity stays alive. */
    protected void method_5852() { // checkBlockCollision
        class_238 box = method_5829();
        class_2338 from = class_2338.method_49637(box.field_1323 + 1.0E-5, box.field_1322 + 1.0E-5, box.field_1321 + 1.0E-5);
        class_2338 to = class_2338.method_49637(box.field_1320 - 1.0E-5, box.field_1325 - 1.0E-5, box.field_1324 - 1.0E-5);
        for (class_2338 pos : class_2338.method_10097(from, to)) {
            if (!method_5805()) return;
            world.method_8320(pos).method_26178(world, pos, this);
        }
    }

    public void method_5773() { method_5670(); } // tick

    public void method_5670() { // baseTick
        field_6014 = method_23317();
        field_6036 = method_23318();
        field_5969 = method_23321();
        field_5982 = yaw;
        field_6004 = pitch;
        hostUpdateFluids();
        if (vehicle != null && vehicle.method_31481()) method_5848();
        if (portalCooldown > 0) portalCooldown--; // tickPortalCooldown
        if (!world.field_9236 && fireTicks > 0) {
            if (method_5753()) {
                fireTicks = Math.max(0, fireTicks - 4);
            } else {
                if (fireTicks % 20 == 0 && !inLava) method_5643(method_48923().method_48813(), 1.0F);
                fireTicks--;
            }
        }
        if (inLava) {
            if (!method_5753()) {
                method_5639(15.0F);
                method_5643(method_48923().method_48817(), 4.0F);
            }
            field_6017 *= 0.5F;
        }
        if (method_23318() < world.method_31607() - 64) method_5825();
    }

    protected void method_5825() { method_31472(); } // tickInVoid

    public void method_5842() { // tickRiding
        method_18799(class_243.field_1353);
        method_5773();
        if (vehicle != null) vehicle.method_24201(this);
    }

    // ---- damage ----
    /** Plain entities take no damage (living ones override). */
    public boolean method_5643(class_1282 source, float amount) { // damage
        if (method_5679(source)) return false;
        method_5785();
        return false;
    }

    public boolean method_5698(class_1297 attacker) { return false; } // handleAttack

    /** A player's use on this entity; plain entities do nothing. */
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; } // interact
    public boolean method_5732() { return true; } // isAttackable
    public boolean method_5805() { return !method_31481(); } // isAlive

    public void method_5768() { method_5650(class_1297.class_5529.field_26998); } // kill

    // ---- removal ----
    public void method_5650(class_1297.class_5529 reason) { method_31745(reason); } // remove

    public void method_31745(class_1297.class_5529 reason) { // setRemoved
        if (removalReason == null) removalReason = reason;
        if (removalReason.method_31486()) method_5848();
        for (class_1297 passenger : List.copyOf(passengers)) passenger.method_5848();
        if (world != null) world.hostRemove(this);
        method_36209();
    }

    public void method_36209() { } // onRemoved
    public void method_31472() { method_5650(class_1297.class_5529.field_26999); } // discard
    public boolean method_31481() { return removalReason != null; } // isRemoved
    public class_1297.class_5529 method_35049() { return removalReason; } // getRemovalReason
    /** Host-side: clears the removal flag (an entity re-added after a dimension change). */
    public void hostUnsetRemoved() { removalReason = null; }

    // ---- riding ----
    public boolean method_5804(class_1297 entity) { return method_5873(entity, false); } // startRiding

    public boolean method_5873(class_1297 entity, boolean force) { // startRiding
        if (entity == vehicle || entity == this) return false;
        for (class_1297 v = entity.vehicle; v != null; v = v.vehicle) if (v == this) return false;
        if (!force && !entity.method_5818(this)) return false;
        if (vehicle != null) method_5848();
        method_18380(class_4050.field_18076);
        vehicle = entity;
        entity.method_5627(this);
        entity.method_24201(this);
        return true;
    }

    public void method_5848() { // stopRiding
        if (vehicle != null) {
            class_1297 old = vehicle;
            vehicle = null;
            old.method_5793(this);
        }
    }

    public void method_29239() { method_5848(); } // dismountVehicle

    protected void method_5627(class_1297 passenger) { // addPassenger
        if (passenger.vehicle != this) throw new IllegalStateException("Use x.startRiding(y), not y.addPassenger(x)");
        passengers.add(passenger);
    }

    protected void method_5793(class_1297 passenger) { // removePassenger
        if (passenger.vehicle == this) throw new IllegalStateException("Use x.stopRiding(y), not y.removePassenger(x)");
        passengers.remove(passenger);
    }

    protected boolean method_5818(class_1297 passenger) { return passengers.isEmpty(); } // canAddPassenger

    public void method_5772() { for (class_1297 passenger : List.copyOf(passengers)) passenger.method_5848(); } // removeAllPassengers
    public boolean method_5782() { return !passengers.isEmpty(); } // hasPassengers
    public boolean method_5626(class_1297 passenger) { return passengers.contains(passenger); } // hasPassenger
    public List<class_1297> method_5685() { return List.copyOf(passengers); } // getPassengerList
    public class_1297 method_31483() { return passengers.isEmpty() ? null : passengers.get(0); } // getFirstPassenger
    public boolean method_5765() { return vehicle != null; } // hasVehicle
    public class_1297 method_5854() { return vehicle; } // getVehicle
    public class_1297 method_49694() { return vehicle != null && vehicle.method_5642() == this ? vehicle : null; } // getControllingVehicle

    public class_1297 method_5668() { // getRootVehicle
        class_1297 e = this;
        while (e.vehicle != null) e = e.vehicle;
        return e;
    }

    /** The passenger that steers this entity; plain entities have none. */
    public class_1309 method_5642() { return null; } // getControllingPassenger

    public boolean method_42148() { return method_5642() != null; } // hasControllingPassenger

    /** Where a passenger sits, relative to this entity's position: on top of its box. */
    protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scaleFactor) { // getPassengerAttachmentPos
        return new class_243(0.0, dimensions.height(), 0.0);
    }

    public void method_24201(class_1297 passenger) { // updatePassengerPosition
        if (!method_5626(passenger)) return;
        class_243 at = method_19538().method_1019(method_52533(passenger, dimensions, 1.0F));
        passenger.method_5814(at.field_1352, at.field_1351, at.field_1350);
    }

    // ---- names, tags, permissions ----
    @Override public class_2561 method_5477() { // getName
        return customName != null ? customName : method_23315();
    }

    protected class_2561 method_23315() { return type.method_5897(); } // getDefaultName
    public class_2561 method_5476() { return method_5477(); } // getDisplayName
    public class_2561 method_5797() { return customName; } // getCustomName
    public boolean method_16914() { return customName != null; } // hasCustomName
    public void method_5665(class_2561 name) { this.customName = name; } // setCustomName
    public boolean method_5807() { return customNameVisible; } // isCustomNameVisible
    public void method_5880(boolean visible) { this.customNameVisible = visible; } // setCustomNameVisible

    public Set<String> method_5752() { return commandTags; } // getCommandTags
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); } // addCommandTag
    public boolean method_5738(String tag) { return commandTags.remove(tag); } // removeCommandTag

    protected int method_5691() { return 0; } // getPermissionLevel
    public boolean method_5687(int level) { return method_5691() >= level; } // hasPermissionLevel

    /** No scoreboard teams here: an entity is a teammate of nobody. */
    public boolean method_5722(class_1297 other) { return false; } // isTeammate

    // ---- sounds, drops, raycast ----
    /** Recorded in the world's effect log, like the world's own playSound. */
    public void method_5783(class_3414 sound, float volume, float pitch) { // playSound
        if (!silent && world != null) world.effects.add("sound " + sound + " at " + blockPos + " by " + method_5864());
    }

    public class_1542 method_5706(class_1935 item) { return method_5870(item, 0); } // dropItem

    public class_1542 method_5870(class_1935 item, int yOffset) { return method_5699(new class_1799(item), yOffset); } // dropItem

    public class_1542 method_5775(class_1799 stack) { return method_5699(stack, 0.0F); } // dropStack

    public class_1542 method_5699(class_1799 stack, float yOffset) { // dropStack
        if (stack.method_7960() || world.field_9236) return null;
        class_1542 item = new class_1542(world, method_23317(), method_23318() + yOffset, method_23321(), stack);
        item.method_6988();
        world.method_8649(item);
        return item;
    }

    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) { // raycast
        // The ray starts at the current eye position with a fixed fluid mode, so tickDelta and
        // includeFluids are ignored; vanilla starts at the interpolated camera position and lets
        // includeFluids decide whether fluids are hit.
        class_243 start = method_33571();
        class_243 end = start.method_1019(method_5828(tickDelta).method_1021(maxDistance));
        return world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17559,
                class_3959.class_242.field_1348, this));
    }

    // ---- teleport ----
    /** Moves this entity to the target's world and position (the same object, re-added to that world). */
    public class_1297 method_5731(class_5454 target) { // teleportTo
        class_3218 to = target.comp_2820();
        // Vanilla moves a plain entity to another world by creating a copy there and removing this
        // one; here the same object, with its id and UUID, is re-added to the target world.
        if (to != world) {
            if (world != null) world.hostRemove(this);
            method_5848();
            method_5772();
            method_5808(target.comp_2821().field_1352, target.comp_2821().field_1351, target.comp_2821().field_1350, target.comp_2823(), target.comp_2824());
            method_18799(target.comp_2822());
            to.method_8649(this);
        } else {
            method_5808(target.comp_2821().field_1352, target.comp_2821().field_1351, target.comp_2821().field_1350, target.comp_2823(), target.comp_2824());
            method_18799(target.comp_2822());
        }
        target.comp_2826().onTransition(this);
        return this;
    }

    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch) { // teleport
        if (world == this.world) {
            method_5808(x, y, z, yaw, pitch);
            method_5847(yaw);
            return true;
        }
        return method_5731(new class_5454(world, new class_243(x, y, z), velocity, yaw, pitch, false, class_5454.field_52245)) != null;
    }

    // ---- NBT ----
    /** Saves with the type id, unless removed or a passenger (vanilla saveNbt). */
    public boolean method_5662(class_2487 nbt) { // saveNbt
        if (removalReason != null && !removalReason.method_31487() || vehicle != null) return false;
        nbt.method_10582("id", String.valueOf(class_1299.method_5890(type)));
        method_5647(nbt);
        return true;
    }

    public class_2487 method_5647(class_2487 nbt) { // writeNbt
        // Position and motion are written as compounds of x, y and z, and the angles as separate
        // Yaw and Pitch floats; vanilla writes Pos and Motion as lists of three doubles and the
        // angles as a Rotation list, and readNbt here skips such lists because it looks only for
        // compounds.
        nbt.method_10566("Pos", doubles(method_23317(), method_23318(), method_23321()));
        nbt.method_10566("Motion", doubles(velocity.field_1352, velocity.field_1351, velocity.field_1350));
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        nbt.method_10548("FallDistance", field_6017);
        nbt.method_10569("Fire", fireTicks);
        nbt.method_10569("Air", air);
        nbt.method_10556("OnGround", onGround);
        nbt.method_10556("Invulnerable", invulnerable);
        nbt.method_25927("UUID", field_6021);
        // The name is saved as plain text here; vanilla saves it as a serialized JSON text
        // component.
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        if (customNameVisible) nbt.method_10556("CustomNameVisible", true);
        if (silent) nbt.method_10556("Silent", true);
        if (noGravity) nbt.method_10556("NoGravity", true);
        if (glowing) nbt.method_10556("Glowing", true);
        if (!commandTags.isEmpty()) {
            class_2499 tags = new class_2499();
            for (String tag : commandTags) tags.add(class_2519.method_23256(tag));
            nbt.method_10566("Tags", tags);
        }
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) { // readNbt
        if (nbt.method_10573("Motion", 10)) {
            class_2487 m = nbt.method_10562("Motion");
            method_18800(m.method_10574("x"), m.method_10574("y"), m.method_10574("z"));
        }
        if (nbt.method_10573("Pos", 10)) {
            class_2487 p = nbt.method_10562("Pos");
            method_5808(p.method_10574("x"), p.method_10574("y"), p.method_10574("z"), nbt.method_10583("Yaw"), nbt.method_10583("Pitch"));
        } else if (nbt.method_10545("Yaw")) {
            method_5710(nbt.method_10583("Yaw"), nbt.method_10583("Pitch"));
        }
        field_6017 = nbt.method_10583("FallDistance");
        fireTicks = nbt.method_10550("Fire");
        if (nbt.method_10545("Air")) air = nbt.method_10550("Air");
        onGround = nbt.method_10577("OnGround");
        invulnerable = nbt.method_10577("Invulnerable");
        if (nbt.method_25928("UUID")) field_6021 = nbt.method_25926("UUID");
        customName = nbt.method_10545("CustomName") ? class_2561.method_43470(nbt.method_10558("CustomName")) : null;
        customNameVisible = nbt.method_10577("CustomNameVisible");
        silent = nbt.method_10577("Silent");
        noGravity = nbt.method_10577("NoGravity");
        glowing = nbt.method_10577("Glowing");
        commandTags.clear();
        class_2499 tags = nbt.method_10554("Tags", 8);
        for (int i = 0; i < Math.min(tags.size(), 1024); i++) commandTags.add(tags.method_10608(i));
        method_5749(nbt);
    }

    private static class_2487 doubles(double x, double y, double z) {
        class_2487 nbt = new class_2487();
        nbt.method_10549("x", x);
        nbt.method_10549("y", y);
        nbt.method_10549("z", z);
        return nbt;
    }

    protected void method_5652(class_2487 nbt) { } // writeCustomDataToNbt
    protected void method_5749(class_2487 nbt) { } // readCustomDataFromNbt

    public void method_5719(class_1297 original) { // copyPositionAndRotation
        method_5808(original.method_23317(), original.method_23318(), original.method_23321(), original.yaw, original.pitch);
    }

    @Override public String toString() {
        String w = world == null ? "~NULL~" : String.valueOf(world.method_27983().method_29177());
        return String.format(Locale.ROOT, "%s['%s'/%d, l='%s', x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(),
                method_5477().getString(), id, w, method_23317(), method_23318(), method_23321());
    }

    public static enum class_5529 {
        field_26998(true, false), // KILLED
        field_26999(true, false), // DISCARDED
        field_27000(false, true), // UNLOADED_TO_CHUNK
        field_27001(false, false), // UNLOADED_WITH_PLAYER
        field_27002(false, false); // CHANGED_DIMENSION

        private final boolean destroy;
        private final boolean save;

        class_5529(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean method_31486() { return destroy; } // shouldDestroy
        public boolean method_31487() { return save; } // shouldSave
    }
}
