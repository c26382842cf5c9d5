/*
 * Holds every tunable setting of the mod as public fields that Gson turns into JSON and back, and
 * decides which of three copies is in effect. get() picks the client session view on the client
 * thread and the world config elsewhere, and the world config falls back to the user's local
 * config read lazily from destiny.json. startServer must run before saveServer can write the world
 * file, and stopServer clears it. validate() checks ranges, size and ids before a config is used
 * or sent, while fromStoredJson repairs files read from disk instead of rejecting them.
 */
package com.dalnenex.config;

import com.dalnenex.DestinyMod;
import com.dalnenex.ability.BaseAbility;
import com.dalnenex.ability.characters.SculkArmyAbility;
import com.dalnenex.ability.characters.SculkArmyCommandAbility;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.registry.CharacterRegistry;
import com.dalnenex.skill.BranchingSkillTree;
import com.dalnenex.skill.BranchingSkillTrees;
import com.dalnenex.skill.SkillNode;
import com.dalnenex.skill.SkillTreeDefinition;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

public class DestinyConfig {

    /**
     * Pretty printing keeps the saved files readable; the 30,000-byte limit in validate() is
     * measured on this same formatting.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** The user's local config, persisted to the config directory. */
    private static volatile DestinyConfig INSTANCE = null;
    /** Client-only session view while connected to a server. Never serialized. */
    private static volatile DestinyConfig CLIENT_SESSION;
    /** Server-side loaded world config. */
    private static volatile DestinyConfig SERVER_INSTANCE;
    /**
     * Null whenever no world is active, which makes saveServer fall back to writing the local
     * file.
     */
    private static Path serverConfigPath;
    /**
     * Answers false until configureClientView is called, so get() resolves to the server or local
     * config by default.
     */
    private static BooleanSupplier clientThread = () -> false;

    // ── general ───────────────────────────────────────────────────────────────

    public int configVersion = 1;
    /** Enable the Orb Crafting Table. Off by default. */
    public boolean orbCraftingEnabled = false;
    /** Character IDs that cannot be selected. */
    public Set<String> disabledCharacters = new HashSet<>();
    public boolean allowCharacterRerolling = true;
    public int characterRerollCooldownDays = 0;
    public boolean pvpBanishmentEnabled = true;
    public boolean scytheDeathBeforeBanishment = false;

    // ── sculk ─────────────────────────────────────────────────────────────────

    public boolean sculkCorruptionEnabled = true;
    public boolean sculkPlayerConversion = false;
    public int sculkExposureSeconds = 60;
    public int sculkTargetRange = 24;
    public boolean sculkCreeperSpread = true;

    // ── points ───────────────────────────────────────────────────────────────

    public double mobKillPointMultiplier = 1.0;
    public double miningPointMultiplier  = 1.0;
    /** Skill Points awarded for each vanilla advancement frame. */
    public int advancementTaskPoints = 1;
    public int advancementGoalPoints = 3;
    public int advancementChallengePoints = 5;
    public double skillPointCostMultiplier = 1.0;
    public boolean useBranchingSkillTree = true;
    public float stabilityDrainPerAbilityUse = 15.0f;
    public float stabilityPassiveRecoveryPerSecond = 0.4f;

    // ── custom skills ────────────────────────────────────────────────────────

    /** Player-defined skills assigned to specific character types. */
    public List<CustomSkillEntry> customSkills = new ArrayList<>();

    /** Converts all custom skill entries assigned to characterType into SkillNodes. */
    public List<SkillNode> buildCustomSkillNodes(CharacterType characterType) {
        // Follows the list order of customSkills; an entry with an empty target set never matches,
        // so it yields no node.
        List<SkillNode> result = new ArrayList<>();
        // Entries are matched on the character type's id string, the same form stored in
        // targetCharacterIds.
        for (CustomSkillEntry entry : customSkills) {
            if (entry.targetCharacterIds.contains(characterType.getId())) {
                result.add(entry.toSkillNode());
            }
        }
        return result;
    }

