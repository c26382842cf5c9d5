/*
 * Defines the Spiderling character, whose main mechanic is wall climbing worked out on each server
 * tick. onServerTick first advances the grapple through GrappleWebsAbility, then compares the
 * player's position with the one stored in LAST_POS on the previous tick. If the player barely
 * moved horizontally and a block with a collision shape sits ahead at feet or head height,
 * vertical velocity is overridden to either climb or hold still. applyPassiveEffects adds a
 * particle trail above a speed threshold and an effect gated by a skill. The secondary ability and
 * the skill tree use the same sp_ ids that gate these mechanics.
 */
package com.dalnenex.character.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.ability.characters.GrappleWebsAbility;
import com.dalnenex.ability.characters.WebTrapAbility;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.skill.SkillNode;
import com.dalnenex.skill.SkillTreeDefinition;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_3222;

public class SpiderlingCharacter extends BaseCharacter {

    /**
     * Shared ability instances. The primary is always returned; the secondary is returned only
     * when sp_secondary_unlock is unlocked or when data is null.
     */
    private static final GrappleWebsAbility PRIMARY = new GrappleWebsAbility();
    private static final WebTrapAbility SECONDARY = new WebTrapAbility();

    @Override public BaseAbility getPrimaryAbility(PlayerDestinyData data) { return PRIMARY; }
    @Override public BaseAbility getSecondaryAbility(PlayerDestinyData data) {
        if (data == null) return SECONDARY;
        return data.isSkillUnlocked("sp_secondary_unlock") ? SECONDARY : null;
    }

    @Override public CharacterType getType() { return CharacterType.SPIDERLING; }
    @Override public String getId() { return "spiderling"; }
    @Override public String getDisplayName() { return "Spiderling"; }

    @Override public int getExtraHearts()        { return -6; }
    @Override public boolean canOnlyEatMeat()    { return true; }

    /**
     * The same nine ids as buildSkillTree, in the same order.
     */
    @Override
    public List<String> getSkillOrder() {
        return Arrays.asList(
                "sp_faster_climbing",
                "sp_see_in_dark",
                "sp_sleep_above_ground",
                "sp_lower_cooldown",
                "sp_lower_cooldown_2",
                "sp_secondary_unlock",
                "sp_lower_secondary_cooldown",
                "sp_trap_duration_1",
                "sp_trap_duration_2"
        );
    }

    /**
     * Each player's position from the last onServerTick call, keyed by UUID. The map is static, so
     * it persists across ticks for the horizontal-movement check.
     */
    private static final Map<UUID, class_243> LAST_POS =
            new ConcurrentHashMap<>();

    @Override
    public void onServerTick(class_3222 player,
                              PlayerDestinyData data) {
        // The grapple tick runs before any early return, so it advances even in water or lava and
        // when the player is not climbing.
        GrappleWebsAbility.tickGrapple(player);

        // In water or lava only the stored position is refreshed, so after leaving the fluid the
        // movement check starts from an up-to-date baseline.
        if (player.method_5799() || player.method_5771()) {
            LAST_POS.put(player.method_5667(), player.method_19538());
            return;
        }

        class_243 pos = player.method_19538();
        // On a player's first tick there is no stored position, so pos itself is the default and
        // the movement delta is zero.
        class_243 lastPos = LAST_POS.getOrDefault(player.method_5667(), pos);
        LAST_POS.put(player.method_5667(), pos);

        // Only climb while pressed against a wall (barely moving horizontally).
        double horizMoved = new class_243(pos.field_1352 - lastPos.field_1352, 0.0,
                pos.field_1350 - lastPos.field_1350).method_1033();
        // Example: moving 0.1 blocks along X since the last tick exceeds 0.03 and ends the check,
        // while pressing into a wall keeps the delta near zero.
        if (horizMoved > 0.03) return;

        class_243 look = player.method_5828(1.0f);
        class_243 horizLook = new class_243(look.field_1352, 0.0, look.field_1350);
        // Looking almost straight up or down leaves a horizontal part whose squared length is
        // under 1.0E-4. That is too short to normalize into a direction, so no wall is probed.
        if (horizLook.method_1027() < 1.0E-4) return;
        horizLook = horizLook.method_1029();

        // The probe point is 0.6 blocks ahead of the player's position along the flattened look
        // direction; aheadHead is the block directly above it.
        class_2338 aheadFeet = class_2338.method_49638(
                pos.method_1019(horizLook.method_1021(0.6)));
        class_2338 aheadHead = aheadFeet.method_10084();

        class_265 feetShape = player.method_37908().method_8320(aheadFeet)
                .method_26220(player.method_37908(), aheadFeet);
        class_265 headShape = player.method_37908().method_8320(aheadHead)
                .method_26220(player.method_37908(), aheadHead);

        // A non-empty collision shape in either block counts as a wall, so a single block at feet
        // level is enough.
        boolean wallAhead = !feetShape.method_1110() || !headShape.method_1110();
        if (!wallAhead) return;

        // Vertical speed set on each climbing tick: 0.2 with sp_faster_climbing, otherwise 0.12.
        double climbSpeed = data.isSkillUnlocked("sp_faster_climbing") ? 0.2 : 0.12;

        // When method_5715 is true, vertical velocity is zeroed to hold position on the wall.
        // Horizontal velocity is kept in both branches.
        if (player.method_5715()) {
            player.method_18800(player.method_18798().field_1352, 0.0, player.method_18798().field_1350);
        } else {
            player.method_18800(player.method_18798().field_1352, climbSpeed,
                    player.method_18798().field_1350);
        }
        // These fields are written on every tick the player is against a wall, after the velocity
        // has been changed.
        player.field_6017 = 0.0F;
        player.field_6037 = true;
    }

