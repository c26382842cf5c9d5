/*
 * Rewrites a player's saved skill progress when the branch layout it was recorded under no longer
 * matches the current trees, and returns XP for nodes that cannot be kept. migrate is the single
 * entry point and picks one of three routes. Prowler players are retired outright with every owned
 * node refunded, Sculkborn data at branching schema version 2 goes to migrateSculkborn, and other
 * data below version 2 is filtered against its current BranchingSkillTree. Refunds are scaled by
 * the config's skillPointCostMultiplier and doubled for banished players, and former path nodes
 * are priced by their position in the OLD table. All results are written back through
 * PlayerDestinyData, together with a notice text for the player.
 */
package com.dalnenex.skill;

import com.dalnenex.character.CharacterType;
import com.dalnenex.character.characters.ProwlerCharacter;
import com.dalnenex.config.CustomSkillEntry;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2487;
import net.minecraft.class_2499;

/** Carries saved branch progress over to the current skill trees and refunds removed nodes. */
public final class BranchProgressionMigration {
    /**
     * Former path contents keyed by "<character id>:<branch>", the same form compared against
     * getChosenBranch. Each list is in its old unlock order, and a node's position sets its refund
     * base of 100 + index * 20, so "sr_firework_stronger" at index 1 is priced from 120. A branch
     * missing from the map yields an empty list, so every indexOf on it returns -1.
     */
    private static final Map<String, List<String>> OLD = new HashMap<>();