    /** Finds a custom skill entry by its generated id, or null. */
    public CustomSkillEntry findCustomSkill(String skillId) {
        // Returns the first match in list order; validate() rejects duplicate ids, so a validated
        // config has at most one.
        for (CustomSkillEntry entry : customSkills) {
            if (entry.id.equals(skillId)) return entry;
        }
        return null;
    }

    // ── ability tuning ──────────────────────────────────────────────────────

    /**
     * Per-ability value overrides.
     * Outer key = ability id, inner key = field key (or "cooldown_seconds"), inner value = the
     * value serialized as text. Missing entries fall back to the given defaults.
     */
    public Map<String, Map<String, String>> abilityOverrides = new HashMap<>();

    /** Resolves an ability string override, or returns {@code fallback} when none is set. */
    public static String getAbilityString(String abilityId, String key, String fallback) {
        // Reads from whichever config get() picks for the calling thread.
        return getAbilityString(get(), abilityId, key, fallback);
    }

    /**
     * Both a missing ability map and a missing key give the fallback, so callers need not create
     * entries first.
     */
    public static String getAbilityString(DestinyConfig cfg, String abilityId, String key, String fallback) {
        Map<String, String> m = cfg.abilityOverrides.get(abilityId);
        if (m == null) return fallback;
        String v = m.get(key);
        return v != null ? v : fallback;
    }

    /** Resolves a numeric ability override, or returns {@code fallback} when none is set. */
    public static double getAbilityNumber(String abilityId, String key, double fallback) {
        String v = getAbilityString(abilityId, key, null);
        if (v == null) return fallback;
        // A stored value that does not parse, such as "abc", gives the fallback, while "2.5" gives
        // 2.5.
        try { return Double.parseDouble(v); } catch (Exception e) { return fallback; }
    }

    /** Numeric ability override, or NaN when none is set (distinguishing "unset" from any real value). */
    public static double getAbilityNumberOrNaN(String abilityId, String key) {
        // Callers must test the result with Double.isNaN, because NaN never compares equal to
        // itself.
        String v = getAbilityString(abilityId, key, null);
        if (v == null) return Double.NaN;
        try { return Double.parseDouble(v); } catch (Exception e) { return Double.NaN; }
    }

    public void setAbilityOverride(String abilityId, String key, String value) {
        // Creates the inner map on first use; nothing is checked here, validate() checks key and
        // value later.
        abilityOverrides.computeIfAbsent(abilityId, k -> new HashMap<>()).put(key, value);
    }

    /** Returns true unless the server disabled the given character type. */
    public boolean isCharacterEnabled(CharacterType type) {
        return !disabledCharacters.contains(type.getId());
    }

    // ── singleton + persistence ───────────────────────────────────────────────

    public static DestinyConfig get() {
        // The volatile field is read once into a local so a concurrent clearClientSession cannot
        // turn it null between the test and the return.
        DestinyConfig session = CLIENT_SESSION;
        // On the client thread with no session this gives the local config; off it, getServer
        // gives the world config or, without one, the local one.
        return clientThread.getAsBoolean() ? (session != null ? session : getLocal()) : getServer();
    }

    /** This user's copy. Persists to disk. */
    public static DestinyConfig getLocal() {
        // The first call triggers load(), which always assigns INSTANCE, either from the file or
        // as defaults.
        if (INSTANCE == null) load();
        return INSTANCE;
    }

    public static void configureClientView(BooleanSupplier isClientThread) { clientThread = isClientThread; }
    public static void setClientSession(DestinyConfig config) { CLIENT_SESSION = config; }
    public static void clearClientSession() { CLIENT_SESSION = null; }
    /**
     * Stores a JSON round-trip copy, so later edits to the caller's object do not reach the stored
     * config; setClientSession, by contrast, keeps the given object itself.
     */
    public static void setLocal(DestinyConfig config) { INSTANCE = config.copy(); }

    /** The world config in effect on the server. Falls back to the local config. */
    public static DestinyConfig getServer() {
        // Read once for the same reason as in get(): stopServer may clear the field concurrently.
        DestinyConfig server = SERVER_INSTANCE;
        return server != null ? server : getLocal();
    }

