package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.registry.CharacterRegistry;
import com.dalnenex.skill.SkillMechanics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Bugged Mimic, the secondary skill. Either clones an ability from the pool
 * into a temporary fourth slot, or grants a random buff or glitched debuff.
 *
 *  - Targeting a character gives a chance of getting that character's primary;
 *    higher stability raises that chance and removes cooldown randomness.
 *  - The cloned ability stays bound to the fourth slot until Mimic's cooldown ends.
 */
public class MimicAbility extends BaseAbility {

    /** Sentinel chosenAbilityId value meaning "pick randomly from the WHOLE pool". */
    public static final String RANDOM_SENTINEL = "random";

    /**
     * Sentinel value meaning "buff/debuff mode: grant a random transient
     * buff or a random glitched debuff for a short duration — NO ability
     * slot is created or replaced".
     */
    public static final String BUFF_RANDOM_SENTINEL = "buffmode:random";

    /**
     * Chosen-ability prefix denoting "buff/debuff mode". The rest is a key from
     * {@link #BUFF_POOL} or {@link #DEBUFF_POOL} (for example buff:speed).
     */
    private static final String BUFF_PREFIX = "buff:";

    /** Prefix for a pool ability id, stored inside the mimicked character id. */
    private static final String ABILITY_PREFIX = "ability:";

    /** Per-player mimicked ability and the tick at which its slot expires. */
    private static final Map<UUID, BaseAbility>  ACTIVE_SLOT      = new ConcurrentHashMap<>();
    private static final Map<UUID, Long>         SLOT_EXPIRY_TICK = new ConcurrentHashMap<>();

    public static final Map<String, net.minecraft.class_6880<net.minecraft.class_1291>> BUFF_POOL = java.util.Map.ofEntries(
            java.util.Map.entry("speed",               net.minecraft.class_1294.field_5904),
            java.util.Map.entry("strength",            net.minecraft.class_1294.field_5910),
            java.util.Map.entry("regeneration",        net.minecraft.class_1294.field_5924),
            java.util.Map.entry("resistance",          net.minecraft.class_1294.field_5907),
            java.util.Map.entry("fire_resistance",     net.minecraft.class_1294.field_5918),
            java.util.Map.entry("night_vision",        net.minecraft.class_1294.field_5925),
            java.util.Map.entry("invisibility",        net.minecraft.class_1294.field_5905),
            java.util.Map.entry("dolphins_grace",      net.minecraft.class_1294.field_5900),
            java.util.Map.entry("saturation",          net.minecraft.class_1294.field_5922),
            java.util.Map.entry("health_boost",        net.minecraft.class_1294.field_5914),
            java.util.Map.entry("jump_boost",          net.minecraft.class_1294.field_5913),
            java.util.Map.entry("conduit_power",       net.minecraft.class_1294.field_5927),
            java.util.Map.entry("haste",               net.minecraft.class_1294.field_5917),
            java.util.Map.entry("luck",                net.minecraft.class_1294.field_5926),
            java.util.Map.entry("glowing",             net.minecraft.class_1294.field_5912)
    );

    public static final Map<String, net.minecraft.class_6880<net.minecraft.class_1291>> DEBUFF_POOL = java.util.Map.ofEntries(
            java.util.Map.entry("slowness",            net.minecraft.class_1294.field_5909),
            java.util.Map.entry("weakness",            net.minecraft.class_1294.field_5911),
            java.util.Map.entry("nausea",              net.minecraft.class_1294.field_5916),
            java.util.Map.entry("blindness",           net.minecraft.class_1294.field_5919),
            java.util.Map.entry("hunger",              net.minecraft.class_1294.field_5903),
            java.util.Map.entry("poison",              net.minecraft.class_1294.field_5899),
            java.util.Map.entry("mining_fatigue",      net.minecraft.class_1294.field_5901),
            java.util.Map.entry("unluck",              net.minecraft.class_1294.field_5908),
            java.util.Map.entry("levitation",          net.minecraft.class_1294.field_5902)
    );

    /** The pool of abilities mimic can clone. */
    public static List<BaseAbility> buildAbilityPool() {
        List<BaseAbility> pool = new ArrayList<>();
        pool.add(new PhaseAbility());
        pool.add(new InvisibilityAbility());
        pool.add(new FireworkAbility());
        pool.add(new LaunchAbility());
        pool.add(new FireballsAbility());
        pool.add(new FloatAbility());
        pool.add(new DragonBreathAbility());
        pool.add(new PrimalStrengthAbility());
        pool.add(new TeleportAbility());
        pool.add(new EscapeAbility());
        pool.add(new WaterJetAbility());
        pool.add(new BurstAbility());
        pool.add(new WardenBlastAbility());
        pool.add(new SculkSpreadAbility());
        pool.add(new GrappleWebsAbility());
        pool.add(new WebTrapAbility());
        pool.add(new SneakAttackAbility());
        pool.add(new SilenceAbility());
        pool.add(new GlitchedBlinkAbility());
        pool.add(new SculkArmyAbility());
        pool.add(new SculkXpAbility());
        return pool;
    }