    static {
        OLD.put(CharacterType.VOIDSPAWN.getId() + ":riftwalker",
                List.of("vs_longer_reach", "vs_cooldown_1", "vs_cooldown_2", "vs_cooldown_3"));
        OLD.put(CharacterType.VOIDSPAWN.getId() + ":escape_artist",
                List.of("vs_water_tolerance", "vs_escape_25", "vs_escape_50",
                        "vs_escape_cooldown_1", "vs_escape_75", "vs_escape_100", "vs_escape_cooldown_2"));
        OLD.put(CharacterType.SKYRIDER.getId() + ":rocket_rider",
                List.of("sr_firework_cooldown_1", "sr_firework_stronger",
                        "sr_firework_cooldown_2", "sr_stronger_punches"));
        OLD.put(CharacterType.SKYRIDER.getId() + ":updraft",
                List.of("sr_launch_ability", "sr_launch_cooldown_1"));
        OLD.put(CharacterType.SKYRIDER.getId() + ":wanderer",
                List.of("sr_eat_more_foods", "sr_sleep_lower", "sr_less_weakness", "sr_even_less_weakness"));
        OLD.put(CharacterType.SPIDERLING.getId() + ":web_runner",
                List.of("sp_faster_climbing", "sp_lower_cooldown", "sp_lower_cooldown_2"));
        OLD.put(CharacterType.SPIDERLING.getId() + ":trap_weaver",
                List.of("sp_secondary_unlock", "sp_lower_secondary_cooldown",
                        "sp_trap_duration_1", "sp_trap_duration_2"));
        OLD.put(CharacterType.SPIDERLING.getId() + ":night_stalker",
                List.of("sp_see_in_dark", "sp_sleep_above_ground"));
        OLD.put(CharacterType.BLAZEBORN.getId() + ":pyromancer",
                List.of("bz_fireballs_unlock", "bz_fireball_cooldown_1", "bz_more_fireballs_1",
                        "bz_more_fireballs_2", "bz_fireball_cooldown_2"));
        OLD.put(CharacterType.BLAZEBORN.getId() + ":thermal_rider",
                List.of("bz_float_cooldown_1", "bz_float_duration_1", "bz_float_duration_2"));
        OLD.put(CharacterType.BLAZEBORN.getId() + ":tempered",
                List.of("bz_water_resistance", "bz_broader_diet", "bz_snowball_resistance"));
        OLD.put(CharacterType.SEABORN.getId() + ":tidecaller",
                List.of("sb_waterjet_cooldown_1", "sb_burst_unlock", "sb_burst_cooldown_1"));
        OLD.put(CharacterType.SEABORN.getId() + ":amphibian",
                List.of("sb_land_travel_1", "sb_land_travel_3", "sb_longer_drowning", "sb_nether_weakness_gone"));
        OLD.put(CharacterType.PHANTOM.getId() + ":phasewalker",
                List.of("ph_longer_phase", "ph_cooldown_1", "ph_longer_phase_2", "ph_cooldown_2",
                        "ph_longer_phase_3", "ph_cooldown_3", "ph_longer_phase_4"));
        OLD.put(CharacterType.PHANTOM.getId() + ":veilweaver",
                List.of("ph_invisibility_unlock", "ph_invisibility_cooldown_1", "ph_longer_invisibility",
                        "ph_invisibility_duration_2", "ph_invisibility_cooldown_2",
                        "ph_iron_armor_debuff_remove"));
        OLD.put(CharacterType.PHANTOM.getId() + ":spectral_survivor",
                List.of("ph_less_hunger", "ph_see_in_dark"));
        OLD.put(CharacterType.PROWLER.getId() + ":ambusher",
                List.of("pr_sneak_attack_cooldown_1", "pr_sneak_attack_duration_1", "pr_jump_higher",
                        "pr_sneak_attack_better"));
        OLD.put(CharacterType.PROWLER.getId() + ":silent_hunter",
                List.of("pr_silence_unlock", "pr_silence_cooldown_1", "pr_silence_longer",
                        "pr_silence_cooldown_2", "pr_silence_duration_2"));
        OLD.put(CharacterType.PROWLER.getId() + ":survivor",
                List.of("pr_less_fire_damage", "pr_eat_more_foods"));
        OLD.put(CharacterType.SHULKLING.getId() + ":packrat",
                List.of("sh_subspace_slots_1", "sh_subspace_slots_2", "sh_chorus_saturation"));
        OLD.put(CharacterType.SHULKLING.getId() + ":bulwark",
                List.of("sh_more_armor", "sh_even_more_armor", "sh_stronger_punch"));
        OLD.put(CharacterType.SHULKLING.getId() + ":end_walker",
                List.of("sh_strength_in_end_unlock", "sh_less_hunger"));
        OLD.put(CharacterType.DRAGONBORN.getId() + ":breath_master",
                List.of("db_dragon_breath_unlock", "db_breath_cooldown_1", "db_breath_cooldown_2"));
        OLD.put(CharacterType.DRAGONBORN.getId() + ":primal_champion",
                List.of("db_primal_strength_unlock", "db_primal_cooldown_1", "db_primal_duration_1",
                        "db_primal_cooldown_2", "db_primal_duration_2"));
        OLD.put(CharacterType.DRAGONBORN.getId() + ":sky_guardian",
                List.of("db_can_fly", "db_more_natural_armor"));
        OLD.put(CharacterType.DRAGONBORN.getId() + ":end_sovereign",
                List.of("db_stronger_in_end", "db_eat_any_food"));
        OLD.put(CharacterType.SCULKBORN.getId() + ":catalyst",
                List.of("sk_sculk_spread_unlock", "sk_spread_cooldown_1", "sk_spread_amount_1",
                        "sk_spread_cooldown_2", "sk_spread_amount_2"));
        OLD.put(CharacterType.SCULKBORN.getId() + ":echo",
                List.of("sk_warden_blast_unlock", "sk_blast_cooldown_1", "sk_blast_cooldown_2"));
        OLD.put(CharacterType.SCULKBORN.getId() + ":deep_warden",
                List.of("sk_health_strength_unlock", "sk_army_summon_unlock", "sk_no_surface_weakness"));
        OLD.put(CharacterType.BUGGED_FRAGMENT.getId() + ":blink",
                List.of("bf_blink_stability_1", "bf_blink_cooldown_1", "bf_blink_stability_2",
                        "bf_blink_cooldown_2", "bf_blink_stability_3", "bf_blink_cooldown_3",
                        "bf_blink_stability_4"));
        OLD.put(CharacterType.BUGGED_FRAGMENT.getId() + ":phase",
                List.of("bf_phase_stability_1", "bf_phase_cooldown_1", "bf_phase_duration_1",
                        "bf_phase_stability_2", "bf_phase_cooldown_2", "bf_phase_duration_2",
                        "bf_phase_stability_3"));
        OLD.put(CharacterType.BUGGED_FRAGMENT.getId() + ":mimic",
                List.of("bf_mimic_stability_2", "bf_mimic_cooldown_1", "bf_mimic_stability_3",
                        "bf_mimic_cooldown_2"));
        OLD.put(CharacterType.BUGGED_FRAGMENT.getId() + ":echo_binder",
                List.of("bf_mimic_duration_1", "bf_mimic_duration_2", "bf_mimic_duration_3"));
        OLD.put(CharacterType.BUGGED_FRAGMENT.getId() + ":stable_core",
                List.of("bf_stability_decreases_less_1", "bf_stability_decreases_less_2",
                        "bf_less_random_damage", "bf_full_control_stability"));
    }

    private BranchProgressionMigration() {
    }

    /**
     * Converts a base XP price into what the player would pay now: the base is scaled by the
     * configured multiplier and rounded up, then doubled for banished players. With base 50 and
     * multiplier 1.25, ceil(62.5) gives 63, and a banished player gets 126. Because the doubling
     * comes after rounding, a banished player's price is always even.
     */
    private static int currentPrice(int base, PlayerDestinyData data) {
        int modifier = data.hasBeenBanished() ? 2 : 1;
        return (int) Math.ceil(base * DestinyConfig.get().skillPointCostMultiplier) * modifier;
    }

