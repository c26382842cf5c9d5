/*
 * Shoots a straight water jet from the player's eyes that pushes entities along the look direction
 * and damages the living ones. The Seaborn ability has no skill gate, so only the cooldown limits
 * canActivate. activate builds a search box along the line, applies push and damage, charges
 * hunger, then plays particles, a sound and an action-bar message. getCooldownTicks takes 5
 * seconds off the 300-tick base when the cooldown skill is owned, and never goes below 60 ticks.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_6053;

/**
 * Seaborn: Directional water jet — knockback + damage in a line.
 */
public class WaterJetAbility extends BaseAbility {

    @Override
    public String getId() {
        return "seaborn_water_jet";
    }

    @Override
    public String getDisplayName() {
        return "Water Jet";
    }

    @Override
    public int getBaseCooldownTicks() {
        return 300;
    }

    @Override
    public List<TunableField> getTunableFields() {
        return List.of(
                new TunableField("range", "Range (blocks)", 20, 5, 50),
                new TunableField("damage", "Damage", 4, 0, 20),
                new TunableField("knockback", "Knockback Strength", 1.5, 0, 5),
                new TunableField("hunger_cost", "Hunger Cost", 1, 0, 5)
        );
    }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        long tick = player.method_51469().method_8510();
        return !data.isAbilityOnCooldown(getId(), tick);
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        class_243 look = player.method_5828(1.0F).method_1029();
        class_243 start = player.method_33571();

        // Project a line in the look direction
        double range = DestinyConfig.getAbilityNumber(getId(), "range", 20);
        class_243 end = start.method_1019(look.method_1021(range));
        // The box is grown by 1 block around the axis-aligned start-to-end box, so a diagonal jet
        // sweeps a larger volume than a thin line.
        class_238 jetBox = new class_238(start, end).method_1014(1.0);

        // Damage is read once before the loop, so every target takes the same amount.
        float damage = (float) DestinyConfig.getAbilityNumber(getId(), "damage", 4);
        int hitCount = 0;

        for (class_1297 e : player.method_37908().method_8335(player, jetBox)) {
            if (e == player) continue;
            // Entities of class_6053 are neither pushed nor counted.
            if (e instanceof class_6053) continue;
            // Push along the look direction
            e.method_18799(look.method_1021(DestinyConfig.getAbilityNumber(getId(), "knockback", 1.5)));
            if (e instanceof class_1309 le) {
                le.method_5643(player.method_51469().method_48963().method_48802(player), damage);
            }
            // Non-living entities are pushed and counted as hits even though they take no damage.
            hitCount++;
        }

        player.method_7344().method_7583((float) DestinyConfig.getAbilityNumber(getId(), "hunger_cost", 1));

        // Particles along the jet
        for (int i = 0; i < 20; i++) {
            // Particles always cover blocks 0 to 19 along the look direction, regardless of the
            // range setting.
            class_243 pos = start.method_1019(look.method_1021(i));
            player.method_51469().method_14199(class_2398.field_11202,
                    pos.field_1352, pos.field_1351, pos.field_1350, 3, 0.2, 0.2, 0.2, 0.3);
        }
        player.method_51469().method_8396(null, player.method_24515(),
                class_3417.field_14887, class_3419.field_15248, 1.0f, 1.0f);

        if (hitCount > 0) {
            player.method_7353(
                    class_2561.method_43470("§bJet hit " + hitCount + " entities!"), true);
        } else {
            player.method_7353(
                    class_2561.method_43470("§bWater jet fired!"), true);
        }
    }

    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        int reduction = data.isSkillUnlocked("sb_waterjet_cooldown_1") ? 5 : 0;
        // With the skill, 300 - 5*20 = 200 ticks. Without it, 300.
        return Math.max(60, getBaseCooldownTicks() - reduction * 20);
    }
}
