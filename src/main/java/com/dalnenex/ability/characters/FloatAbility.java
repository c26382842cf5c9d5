/*
 * Puts a timed status effect on an airborne player, with the length taken from config and
 * stretched by up to two duration skills, at a small hunger cost. canActivate refuses use on the
 * ground or in water, then defers to the shared cooldown check; one cooldown skill shortens the
 * wait.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Blazeborn — Float
 *
 * Grants Slow Falling for 8 seconds by default, +3 s per duration skill.
 * Only usable while airborne and out of water.
 */
public class FloatAbility extends BaseAbility {

    @Override public String getId()            { return "blazeborn_float"; }
    @Override public String getDisplayName()   { return "Float"; }
    @Override public int getBaseCooldownTicks(){ return 200; } // 10 s (cooldown skill can push it lower)

    @Override
    public List<TunableField> getTunableFields() {
        return List.of(
            new TunableField("duration_seconds", "Duration (s)", 8.0, 1.0, 30.0),
            new TunableField("hunger_cost", "Hunger Cost", 0.5, 0.0, 5.0)
        );
    }

    @Override public boolean isPrimary() { return false; }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        if (player.method_24828() || player.method_5799()) return false;
        long t = player.method_51469().method_8510();
        return !data.isAbilityOnCooldown(getId(), t);
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        // Each duration skill adds 3 s
        double durationSeconds = DestinyConfig.getAbilityNumber(getId(), "duration_seconds", 8.0);
        if (data.isSkillUnlocked("bz_float_duration_1")) durationSeconds += 3.0;
        if (data.isSkillUnlocked("bz_float_duration_2")) durationSeconds += 3.0;
        // Seconds become ticks at 20 per second and are rounded; e.g. the default 8 s with both
        // skills is 14 s, giving 280 ticks.
        int duration = (int) Math.round(durationSeconds * 20.0);

        // Amplifier 0 is the lowest level, and both false flags turn off the effect's ambient and
        // particle options.
        player.method_6092(new class_1293(
                class_1294.field_5906, duration, 0, false, false));

        player.method_7344().method_7583((float) DestinyConfig.getAbilityNumber(getId(), "hunger_cost", 0.5));
        player.method_7353(class_2561.method_43470("§bFloating..."), true);
    }

    /**
     * With the skill the 200-tick base drops by 100 to 100 ticks, so the 60-tick floor only comes
     * into play if the base value falls.
     */
    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        int redCount = data.isSkillUnlocked("bz_float_cooldown_1") ? 1 : 0;
        return Math.max(60, getBaseCooldownTicks() - redCount * 20 * 5);
    }
}
