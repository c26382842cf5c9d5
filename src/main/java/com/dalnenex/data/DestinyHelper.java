/*
 * Static entry points that fetch a player's destiny data by casting the player to
 * PlayerDestinyDataHolder, then run banishment transitions, skill purchases and banished recovery
 * purchases against that data. DestinyConfig's useBranchingSkillTree flag selects one of two
 * skill-tree modes, and each purchase method refuses when the other mode is active. Both modes
 * price a skill as its base cost times skillPointCostMultiplier, rounded up, then doubled if the
 * skill was lost to banishment. Purchases check every condition before touching XP, then deduct
 * XP, unlock the skill and raise the level by one.
 */
package com.dalnenex.data;

import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.config.CustomSkillEntry;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.registry.CharacterRegistry;
import com.dalnenex.skill.BranchingSkillTree;
import com.dalnenex.skill.BranchingSkillTrees;
import com.dalnenex.skill.SkillNode;
import com.dalnenex.skill.SkillTreeDefinition;

import java.util.function.Consumer;

import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Static convenience utilities for accessing Destiny data from anywhere.
 */
public class DestinyHelper {

    /**
     * Run by unbanishPlayer only on a real transition out of banishment. When null, no extra
     * handling happens.
     */
    @Nullable public static Consumer<class_3222> BAN_ESCAPE_HANDLER = null;

    // -------------------------------------------------------------------------
    // Data access
    // -------------------------------------------------------------------------

    public static PlayerDestinyData getData(class_1657 player) {
        // The player object must implement PlayerDestinyDataHolder, or the cast throws
        // ClassCastException.
        return ((PlayerDestinyDataHolder) player).destiny$getData();
    }

    public static BaseCharacter getCharacter(class_1657 player) {
        return CharacterRegistry.getCharacter(getData(player).getCharacterType());
    }

    // -------------------------------------------------------------------------
    // Banishment
    // -------------------------------------------------------------------------

    @Nullable
    public static Consumer<class_3222> SYNC_CALLBACK = null;

    /** Called whenever a player is banished. */
    public static Consumer<class_3222> BANISH_EVENT_CALLBACK;

    /**
     * Returns early for an already-banished player, so the callback fires once per transition. The
     * data is updated before the callback runs, so the callback sees the banished state.
     */
    public static void banishPlayer(class_3222 player) {
        PlayerDestinyData data = getData(player);
        if (data.isBanished()) return;
        data.banish();
        if (BANISH_EVENT_CALLBACK != null) BANISH_EVENT_CALLBACK.accept(player);
    }

    /**
     * Mirrors banishPlayer: the escape handler runs only when the player was banished, and only
     * after the data is cleared.
     */
    public static void unbanishPlayer(class_3222 player) {
        PlayerDestinyData data = getData(player);
        if (!data.isBanished()) return;
        data.unbanish();
        if (BAN_ESCAPE_HANDLER != null) BAN_ESCAPE_HANDLER.accept(player);
    }

    // -------------------------------------------------------------------------
    // Skill tree
    // -------------------------------------------------------------------------

    public static boolean tryUnlockNextSkill(class_3222 player) {
        PlayerDestinyData data = getData(player);
        // This linear path is used only when the branching tree is disabled, and only once
        // banishedPerksComplete() is true.
        if (DestinyConfig.get().useBranchingSkillTree) return false;
        if (!data.banishedPerksComplete()) return false;

        CharacterType charType = data.getCharacterType();
        SkillTreeDefinition tree = CharacterRegistry.getSkillTree(charType);
        if (tree == null) return false;

        SkillNode next = tree.getNextSkill(data);
        if (next == null) return false;

        BaseCharacter character = CharacterRegistry.getCharacter(charType);
        int unlockedCount = tree.getUnlockedCount(data);
        // The unlocked count serves as the index of the next skill in the character's XP curve.
        int xpCost = resolveBaseCost(next, character, unlockedCount);
        // Example: a base of 45 with a multiplier of 1.5 gives 67.5, rounded up to 68. If the
        // skill was lost to banishment, the doubling comes after rounding, giving 136.
        xpCost = (int) Math.ceil(xpCost * DestinyConfig.get().skillPointCostMultiplier);
        if (data.wasSkillLostToBanishment(next.getId())) xpCost *= 2;

        // XP is checked before any change, so a refusal leaves the data untouched.
        if (data.getXp() < xpCost) return false;
        data.addXp(-xpCost);
        data.unlockSkill(next.getId());
        data.setLevel(data.getLevel() + 1);
        // The character hook runs after the data already shows the new skill and level. It is
        // skipped when no character is registered.
        if (character != null) character.onSkillUnlocked(player, data, next.getId());
        return true;
    }

    /** Returns the XP cost of the next available skill, or 0 if none. */
    public static int getNextSkillCost(class_1657 player) {
        return getNextSkillCost(getData(player));
    }

