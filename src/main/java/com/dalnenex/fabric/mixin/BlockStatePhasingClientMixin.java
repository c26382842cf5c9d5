/*
 * Lets the local player pass through blocks while phasing is active on the client, by replacing a
 * block's collision shape with an empty one before the normal lookup runs. Only collision checks
 * made for the client's own player entity are changed; other entities, empty shapes and blocks
 * PhaseAbility marks unphasable keep their shapes. The player still stands on a block while above
 * its top, unless sneaking, which lets them sink through.
 */
package com.dalnenex.fabric.mixin;

import com.dalnenex.ability.characters.PhaseAbility;
import com.dalnenex.fabric.client.DestinyModFabricClient;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4970.class_4971.class)
public abstract class BlockStatePhasingClientMixin {
    @Shadow public abstract class_2248 method_26204();
    @Shadow protected abstract class_2680 method_26233();

    @Inject(
            at = @At("HEAD"),
            method = "getCollisionShape(Lnet/minecraft/world/BlockView;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/ShapeContext;)Lnet/minecraft/util/shape/VoxelShape;",
            cancellable = true
    )
    private void destiny$phaseThroughBlocksLocally(class_1922 world, class_2338 pos, class_3726 context, CallbackInfoReturnable<class_265> info) {
        // The block's real shape is computed here to test it for emptiness and to find its top for
        // destiny$isAbove.
        class_265 blockShape = this.method_26204().method_9549(this.method_26233(), world, pos, context);
        if (blockShape.method_1110() || !(context instanceof class_3727 esc)) return;
        class_1297 entity = esc.method_32480();
        class_310 client = class_310.method_1551();

        // Only the client's own player is affected; shapes for every other entity, and for calls
        // with no entity, stay normal.
        if (entity == null || client.field_1724 == null || entity != client.field_1724) return;

        if (DestinyModFabricClient.clientData != null && DestinyModFabricClient.clientData.isPhasingActive()) {
            if (PhaseAbility.isUnphasable(this.method_26204())) return;

            boolean isAbove = this.destiny$isAbove(entity, blockShape, pos);
            // Sides and undersides are always passable; the top stays solid unless the player
            // sneaks.
            if (!isAbove || client.field_1724.method_5715()) {
                info.setReturnValue(class_259.method_1073());
            }
        }
    }

    @Unique
    private boolean destiny$isAbove(class_1297 entity, class_265 shape, class_2338 pos) {
        // Above means the feet are higher than the shape's top minus a tolerance of 0.503125 on
        // the ground and 0.0015 in the air. E.g. a full block at y 64 has its top at 65: a
        // grounded player counts as above with feet over 64.496875, an airborne one only over
        // 64.9985.
        return entity.method_23318() > pos.method_10264() + shape.method_1105(class_2350.class_2351.field_11052) - (entity.method_24828() ? 0.503125 : 0.0015);
    }
}
