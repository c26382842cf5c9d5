package com.dalnenex.mixin;

import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.data.PlayerDestinyDataHolder;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Attaches a Destiny persistent data container to every player.
 * State is exposed via {@link PlayerDestinyDataHolder}.
 */
@Mixin(class_1657.class)
public abstract class PlayerEntityMixin implements PlayerDestinyDataHolder {

    /**
     * Each player starts with fresh data, and the setter may later replace the whole instance.
     */
    @Unique private PlayerDestinyData destiny$data = new PlayerDestinyData();

    @Override
    public PlayerDestinyData destiny$getData() {
        return destiny$data;
    }

    @Override
    public void destiny$setData(PlayerDestinyData data) {
        this.destiny$data = data;
    }
}
