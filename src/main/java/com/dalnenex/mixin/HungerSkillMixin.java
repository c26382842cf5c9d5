/*
 * Scales exhaustion for players whose Destiny data passes SkillMechanics.efficientMetabolism. The
 * update hook remembers which player last drove this class_1702. The addExhaustion argument is
 * then rewritten using that player's data and whether their world key is field_25181.
 */
package com.dalnenex.mixin;

import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.data.PlayerDestinyDataHolder;
import com.dalnenex.skill.SkillMechanics;

import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Efficient Metabolism consumes hunger more slowly. */
@Mixin(class_1702.class)
public abstract class HungerSkillMixin {
    /**
     * Null until update first runs; before that, addExhaustion passes amounts through unchanged.
     */
    @Unique private class_1657 destiny$owner;

    @Inject(method = "update", at = @At("HEAD"))
    private void destiny$rememberOwner(class_1657 player, CallbackInfo ci) {
        destiny$owner = player;
    }

    @ModifyVariable(method = "addExhaustion", at = @At("HEAD"), argsOnly = true)
    private float destiny$metabolism(float amount) {
        if (destiny$owner == null) return amount;
        PlayerDestinyData data = ((PlayerDestinyDataHolder) destiny$owner).destiny$getData();
        // Example: an exhaustion of 0.1 becomes 0.07 when the check passes.
        return SkillMechanics.efficientMetabolism(data,
                destiny$owner.method_37908().method_27983() == class_1937.field_25181) ? amount * 0.7f : amount;
    }
}
