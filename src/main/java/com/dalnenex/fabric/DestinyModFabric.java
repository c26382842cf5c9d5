/*
 * Runs the mod's common startup: loads the config, registers items, screen handlers and sculk
 * entities, runs the shared init, hooks events and commands, then logs whether orb crafting is
 * enabled.
 */
package com.dalnenex.fabric;

import com.dalnenex.DestinyMod;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.fabric.command.DestinyCommands;
import com.dalnenex.fabric.events.DestinyEvents;
import com.dalnenex.fabric.registry.DestinyItems;
import com.dalnenex.fabric.registry.ModScreenHandlers;
import com.dalnenex.fabric.sculk.SculkEntities;
import com.dalnenex.fabric.sculk.SculkEvents;

import net.fabricmc.api.ModInitializer;

public class DestinyModFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Loaded first, so the orb-crafting flag in the closing log line is read from the loaded
        // config.
        DestinyConfig.load();
        DestinyItems.register();
        ModScreenHandlers.init();
        SculkEntities.register();
        DestinyMod.init();
        DestinyEvents.register();
        SculkEvents.register();
        DestinyCommands.register();

        DestinyMod.LOGGER.info("[Destiny] Fabric entrypoint complete. Orb crafting: {}.",
                DestinyConfig.get().orbCraftingEnabled ? "ENABLED" : "DISABLED");
    }
}
