/*
 * Secondary ability that, once sb_burst_unlock is unlocked and while player.method_5869() holds,
 * launches the player along the look direction at a configured speed. It also charges a configured
 * hunger cost and draws a particle trail. Its cooldown shrinks with one skill.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;

import java.util.List;

import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class BurstAbility extends BaseAbility {

    @Override public String getId() { return "seaborn_burst"; }
    @Override public String getDisplayName() { return "Burst"; }
    @Override public int getBaseCooldownTicks() { return 400; }

    @Override
    public List<TunableField> getTunableFields() {
        return List.of(
                new TunableField("burst_speed", "Burst Speed", 3.0, 0.5, 8.0),
                new TunableField("hunger_cost", "Hunger Cost", 1.5, 0.0, 5.0));
    }
    @Override public boolean isPrimary() { return false; }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        // Both gates run before the cooldown check, so a locked player, or one failing the
        // method_5869 condition, is refused and the cooldown is left untouched.
        if (!data.isSkillUnlocked("sb_burst_unlock")) return false;
        if (!player.method_5869()) return false;
        long tick = player.method_51469().method_8510();
        return !data.isAbilityOnCooldown(getId(), tick);
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        // The look vector is normalized, so the new velocity's length equals burst_speed, which is
        // 3.0 blocks per tick by default.
        class_243 lookDir = player.method_5828(1.0f).method_1029();
        double burstSpeed = DestinyConfig.getAbilityNumber(getId(), "burst_speed", 3.0);
        class_243 burstVelocity = lookDir.method_1021(burstSpeed);
        player.method_18799(burstVelocity);
        player.field_6037 = true;

        double hungerCost = DestinyConfig.getAbilityNumber(getId(), "hunger_cost", 1.5);
        player.method_7344().method_7583((float) hungerCost);

        class_243 currentPos = player.method_19538();
        // Fifteen particle bursts are placed at 1-block steps, from the player's position out to
        // 14 blocks ahead.
        for (int i = 0; i < 15; i++) {
            class_243 particlePos = currentPos.method_1019(lookDir.method_1021(i));
            player.method_51469().method_14199(class_2398.field_11247,
                    particlePos.field_1352, particlePos.field_1351, particlePos.field_1350, 8, 0.3, 0.3, 0.3, 0.2);
        }

        player.method_7353(class_2561.method_43470("§b💨 BURST!"), true);
    }

    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        int reduction = 0;
        if (data.isSkillUnlocked("sb_burst_cooldown_1")) reduction += 5;
        // The base of 400 ticks, minus 100 with sb_burst_cooldown_1, gives 300; the result is
        // never below 60.
        return Math.max(60, getBaseCooldownTicks() - reduction * 20);
    }
}