    public static void setServer(DestinyConfig config) { SERVER_INSTANCE = config.copy(); }

    /** Starts the world config from the server's last-saved world file, or a
     *  copy of the user's local config. */
    public static void startServer(Path path) {
        // The path is set first so the saveServer call at the end writes the world file and not
        // the local one.
        serverConfigPath = path;
        // Seeded with a copy of the local config, so a missing file or a failed read still leaves
        // a usable world config.
        SERVER_INSTANCE = getLocal().copy();
        if (Files.exists(path)) {
            try (Reader r = Files.newBufferedReader(path)) {
                SERVER_INSTANCE = fromStoredJson(JsonParser.parseReader(r).getAsJsonObject());
            } catch (Exception ex) {
                DestinyMod.LOGGER.error("[Destiny] World config read failed — using local defaults.", ex);
                // Returning here skips saveServer, leaving the unreadable file untouched while the
                // seeded local copy stays in effect.
                return;
            }
        }
        // Writes back, creating the world file on first start and persisting any legacy
        // rebalancing; a world file that could not be read is left as it is.
        saveServer();
    }

    /** Stops the server config; the local config becomes effective again. */
    public static void stopServer() {
        SERVER_INSTANCE = null;
        serverConfigPath = null;
    }

    /** Persists the server config to its world file, or the local config when no world is active. */
    public static void saveServer() {
        // No world is active, so the local config is written to destiny.json instead.
        if (serverConfigPath == null) { save(); return; }
        try {
            Files.createDirectories(serverConfigPath.getParent());
            try (Writer w = Files.newBufferedWriter(serverConfigPath)) {
                // getServer is written rather than SERVER_INSTANCE directly, so a cleared world
                // config writes the local values instead of null.
                GSON.toJson(getServer(), w);
            }
        } catch (Exception ex) {
            DestinyMod.LOGGER.error("[Destiny] Server config save failed.", ex);
        }
    }

    /**
     * A full Gson round trip, so the copy shares no collections with the original; it passes
     * through fromJson's collection checks.
     */
    public DestinyConfig copy() { return fromJson(toJson()); }
    public String toJson() { return GSON.toJson(this); }

    /** Deserializes a JSON copy, rejecting it when any collection is absent. */
    public static DestinyConfig fromJson(String json) {
        // Gson builds the object through the no-argument constructor, so fields absent from the
        // JSON keep their declared defaults.
        DestinyConfig cfg = GSON.fromJson(json, DestinyConfig.class);
        if (cfg == null) throw new IllegalArgumentException("Missing config");
        // A collection can still be null if the JSON sets it to null explicitly; this rejects it,
        // whereas fromStoredJson repairs it.
        if (cfg.disabledCharacters == null || cfg.customSkills == null || cfg.abilityOverrides == null) {
            throw new IllegalArgumentException("Missing config collections");
        }
        return cfg;
    }

