/*
 * Boosts a gliding player along their look direction, blending the current velocity with a fixed
 * push and scaling the push when a strength skill is unlocked. canActivate checks only water and
 * cooldown; the gliding requirement is checked inside activate against the
 * SkyriderCharacter.GLIDING set, looked up by the player's UUID, so a non-gliding press gets a
 * hint message and returns before any velocity, hunger or effects change. Skills shorten the
 * cooldown.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.character.characters.SkyriderCharacter;
import com.dalnenex.data.PlayerDestinyData;

import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Skyrider — Firework
 *
 * Boosts the player in the look direction like a firework rocket.
 * Can only be used while gliding (Skyrider must be in the gliding set).
 */
public class FireworkAbility extends BaseAbility {

    @Override public String getId()          { return "skyrider_firework"; }
    @Override public String getDisplayName() { return "Firework"; }
    @Override public int getBaseCooldownTicks() { return 600; } // 30 s

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        if (player.method_5799()) return false;
        long t = player.method_51469().method_8510();
        return !data.isAbilityOnCooldown(getId(), t);
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        if (!SkyriderCharacter.GLIDING.contains(player.method_5667())) {
            player.method_7353(class_2561.method_43470("§7You need to be gliding first! §8(double-jump while falling)"), true);
            return;
        }

        // Apply a forward-directional boost
        class_243 look = player.method_5828(1.0F);
        class_243 vel  = player.method_18798();

        double powerMult = data.isSkillUnlocked("sr_firework_stronger") ? 1.4 : 1.0;
        // Per axis this works out to half the old velocity plus look × (0.1 + 0.75 × powerMult),
        // so the boost is only partly cumulative; e.g. vel.x 0 and look.x 1 give 0.1 + 1.5 × 0.5 =
        // 0.85, or 1.15 with the 1.4 multiplier.
        class_243 newVel = new class_243(
                vel.field_1352 + (look.field_1352 * 0.1 + (look.field_1352 * 1.5 * powerMult - vel.field_1352) * 0.5),
                vel.field_1351 + (look.field_1351 * 0.1 + (look.field_1351 * 1.5 * powerMult - vel.field_1351) * 0.5),
                vel.field_1350 + (look.field_1350 * 0.1 + (look.field_1350 * 1.5 * powerMult - vel.field_1350) * 0.5)
        );
        player.method_18799(newVel);
        player.field_6037 = true;
        player.field_6017 = 0f; // reset fall distance

        // Costs a fixed 1.0 of hunger exhaustion, not a config value.
        player.method_7344().method_7583(1.0f);

        player.method_51469().method_14199(class_2398.field_11248,
                player.method_23317(), player.method_23318(), player.method_23321(),
                15, 0.5, 0.5, 0.5, 0.1);
        player.method_51469().method_8396(null, player.method_24515(),
                class_3417.field_14702, class_3419.field_15248, 1f, 1f);

        player.method_7353(class_2561.method_43470("§6🎆 FIREWORK!"), true);
    }

    /**
     * Each cooldown skill removes 200 ticks: 600, then 400, then 200 with both, so the 200 floor
     * is reached but never cuts deeper.
     */
    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        int redCount = 0;
        if (data.isSkillUnlocked("sr_firework_cooldown_1")) redCount++;
        if (data.isSkillUnlocked("sr_firework_cooldown_2")) redCount++;
        return Math.max(200, getBaseCooldownTicks() - redCount * 20 * 10);
    }
}
