package com.dalnenex.fabric.client.render.dragon;

import com.dalnenex.sculk.SculkDragonEntity;
import com.dalnenex.sculk.dragon.ClientTickableAnimator;

/**
 * Client-side motion of the sculk dragon: wing beats, nose pitch, banking into turns and the small
 * body offsets of hovering, sitting and breath recoil. Advanced once per client tick by the entity.
 */
public final class SculkDragonAnimator implements ClientTickableAnimator {

    /**
     * Every prev* field is copied from its current value at the start of tick(), so the getters
     * can interpolate from the last tick to this one.
     */
    private final SculkDragonEntity dragon;
    private float wingPhase;
    private float prevWingPhase;
    private float pitch;
    private float prevPitch;
    private float bank;
    private float prevBank;
    private float offsetX;
    private float offsetY;
    private float offsetZ;

    public SculkDragonAnimator(SculkDragonEntity dragon) {
        this.dragon = dragon;
    }

    @Override
    public void tick() {
        prevWingPhase = wingPhase;
        prevPitch = pitch;
        prevBank = bank;
        boolean flying = dragon.isFlying() && dragon.field_6213 <= 0;
        float health = dragon.getHealthFraction();

        if (flying) {
            // One wing beat every 14 ticks, every 8 near the ground where it has to climb; a wounded
            // dragon beats down to 60% as fast.
            float speed = (dragon.isNearGround() ? 0.125F : 0.07F) * (0.6F + 0.4F * health);
            // The modulo keeps the phase in 0..1. At full health near the ground it advances 0.125
            // a tick, so 0.95 becomes 0.075 on the next tick. getWingFlap undoes that wrap.
            wingPhase = (wingPhase + speed) % 1.0F;
            // Phase 0.5 is the bottom of the stroke; crossing it is one beat.
            if (prevWingPhase < 0.5F && wingPhase >= 0.5F) dragon.onWingsDown(lift(prevWingPhase));
        } else {
            // Grounded wings settle back to the raised, folded position (phase 0).
            wingPhase = wingPhase < 0.5F ? Math.max(0.0F, wingPhase - 0.05F) : Math.min(1.0F, wingPhase + 0.05F) % 1.0F;
        }

        // Nose follows the climb or dive (3 degrees per 0.05 blocks per tick, at most 35), and
        // droops up to 8 degrees as health runs out.
        double climb = dragon.method_18798().field_1351;
        float targetPitch = flying ? clamp((float) climb * 60.0F, -35.0F, 35.0F) - (1.0F - health) * 8.0F : 0.0F;
        // Pitch closes a quarter of the remaining gap each tick. A target of 20 from 0 gives 5,
        // then 8.75, then 11.56.
        pitch += (targetPitch - pitch) * 0.25F;

        // Banks 3 degrees per degree of turn this tick, at most 40, right wing down when turning right.
        float turn = wrapDegrees(dragon.method_36454() - dragon.field_5982);
        float targetBank = flying ? clamp(turn * 3.0F, -40.0F, 40.0F) : 0.0F;
        bank += (targetBank - bank) * 0.2F;

        // Hovering bobs 0.08 blocks; sitting crouches 0.3 blocks; breathing pushes the body 0.2
        // blocks back; banking slides it 0.25 blocks sideways at the full 40 degrees.
        float targetY = flying ? (float) Math.sin(dragon.field_6012 * 0.2F) * 0.08F
                : dragon.isInSittingPose() ? -0.3F : 0.0F;
        float targetZ = dragon.isBreathing() ? 0.2F : 0.0F;
        // The sideways slide scales linearly with the smoothed bank. A bank of 20 degrees gives a
        // target of 0.125 blocks.
        float targetX = bank / 40.0F * 0.25F;
        // The offsets have no previous-tick copy, so the getters return the raw per-tick value.
        // Each offset eases 30% of the way to its target per tick.
        offsetX += (targetX - offsetX) * 0.3F;
        offsetY += (targetY - offsetY) * 0.3F;
        offsetZ += (targetZ - offsetZ) * 0.3F;
    }

    public float getModelOffsetX() { return offsetX; }

    public float getModelOffsetY() { return offsetY; }

    public float getModelOffsetZ() { return offsetZ; }

    /** Nose-up pitch in degrees, between the last two ticks. */
    public float getModelPitch(float partialTicks) { return prevPitch + (pitch - prevPitch) * partialTicks; }

    /** Roll into the turn in degrees, between the last two ticks; positive drops the right wing. */
    public float getBankAngle(float partialTicks) { return prevBank + (bank - prevBank) * partialTicks; }

    /** Wing lift from -1 (bottom of the stroke) to 1 (top), between the last two ticks. */
    public float getWingFlap(float partialTicks) {
        float step = wingPhase - prevWingPhase;
        // The phase wraps from 1 back to 0 at the top of each stroke; a step never exceeds half a beat
        // otherwise (folding wings move back by 0.05).
        if (step < -0.5F) step += 1.0F;
        return (float) Math.cos((prevWingPhase + step * partialTicks) * Math.PI * 2.0);
    }

    /** Wing lift as 0 (down) to 1 (up), the scale onWingsDown takes. */
    private static float lift(float phase) {
        // Phase 0 gives 1 (up), phase 0.25 gives 0.5, and phase 0.5 gives 0 (down).
        return (float) (1.0 + Math.cos(phase * Math.PI * 2.0)) / 2.0F;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private static float wrapDegrees(float degrees) {
        // Java's % keeps the sign of the dividend, so both checks are needed. The result is always
        // in -180..180: 350 becomes -10, and -190 becomes 170.
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }
}
