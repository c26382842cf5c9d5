/*
 * Defines the Void Spawn character, each of whose three abilities is gated by a skill check:
 * teleport and escape through SkillMechanics, the waypoint through WaypointAbility, and all three
 * are returned when no player data is given. applyPassiveEffects runs three independent steps on
 * each call: water damage reduced by one skill, reach attributes recomputed from another, and an
 * unconditional particle trail. The skill tree's ids are the strings these checks and
 * getSkillOrder use.
 */
package com.dalnenex.character.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.ability.characters.EscapeAbility;
import com.dalnenex.ability.characters.TeleportAbility;
import com.dalnenex.ability.characters.WaypointAbility;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.skill.SkillMechanics;
import com.dalnenex.skill.SkillNode;
import com.dalnenex.skill.SkillTreeDefinition;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1324;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public class VoidspawnCharacter extends BaseCharacter {

    private static final TeleportAbility PRIMARY = new TeleportAbility();
    private static final EscapeAbility SECONDARY = new EscapeAbility();

    /**
     * Null data returns the teleport ability without a check; otherwise
     * SkillMechanics.teleportUnlocked decides, and null means there is no primary ability.
     */
    @Override public BaseAbility getPrimaryAbility(PlayerDestinyData data) {
        return (data == null || SkillMechanics.teleportUnlocked(data)) ? PRIMARY : null;
    }
    @Override public BaseAbility getSecondaryAbility(PlayerDestinyData data) {
        if (data == null) return SECONDARY;
        return SkillMechanics.escapeUnlocked(data) ? SECONDARY : null;
    }
    @Override public CharacterType getType() { return CharacterType.VOIDSPAWN; }
    /**
     * Shared waypoint instance, declared here beside the tertiary getter that returns it.
     */
    private static final WaypointAbility WAYPOINT = new WaypointAbility();
    @Override public BaseAbility getTertiaryAbility(PlayerDestinyData data) {
        return (data == null || WaypointAbility.unlocked(data)) ? WAYPOINT : null;
    }
    @Override public String getId() { return "voidspawn"; }
    @Override public String getDisplayName() { return "Void Spawn"; }

    @Override
    public List<String> getSkillOrder() {
        return Arrays.asList(
                "vs_longer_reach",
                "vs_water_tolerance",
                "vs_cooldown_1",
                "vs_escape_25",
                "vs_cooldown_2",
                "vs_escape_50",
                "vs_escape_cooldown_1",
                "vs_escape_75",
                "vs_cooldown_3",
                "vs_escape_100",
                "vs_escape_cooldown_2"
        );
    }

    @Override
    public void applyPassiveEffects(class_3222 player,
                                    PlayerDestinyData data) {
        // Weakness to water: damage while touching water, less with the tolerance skill.
        if (player.method_5799()) {
            // Damage dealt on each call while in water: 2.0 normally, 0.5 with vs_water_tolerance,
            // so the skill cuts it to a quarter.
            float damage = data.isSkillUnlocked("vs_water_tolerance") ? 0.5f : 2.0f;
            player.method_5643(player.method_51469().method_48963().method_48824(), damage);
        }

        // Reach attributes are set from the skill state on every call.
        class_1324 blockReach  = player.method_5996(class_5134.field_47758);
        class_1324 entityReach = player.method_5996(class_5134.field_47759);
        // These are absolute base values, not increments. With vs_longer_reach, block reach goes
        // from 4.5 to 6.5 and entity reach from 3.0 to 5.0, and losing the skill restores them on
        // the next call.
        boolean longerReach = data.isSkillUnlocked("vs_longer_reach");
        // The null checks skip an attribute the player does not have instead of throwing.
        if (blockReach  != null) blockReach.method_6192(4.5 + (longerReach ? 2.0 : 0.0));
        if (entityReach != null) entityReach.method_6192(3.0 + (longerReach ? 2.0 : 0.0));

        // This trail has no condition and spawns three particles on each call, with a small speed
        // of 0.05.
        player.method_51469().method_14199(class_2398.field_11214,
                player.method_23317(), player.method_23318() + 0.1, player.method_23321(),
                3, 0.3, 0.1, 0.3, 0.05);
    }

    @Override
    public List<class_2561> getDescription() {
        return Arrays.asList(
                class_2561.method_43470("Teleport \u2014 longer reach \u2014 weak to water")
        );
    }

    public static SkillTreeDefinition buildSkillTree() {
        // List order differs from cost order: the teleport cooldown nodes cost 200, 220 and 240,
        // while the water, reach and escape nodes cost between 100 and 155.
        return SkillTreeDefinition.builder(CharacterType.VOIDSPAWN)
                .add("vs_longer_reach", "Even Longer Reach", "Extend your reach further.", 100, SkillNode.SkillNodeType.STAT_BOOST)
                .add("vs_water_tolerance", "Water Tolerance", "Can survive in water longer.", 110, SkillNode.SkillNodeType.DEBUFF_REMOVE)
                .add("vs_cooldown_1", "Spatial Rift 1", "Teleport cooldown reduced by 5s. (Costly \u2014 this is powerful.)", 200, SkillNode.SkillNodeType.STAT_BOOST)
                .add("vs_escape_25", "Escape (25%)", "25%% chance to escape dimension.", 120, SkillNode.SkillNodeType.UNLOCK_ABILITY)
                .add("vs_cooldown_2", "Spatial Rift 2", "Teleport cooldown reduced further.", 220, SkillNode.SkillNodeType.STAT_BOOST)
                .add("vs_escape_50", "Escape (50%)", "Escape chance increased to 50%%.", 130, SkillNode.SkillNodeType.STAT_BOOST)
                .add("vs_escape_cooldown_1", "Swift Departure 1", "Escape cooldown reduced by 10s.", 135, SkillNode.SkillNodeType.STAT_BOOST)
                .add("vs_escape_75", "Escape (75%)", "Escape chance increased to 75%%.", 140, SkillNode.SkillNodeType.STAT_BOOST)
                .add("vs_cooldown_3", "Spatial Rift 3", "Teleport cooldown at its 5-second floor.", 240, SkillNode.SkillNodeType.STAT_BOOST)
                .add("vs_escape_100", "Escape (100%)", "Guaranteed escape ability.", 150, SkillNode.SkillNodeType.STAT_BOOST)
                .add("vs_escape_cooldown_2", "Swift Departure 2", "Escape cooldown reduced by another 10s.", 155, SkillNode.SkillNodeType.STAT_BOOST)
                .build();
    }
}
