/*
 * Moves the player a set distance along the look direction, raising the landing spot to the first
 * air block at or above it. It refuses the move when the block at that spot or the one above is
 * not air. Distance comes from DestinyConfig plus a skill tier bonus, hunger is charged only after
 * the spot passes the check, and up to three skills shorten the cooldown.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.skill.SkillMechanics;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class TeleportAbility extends BaseAbility {

    @Override
    public String getId() { return "voidspawn_teleport"; }

    @Override
    public String getDisplayName() { return "Teleport"; }

    @Override
    public int getBaseCooldownTicks() { return 400; } // 20s

    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        // Each skill removes 5 s, so with all three the cooldown is 400 - 300 = 100 ticks, exactly
        // the floor.
        int reduction = 0;
        if (data.isSkillUnlocked("vs_cooldown_1")) reduction += 5;
        if (data.isSkillUnlocked("vs_cooldown_2")) reduction += 5;
        if (data.isSkillUnlocked("vs_cooldown_3")) reduction += 5;
        return Math.max(100, getBaseCooldownTicks() - reduction * 20);
    }

    @Override
    public List<BaseAbility.TunableField> getTunableFields() {
        return List.of(
            new BaseAbility.TunableField("base_distance", "Base Distance (blocks)", 6, 2, 30),
            new BaseAbility.TunableField("extended_distance", "Extended Distance (w/ skill)", 9, 2, 50),
            new BaseAbility.TunableField("hunger_cost", "Hunger Cost", 2.0, 0, 5)
        );
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        class_243 look = player.method_5828(1.0F).method_1029();

        double distance = data.isSkillUnlocked("vs_longer_reach")
                ? DestinyConfig.getAbilityNumber(getId(), "extended_distance", 9.0)
                : DestinyConfig.getAbilityNumber(getId(), "base_distance", 6.0);
        // Each tier adds 3.0 blocks: a base of 6 with two tiers reaches 12.
        distance += SkillMechanics.teleportRangeTiers(data) * 3.0;

        class_243 pos = player.method_19538();
        class_243 target = pos.method_1019(look.method_1021(distance));

        class_1937 level = player.method_37908();
        class_2338 bp = class_2338.method_49638(target);
        double safeY = target.field_1351;
        
        // Scan upward for the first air block at or above the target
        for (int i = 0; i < 20; i++) {
            class_2338 checkPos = bp.method_10086(i);
            if (level.method_8320(checkPos).method_26215()) {
                safeY = checkPos.method_10264();
                break;
            }
        }

        class_2338 finalBp = class_2338.method_49637(target.field_1352, safeY, target.field_1350);
        boolean safe = true;
        // Blocked when either the foot or the head block is not air.
        if (!level.method_8320(finalBp).method_26215()
                || !level.method_8320(finalBp.method_10084()).method_26215()) {
            safe = false;
        }

        // The refusal returns before the hunger charge, so a blocked attempt costs no hunger here.
        if (!safe) {
            player.method_7353(class_2561.method_43470("§cTeleport blocked by terrain!"), true);
            return;
        }

        // Add hunger cost before teleporting
        player.method_7344().method_7583((float) DestinyConfig.getAbilityNumber(getId(), "hunger_cost", 2.0));

        // The player lands at safeY plus 0.5 with the target's X and Z, keeping the current
        // facing.
        player.method_14251(player.method_51469(), target.field_1352, safeY + 0.5, target.field_1350,
            player.method_36454(), player.method_36455());

        // method_24515 is read after the move, so the sound plays at the arrival point while the
        // particles use the saved departure position pos.
        player.method_51469().method_8396(null, player.method_24515(),
            class_3417.field_14879,
            class_3419.field_15248, 1.0f, 1.0f);
        player.method_51469().method_14199(class_2398.field_11214,
            pos.field_1352, pos.field_1351, pos.field_1350, 10, 0.5, 0.5, 0.5, 1.0);
    }
}