    @Override
    public void applyPassiveEffects(class_3222 player,
                                     PlayerDestinyData data) {
        // Particles appear only when the velocity length is above 0.15, two at a time, 0.1 above
        // the player.
        double speed = player.method_18798().method_37267();
        if (speed > 0.15) {
            player.method_51469().method_14199(class_2398.field_11204,
                    player.method_23317(), player.method_23318() + 0.1, player.method_23321(),
                    2, 0.15, 0.05, 0.15, 0.0);
        }

        // The effect gated by this skill lasts 40 ticks with amplifier 0.
        if (data.isSkillUnlocked("sp_see_in_dark")) {
            player.method_6092(new class_1293(
                    class_1294.field_5925, 40, 0, false, false, true));
        }
    }

    @Override
    public List<class_2561> getDescription() {
        return Arrays.asList(
                class_2561.method_43470("Climbs walls like a spider"),
                class_2561.method_43470("Grapple web primary ability"),
                class_2561.method_43470("Hostile mobs are neutral")
        );
    }

    /**
     * Costs climb from 100 to 160 in list order; sp_secondary_unlock here is the id that
     * getSecondaryAbility checks.
     */
    public static SkillTreeDefinition buildSkillTree() {
        return SkillTreeDefinition.builder(CharacterType.SPIDERLING)
                .add("sp_faster_climbing", "Fast Climbing", "Climb walls faster.", 100, SkillNode.SkillNodeType.STAT_BOOST)
                .add("sp_see_in_dark", "Dark Vision", "See clearly in the dark.", 110, SkillNode.SkillNodeType.PASSIVE_BUFF)
                .add("sp_sleep_above_ground", "Surface Rest", "Can sleep above ground.", 120, SkillNode.SkillNodeType.DEBUFF_REMOVE)
                .add("sp_lower_cooldown", "Web Mastery", "Reduce grapple cooldown by 5 seconds.", 130, SkillNode.SkillNodeType.STAT_BOOST)
                .add("sp_lower_cooldown_2", "Web Mastery II", "Reduce grapple cooldown by 2 more seconds.", 135, SkillNode.SkillNodeType.STAT_BOOST)
                .add("sp_secondary_unlock", "Web Trap", "Unlock the web trap secondary ability.", 140, SkillNode.SkillNodeType.UNLOCK_ABILITY)
                .add("sp_lower_secondary_cooldown", "Trap Expert", "Reduce web trap cooldown by 5 seconds.", 150, SkillNode.SkillNodeType.STAT_BOOST)
                .add("sp_trap_duration_1", "Sticky Webs", "Web trap cobwebs last 3 seconds longer.", 155, SkillNode.SkillNodeType.STAT_BOOST)
                .add("sp_trap_duration_2", "Sticky Webs II", "Web trap cobwebs last 2 more seconds.", 160, SkillNode.SkillNodeType.STAT_BOOST)
                .build();
    }
}
