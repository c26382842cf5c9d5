/*
 * Builds one branching skill tree per character type by regrouping the nodes of that character's
 * linear skill tree, taken from CharacterRegistry, into named paths, along with extra nodes
 * defined here. The registry must already hold the linear trees before init() runs. init() fills
 * three static tables in order: new nodes (extra and stat, where stat also registers a mechanic
 * with SkillMechanics), then name and description overrides, then the paths. Each add() call looks
 * up its node ids, applies any override, and appends one path to the character's tree in TREES.
 * get() then joins a stored tree's foundation and paths with config-built custom nodes at call
 * time.
 */
package com.dalnenex.skill;

import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.registry.CharacterRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static-only holder; the private constructor blocks instances, and all state lives in the three
 * maps below, which only init() and its helpers write.
 */
public final class BranchingSkillTrees {
    /**
     * One tree per character type that has at least one path; add() replaces the entry with a new
     * tree each time it appends a path, and EnumMap iterates in enum declaration order.
     */
    private static final Map<CharacterType, BranchingSkillTree> TREES = new EnumMap<>(CharacterType.class);
    /**
     * Nodes created by extra() and stat(), keyed by id; in add() an entry here wins over a
     * linear-tree node with the same id, and a later put with the same id replaces the earlier
     * one.
     */
    private static final Map<String, SkillNode> ADDED = new HashMap<>();
    /**
     * Read only inside add(), so an override must be put before the add() call that lists its id,
     * or that path keeps the linear name and description.
     */
    private static final Map<String, String[]> RENAMED = new HashMap<>();

    private BranchingSkillTrees() {
    }

    /**
     * Returns a read-only view of the stored trees, not a copy, so it shows whatever a later
     * init() puts in TREES; unlike get(), these trees carry an empty custom-node list.
     */
    public static Collection<BranchingSkillTree> getBuiltInTrees() {
        return Collections.unmodifiableCollection(TREES.values());
    }

    /**
     * Returns null for a type with no paths; otherwise builds a new tree on each call, asking
     * DestinyConfig for that type's custom nodes, so the result follows the config as it stands at
     * call time.
     */
    public static BranchingSkillTree get(CharacterType type) {
        BranchingSkillTree base = TREES.get(type);
        return base == null ? null : new BranchingSkillTree(base.foundation(), base.paths(), DestinyConfig.get().buildCustomSkillNodes(type));
    }

