/*
 * Attaches the player's destiny data to player NBT saving, loading and respawn copying. Saving and
 * loading both run at TAIL, after the original fields, under the key DestinyData.
 */
package com.dalnenex.mixin;

import com.dalnenex.ability.AbilitySessionCleanup;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.data.PlayerDestinyDataHolder;

import net.minecraft.class_2487;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin {
    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void destiny$writePlayerData(class_2487 nbt, CallbackInfo ci) {
        nbt.method_10566("DestinyData", ((PlayerDestinyDataHolder) this).destiny$getData().toNbt());
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void destiny$readPlayerData(class_2487 nbt, CallbackInfo ci) {
        // Requires a compound tag (NBT type 10); if absent or of another type, the holder keeps
        // its current data and no cleanup runs.
        if (!nbt.method_10573("DestinyData", 10)) return;
        PlayerDestinyData data = PlayerDestinyData.fromNbt(nbt.method_10562("DestinyData"));
        ((PlayerDestinyDataHolder) this).destiny$setData(data);
        // Loaded data always goes through ability session cleanup, with the flag set to true,
        // before play resumes.
        AbilitySessionCleanup.clear((class_3222) (Object) this, data, true);
    }

    @Inject(method = "copyFrom", at = @At("TAIL"))
    private void destiny$copyFrom(class_3222 oldPlayer, boolean alive, CallbackInfo ci) {
        PlayerDestinyData oldData = ((PlayerDestinyDataHolder) oldPlayer).destiny$getData();
        // Runs whatever the alive flag is, and rebuilds the data from the old player's serialized
        // form rather than assigning the old object to the new player; no session cleanup happens
        // on this path.
        PlayerDestinyData newData = PlayerDestinyData.fromNbt(oldData.toNbt());
        ((PlayerDestinyDataHolder) this).destiny$setData(newData);
    }
}
