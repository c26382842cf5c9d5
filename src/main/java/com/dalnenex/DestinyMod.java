/*
 * Holds the mod id and the shared logger, makes class_2960 ids under that namespace, and runs
 * startup, which sets up the character registry between two log lines.
 */
package com.dalnenex;

import com.dalnenex.registry.CharacterRegistry;

import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DestinyMod {
    public static final String MOD_ID = "destiny";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    public static void init() {
        LOGGER.info("[Destiny] Initializing...");
        CharacterRegistry.init();
        LOGGER.info("[Destiny] Initialized successfully!");
    }
}