    /**
     * Can be called again; the clears below reset every table this class fills, so a second run
     * rebuilds from scratch instead of adding paths to the old trees.
     */
    public static void init() {
        TREES.clear();
        ADDED.clear();
        RENAMED.clear();
        // stat() registers mechanics with SkillMechanics, so this clear makes a rerun start from
        // an empty set of definitions instead of layering new registrations on old ones.
        SkillMechanics.clearDefinitions();

        // Each of these nodes costs 100 XP (fixed in extra()), and they must be defined before the
        // add() calls below, since add() resolves ids against ADDED first.
        extra("vs_teleport_range_1", "Larger Teleport Range 1", "Add 3 blocks to Teleport range.", SkillNode.SkillNodeType.STAT_BOOST);
        extra("vs_teleport_range_2", "Larger Teleport Range 2", "Add another 3 blocks to Teleport range.", SkillNode.SkillNodeType.STAT_BOOST);
        extra("vs_waypoint_unlock", "Waypoint", "Save and travel to two safe locations across dimensions, including modded worlds. Branching only.", SkillNode.SkillNodeType.UNLOCK_ABILITY);
        extra("sr_stronger_punches_2", "Stronger Punches 2", "Unarmed attacks while gliding deal 4 extra damage in total.", SkillNode.SkillNodeType.STAT_BOOST);
        extra("sr_better_diet", "Better Diet", "Raw meat gives 50% more hunger and saturation.", SkillNode.SkillNodeType.PASSIVE_BUFF);
        extra("bz_better_diet", "Better Diet", "Raw meat gives 50% more hunger and saturation.", SkillNode.SkillNodeType.PASSIVE_BUFF);
        extra("sp_sneak_walking", "Sneak Walking", "Sneaking speed rises from 30% to 45% of normal movement.", SkillNode.SkillNodeType.STAT_BOOST);
        extra("sb_night_vision", "Night Vision", "Recurring Night Vision.", SkillNode.SkillNodeType.PASSIVE_BUFF);
        extra("sh_end_chorus", "Chorus Knowledge", "Chorus fruit gives +4 saturation in the End only.", SkillNode.SkillNodeType.STAT_BOOST);
        extra("sh_aimed_chorus", "Chorus Knowledge 2", "In the End, chorus fruit teleports 8 blocks toward your aim using native chorus safety checks.", SkillNode.SkillNodeType.SPECIAL);
        extra("db_primal_strength_2", "Primal Strength 2", "Primal Strength gains one effect level (default II to III).", SkillNode.SkillNodeType.STAT_BOOST);
        extra("db_more_natural_armor_2", "Scaled Defense 2", "Natural armor becomes 8 points in total.", SkillNode.SkillNodeType.STAT_BOOST);
        extra("db_elytral_slam", "Elytral Land Slam", "Hard elytral landings prevent fall damage and release a breath area. The caster is immune. Burst cooldown: 10s.", SkillNode.SkillNodeType.SPECIAL);
        extra("db_end_strength_2", "End Strength 2", "Passive Strength III in the End only.", SkillNode.SkillNodeType.STAT_BOOST);
        extra("db_meateater", "Meateater", "Raw and cooked meat give 50% more hunger and saturation in the End only.", SkillNode.SkillNodeType.PASSIVE_BUFF);
        extra("bf_blink_unlock", "Blink Unlock", "Unlock the base ability without its specialization upgrades.", SkillNode.SkillNodeType.UNLOCK_ABILITY);
        extra("bf_phase_unlock", "Phase Unlock", "Unlock the base ability without its specialization upgrades.", SkillNode.SkillNodeType.UNLOCK_ABILITY);
        extra("bf_core_blink_unlock", "Blink Ability Unlock (Base)", "Unlock the base ability without its specialization upgrades.", SkillNode.SkillNodeType.UNLOCK_ABILITY);
        extra("bf_core_phase_unlock", "Phase Ability Unlock (Base)", "Unlock the base ability without its specialization upgrades.", SkillNode.SkillNodeType.UNLOCK_ABILITY);
        extra("bf_survival_blink_unlock", "Blink Ability Unlock (Base)", "Unlock the base ability without its specialization upgrades.", SkillNode.SkillNodeType.UNLOCK_ABILITY);
        extra("bf_survival_phase_unlock", "Phase Ability Unlock (Base)", "Unlock the base ability without its specialization upgrades.", SkillNode.SkillNodeType.UNLOCK_ABILITY);
        extra("bf_survival_mimic_unlock", "Mimic Ability Unlock (Base)", "Unlock the base ability without its specialization upgrades.", SkillNode.SkillNodeType.UNLOCK_ABILITY);
        // This node is not listed in any path; add() puts it into every Sculkborn foundation, so
        // it has to be in ADDED before the first Sculkborn add() call.
        extra("sk_friendly_sculk", "Friendly Sculk", "Corrupted sculk creatures become neutral to you; Wardens remain hostile.", SkillNode.SkillNodeType.PASSIVE_BUFF);
        extra("sk_all_sculk_friendly_spread", "Sculk Kinship",
                "All sculk creatures, including Wardens, become friendly to you.",
                SkillNode.SkillNodeType.PASSIVE_BUFF);
        extra("sk_all_sculk_friendly_army", "Sculk Kinship",
                "All sculk creatures, including Wardens, become friendly to you.",
                SkillNode.SkillNodeType.PASSIVE_BUFF);
        extra("sk_spread_bloom", "Catalyst Bloom",
                "Your spread creates a larger patch of sculk around its catalyst.",
                SkillNode.SkillNodeType.STAT_BOOST);
        extra("sk_deep_strength", "Deep Strength", "Gain Strength I and 25% stronger Warden Blast damage while standing on sculk.", SkillNode.SkillNodeType.PASSIVE_BUFF);
        extra("sk_deep_resistance", "Deep Resilience", "Gain Resistance II while standing on sculk.", SkillNode.SkillNodeType.PASSIVE_BUFF);
        extra("sk_army_unlock", "Sculk Army", "Summon two corrupted defenders with your primary ability.", SkillNode.SkillNodeType.UNLOCK_ABILITY);
        extra("sk_army_capacity", "Growing Horde", "Summon three defenders; command up to six at a time.", SkillNode.SkillNodeType.STAT_BOOST);
        extra("sk_army_command", "Commanding Armies", "Unlock the army command menu: attack, defend, follow, spread, recruit, or sacrifice.", SkillNode.SkillNodeType.UNLOCK_ABILITY);
        extra("sk_army_legion", "Sculk Legion", "Summon four defenders; command up to eight at a time.", SkillNode.SkillNodeType.STAT_BOOST);
        extra("sk_xp_healing", "XP Healing", "Automatically bank nearby loose XP (up to 200). B toggles regeneration: one health per 2.5 seconds costs one XP. Pauses at full health.", SkillNode.SkillNodeType.UNLOCK_ABILITY);
        extra("sk_xp_burst", "Catalyst Burst",
                "Shift+B switches healing/burst. XP collects automatically. In burst mode B releases the bank to a catalyst within 12 blocks; unused XP is retained.",
                SkillNode.SkillNodeType.UNLOCK_ABILITY);
        extra("sk_full_sculk_domain",
                "Full Sculk Domain",
                "After slaying the Ender Dragon, corrupt and bond with one sculk dragon. Ride it and command three breaths.",
                SkillNode.SkillNodeType.UNLOCK_ABILITY);
        // These three entries share a name and description but have different ids, one per
        // Sculkborn path; the duplicate check at the end compares ids only, so repeated display
        // names pass.
        extra("sk_darkness_spread", "Echo Clarity", "Warden Darkness no longer affects you.", SkillNode.SkillNodeType.PASSIVE_BUFF);
        extra("sk_darkness_power", "Echo Clarity", "Warden Darkness no longer affects you.", SkillNode.SkillNodeType.PASSIVE_BUFF);
        extra("sk_darkness_army", "Echo Clarity", "Warden Darkness no longer affects you.", SkillNode.SkillNodeType.PASSIVE_BUFF);
        extra("sk_sculk_touch", "Sculk Touch", "Supported mobs you kill become corrupted instead of dying; they join your colony.", SkillNode.SkillNodeType.PASSIVE_BUFF);

        // Each stat() call registers a mechanic and also creates a STAT_BOOST node through
        // extra(); for example, HEALTH with rank 2 produces the description "+4 skill hearts
        // total; each rank adds 2 hearts."
        stat("vs_rift_health_2", "Vitality 2", SkillMechanics.Stat.HEALTH, 2, SkillMechanics.Scope.ANY);
        stat("vs_escape_resistance_1", "Resistance 1", SkillMechanics.Stat.RESISTANCE, 1, SkillMechanics.Scope.ANY);
        stat("vs_escape_resistance_2", "Resistance 2", SkillMechanics.Stat.RESISTANCE, 2, SkillMechanics.Scope.ANY);
        stat("vs_escape_regen_2", "Regeneration 2", SkillMechanics.Stat.REGEN, 2, SkillMechanics.Scope.ANY);
        stat("sr_updraft_speed_2", "Swiftness 2", SkillMechanics.Stat.SPEED, 2, SkillMechanics.Scope.ANY);
        stat("sr_updraft_speed_3", "Swiftness 3", SkillMechanics.Stat.SPEED, 3, SkillMechanics.Scope.ANY);
        stat("sr_wanderer_strength_2", "Strength 2", SkillMechanics.Stat.STRENGTH, 2, SkillMechanics.Scope.ANY);
        stat("sr_wanderer_health_2", "Vitality 2", SkillMechanics.Stat.HEALTH, 2, SkillMechanics.Scope.ANY);
        stat("sr_wanderer_speed_2", "Swiftness 2", SkillMechanics.Stat.SPEED, 2, SkillMechanics.Scope.ANY);
        stat("sp_runner_speed_2", "Swiftness 2", SkillMechanics.Stat.SPEED, 2, SkillMechanics.Scope.ANY);
        stat("sp_runner_jump_2", "Leaping 2", SkillMechanics.Stat.JUMP, 2, SkillMechanics.Scope.ANY);
        stat("sp_trap_health_2", "Vitality 2", SkillMechanics.Stat.HEALTH, 2, SkillMechanics.Scope.ANY);
        stat("sp_stalker_resistance_1", "Resistance 1", SkillMechanics.Stat.RESISTANCE, 1, SkillMechanics.Scope.ANY);
        stat("sp_stalker_speed_2", "Swiftness 2", SkillMechanics.Stat.SPEED, 2, SkillMechanics.Scope.ANY);
        stat("bz_fire_speed_2", "Swiftness 2", SkillMechanics.Stat.SPEED, 2, SkillMechanics.Scope.ANY);
        stat("bz_fire_health_2", "Vitality 2", SkillMechanics.Stat.HEALTH, 2, SkillMechanics.Scope.ANY);
        stat("bz_float_jump_2", "Leaping 2", SkillMechanics.Stat.JUMP, 2, SkillMechanics.Scope.ANY);
        stat("bz_float_resistance_1", "Resistance 1", SkillMechanics.Stat.RESISTANCE, 1, SkillMechanics.Scope.ANY);
        stat("bz_tempered_resistance_1", "Resistance 1", SkillMechanics.Stat.RESISTANCE, 1, SkillMechanics.Scope.ANY);
        stat("bz_tempered_health_2", "Vitality 2", SkillMechanics.Stat.HEALTH, 2, SkillMechanics.Scope.ANY);
        stat("sb_land_speed_2", "Swiftness 2", SkillMechanics.Stat.SPEED, 2, SkillMechanics.Scope.ANY);
        stat("sb_land_speed_3", "Swiftness 3", SkillMechanics.Stat.SPEED, 3, SkillMechanics.Scope.ANY);
        stat("sh_packrat_health_2", "Vitality 2", SkillMechanics.Stat.HEALTH, 2, SkillMechanics.Scope.ANY);
        stat("sh_bulwark_speed_2", "Swiftness 2", SkillMechanics.Stat.SPEED, 2, SkillMechanics.Scope.ANY);
        // Non-ANY scopes add a suffix: END appends " End only." and the next entry, OUTSIDE_END,
        // appends " Outside the End only." to its description.
        stat("sh_end_resistance_2", "Resistance 2", SkillMechanics.Stat.RESISTANCE, 2, SkillMechanics.Scope.END);
        stat("sh_outside_resistance_2", "Resistance (Outside End) 2", SkillMechanics.Stat.RESISTANCE, 2, SkillMechanics.Scope.OUTSIDE_END);

        // In this group the rank argument, not the id suffix, sets both the registered mechanic
        // and the description: bf_survival_strength_1 uses rank 2 and bf_survival_strength_2 uses
        // rank 3, so HEALTH here reads "+4" and then "+6" hearts.
        stat("bf_survival_strength_1", "Strength", SkillMechanics.Stat.STRENGTH, 2, SkillMechanics.Scope.ANY);
        stat("bf_survival_health_1", "Vitality", SkillMechanics.Stat.HEALTH, 2, SkillMechanics.Scope.ANY);
        stat("bf_survival_speed_1", "Swiftness", SkillMechanics.Stat.SPEED, 2, SkillMechanics.Scope.ANY);
        stat("bf_survival_jump_1", "Leaping", SkillMechanics.Stat.JUMP, 2, SkillMechanics.Scope.ANY);
        stat("bf_survival_regen_1", "Regeneration", SkillMechanics.Stat.REGEN, 2, SkillMechanics.Scope.ANY);
        stat("bf_survival_resistance_1", "Resistance 1", SkillMechanics.Stat.RESISTANCE, 1, SkillMechanics.Scope.ANY);
        stat("bf_survival_strength_2", "Strength 2", SkillMechanics.Stat.STRENGTH, 3, SkillMechanics.Scope.ANY);
        stat("bf_survival_health_2", "Vitality 2", SkillMechanics.Stat.HEALTH, 3, SkillMechanics.Scope.ANY);
        stat("bf_survival_speed_2", "Swiftness 2", SkillMechanics.Stat.SPEED, 3, SkillMechanics.Scope.ANY);
        stat("bf_survival_jump_2", "Leaping 2", SkillMechanics.Stat.JUMP, 3, SkillMechanics.Scope.ANY);
        stat("bf_survival_regen_2", "Regeneration 2", SkillMechanics.Stat.REGEN, 3, SkillMechanics.Scope.ANY);
        stat("bf_survival_resistance_2", "Resistance 2", SkillMechanics.Stat.RESISTANCE, 2, SkillMechanics.Scope.ANY);

        // Overrides for linear-tree nodes: {display name, description}, null keeps the original.
        RENAMED.put("vs_cooldown_1", new String[]{"Rift 1", null});
        RENAMED.put("vs_cooldown_2", new String[]{"Rift 2", null});
        RENAMED.put("vs_cooldown_3", new String[]{"Rift 3", null});
        RENAMED.put("vs_longer_reach", new String[]{"Longer Reach", null});
        // This entry replaces both the name and the description, while most entries above keep the
        // linear description by passing null.
        RENAMED.put("vs_escape_25", new String[]{"Escape 25%", "Raise Escape success from 10% to 25%."});
        RENAMED.put("vs_escape_50", new String[]{"Escape 50%", null});
        RENAMED.put("vs_escape_75", new String[]{"Escape 75%", null});
        RENAMED.put("vs_escape_100", new String[]{"Escape 100%", null});
        RENAMED.put("sr_stronger_punches", new String[]{"Stronger Punches 1", "Unarmed gliding attacks deal 2 extra damage."});
        RENAMED.put("bz_water_resistance", new String[]{"Water Resistance", "Halve water-contact damage."});
        RENAMED.put("bf_mimic_stability_1", new String[]{"Mimic Unlock", "Unlock base Mimic."});
        RENAMED.put("bf_full_control_stability", new String[]{"Full Control", "Maintain Stability at 100; Blink and Phase use base stats without malfunctions. Mimic stays locked on this path."});
        RENAMED.put("db_can_fly", new String[]{"Elytral Flight", null});
        RENAMED.put("sh_less_hunger", new String[]{"Efficient Metabolism", "Reduce ordinary exhaustion by 30%, in the End only."});
        RENAMED.put("sh_stronger_punch", new String[]{"Reinforced Strikes", "Unarmed attacks deal 2 extra damage."});

        // A null name keeps the linear tree's display name, so for these Phase nodes only the
        // description text changes.
        RENAMED.put("ph_longer_phase", new String[]{null, "Default Phase duration: 12 seconds."});
        RENAMED.put("ph_longer_phase_2", new String[]{null, "Default Phase duration: 14 seconds."});
        RENAMED.put("ph_longer_phase_3", new String[]{null, "Default Phase duration: 16 seconds."});
        RENAMED.put("ph_longer_phase_4", new String[]{null, "Default Phase duration: 18 seconds."});

        // Paths for a type appear in the order their add() calls run, because each call copies the
        // earlier paths and appends one. Ids are split on single spaces, so a doubled space would
        // create an empty id that fails lookup and throws "Unknown skill".
        add(CharacterType.VOIDSPAWN, "riftwalker", "Riftwalker", "vs_cooldown_1 vs_longer_reach vs_teleport_range_1 vs_cooldown_2 vs_teleport_range_2 vs_rift_health_2 vs_cooldown_3 vs_waypoint_unlock");
        add(CharacterType.VOIDSPAWN, "escape_artist", "Escape Artist", "vs_escape_25 vs_escape_resistance_1 vs_water_tolerance vs_escape_50 vs_escape_resistance_2 vs_escape_cooldown_1 vs_escape_regen_2 vs_escape_75 vs_escape_cooldown_2 vs_escape_100");
        add(CharacterType.SKYRIDER, "rocket_rider", "Rocket Rider", "sr_firework_cooldown_1 sr_firework_stronger sr_stronger_punches sr_firework_cooldown_2 sr_stronger_punches_2");
        add(CharacterType.SKYRIDER, "updraft", "Updraft", "sr_launch_ability sr_updraft_speed_2 sr_launch_cooldown_1 sr_updraft_speed_3");
        add(CharacterType.SKYRIDER, "wanderer", "Wanderer", "sr_eat_more_foods sr_better_diet sr_wanderer_strength_2 sr_sleep_lower sr_wanderer_health_2 sr_less_weakness sr_wanderer_speed_2 sr_even_less_weakness");
        add(CharacterType.SPIDERLING, "web_runner", "Web Runner", "sp_faster_climbing sp_runner_speed_2 sp_lower_cooldown sp_runner_jump_2 sp_lower_cooldown_2");
        add(CharacterType.SPIDERLING, "trap_weaver", "Trap Weaver", "sp_secondary_unlock sp_lower_secondary_cooldown sp_trap_duration_1 sp_trap_health_2 sp_trap_duration_2");
        add(CharacterType.SPIDERLING, "night_stalker", "Night Stalker", "sp_see_in_dark sp_stalker_resistance_1 sp_sneak_walking sp_sleep_above_ground sp_stalker_speed_2");
        add(CharacterType.BLAZEBORN, "pyromancer", "Pyromancer", "bz_fireballs_unlock bz_fireball_cooldown_1 bz_fire_speed_2 bz_more_fireballs_1 bz_fire_health_2 bz_more_fireballs_2 bz_fireball_cooldown_2");
        add(CharacterType.BLAZEBORN, "thermal_rider", "Thermal Rider", "bz_float_cooldown_1 bz_float_jump_2 bz_float_duration_1 bz_float_resistance_1 bz_float_duration_2");
        add(CharacterType.BLAZEBORN, "tempered", "Tempered", "bz_water_resistance bz_tempered_resistance_1 bz_broader_diet bz_tempered_health_2 bz_better_diet bz_snowball_resistance");
        add(CharacterType.SEABORN, "tidecaller", "Tidecaller", "sb_burst_unlock sb_burst_cooldown_1 sb_night_vision sb_waterjet_cooldown_1");
        add(CharacterType.SEABORN, "amphibian", "Amphibian", "sb_land_travel_1 sb_land_speed_2 sb_land_travel_3 sb_longer_drowning sb_land_speed_3 sb_nether_weakness_gone");
        add(CharacterType.PHANTOM, "phasewalker", "Phasewalker", "ph_longer_phase ph_cooldown_1 ph_longer_phase_2 ph_cooldown_2 ph_longer_phase_3 ph_cooldown_3 ph_longer_phase_4");
        add(CharacterType.PHANTOM, "veilweaver", "Veilweaver", "ph_invisibility_unlock ph_invisibility_cooldown_1 ph_longer_invisibility ph_less_hunger ph_invisibility_duration_2 ph_invisibility_cooldown_2 ph_see_in_dark ph_iron_armor_debuff_remove");
        add(CharacterType.SHULKLING, "packrat", "Packrat", "sh_subspace_slots_1 sh_packrat_health_2 sh_subspace_slots_2 sh_chorus_saturation");
        add(CharacterType.SHULKLING, "bulwark", "Bulwark", "sh_more_armor sh_bulwark_speed_2 sh_even_more_armor sh_stronger_punch");
        add(CharacterType.SHULKLING, "end_walker", "End Walker", "sh_strength_in_end_unlock sh_end_chorus sh_less_hunger sh_end_resistance_2 sh_outside_resistance_2 sh_aimed_chorus");
        add(CharacterType.DRAGONBORN, "breath_master", "Breath Master", "db_dragon_breath_unlock db_breath_cooldown_1 db_breath_cooldown_2");
        add(CharacterType.DRAGONBORN, "primal_champion", "Primal Champion", "db_primal_strength_unlock db_primal_cooldown_1 db_primal_duration_1 db_primal_strength_2 db_primal_cooldown_2 db_primal_duration_2");
        add(CharacterType.DRAGONBORN, "sky_guardian", "Sky Guardian", "db_can_fly db_more_natural_armor db_more_natural_armor_2 db_elytral_slam");
        add(CharacterType.DRAGONBORN, "end_sovereign", "End Sovereign", "db_stronger_in_end db_end_strength_2 db_meateater db_eat_any_food");
        // The parts are joined with + and each part ends in a space; without that space two ids
        // would merge into one unknown id and add() would throw.
        add(CharacterType.SCULKBORN, "catalyst", "Sculk Spreader",
                "sk_sculk_spread_unlock sk_spread_cooldown_1 sk_all_sculk_friendly_spread "
                        + "sk_spread_amount_1 sk_darkness_spread sk_spread_bloom "
                        + "sk_spread_cooldown_2 sk_spread_amount_2");
        add(CharacterType.SCULKBORN, "echo", "Deep Power",
                "sk_health_strength_unlock sk_warden_blast_unlock sk_blast_cooldown_1 "
                        + "sk_deep_strength sk_darkness_power sk_deep_resistance "
                        + "sk_xp_healing sk_xp_burst sk_blast_cooldown_2 sk_no_surface_weakness");
        add(CharacterType.SCULKBORN, "deep_warden", "Sculk Commander",
                "sk_army_unlock sk_sculk_touch sk_army_capacity sk_all_sculk_friendly_army "
                        + "sk_army_command sk_darkness_army sk_army_legion sk_army_summon_unlock "
                        + "sk_full_sculk_domain");
        // Bugged Fragment gets five paths, the most the final check allows; a sixth add() for this
        // type would make init() throw.
        add(CharacterType.BUGGED_FRAGMENT, "blink", "Blink Specialist", "bf_blink_unlock bf_blink_stability_1 bf_blink_cooldown_1 bf_blink_stability_2 bf_blink_cooldown_2 bf_blink_stability_3 bf_blink_cooldown_3 bf_blink_stability_4");
        add(CharacterType.BUGGED_FRAGMENT, "phase", "Phase Specialist", "bf_phase_unlock bf_phase_stability_1 bf_phase_cooldown_1 bf_phase_duration_1 bf_phase_stability_2 bf_phase_cooldown_2 bf_phase_duration_2 bf_phase_stability_3");
        add(CharacterType.BUGGED_FRAGMENT, "mimic", "Mimic Specialist", "bf_mimic_stability_1 bf_mimic_stability_2 bf_mimic_cooldown_1 bf_mimic_stability_3 bf_mimic_duration_1 bf_mimic_duration_2 bf_mimic_cooldown_2 bf_mimic_duration_3");
        // This path lists the two ADDED unlock nodes first and then the linear-tree nodes, so
        // add() draws them from both sources in the listed order.
        add(CharacterType.BUGGED_FRAGMENT, "stable_core", "Stable Form", "bf_core_phase_unlock bf_core_blink_unlock bf_stability_decreases_less_1 bf_stability_decreases_less_2 bf_less_random_damage bf_full_control_stability");
        add(CharacterType.BUGGED_FRAGMENT, "survivalist", "Survivalist", "bf_survival_strength_1 bf_survival_phase_unlock bf_survival_health_1 bf_survival_speed_1 bf_survival_jump_1 bf_survival_regen_1 bf_survival_blink_unlock bf_survival_resistance_1 bf_survival_strength_2 bf_survival_health_2 bf_survival_speed_2 bf_survival_jump_2 bf_survival_regen_2 bf_survival_resistance_2 bf_survival_mimic_unlock");

        // Checks each stored tree after all paths are added. A count outside 2 to 5 throws, and so
        // does an id that appears twice in one tree's allNodes(). The id set is rebuilt for each
        // tree, so the check does not compare ids across characters.
        for (BranchingSkillTree tree : TREES.values()) {
            if (tree.paths().size() < 2 || tree.paths().size() > 5) {
                throw new IllegalStateException("Expected 2-5 paths");
            }
            Set<String> ids = new HashSet<>();
            for (SkillNode node : tree.allNodes()) {
                if (!ids.add(node.getId())) {
                    throw new IllegalStateException("Duplicate node " + node.getId());
                }
            }
        }
    }

