/*
 * Hooks sculk corruption into every class_1308. On each tick, server-side class_1439 and
 * class_1473 mobs get a SculkbornGolemTargetGoal once, then SculkCorruption.tickExposure runs.
 * tickNewAi is bracketed by SculkCorruption.beforeAi at its head and afterAi at its tail.
 * setTarget is cancelled when a corrupted mob's target fails SculkRelations.canAttack. convertTo
 * hands the old and converted mobs to SculkCorruption.inherit.
 */
package com.dalnenex.mixin;

import com.dalnenex.sculk.SculkCorruption;
import com.dalnenex.sculk.SculkRelations;
import com.dalnenex.sculk.SculkbornGolemTargetGoal;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1473;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1308.class)
public abstract class SculkMobMixin {
    /**
     * Kept only in memory. A mob loaded from disk is a new instance with the flag false, so it
     * gets the goal on its first server tick.
     */
    @Unique private boolean destiny$golemHostilityInstalled;

    @Inject(method = "tick", at = @At("HEAD"))
    private void destiny$exposure(CallbackInfo ci) {
        class_1308 self = (class_1308) (Object) this;
        // Golems get a one-time target goal against sculkborn mobs on the server.
        if (!self.method_37908().method_8608() && !destiny$golemHostilityInstalled
                && (self instanceof class_1439
                    || self instanceof class_1473)) {
            // The flag is set before the goal is added, so later ticks skip this block and the
            // goal is added at priority 1 only once.
            destiny$golemHostilityInstalled = true;
            ((SculkMobAccessor) self).destiny$getTargetSelector().method_6277(1,
                    new SculkbornGolemTargetGoal(self));
        }
        // Runs for every mob on every tick, on both sides, outside the server-only golem check
        // above.
        SculkCorruption.tickExposure(self);
    }

    @Inject(method = "tickNewAi", at = @At("HEAD"))
    private void destiny$target(CallbackInfo ci) { SculkCorruption.beforeAi((class_1308) (Object) this); }
    @Inject(method = "tickNewAi", at = @At("TAIL"))
    private void destiny$movement(CallbackInfo ci) { SculkCorruption.afterAi((class_1308) (Object) this); }

    @Inject(method = "setTarget", at = @At("HEAD"), cancellable = true)
    private void destiny$protectAllies(class_1309 target, CallbackInfo ci) {
        class_1308 self = (class_1308) (Object) this;
        // A null target is never blocked, so clearing a target always goes through. Mobs that are
        // not corrupted are never filtered.
        if (target != null && SculkCorruption.isCorrupted(self)
                && !SculkRelations.canAttack(self, target)) ci.cancel();
    }

    @Inject(method = "convertTo", at = @At("RETURN"))
    private void destiny$preserveVariant(class_1299<?> type, boolean keepEquipment,
                                         CallbackInfoReturnable<class_1308> cir) {
        // Runs at RETURN with the converted mob from the return value, so corruption state can be
        // copied once the new entity exists.
        SculkCorruption.inherit((class_1308) (Object) this, cir.getReturnValue());
    }
}