    /**
     * All effects land on data and nothing is returned. The Prowler route ignores the schema
     * version, so it has to run before the version checks below or Prowler data at version 2 or
     * later would be skipped.
     */
    public static void migrate(PlayerDestinyData data) {
        if (data.getCharacterType() == CharacterType.PROWLER) {
            // The linear skill list is read from the serialized tag, as the "UnlockedSkills" list
            // of string tags (NBT type 8), and kept apart from the branching set handled further
            // down.
            class_2487 saved = data.toNbt();
            Set<String> old = new HashSet<>();
            class_2499 list = saved.method_10554("UnlockedSkills", 8);
            for (int i = 0; i < list.size(); i++) {
                old.add(list.method_10608(i));
            }
            SkillTreeDefinition prowler = ProwlerCharacter.buildSkillTree();
            int refund = 0;
            Set<String> known = new HashSet<>();
            // Nodes of the rebuilt Prowler tree are priced by position: the first five at 50 and
            // later ones at 100 + (i - 5) * 10, so index 7 costs 120. Matched ids go into known so
            // the custom-skill pass below does not charge them a second time.
            for (int i = 0; i < prowler.getNodes().size(); i++) {
                String id = prowler.getNodes().get(i).getId();
                if (old.contains(id)) {
                    int base = i < 5 ? 50 : 100 + (i - 5) * 10;
                    refund += currentPrice(base, data);
                    known.add(id);
                }
            }
            // A leftover id is refunded only if the config knows it as a custom skill, at that
            // skill's configured cost; ids matching nothing return nothing.
            for (String id : old) {
                if (!known.contains(id)) {
                    CustomSkillEntry custom = DestinyConfig.get().findCustomSkill(id);
                    if (custom != null) {
                        refund += currentPrice(custom.cost, data);
                    }
                }
            }
            // Branching skills are priced on their own. The checks run in a fixed order (default
            // node, then position in the former path, then the custom config), and the first match
            // wins through continue.
            List<String> branch = OLD.getOrDefault(data.getChosenBranch(), List.of());
            for (String id : data.getBranchingSkills()) {
                int index = branch.indexOf(id);
                // Default nodes are priced as foundation nodes.
                if (Arrays.stream(SkillNode.Defaults.all()).anyMatch(node -> node.getId().equals(id))) {
                    refund += currentPrice(50, data);
                    continue;
                }
                if (index >= 0) {
                    // For example, index 3 in the former path gives base 160.
                    refund += currentPrice(100 + index * 20, data);
                    continue;
                }
                CustomSkillEntry custom = DestinyConfig.get().findCustomSkill(id);
                if (custom != null) {
                    refund += currentPrice(custom.cost, data);
                }
            }
            // Once the player is retired, the summed refund is credited and a notice is set; the
            // return keeps Prowler data out of every later route.
            data.retireProwler();
            data.addXp(refund);
            data.setMigrationNotice("Prowler was retired. Choose a new destiny; " + refund
                    + " spent XP was returned at current configured prices.");
            return;
        }
        // Only Sculkborn data at exactly version 2 takes the dedicated route. Sculkborn data below
        // version 2 falls through to the general filter like any other type.
        if (data.getCharacterType() == CharacterType.SCULKBORN && data.getBranchingSchemaVersion() == 2) {
            migrateSculkborn(data);
            return;
        }
        // Data already at version 2 or above is left alone, so the general filter runs only on
        // older data.
        if (data.getBranchingSchemaVersion() >= 2) {
            return;
        }
        // A character type without a branching tree returns here before anything writes to data.
        BranchingSkillTree tree = BranchingSkillTrees.get(data.getCharacterType());
        if (tree == null) {
            return;
        }
        String branch = data.getChosenBranch();
        BranchingSkillTree.Path path = tree.chosenPath(data);
        // Kept ids are the foundation and custom nodes, plus either every path's nodes when
        // banished branches are released or only the chosen path's nodes. When no path matches the
        // stored branch, only foundation and custom nodes survive.
        Set<String> allowed = new HashSet<>();
        tree.foundation().forEach(node -> allowed.add(node.getId()));
        if (data.areBanishedBranchesReleased()) {
            tree.paths().forEach(candidate -> candidate.nodes().forEach(node -> allowed.add(node.getId())));
        } else if (path != null) {
            path.nodes().forEach(node -> allowed.add(node.getId()));
        }
        tree.custom().forEach(node -> allowed.add(node.getId()));
        Set<String> old = data.getBranchingSkills();
        Set<String> retained = new HashSet<>();
        int refund = 0;
        List<String> previous = OLD.getOrDefault(branch, List.of());
        for (String id : old) {
            if (allowed.contains(id)) {
                retained.add(id);
                continue;
            }
            int index = previous.indexOf(id);
            // Each dropped id is refunded by its position in the former path. An id not found
            // there earns 0, except "bf_mimic_stability_1", which is fixed at 100. For example,
            // "vs_escape_50" under escape_artist sits at index 2, giving base 140, which refunds
            // 140 at multiplier 1.0 or 280 if the player is banished.
            int base = index < 0 ? id.equals("bf_mimic_stability_1") ? 100 : 0 : 100 + index * 20;
            // Same arithmetic as currentPrice, written inline.
            refund += (int) Math.ceil(base * DestinyConfig.get().skillPointCostMultiplier)
                    * (data.hasBeenBanished() ? 2 : 1);
        }
        // When a path survives, a branch ending in one of these suffixes gets the listed unlock
        // ids added straight to retained. This happens whether or not they were owned before and
        // without checking allowed.
        if (path != null) {
            if (branch.endsWith(":blink")) {
                retained.add("bf_blink_unlock");
            }
            if (branch.endsWith(":phase")) {
                retained.add("bf_phase_unlock");
            }
            if (branch.endsWith(":stable_core")) {
                retained.add("bf_core_blink_unlock");
                retained.add("bf_core_phase_unlock");
            }
        }
        // A removed path is cleared by passing an empty branch, which lets available offer every
        // path again. The refund travels with the retained set.
        data.migrateBranching(retained, path == null ? "" : branch, refund);
        // Players who had no branch get no notice, even if some of their ids were filtered out.
        if (!branch.isEmpty()) {
            data.setMigrationNotice(path == null
                    ? "Your former specialization was removed. Choose a redesigned path; "
                    + refund + " XP was returned."
                    : "Your specialization was updated; "
                    + refund + " XP was returned for removed nodes.");
        }
    }