    /**
     * Every node made here costs 100 XP, whatever it replaces; put overwrites an earlier node with
     * the same id, so the last definition of an id is the one add() sees.
     */
    private static void extra(String id, String name, String desc, SkillNode.SkillNodeType type) {
        ADDED.put(id, new SkillNode(id, name, desc, 100, type));
    }

    /**
     * Registers the mechanic before building the node, so SkillMechanics knows every stat node
     * that ends up in ADDED; the node's type is always STAT_BOOST.
     */
    private static void stat(String id, String name, SkillMechanics.Stat stat, int rank, SkillMechanics.Scope scope) {
        SkillMechanics.registerStat(id, stat, rank, scope);
        // HEALTH text shows the total as rank times two hearts (rank 3 gives "+6 skill hearts
        // total"); other stats use the stat's label and rank, such as "Recurring " + SPEED's label
        // + " 2; includes the shared foundation."
        String desc = stat == SkillMechanics.Stat.HEALTH
                ? "+" + (rank * 2) + " skill hearts total; each rank adds 2 hearts."
                : "Recurring " + stat.label + " " + rank + "; includes the shared foundation.";
        // Only ANY adds nothing; END appends " End only." and any other scope appends " Outside
        // the End only.", so sh_outside_resistance_2 ends with that sentence.
        if (scope != SkillMechanics.Scope.ANY) desc += scope == SkillMechanics.Scope.END ? " End only." : " Outside the End only.";
        extra(id, name, desc, SkillNode.SkillNodeType.STAT_BOOST);
    }

