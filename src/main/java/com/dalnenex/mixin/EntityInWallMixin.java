/*
 * Forces isInsideWall to return false for a class_3222 entity whose Destiny data has phasing
 * active, so it can sit inside blocks that BlockStatePhasingMixin lets it enter. Every other
 * entity keeps the vanilla answer.
 */
package com.dalnenex.mixin;

import com.dalnenex.data.DestinyHelper;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Phase prevents suffocation while phasing. */
@Mixin(class_1297.class)
public abstract class EntityInWallMixin {
    @Inject(method = "isInsideWall()Z", at = @At("HEAD"), cancellable = true)
    private void destiny$noSuffocationWhilePhasing(CallbackInfoReturnable<Boolean> cir) {
        if (((Object) this) instanceof class_3222 p
                && DestinyHelper.getData(p).isPhasingActive()) {
            cir.setReturnValue(false);
        }
    }
}