    public void validate() {
        // The limit applies to the UTF-8 bytes of the pretty-printed JSON, checked first so
        // oversized input is rejected before any per-entry work.
        if (toJson().getBytes(StandardCharsets.UTF_8).length > 30_000) {
            throw new IllegalArgumentException("Config exceeds the 30 KB network limit");
        }
        // Each failing range throws with its bounds as doubles, e.g. sculkExposureSeconds of 3
        // gives "Config value outside 5.0..600.0".
        range(sculkExposureSeconds, 5, 600);
        range(sculkTargetRange, 8, 64);
        range(characterRerollCooldownDays, 0, 30);
        range(mobKillPointMultiplier, 0, 5);
        range(miningPointMultiplier, 0, 5);
        range(skillPointCostMultiplier, 0.1, 5);
        range(advancementTaskPoints, 0, 100);
        range(advancementGoalPoints, 0, 200);
        range(advancementChallengePoints, 0, 500);
        range(stabilityDrainPerAbilityUse, 0, 50);
        range(stabilityPassiveRecoveryPerSecond, 0, 10);
        // Only real, non-special character ids may be disabled; an id that maps to NONE is
        // rejected as well.
        for (String id : disabledCharacters) {
            CharacterType type = CharacterType.fromId(id);
            if (type == CharacterType.NONE || type.isSpecial()) throw new IllegalArgumentException("Invalid character");
        }
        if (customSkills.size() > 128) throw new IllegalArgumentException("Too many custom skills");
        // Seeded with every built-in node id, so a custom skill can neither reuse a built-in id
        // nor duplicate another custom one.
        Set<String> usedIds = new HashSet<>();
        for (SkillTreeDefinition tree : CharacterRegistry.getAllSkillTrees()) {
            for (SkillNode node : tree.getNodes()) usedIds.add(node.getId());
        }
        for (BranchingSkillTree tree : BranchingSkillTrees.getBuiltInTrees()) {
            for (SkillNode node : tree.allNodes()) usedIds.add(node.getId());
        }
        for (CustomSkillEntry skill : customSkills) {
            // Ids must be 1 to 96 letters, digits, underscores, colons or hyphens; usedIds.add
            // returns false on a repeat, which fails the check.
            if (skill == null || skill.id == null || !skill.id.matches("[a-zA-Z0-9_:-]{1,96}")
                    || !usedIds.add(skill.id)
                    || skill.effectType == null
                    || skill.targetCharacterIds == null
                    || skill.displayName == null || skill.displayName.length() > 96
                    || skill.description == null || skill.description.length() > 256) {
                throw new IllegalArgumentException("Invalid custom skill");
            }
            range(skill.cost, 1, 100_000);
            range(skill.level, 1, 5);
            // An empty target set passes, leaving the skill unassigned; each listed id must be
            // registered and allowed by the effect, so a Bugged-Fragment-only effect aimed at
            // another character fails.
            for (String id : skill.targetCharacterIds) {
                CharacterType t = CharacterType.fromId(id);
                if (!CharacterRegistry.isRegistered(t)
                        || !skill.effectType.allowsCharacter(t)) {
                    throw new IllegalArgumentException("Invalid custom skill target");
                }
            }
        }
        // Maps each known ability id to one instance, built by asking every character for its five
        // slots with null data.
        Map<String, BaseAbility> abilities = new HashMap<>();
        for (BaseCharacter ch : CharacterRegistry.getAllCharacters()) {
            for (BaseAbility a : new BaseAbility[]{ch.getPrimaryAbility(null), ch.getSecondaryAbility(null),
                    ch.getTertiaryAbility(null), ch.getFourthAbility(null), ch.getFifthAbility(null)}) {
                if (a != null) abilities.put(a.getId(), a);
            }
        }
        // Sculkborn's army abilities sit in slots that null data leaves empty, so they are added here.
        for (BaseAbility a : new BaseAbility[]{new SculkArmyAbility(), new SculkArmyCommandAbility()}) abilities.put(a.getId(), a);
        for (var entry : abilityOverrides.entrySet()) {
            BaseAbility ability = abilities.get(entry.getKey());
            // An override for an ability id not found in this map, or with a null inner map,
            // rejects the whole config.
            if (ability == null || entry.getValue() == null) {
                throw new IllegalArgumentException("Invalid ability");
            }
            for (var value : entry.getValue().entrySet()) {
                // Every value is text capped at 4096 characters before it is parsed.
                if (value.getValue() == null || value.getValue().length() > 4096) {
                    throw new IllegalArgumentException("Invalid ability value");
                }
                // The cooldown key applies to every ability, so it is checked against 0 to 3600
                // seconds without looking up a tunable field.
                if (value.getKey().equals("cooldown_seconds")) {
                    // A value that does not parse throws NumberFormatException, which is itself an
                    // IllegalArgumentException, so callers see the same exception type.
                    range(Double.parseDouble(value.getValue()), 0, 3600);
                    continue;
                }
                // Any key other than the cooldown must name one of this ability's tunable fields.
                var field = ability.getTunableFields().stream()
                        .filter(f -> f.key.equals(value.getKey()))
                        .findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown ability field"));
                // Numeric fields use the field's own min and max as bounds.
                if (field.type == BaseAbility.TunableType.NUMBER) {
                    range(Double.parseDouble(value.getValue()), field.min, field.max);
                } else {
                    // Other fields hold a comma-separated list; blank parts are skipped, so "a,
                    // ,b" checks only "a" and "b", each trimmed and required to give a non-null
                    // result from class_2960.method_12829.
                    for (String id : value.getValue().split(",")) {
                        if (!id.isBlank() && class_2960.method_12829(id.trim()) == null) {
                            throw new IllegalArgumentException("Invalid block ID");
                        }
                    }
                }
            }
        }
    }

