/*
 * Persists the HUD layout that HudLayout reads: per-bar positions, the stacking switch, the stack
 * origin and the bar order, stored by Gson in destiny_hud.json. load() writes defaults when the
 * file is missing and returns defaults on any read or parse error. save() overwrites the file with
 * this object.
 */
package com.dalnenex.fabric.client.hud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Client-side overrides for the Destiny HUD layout.
 * Saved to {config dir}/destiny_hud.json.
 */
public class HudConfig {

    private static final Gson GSON      = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "destiny_hud.json";

    public int primaryBarX     = 5,   primaryBarY     = 5;
    public int secondaryBarX   = 5,   secondaryBarY   = 34;
    public int tertiaryBarX    = 5,   tertiaryBarY    = 63;
    public int fifthBarX       = 5,   fifthBarY       = 121;
    public int mimicBarX       = 5,   mimicBarY       = 92;
    public int stabilityBarX   = 5,   stabilityBarY   = 150;
    public int xpBarX          = 5,   xpBarY          = 179;

    // Master switch for the stacked layout. false → the independent per-bar positions above are used.
    public boolean stackBars = true;
    public int stackX = 5, stackY = 5;
    /**
     * Ids are matched against HudLayout.Bar ids. HudLayout.order drops unknown and duplicate ids
     * and appends any bars left out.
     */
    public List<String> stackOrder = new ArrayList<>(List.of(
            "primary", "secondary", "tertiary", "mimic", "fifth", "stability", "xp"));

    public static HudConfig load() {
        Path p = configPath();
        if (!Files.exists(p)) {
            HudConfig fresh = new HudConfig();
            fresh.save();
            return fresh;
        }
        try (Reader r = Files.newBufferedReader(p)) {
            // Parsing to a JsonObject first lets the next lines check which keys the file actually
            // contained. A non-object document throws and falls through to defaults.
            JsonObject raw = JsonParser.parseReader(r).getAsJsonObject();
            HudConfig loaded = GSON.fromJson(raw, HudConfig.class);
            // Older files without a stack origin start the stack at the primary bar's position
            if (loaded != null && !raw.has("stackX")) { loaded.stackX = loaded.primaryBarX; loaded.stackY = loaded.primaryBarY; }
            if (loaded != null) return loaded;
        } catch (Exception ignored) {}
        return new HudConfig();
    }

    public void save() {
        try {
            Path p = configPath();
            Files.createDirectories(p.getParent());
            try (Writer w = Files.newBufferedWriter(p)) {
                GSON.toJson(this, w);
            }
        } catch (IOException ignored) {
        }
    }

    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }
}
