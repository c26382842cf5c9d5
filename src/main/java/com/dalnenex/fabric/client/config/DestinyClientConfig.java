/*
 * Holds client-only visual settings as one shared instance that Gson reads from and writes to
 * destiny_client.json in the Fabric config directory. get() loads lazily on first use, load()
 * replaces the shared instance from disk, and save() writes whichever instance is current. A
 * missing file is created from defaults, while an unreadable or malformed file yields defaults in
 * memory and leaves the file as it is.
 */
package com.dalnenex.fabric.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class DestinyClientConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Shared by get, load and save; it stays null until the first get or load call.
     */
    private static DestinyClientConfig INSTANCE;

    public int primaryBarX      = 5,   primaryBarY      = 5;
    public int secondaryBarX        = 5,  secondaryBarY    = 34;
    public int tertiaryBarX      = 5,  tertiaryBarY     = 63;
    public int stabilityBarX    = 5,  stabilityBarY    = 92;
    public int xpBarX           = 5,  xpBarY           = 121;

    // true once the RGCV keybind migration has run; prevents it repeating
    public boolean keybindMigrationRGCVApplied = false;

    // true once the ZXCV keybind migration has run
    public boolean keybindMigrationZXCVApplied = false;

    // HUD visual options (client-local)
    public float hudScale = 1f;             // bar scale multiplier
    public float hudOpacity = 1f;           // overall HUD opacity
    public boolean showCooldownNumbers = true;
    public boolean showCharacterNameInHud = true;
    public boolean showXpGainPopups = true;

    // effects / VFX — purely client-side toggles
    public boolean showSkillUnlockPopups = true;
    public boolean showAbilityLockedMessage = true;
    public boolean showCharacterParticles = true;
    public boolean showAbilityParticles = true;
    public boolean showSculkCreatureParticles = true;

    public static DestinyClientConfig get() {
        if (INSTANCE == null) load();
        return INSTANCE;
    }

    public static void load() {
        Path path = configPath();
        if (Files.exists(path)) {
            try (Reader r = Files.newBufferedReader(path)) {
                // Keys absent from the JSON keep their field initializer values, because Gson
                // builds the object through the no-argument constructor. An empty file makes
                // fromJson return null, which the next line handles.
                INSTANCE = GSON.fromJson(r, DestinyClientConfig.class);
                if (INSTANCE == null) INSTANCE = new DestinyClientConfig();
            } catch (IOException | JsonParseException e) {
                // Malformed JSON (e.g. after a hand edit) falls back to defaults like a read error.
                INSTANCE = new DestinyClientConfig();
            }
        } else {
            INSTANCE = new DestinyClientConfig();
            // Writing the defaults here means the next launch finds a file to read.
            save();
        }
    }

    public static void save() {
        Path path = configPath();
        try {
            // The parent directory may not exist yet on a first run. A write failure is swallowed,
            // and the in-memory values stay as they are.
            Files.createDirectories(path.getParent());
            try (Writer w = Files.newBufferedWriter(path)) {
                GSON.toJson(INSTANCE, w);
            }
        } catch (IOException ignored) {}
    }

    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("destiny_client.json");
    }
}
