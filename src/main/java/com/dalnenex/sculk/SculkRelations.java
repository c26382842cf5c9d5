/*
 * Decides which living entities a corrupted mob may attack and records feuds between sculk
 * colonies. canAttack first drops invalid targets, treats non-sculk targets as fair game and
 * judges sculk ones by colony. A sculkborn player counts as a colony keyed by its own UUID, a
 * corrupted mob by the colony in its SculkData, and an attack across colonies needs isHostileTo to
 * hold at the current world time. provoke is what sets that hostility, writing enemy, expiry and
 * target into the victim and its nearby colony mates.
 */
package com.dalnenex.sculk;

import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_3222;
import net.minecraft.class_7260;

/**
 * Shared allegiance rules between corrupted mobs, sculkborn players and wardens.
 */
public final class SculkRelations {
    private SculkRelations() {
    }

    public static boolean isSculkborn(class_1309 entity) {
        return entity instanceof class_3222 player
                && DestinyHelper.getData(player).getCharacterType() == CharacterType.SCULKBORN;
    }

    /**
     * True for a sculkborn player when the branching skill tree is off, or when it is on and
     * sk_friendly_sculk is unlocked.
     */
    public static boolean friendlyCorruption(class_3222 player) {
        PlayerDestinyData data = DestinyHelper.getData(player);
        return data.getCharacterType() == CharacterType.SCULKBORN
                && (!DestinyConfig.getServer().useBranchingSkillTree
                || data.isSkillUnlocked("sk_friendly_sculk"));
    }

    /**
     * Unlike friendlyCorruption, this needs the skill tree on, with either of the two listed
     * skills unlocked.
     */
    public static boolean friendlyWarden(class_3222 player) {
        PlayerDestinyData data = DestinyHelper.getData(player);
        return data.getCharacterType() == CharacterType.SCULKBORN
                && DestinyConfig.getServer().useBranchingSkillTree
                && (data.isSkillUnlocked("sk_all_sculk_friendly_spread")
                || data.isSkillUnlocked("sk_all_sculk_friendly_army"));
    }

    public static boolean ignoresDarkness(PlayerDestinyData data) {
        return data.getCharacterType() == CharacterType.SCULKBORN
                && DestinyConfig.getServer().useBranchingSkillTree
                && (data.isSkillUnlocked("sk_darkness_spread")
                || data.isSkillUnlocked("sk_darkness_power")
                || data.isSkillUnlocked("sk_darkness_army"));
    }

    public static boolean isSculk(class_1309 entity) {
        return SculkCorruption.isCorrupted(entity) || isSculkborn(entity) || entity instanceof class_7260;
    }

    /**
     * Checks run in order, and wardens and creative-mode checks come before any colony logic.
     */
    public static boolean canAttack(class_1308 attacker, class_1309 target) {
        if (target == attacker || !target.method_5805() || target.method_7325()
                || target.method_37908() != attacker.method_37908() || target.method_5655()
                || (!(target instanceof class_1308) && !(target instanceof class_1657))) {
            return false;
        }
        if (target instanceof class_1657 player && player.method_7337()) {
            return false;
        }
        // Wardens are never attacked
        if (target instanceof class_7260) {
            return false;
        }
        if (!isSculk(target)) {
            return true;
        }
        // A sculkborn player with neither friendly flag is always a valid target. A friendly one
        // is attacked only while the attacker's data is hostile to that player's UUID, which
        // provoke records when such a player strikes a corrupted mob.
        if (target instanceof class_3222 player) {
            if (!friendlyCorruption(player) && !friendlyWarden(player)) {
                return true;
            }
            return SculkCorruption.data(attacker)
                    .isHostileTo(player.method_5667(), attacker.method_37908().method_8510());
        }
        // A corrupted target with a null colony is never attacked, nor is one of the attacker's
        // own colony.
        UUID targetColony = isSculkborn(target) ? target.method_5667()
                : SculkCorruption.data(target).colony;
        UUID attackerColony = SculkCorruption.data(attacker).colony;
        return targetColony != null && !targetColony.equals(attackerColony)
                && SculkCorruption.data(attacker).isHostileTo(targetColony,
                attacker.method_37908().method_8510());
    }

    /**
     * Marks the attacker's colony as the enemy of the victim's colony when one
     * sculk faction attacks another.
     */
    public static void provoke(class_1308 victim, class_1309 attacker) {
        // Only a corrupted victim reacts, and only to a sculk attacker.
        if (!SculkCorruption.isCorrupted(victim) || !isSculk(attacker)) {
            return;
        }
        UUID attackerColony = isSculkborn(attacker) ? attacker.method_5667()
                : SculkCorruption.data(attacker).colony;
        SculkData victimData = SculkCorruption.data(victim);
        if (attackerColony == null || attackerColony.equals(victimData.colony)) {
            return;
        }
        // The feud lasts 2400 ticks from the current world time.
        long expires = victim.method_37908().method_8510() + 2_400;
        // Colony members within 24 blocks join in
        for (class_1308 member : victim.method_37908().method_8390(class_1308.class,
                victim.method_5829().method_1014(24.0), other -> SculkCorruption.isCorrupted(other)
                        && Objects.equals(SculkCorruption.data(other).colony, victimData.colony))) {
            SculkData memberData = SculkCorruption.data(member);
            memberData.enemy = attackerColony;
            memberData.hostileUntil = expires;
            memberData.target = attacker;
        }
        // The victim is set directly as well, so it takes part in the feud even if the search did
        // not return it.
        victimData.enemy = attackerColony;
        victimData.hostileUntil = expires;
        victimData.target = attacker;
    }
}
