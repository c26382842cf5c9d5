/*
 * Gives a one-shot upward launch from the ground, gated by a skill unlock, a check of the player's
 * method_5799 state and the cooldown. The upward speed, the share of horizontal speed kept and the
 * hunger cost come from DestinyConfig. There is no ongoing state, so no per-tick method is needed.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;

import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Sky Rider — Launch
 *
 * Applies a strong upward impulse to the player, preserving some horizontal momentum.
 * Skill: sr_launch_ability
 */
public class LaunchAbility extends BaseAbility {

    @Override public String getId()          { return "skyrider_launch"; }
    @Override public String getDisplayName() { return "Launch"; }
    @Override public int getBaseCooldownTicks() { return 500; } // 25s
    @Override
    public java.util.List<TunableField> getTunableFields() {
        return java.util.List.of(
            new TunableField("vertical_boost",    "Vertical Boost",              2.5, 0.5, 5.0),
            new TunableField("horizontal_retain", "Horizontal Velocity Retained", 0.5, 0.0, 1.0),
            new TunableField("hunger_cost",       "Hunger Cost",                  1.5, 0.0, 5.0)
        );
    }
    @Override public boolean isPrimary()     { return false; }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        if (!data.isSkillUnlocked("sr_launch_ability")) return false;
        if (player.method_5799()) return false;
        // Requiring ground contact stops launches from being chained in mid-air.
        if (!player.method_24828()) return false; // Launch only from the ground
        long tick = player.method_51469().method_8510();
        return !data.isAbilityOnCooldown(getId(), tick);
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        // Vertical speed is replaced, not added: with velocity (0.4, -0.08, 0.2), a retain of 0.5
        // and a boost of 2.5 give (0.2, 2.5, 0.1).
        class_243 currentVel = player.method_18798();
        double horizontalRetain = DestinyConfig.getAbilityNumber(getId(), "horizontal_retain", 0.5);
        double verticalBoost = DestinyConfig.getAbilityNumber(getId(), "vertical_boost", 2.5);

        // Apply upward impulse and retain some horizontal
        class_243 launchVel = new class_243(
                currentVel.field_1352 * horizontalRetain,
                verticalBoost,
                currentVel.field_1350 * horizontalRetain
        );

        player.method_18799(launchVel);
        player.field_6037 = true;
        // Clearing fall distance here means a fall already in progress does not carry over into
        // the launch.
        player.field_6017 = 0f;

        player.method_7344().method_7583((float) DestinyConfig.getAbilityNumber(getId(), "hunger_cost", 1.5));

        player.method_51469().method_14199(class_2398.field_11204, player.method_23317(), player.method_23318(), player.method_23321(), 10, 0.3, 0.3, 0.3, 0.1);
        player.method_7353(class_2561.method_43470("§e⬆ Launching!"), true);
    }

    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        int r = data.isSkillUnlocked("sr_launch_cooldown_1") ? 5 : 0;
        // With sr_launch_cooldown_1 the cooldown is 500 - 100 = 400 ticks; otherwise it stays at
        // 500.
        return Math.max(100, getBaseCooldownTicks() - r * 20);
    }
}
