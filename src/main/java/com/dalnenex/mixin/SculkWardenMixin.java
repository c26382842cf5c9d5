/*
 * Filters which targets a warden may pick and, after each tick, hands the warden to SculkArmy for
 * order-following. Targeting is read from the warden's SculkData colony, creator and order.
 */
package com.dalnenex.mixin;

import com.dalnenex.sculk.SculkArmy;
import com.dalnenex.sculk.SculkCorruption;
import com.dalnenex.sculk.SculkData;
import com.dalnenex.sculk.SculkRelations;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7260;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_7260.class)
public abstract class SculkWardenMixin {
    @Inject(method = "isValidTarget", at = @At("HEAD"), cancellable = true)
    private void destiny$friendlySculkborn(class_1297 target, CallbackInfoReturnable<Boolean> cir) {
        // Corrupted targets and players for whom friendlyWarden holds are refused outright at the
        // end; everything else goes through the army-order checks below.
        if (!SculkCorruption.isCorrupted(target) && !(target instanceof class_3222 player
                && SculkRelations.friendlyWarden(player))) {
            class_7260 self = (class_7260) (Object) this;
            SculkData state = SculkCorruption.data(self);
            // Only wardens with all three of colony, creator and order set are restricted;
            // otherwise the original isValidTarget decides.
            if (state.colony != null && state.creator != null && state.order != null) {
                // Outside a class_3218 world, or when no player matches state.colony, owner stays
                // null, so defending is false and only the ordered target can be accepted.
                class_3222 owner = self.method_37908() instanceof class_3218 world
                        ? world.method_8503().method_3760().method_14602(state.colony) : null;
                boolean ordered = target instanceof class_1309 living
                        && SculkArmy.orderedTarget(self, state) == living;
                boolean defending = owner != null && target == owner.method_6065();
                // A target survives only if it is the ordered target or matches the owner-derived
                // entity, and is not sculk itself; surviving targets still need the original
                // checks to pass.
                if ((!ordered && !defending) || target instanceof class_1309 living
                        && SculkRelations.isSculk(living)) {
                    cir.setReturnValue(false);
                }
            }
            return;
        }
        cir.setReturnValue(false);
    }

    /**
     * Runs at TAIL so army steering acts after the original tick logic each tick.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void destiny$followArmyOrders(CallbackInfo ci) {
        SculkArmy.driveWarden((class_7260) (Object) this);
    }
}
