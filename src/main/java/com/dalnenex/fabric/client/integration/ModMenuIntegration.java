package com.dalnenex.fabric.client.integration;

import com.dalnenex.fabric.client.screen.DestinyConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * ModMenu entrypoint — opens our GUI config screen when the player hits the
 * "Configure" button next to Destiny in the Mods screen.
 */
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor reference fits the factory shape: ModMenu passes the parent screen,
        // which becomes the config screen's constructor argument.
        return DestinyConfigScreen::new;
    }
}