    /**
     * Uses the same formula as tryUnlockNextSkill, so the displayed cost matches what is charged.
     * In branching mode it returns the cheapest currently available node; for example, nodes
     * costing 30 and 20 give 20. It returns 0 when there is no tree or no candidate.
     */
    public static int getNextSkillCost(PlayerDestinyData data) {
        if (DestinyConfig.get().useBranchingSkillTree) {
            BranchingSkillTree tree = BranchingSkillTrees.get(data.getCharacterType());
            if (tree == null) return 0;
            return tree.available(data).stream()
                    .mapToInt(n -> getBranchSkillCost(data, n.getId()))
                    .min().orElse(0);
        }
        SkillTreeDefinition tree = CharacterRegistry.getSkillTree(data.getCharacterType());
        if (tree == null) return 0;
        SkillNode next = tree.getNextSkill(data);
        if (next == null) return 0;
        BaseCharacter character = CharacterRegistry.getCharacter(data.getCharacterType());
        int idx      = tree.getUnlockedCount(data);
        int base     = resolveBaseCost(next, character, idx);
        int cost     = (int) Math.ceil(base * DestinyConfig.get().skillPointCostMultiplier);
        if (data.wasSkillLostToBanishment(next.getId())) cost *= 2;
        return cost;
    }

    /**
     * A matching custom config entry takes priority, then the character's per-index curve. The
     * node's own cost is used only when there is no character. The multiplier is not applied here;
     * callers apply it afterwards.
     */
    private static int resolveBaseCost(SkillNode node, @Nullable BaseCharacter character, int unlockedCount) {
        CustomSkillEntry custom = DestinyConfig.get().findCustomSkill(node.getId());
        if (custom != null) return custom.cost;
        return character != null ? character.getXpForNextSkill(unlockedCount) : node.getXpCost();
    }

    /** Cost of a branching-tree node, doubled if it was lost to banishment; 0 if unknown. */
    public static int getBranchSkillCost(PlayerDestinyData data, String nodeId) {
        // Returns 0 for an unknown tree or node. tryUnlockBranchSkill treats 0 as a refusal
        // through its cost <= 0 check.
        BranchingSkillTree tree = BranchingSkillTrees.get(data.getCharacterType());
        if (tree != null && tree.find(nodeId) != null) {
            int cost = (int) Math.ceil(tree.baseCost(nodeId) * DestinyConfig.get().skillPointCostMultiplier);
            return data.wasSkillLostToBanishment(nodeId) ? cost * 2 : cost;
        }
        return 0;
    }

    /** Branching-tree variant — pays cost, unlocks the node, sets level. */
    public static boolean tryUnlockBranchSkill(PlayerDestinyData data, String nodeId) {
        // Checks run in order: branching mode on and a character chosen, perks complete, node
        // unlockable, then cost and XP.
        if (!DestinyConfig.get().useBranchingSkillTree || !data.hasChosenCharacter()) return false;
        if (!data.banishedPerksComplete()) return false;
        BranchingSkillTree tree = BranchingSkillTrees.get(data.getCharacterType());
        if (tree == null || !tree.canUnlock(data, nodeId)) return false;
        int cost = getBranchSkillCost(data, nodeId);
        if (cost <= 0 || data.getXp() < cost) return false;
        BranchingSkillTree.Path path = tree.pathFor(nodeId);
        // While banished branches are not released, the node's path must be choosable first.
        if (path != null && !data.areBanishedBranchesReleased() && !data.wasSkillLostToBanishment(nodeId)
                && !data.chooseBranch(path.id())) {
            return false;
        }
        if (path != null && !data.claimBranch(path.id())) {
            return false;
        }
        // XP is deducted only after both branch checks pass. Unlike the linear path, no character
        // hook runs here.
        data.addXp(-cost);
        data.unlockSkill(nodeId);
        data.setLevel(data.getLevel() + 1);
        return true;
    }

    // -------------------------------------------------------------------------
    // Banished Dimension recovery skills
    // -------------------------------------------------------------------------

    /**
     * Attempt to unlock a recovery skill for a player who has been banished.
     * Validates prerequisites ({@link BanishedState#hasPrerequisites}),
     * deducts the cost, and applies the effect.
     *
     * @return {@code true} if the skill was successfully unlocked
     */
    public static boolean tryUnlockBanishedRecoverySkill(class_3222 player, String skillId) {
        PlayerDestinyData data = getData(player);
        // Eligible only after a banishment has happened and while the banished perks are still
        // incomplete.
        if (!data.hasBeenBanished() || data.banishedPerksComplete()) return false;
        // This gate keeps ESCAPE and unknown ids from reaching getCost, so the -1 cost is never
        // compared against XP.
        if (!BanishedState.isRecoverySkill(skillId)) return false;
        if (data.isBanishedSkillUnlocked(skillId)) return false; // already owned
        // Example: with 150 XP, NO_WEAKNESS (100) leaves 50 XP, which is not enough for
        // RESTORE_HEARTS (200).
        if (!BanishedState.hasPrerequisites(skillId, data)) return false;

        int cost = BanishedState.getCost(skillId);
        if (data.getXp() < cost) return false;

        data.addXp(-cost);
        data.unlockBanishedSkill(skillId);

        // Immediate effects
        switch (skillId) {
            // Only NO_WEAKNESS acts on the player immediately. It runs after the skill is recorded
            // as unlocked.
            case BanishedState.NO_WEAKNESS -> {
                player.method_6016(class_1294.field_5911);
            }
            case BanishedState.RESTORE_HEARTS -> {
                // No immediate effect.
            }
            default -> {
            }
        }
        return true;
    }

    /**
     * Returns the XP cost needed to unlock the given recovery skill.
     * See {@link BanishedState#getCost(String)}.
     */
    public static int getBanishedRecoverySkillCost(String skillId) {
        // Returns -1 for any id that BanishedState does not recognize.
        return BanishedState.getCost(skillId);
    }
}