    @Override public String getId()          { return "bugged_mimic"; }
    @Override public String getDisplayName() { return "Mimic"; }
    @Override public int getBaseCooldownTicks() { return 900; }
    @Override public boolean isPrimary()     { return false; }

    @Override
    public List<TunableField> getTunableFields() {
        return List.of(
                new TunableField("hunger_cost",            "Hunger Cost",                  2.0,  0.0, 5.0),
                new TunableField("backfire_chance",        "Low-Stability Backfire Chance", 0.20, 0.0, 1.0),
                new TunableField("buff_duration_seconds",  "Mimicked Buff Duration (s)",   20.0, 1.0, 120.0)
        );
    }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        if (!SkillMechanics.mimicUnlocked(data)) return false;
        // This is the current world tick, which is the same clock used for the cooldown and expiry
        // comparisons.
        long tick = player.method_51469().method_8510();
        return !data.isAbilityOnCooldown(getId(), tick);
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        String picked = data.getMimickedCharacterId();
        // ── Buff/debuff mode ───────────────────────────────────────────────────
        if (picked != null && (picked.equals(BUFF_RANDOM_SENTINEL) || picked.startsWith(BUFF_PREFIX))) {
            activateBuffMode(player, data, picked);
        // ── Ability mode (default) ─────────────────────────────────────────────
        } else {
            activateAbilityMode(player, data, picked);
        }
    }

    // ── Ability mode: bind a pool ability into the fourth slot ────────────────

    private void activateAbilityMode(class_3222 player, PlayerDestinyData data, String pickedId) {
        // The tier drives the targeting success chance and the tier-0 backfire.
        int tier = getStabilityTier(data);
        boolean fullControl = data.isSkillUnlocked("bf_full_control_stability");

        BaseAbility chosen = null;
        String sourceLabel = "a random ability";

        if (pickedId != null && pickedId.startsWith(ABILITY_PREFIX)) {
            // Form: ability:<ability_id>
            if (fullControl) {
                String abilityId = pickedId.substring(ABILITY_PREFIX.length());
                chosen = findAbilityById(abilityId);
                sourceLabel = "your choice";
            }

            // Without Full Control, or if the id is not in the pool, pick randomly.
            if (chosen == null) {
                chosen = pickRandomAbility();
                sourceLabel = "a random ability";
            }
        } else if (pickedId != null && !pickedId.isEmpty() && !pickedId.equals(RANDOM_SENTINEL)) {

            // Chance of getting the targeted character's primary rises with stability tier.
            double targetSuccessChance = switch (tier) {
                // At tier 0 the target's ability lands 40% of the time, and at tier 1 it lands 65%
                // of the time.
                case 0  -> 0.4;
                case 1  -> 0.65;
                default -> 1.00;
            };

            CharacterType type = CharacterType.fromId(pickedId);
            BaseCharacter targetChar = type != null ? CharacterRegistry.getCharacter(type) : null;

            // A character is found only when the id resolves through CharacterType.fromId. An
            // unknown id behaves like a failed roll, and tier 2 always succeeds once the character
            // resolves.
            if (targetChar != null && Math.random() < targetSuccessChance) {
                BaseAbility primary = targetChar.getPrimaryAbility(null);
                // Only abilities present in the pool count. A target whose primary is missing from
                // the pool, or who has none, falls through to a random pick below.
                chosen = primary == null ? null : findInPoolById(primary.getId());
                sourceLabel = targetChar.getDisplayName() + "'s ability";
            }
            if (chosen == null) {
                chosen = pickRandomAbility();
                sourceLabel = "a random ability (targeting glitched)";
            }
        } else {
            chosen = pickRandomAbility();
            sourceLabel = "a random ability";
        }

        // --- Low-stability backfire damages the player ---
        double backfireChance = com.dalnenex.config.DestinyConfig
                .getAbilityNumber(getId(), "backfire_chance", 0.20);
        // Backfire hits only tier 0 players without Full Control. The damage amount is 0.5 plus a
        // random value in [0, 1), so it ranges from 0.5 up to just under 1.5.
        if (!fullControl && tier == 0 && Math.random() < backfireChance) {
            player.method_5643(player.method_51469().method_48963().method_48831(), 0.5f + (float) Math.random());
            player.method_7353(class_2561.method_43470(
                    "§4⚠ MIMIC BACKFIRED ⚠"), true);
        }

        // Activate the cloned ability immediately
        chosen.forceActivate(player, data);
        long tick = player.method_51469().method_8510();

        // Only instant abilities get their cooldown set here.
        if (!chosen.hasActiveDuration()) {
            data.setAbilityCooldown(chosen.getId(), tick, chosen.getBorrowedCooldownTicks(data));
        }

        // The slot stays bound for Mimic's base cooldown
        int mimicCooldown = getBaseCooldownTicks();
        ACTIVE_SLOT.put(player.method_5667(), chosen);
        // The in-memory expiry and the persisted expiry are written together so that both
        // overloads of getActiveSlotAbility agree. onCooldownStarted overwrites both with the
        // rolled cooldown length.
        SLOT_EXPIRY_TICK.put(player.method_5667(), tick + mimicCooldown);
        data.setMimicSlot(chosen.getId(), tick + mimicCooldown);

        applyHungerAndFx(player);
        player.method_7353(class_2561.method_43470(
                "§b🔀 Mimicked " + chosen.getDisplayName() + " §7(" + sourceLabel + ") §8— 4th ability bound until cooldown ends"), true);
    }

    // ── Buff/debuff mode: grant a transient potion effect, NO slot change ───

    private void activateBuffMode(class_3222 player, PlayerDestinyData data, String pickedId) {
        // Buff mode clears any previously mimicked ability from the fourth slot.
        ACTIVE_SLOT.remove(player.method_5667());
        SLOT_EXPIRY_TICK.remove(player.method_5667());
        data.clearMimicSlot();

        // Picking a specific effect requires Full Control
        boolean fullControl = data.isSkillUnlocked("bf_full_control_stability");
        int tier = getStabilityTier(data);
        String chosenKey;
        net.minecraft.class_6880<net.minecraft.class_1291> chosen;
        boolean isBuff;
        String sourceLabel;

        // pickedId is non-null here because activate only routes here after a non-null check.
        // BUFF_RANDOM_SENTINEL, or a specific key picked without Full Control, takes the random
        // branch.
        if (fullControl && pickedId.startsWith(BUFF_PREFIX)) {
            String key = pickedId.substring(BUFF_PREFIX.length());
            if (BUFF_POOL.containsKey(key)) {
                chosenKey = key; chosen = BUFF_POOL.get(key);
                isBuff = true;   sourceLabel = "your choice";
            } else if (DEBUFF_POOL.containsKey(key)) {
                chosenKey = key; chosen = DEBUFF_POOL.get(key);
                isBuff = false;  sourceLabel = "your choice";
            } else {
                // Fallback to a random buff if the specific effect doesn't exist
                chosenKey = randomKey(BUFF_POOL);
                chosen = BUFF_POOL.get(chosenKey);
                isBuff = true;   sourceLabel = "a random buff";
            }

        } else {
            // Random mode; the top stability tier favours buffs
            double buffChance = (tier >= 2) ? 0.75 : 0.50;
            isBuff = Math.random() < buffChance;
            var pool = isBuff ? BUFF_POOL : DEBUFF_POOL;
            chosenKey = randomKey(pool);
            chosen = pool.get(chosenKey);
            sourceLabel = isBuff ? "a mimicked buff" : "a glitched debuff";
        }

        // --- Each duration skill adds 5 seconds ---
        double durationSeconds =
                com.dalnenex.config.DestinyConfig.getAbilityNumber(getId(), "buff_duration_seconds", 20.0);
        // Each duration skill adds 5 s independently, so the bonus ranges from 0 to 15 s.
        if (data.isSkillUnlocked("bf_mimic_duration_1")) durationSeconds += 5.0;
        if (data.isSkillUnlocked("bf_mimic_duration_2")) durationSeconds += 5.0;
        if (data.isSkillUnlocked("bf_mimic_duration_3")) durationSeconds += 5.0;

        // Seconds are converted to ticks at 20 per second and rounded. The default 20 s gives 400
        // ticks, and 35 s with all three duration skills gives 700.
        int duration = (int) Math.round(durationSeconds * 20);
        int amplifier = 0;

        player.method_6092(new net.minecraft.class_1293(
                chosen, duration, amplifier, false, true, true));

        applyHungerAndFx(player);
        player.method_7353(class_2561.method_43470(
                (isBuff ? "§b🔀 Mimicked " : "§4🔀 Mimicked ")
                        + prettyName(chosenKey) + " §7(" + sourceLabel + ")"), true);
    }

    private static String prettyName(String key) {
        String[] parts = key.split("_");
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (sb.length() > 0) sb.append(' ');
            // This assumes every underscore-separated part is non-empty, because charAt(0) throws
            // on an empty part. For example, "fire_resistance" becomes "Fire Resistance".
            sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1));
        }
        return sb.toString();
    }

    private static String randomKey(Map<String, net.minecraft.class_6880<net.minecraft.class_1291>> pool) {
        List<String> keys = new ArrayList<>(pool.keySet());
        // The index falls in [0, size), so every key can be picked. An empty pool would throw, but
        // both pools are non-empty.
        return keys.get((int) (Math.random() * keys.size()));
    }

    private void applyHungerAndFx(class_3222 player) {
        // The hunger cost is paid in both modes after the effect resolves, including when the
        // ability mode backfired.
        player.method_7344().method_7583(
                (float) com.dalnenex.config.DestinyConfig.getAbilityNumber(
                        getId(), "hunger_cost", 2.0));
        player.method_51469().method_14199(
                net.minecraft.class_2398.field_11215,
                player.method_23317(), player.method_23318(), player.method_23321(), 20, 0.5, 0.5, 0.5, 0.2);
    }

    /**
     * Uses the mimicked ability bound to the fourth slot.
     * <ul>
     *   <li>Rejects when the slot is empty or expired.</li>
     *   <li>Rejects while on cooldown.</li>
     *   <li>Checks {@code hasActiveDuration()}: if the ability lasts and is already active, reject (Phase excepted).</li>
     *   <li>May misfire, unless {@code bf_full_control_stability} is unlocked.</li>
     * </ul>
     */
    public static void tryUseSlot(class_3222 player, PlayerDestinyData data) {
        UUID id = player.method_5667();
        long tick = player.method_51469().method_8510();

        Long expiry = SLOT_EXPIRY_TICK.get(id);
        BaseAbility slot = ACTIVE_SLOT.get(id);

        // ── Basic fizzle checks ─────────────────────────────────────────────
        if (slot == null || expiry == null || tick >= expiry) {
            ACTIVE_SLOT.remove(id);
            SLOT_EXPIRY_TICK.remove(id);
            player.method_7353(class_2561.method_43470("§7No mimicked ability active."), true);
            return;
        }
        if (data.isAbilityOnCooldown(slot.getId(), tick)) {
            player.method_7353(class_2561.method_43470(
                    "§7" + slot.getDisplayName() + " is still on cooldown."), true);
            return;
        }

        // --- Double-activation check ---
        if (slot.hasActiveDuration() && slot.getActiveDurationProgress(data, tick) != null && !(slot instanceof PhaseAbility)) {
            player.method_7353(class_2561.method_43470("That mimicked ability is already active."), true);
            return;
        }

        boolean fullControl = data.isSkillUnlocked("bf_full_control_stability");
        int tier = getStabilityTier(data);
        float stability = data.getStability();

        // ── Failure chances without Full Control ────────────────────────────
        if (!fullControl) {
            // Base fail chance: 20% below tier 2, 0% at tier 2
            double misfireChance = (tier < 2 ? 0.20 : 0.0);
            // Add extra risk based on how unstable you actually are
            misfireChance += Math.max(0f, (50f - stability) / 100f);
            // The cap keeps very low or negative stability from pushing the misfire chance past
            // 60%. For example, stability -50 gives 0.20 + 1.0, which is clamped to 0.60.
            misfireChance = Math.min(0.60, misfireChance);

            if (Math.random() < misfireChance) {
                player.method_7353(class_2561.method_43470(
                        "§4✗ " + slot.getDisplayName() + " misfired!"), true);
                // Force the cooldown since it was "used"
                data.setAbilityCooldown(slot.getId(), tick, slot.getBorrowedCooldownTicks(data));
                return;
            }
        }

        // ── Activate properly ───────────────────────────────────────────────
        slot.forceActivate(player, data);

        // Duration abilities don't get their cooldown set here.
        // Otherwise, consume cooldown immediately.
        if (!slot.hasActiveDuration()) {
            data.setAbilityCooldown(slot.getId(), tick, slot.getBorrowedCooldownTicks(data));
        }
    }

    /** Ability pool cached by id, built lazily and not changed after assignment. */
    private static volatile Map<String, BaseAbility> POOL_BY_ID = null;

    /** Look up an ability id in the cached pool; null if not present. */
    private static BaseAbility findInPoolById(String abilityId) {
        // The volatile field is read once into a local. Two threads may each build a map
        // concurrently, but both hold the same ids, so whichever write lands last is equivalent.
        Map<String, BaseAbility> byId = POOL_BY_ID;
        if (byId == null) {
            byId = new HashMap<>();
            for (BaseAbility a : buildAbilityPool()) byId.put(a.getId(), a);
            POOL_BY_ID = byId;
        }
        // This returns the single cached instance for the id, unlike findAbilityById, which
        // returns a fresh one.
        return byId.get(abilityId);
    }

    /** Return the player's stored slot-4 ability, or null if no expiry is stored. */
    public static BaseAbility getActiveSlotAbility(UUID playerId) {
        // This checks only the in-memory maps, and the slot may already be past its expiry.
        Long expiry = SLOT_EXPIRY_TICK.get(playerId);
        if (expiry == null) return null;
        // Caller should tick-compare; we hand back the stored ability directly.
        return ACTIVE_SLOT.get(playerId);
    }

    /**
     * Returns the slot-4 ability for {@code data}, live from the persisted fields, or
     * null if the slot is empty or its expiry tick has passed. Does not mutate anything.
     */
    public static BaseAbility getActiveSlotAbility(PlayerDestinyData data, long currentTick) {
        String abilityId = data.getMimicSlotAbilityId();
        if (abilityId == null) return null;
        // This reads the persisted fields, so it survives the in-memory maps being discarded.
        if (currentTick >= data.getMimicSlotExpiry()) return null;
        return findInPoolById(abilityId);
    }

    /** Return the expiry tick for the player's active slot (0 if none). */
    public static long getSlotExpiryTick(UUID playerId) {
        // A value of 0 means no slot is tracked in memory.
        return SLOT_EXPIRY_TICK.getOrDefault(playerId, 0L);
    }

    private BaseAbility findAbilityById(String abilityId) {
        // A fresh pool is built per lookup, and this returns null when the id is not in the pool.
        for (BaseAbility a : buildAbilityPool()) {
            if (a.getId().equals(abilityId)) return a;
        }
        return null;
    }

    private BaseAbility pickRandomAbility() {
        List<BaseAbility> pool = buildAbilityPool();
        // The pool is rebuilt on every pick, so each pick returns a fresh ability instance.
        return pool.get((int) (Math.random() * pool.size()));
    }

    /** Returns 0, 1, or 2. */
    private static int getStabilityTier(PlayerDestinyData data) {
        // The tier counts only the stability_2 and stability_3 skills, in either order, so the
        // result is 0, 1 or 2.
        int tier = 0;
        if (data.isSkillUnlocked("bf_mimic_stability_2")) tier++;
        if (data.isSkillUnlocked("bf_mimic_stability_3")) tier++;
        return tier;
    }

    /** Keeps the bound slot alive until Mimic's own cooldown ends. */
    @Override
    protected void onCooldownStarted(class_3222 player, PlayerDestinyData data,
                                     long tick, int cooldown) {
        // The expiry is re-based only when this player already has a bound slot. In buff mode the
        // slot was just cleared, so nothing gets re-bound.
        BaseAbility slot = ACTIVE_SLOT.get(player.method_5667());
        if (slot != null) {
            SLOT_EXPIRY_TICK.put(player.method_5667(), tick + cooldown);
            data.setMimicSlot(slot.getId(), tick + cooldown);
        }
    }

    /**
     * Mimic's cooldown varies by up to 150 ticks either way at the lowest
     * stability tier; cooldown skills shorten it, down to at least 200 ticks.
     */
    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        int cooldown = getBaseCooldownTicks();

        int tier = getStabilityTier(data);
        if (tier == 0) {
            // Math.random() - 0.5 lies in [-0.5, 0.5), so the shift lies in [-150, 150) ticks, and
            // the int cast truncates toward zero. For example, a roll of 0.9 gives +120, so the
            // base 900 becomes 1020, or 820 with both cooldown skills.
            double variance = (Math.random() - 0.5) * 300;
            cooldown += (int) variance;
        }

        if (data.isSkillUnlocked("bf_mimic_cooldown_1")) cooldown -= 100;
        if (data.isSkillUnlocked("bf_mimic_cooldown_2")) cooldown -= 100;

        // The floor applies after the variance and the skill reductions. A low roll of 750 minus
        // 200 gives 550, and no combination of skills and rolls can drop below 200.
        return Math.max(200, cooldown);
    }

    /** Wipe slot state. */
    public static void discardSession(UUID id) {
        // Only the in-memory maps are cleared here, and the persisted mimic slot fields are left
        // unchanged.
        ACTIVE_SLOT.remove(id);
        SLOT_EXPIRY_TICK.remove(id);
    }
}