    /**
     * Builds one path from a space-separated id list and stores a new tree for the type that holds
     * all earlier paths plus this one.
     */
    private static void add(CharacterType type, String path, String name, String ids) {
        // Takes the first registered linear tree whose character type matches; if there is none,
        // orElseThrow throws NoSuchElementException, which is why the registry must be filled
        // before init().
        SkillTreeDefinition linear = CharacterRegistry.getAllSkillTrees().stream().filter(t -> t.getCharacterType() == type).findFirst().orElseThrow();
        // Index of the linear tree's nodes by id; if the linear tree repeats an id, the later node
        // overwrites the earlier one here.
        Map<String, SkillNode> original = new HashMap<>();
        linear.getNodes().forEach(n -> original.put(n.getId(), n));
        List<SkillNode> nodes = new ArrayList<>();
        for (String id : ids.split(" ")) {
            // ADDED is checked first and the linear node is only the fallback, so an id defined by
            // extra() or stat() hides a linear node with the same id.
            SkillNode node = ADDED.getOrDefault(id, original.get(id));
            if (node == null) throw new IllegalStateException("Unknown skill " + id);
            String[] edit = RENAMED.get(id);
            // Overrides build a new SkillNode that keeps the XP cost and type of the node it
            // replaces. Only the non-null fields of the {name, description} pair are swapped in,
            // and the node held in ADDED or the linear tree is left as it was.
            if (edit != null) node = new SkillNode(id, edit[0] == null ? node.getDisplayName() : edit[0], edit[1] == null ? node.getDescription() : edit[1], node.getXpCost(), node.getType());
            nodes.add(node);
        }
        BranchingSkillTree previous = TREES.get(type);
        // The foundation is rebuilt on each call from the shared defaults, so the
        // character-specific nodes below are added once per tree rather than piling up across that
        // character's add() calls.
        List<SkillNode> foundation = new ArrayList<>(List.of(SkillNode.Defaults.all()));
        // Character-specific nodes shared by every path of that character.
        if (type == CharacterType.SHULKLING) foundation.add(original.get("sh_subspace_unlock"));
        if (type == CharacterType.SCULKBORN) foundation.add(ADDED.get("sk_friendly_sculk"));
        // Copies the previous tree's paths into a new list, so the old tree object is never
        // modified; the new path goes at the end.
        List<BranchingSkillTree.Path> paths = previous == null ? new ArrayList<>() : new ArrayList<>(previous.paths());
        // The path id joins the type's id and the short path key with a colon, for example "<type
        // id>:riftwalker", and the description is the display name plus " specialization", as in
        // "Riftwalker specialization".
        paths.add(new BranchingSkillTree.Path(type.getId() + ":" + path, name, name + " specialization", nodes));
        // Stored trees get an empty custom-node list; get() supplies the config-built custom nodes
        // each time it is called.
        TREES.put(type, new BranchingSkillTree(foundation, paths, List.of()));
    }
}