    /**
     * Follows the general filter for Sculkborn data at schema version 2, but prices dropped ids
     * from a hard-coded list of former path orders. Ids not in that list fall back to the
     * custom-skill config instead of a flat zero. The tree is used without a null check, so a
     * Sculkborn tree has to be registered. Results go through migrateSculkbornBranch rather than
     * migrateBranching.
     */
    private static void migrateSculkborn(PlayerDestinyData data) {
        BranchingSkillTree tree = BranchingSkillTrees.get(CharacterType.SCULKBORN);
        String branch = data.getChosenBranch();
        BranchingSkillTree.Path path = tree.chosenPath(data);
        Set<String> allowed = new HashSet<>();
        tree.foundation().forEach(node -> allowed.add(node.getId()));
        if (data.areBanishedBranchesReleased()) {
            tree.paths().forEach(p -> p.nodes().forEach(node -> allowed.add(node.getId())));
        } else if (path != null) {
            path.nodes().forEach(node -> allowed.add(node.getId()));
        }
        tree.custom().forEach(node -> allowed.add(node.getId()));
        Set<String> retained = new HashSet<>();
        int refund = 0;
        // Former path orders keyed by literal branch id. An empty or unknown branch yields an
        // empty list, so only the custom-config fallback can refund anything; for example, index 2
        // of catalyst is priced from base 140.
        List<String> previous = switch (branch) {
            case "sculkborn:catalyst" -> List.of("sk_sculk_spread_unlock", "sk_spread_cooldown_1",
                    "sk_spread_amount_1", "sk_spread_cooldown_2", "sk_spread_amount_2");
            case "sculkborn:echo" -> List.of("sk_warden_blast_unlock",
                    "sk_blast_cooldown_1", "sk_blast_cooldown_2");
            case "sculkborn:deep_warden" -> List.of("sk_health_strength_unlock",
                    "sk_army_summon_unlock", "sk_no_surface_weakness");
            default -> List.of();
        };
        for (String id : data.getBranchingSkills()) {
            if (allowed.contains(id)) {
                retained.add(id);
                continue;
            }
            int index = previous.indexOf(id);
            if (index >= 0) {
                refund += currentPrice(100 + index * 20, data);
            } else {
                // Ids found in neither the former path nor the config are dropped with no refund.
                CustomSkillEntry custom = DestinyConfig.get().findCustomSkill(id);
                if (custom != null) {
                    refund += currentPrice(custom.cost, data);
                }
            }
        }
        data.migrateSculkbornBranch(retained, path == null ? "" : branch, refund);
        // The notice is skipped when no branch was chosen, and its wording depends on whether the
        // old path still exists.
        if (!branch.isEmpty()) {
            data.setMigrationNotice((path == null
                    ? "Your former Sculkborn path was removed; choose a new one. "
                    : "Your Sculkborn path was redesigned. ")
                    + refund + " XP was refunded for removed skills.");
        }
    }
}
