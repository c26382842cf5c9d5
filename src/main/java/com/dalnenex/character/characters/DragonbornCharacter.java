/*
 * Defines the Dragonborn character: two abilities gated by skill unlocks, fixed stat overrides,
 * per-tick hooks, a particle aura and its skill tree. The two abilities are single static
 * instances shared by every Dragonborn player. The getters return them only when the player's data
 * has the matching unlock id, or always when no data is passed. onServerTick hands each tick to
 * three static helpers in a fixed order. buildSkillTree registers the same twelve ids that
 * getSkillOrder lists, in the same order.
 */
package com.dalnenex.character.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.ability.characters.DragonBreathAbility;
import com.dalnenex.ability.characters.DragonLandingSlam;
import com.dalnenex.ability.characters.PrimalStrengthAbility;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.skill.SkillNode;
import com.dalnenex.skill.SkillTreeDefinition;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Per-player state is not kept here; every method reads the player and data passed in, so one
 * instance can serve all Dragonborn players.
 */
public class DragonbornCharacter extends BaseCharacter {

    /**
     * One shared instance for all players: getPrimaryAbility hands out this exact object rather
     * than a per-player copy.
     */
    private static final DragonBreathAbility PRIMARY = new DragonBreathAbility();
    private static final PrimalStrengthAbility SECONDARY = new PrimalStrengthAbility();

    /** Dragon breath requires its branch perk. */
    @Override
    public BaseAbility getPrimaryAbility(PlayerDestinyData data) {
        // With no data to check, the ability is returned ungated. With data, a missing unlock
        // yields null, which callers must read as having no primary ability.
        if (data == null) return PRIMARY;
        // The id string must match the id registered in buildSkillTree exactly, or the ability can
        // never be unlocked.
        return data.isSkillUnlocked("db_dragon_breath_unlock") ? PRIMARY : null;
    }

    /** Primal strength requires its branch perk. */
    @Override
    public BaseAbility getSecondaryAbility(PlayerDestinyData data) {
        if (data == null) return SECONDARY;
        // Same gating as the primary: a null result means the secondary is locked.
        return data.isSkillUnlocked("db_primal_strength_unlock") ? SECONDARY : null;
    }

    @Override public CharacterType getType() { return CharacterType.DRAGONBORN; }
    @Override public String getId() { return "dragonborn"; }
    @Override public String getDisplayName() { return "Dragonborn"; }

    /** Three hearts fewer than normal. */
    @Override public int getExtraHearts() { return -6; }

    @Override
    public boolean canOnlyEatMeat() { return true; }

    @Override
    public List<String> getSkillOrder() {
        // The list holds the same ids as buildSkillTree, in the same order. Arrays.asList builds a
        // new fixed-size list on each call, so callers cannot add or remove entries.
        return Arrays.asList(
            "db_stronger_in_end", "db_can_fly", "db_eat_any_food",
            "db_more_natural_armor", "db_dragon_breath_unlock",
            "db_breath_cooldown_1", "db_primal_strength_unlock", "db_primal_cooldown_1",
            "db_breath_cooldown_2", "db_primal_duration_1", "db_primal_cooldown_2", "db_primal_duration_2");
    }

    @Override
    public void onServerTick(class_3222 player, PlayerDestinyData data) {
        // Flight reuses the glide helper from SkyriderCharacter. The primal strength tick runs
        // every tick whether or not the ability is unlocked.
        DragonLandingSlam.tickFlight(player, data);
        SkyriderCharacter.tickGlide(player);
        PrimalStrengthAbility.tick(player);
    }

    /**
     * The aura keeps no state, so how dense it looks depends only on how often the caller invokes
     * applyPassiveEffects.
     */
    @Override
    public void applyPassiveEffects(class_3222 player, PlayerDestinyData data) {
        // Passive particle aura around the player
        player.method_51469().method_14199(class_2398.field_11216,
            player.method_23317(), player.method_23318() + 1.2, player.method_23321(), 3, 0.25, 0.1, 0.25, 0.02);
    }

    @Override
    public List<class_2561> getDescription() {
        // A single summary line covering both abilities and the End perk.
        return Arrays.asList(class_2561.method_43470("Dragon breath — Primal strength — End mastery"));
    }

    /**
     * Node numbers rise from 100 to 160 in list order. After their unlock nodes, the breath and
     * primal upgrade nodes interleave.
     */
    public static SkillTreeDefinition buildSkillTree() {
        return SkillTreeDefinition.builder(CharacterType.DRAGONBORN)
            .add("db_stronger_in_end", "End Strength", "Extra strength in the End.", 100, SkillNode.SkillNodeType.STAT_BOOST)
            .add("db_can_fly", "Elytra Flight", "Fly like elytra.", 110, SkillNode.SkillNodeType.PASSIVE_BUFF)
            .add("db_eat_any_food", "Omnivore", "Can eat any food.", 120, SkillNode.SkillNodeType.PASSIVE_BUFF)
            .add("db_more_natural_armor", "Scaled Defense", "Gain more natural armor.", 130, SkillNode.SkillNodeType.STAT_BOOST)
            .add("db_dragon_breath_unlock", "Dragon Breath", "Unlock dragon breath ability.", 140, SkillNode.SkillNodeType.UNLOCK_ABILITY)
            .add("db_breath_cooldown_1", "Drawn Breath 1", "Dragon Breath cooldown reduced by 5 seconds.", 142, SkillNode.SkillNodeType.STAT_BOOST)
            .add("db_primal_strength_unlock", "Primal Strength", "Unlock primal strength ability.", 150, SkillNode.SkillNodeType.UNLOCK_ABILITY)
            .add("db_primal_cooldown_1", "Primal Recovery 1", "Primal Strength cooldown reduced by 5 seconds.", 152, SkillNode.SkillNodeType.STAT_BOOST)
            .add("db_breath_cooldown_2", "Drawn Breath 2", "Dragon Breath cooldown reduced by another 5 seconds.", 154, SkillNode.SkillNodeType.STAT_BOOST)
            .add("db_primal_duration_1", "Primal Endurance 1", "Primal Strength duration increased by 3 seconds.", 156, SkillNode.SkillNodeType.STAT_BOOST)
            .add("db_primal_cooldown_2", "Primal Recovery 2", "Primal Strength cooldown reduced by another 5 seconds.", 158, SkillNode.SkillNodeType.STAT_BOOST)
            .add("db_primal_duration_2", "Primal Endurance 2", "Primal Strength duration increased by 5 more seconds.", 160, SkillNode.SkillNodeType.STAT_BOOST)
            .build();
    }
}
