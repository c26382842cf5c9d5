/*
 * Replaces a block state's collision shape with an empty one for a phasing class_3222 entity, and
 * skips that block's onEntityCollision for it. The shape hook takes the block's own shape through
 * AbstractBlockAccessor. It keeps the vanilla result unless the query has a class_3727 context
 * holding a class_3222 with phasing active on a block PhaseAbility allows. The isAbove test then
 * keeps the surface under the player solid. Neither hook keeps state; both read the phasing flag
 * on each call.
 */
package com.dalnenex.mixin;

import com.dalnenex.ability.characters.PhaseAbility;
import com.dalnenex.data.DestinyHelper;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Phasing: while active, block collision shapes are empty for the player, except underfoot unless sneaking. */
@Mixin(class_4970.class_4971.class)
public abstract class BlockStatePhasingMixin {

    @Shadow public abstract class_2248 method_26204();
    @Shadow protected abstract class_2680 method_26233();

    @Inject(method = "getCollisionShape(Lnet/minecraft/world/BlockView;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/ShapeContext;)Lnet/minecraft/util/shape/VoxelShape;",
            at = @At("HEAD"), cancellable = true)
    private void destiny$phaseThroughBlocks(class_1922 world, class_2338 pos, class_3726 context,
                                            CallbackInfoReturnable<class_265> cir) {
        // The block's own getCollisionShape is called through the accessor rather than the state's
        // method, which would re-enter this hook. The real shape is needed both for the emptiness
        // check and for the height test.
        class_265 real = ((AbstractBlockAccessor) method_26204())
                .destiny$invokeGetCollisionShape(method_26233(), world, pos, context);
        // Returning without setting a value lets the original method run, so shapes where
        // method_1110 is true and contexts that are not class_3727 keep the vanilla result.
        if (real.method_1110() || !(context instanceof class_3727 esc)) return;
        class_1297 entity = esc.method_32480();
        if (!(entity instanceof class_3222 p)) return;
        if (!DestinyHelper.getData(p).isPhasingActive()) return;
        if (PhaseAbility.isUnphasable(method_26204())) return;

        // Keep the real collision under the player's feet so they can stand on blocks;
        // sneaking drops them through.
        boolean above = destiny$isAbove(entity, real, pos);
        if (above && !p.method_5715()) return;

        cir.setReturnValue(class_259.method_1073());
    }

    /**
     * Runs the same three checks as the shape hook, but with no underfoot exception, so a phasing
     * player triggers no onEntityCollision from a phasable block even while standing on it.
     */
    @Inject(method = "onEntityCollision(Lnet/minecraft/world/World;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/entity/Entity;)V",
            at = @At("HEAD"), cancellable = true)
    private void destiny$preventCollisionWhilePhasing(class_1937 world, class_2338 pos, class_1297 entity, CallbackInfo ci) {
        if (!(entity instanceof class_3222 p)) return;
        if (!DestinyHelper.getData(p).isPhasingActive()) return;
        if (PhaseAbility.isUnphasable(method_26204())) return;
        ci.cancel();
    }

    // True when the entity's feet are near or above the top of the shape; grounded
    // entities get a larger tolerance.
    @Unique
    private boolean destiny$isAbove(class_1297 entity, class_265 shape, class_2338 pos) {
        // Worked example: a pos value of 64 and a shape value of 1.0 give a threshold of 64.496875
        // when method_24828 is true and 64.9985 otherwise. The entity's method_23318 must be
        // strictly greater than the threshold.
        return entity.method_23318() > pos.method_10264() + shape.method_1105(class_2350.class_2351.field_11052)
                - (entity.method_24828() ? 0.503125 : 0.0015);
    }
}