    private static void range(double value, double min, double max) {
        // Double.isFinite rejects NaN and both infinities, which plain comparisons against min and
        // max would let through.
        if (!Double.isFinite(value) || value < min || value > max) {
            throw new IllegalArgumentException("Config value outside " + min + ".." + max);
        }
    }

    /** Deserializes a config file, rebalancing files that predate the current version. */
    private static DestinyConfig fromStoredJson(JsonObject stored) {
        // A top-level JSON null makes Gson return null, hence the default config on the next line.
        DestinyConfig cfg = GSON.fromJson(stored, DestinyConfig.class);
        if (cfg == null) cfg = new DestinyConfig();
        // A file without a configVersion key counts as legacy.
        boolean legacy = !stored.has("configVersion");
        if (legacy) {
            // Only values still equal to the old defaults 5, 20 and 50 are rewritten to 1, 3 and
            // 5; any value the user changed is kept.
            if (cfg.advancementTaskPoints == 5) cfg.advancementTaskPoints = 1;
            if (cfg.advancementGoalPoints == 20) cfg.advancementGoalPoints = 3;
            if (cfg.advancementChallengePoints == 50) cfg.advancementChallengePoints = 5;
            cfg.configVersion = 1;
        }
        // Unlike fromJson, files on disk are repaired rather than rejected when a collection is
        // null.
        if (cfg.disabledCharacters == null) cfg.disabledCharacters = new HashSet<>();
        if (cfg.customSkills == null) cfg.customSkills = new ArrayList<>();
        if (cfg.abilityOverrides == null) cfg.abilityOverrides = new HashMap<>();
        // Strip the "prowler" id from stored character lists.
        cfg.disabledCharacters.remove("prowler");
        // Null entries and null target sets are skipped here; validate() is what rejects them.
        for (CustomSkillEntry skill : cfg.customSkills) {
            if (skill != null && skill.targetCharacterIds != null) skill.targetCharacterIds.remove("prowler");
        }
        return cfg;
    }

    public static void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("destiny.json");
        // A file that exists but fails to parse, or whose top level is not an object, lands in the
        // catch block.
        if (path.toFile().exists()) {
            try (Reader r = new FileReader(path.toFile())) {
                JsonObject stored = JsonParser.parseReader(r).getAsJsonObject();
                INSTANCE = fromStoredJson(stored);
                DestinyMod.LOGGER.info("[Destiny] Config loaded.");
                // Legacy files are written back at once, so the rebalanced values and
                // configVersion persist.
                if (!stored.has("configVersion")) save();
            } catch (Exception e) {
                DestinyMod.LOGGER.error("[Destiny] Config read failed — using defaults.", e);
                // The defaults stay in memory only; the catch block never saves, so the unreadable
                // file is not overwritten.
                INSTANCE = new DestinyConfig();
            }
        } else {
            INSTANCE = new DestinyConfig();
            // INSTANCE is set before save(), since save() writes INSTANCE and not a new object.
            save();
            DestinyMod.LOGGER.info("[Destiny] Default config written to {}.", path);
        }
    }

    public static void save() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("destiny.json");
        try {
            // mkdirs creates the config directory if it is missing.
            path.getParent().toFile().mkdirs();
            try (Writer w = new FileWriter(path.toFile())) {
                // Only the local INSTANCE is written here, never the world or client session
                // config.
                GSON.toJson(INSTANCE, w);
            }
        } catch (Exception e) {
            DestinyMod.LOGGER.error("[Destiny] Config save failed.", e);
        }
    }
}
