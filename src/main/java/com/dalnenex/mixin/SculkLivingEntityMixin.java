/*
 * Gives every class_1309 a corruption flag and a SculkData record through SculkDataHolder. The
 * flag lives in a tracked data entry registered in initDataTracker with a default of false. The
 * getter and setter go through the entity's data tracker rather than a field. Saving writes
 * SculkData together with the flag under "DestinySculk". Loading reads that compound back and
 * restores the flag.
 */
package com.dalnenex.mixin;

import com.dalnenex.sculk.SculkCorruption;
import com.dalnenex.sculk.SculkData;
import com.dalnenex.sculk.SculkDataHolder;

import net.minecraft.class_1309;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class SculkLivingEntityMixin implements SculkDataHolder {
    /**
     * Created once, statically, for class_1309 with a boolean serializer; every instance shares
     * this key.
     */
    @Unique private static final class_2940<Boolean> DESTINY_SCULK =
            class_2945.method_12791(class_1309.class, class_2943.field_13323);
    @Unique private final SculkData destiny$sculk = new SculkData();

    @Override public SculkData destiny$getSculkData() { return destiny$sculk; }
    @Override public boolean destiny$isCorrupted() {
        return ((class_1309) (Object) this).method_5841().method_12789(DESTINY_SCULK);
    }
    @Override public void destiny$setCorrupted(boolean value) {
        ((class_1309) (Object) this).method_5841().method_12778(DESTINY_SCULK, value);
    }

    @Inject(method = "initDataTracker", at = @At("TAIL"))
    private void destiny$tracker(class_2945.class_9222 builder, CallbackInfo ci) {
        // Each entity's tracker gets the entry here. destiny$isCorrupted and destiny$setCorrupted
        // depend on it being present.
        builder.method_56912(DESTINY_SCULK, false);
    }
    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void destiny$save(class_2487 nbt, CallbackInfo ci) {
        // The current flag is handed to SculkData.write. The load hook expects it back under
        // "Corrupted" in the same compound.
        nbt.method_10566("DestinySculk", destiny$sculk.write(destiny$isCorrupted()));
    }
    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void destiny$load(class_2487 nbt, CallbackInfo ci) {
        class_2487 state = nbt.method_10562("DestinySculk");
        destiny$sculk.read(state);
        // Corruption is restored only when SculkCorruption.supports the entity. A saved flag on an
        // unsupported type loads as false.
        destiny$setCorrupted(state.method_10577("Corrupted")
                && SculkCorruption.supports((class_1309) (Object) this));
    }
}
