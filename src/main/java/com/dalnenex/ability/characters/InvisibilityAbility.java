/*
 * Manages an ability that grants invisibility for a timed window and only starts its cooldown once
 * that window runs out. activate stores the countdown in ACTIVE_TICKS, records the active duration
 * on the player data and applies the effect. The static tick method, called once per player per
 * tick, counts down ACTIVE_TICKS. When it reaches zero, tick clears the state, starts the cooldown
 * and syncs the player. discardSession drops the maps' entries for a player without starting a
 * cooldown.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Phantom — Invisibility
 *
 * Uses Minecraft's native invisibility effect.
 * Skill: ph_longer_invisibility adds 5s to the 5s base duration
 */
public class InvisibilityAbility extends BaseAbility {

    private static final Map<UUID, Integer> ACTIVE_TICKS = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> TOTAL_TICKS = new ConcurrentHashMap<>();

    @Override public String getId()          { return "phantom_invisibility"; }
    @Override public String getDisplayName() { return "Invisibility"; }
    @Override public int getBaseCooldownTicks() { return 600; }  // 30s
    @Override public boolean isPrimary()     { return false; }
    @Override public boolean hasActiveDuration() { return true; }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        // Rejecting while ACTIVE_TICKS holds the player matters because the cooldown only begins
        // when tick ends the effect, so the cooldown check alone would allow stacking.
        if (!data.isSkillUnlocked("ph_invisibility_unlock")) return false;
        if (ACTIVE_TICKS.containsKey(player.method_5667())) return false;
        long tick = player.method_51469().method_8510();
        return !data.isAbilityOnCooldown(getId(), tick);
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        // Durations are in ticks at 20 per second; with both duration skills it is 100 + 100 + 60
        // = 260 ticks (13s).
        int duration = 100; // 5s base
        if (data.isSkillUnlocked("ph_longer_invisibility")) duration += 100; // +5s
        if (data.isSkillUnlocked("ph_invisibility_duration_2")) duration += 60;  // +3s

        UUID id = player.method_5667();
        ACTIVE_TICKS.put(id, duration);
        TOTAL_TICKS.put(id, duration);
        data.setActiveDuration(getId(), player.method_51469().method_8510() + duration, duration);

        // Apply native invisibility
        player.method_6092(new class_1293(class_1294.field_5905, duration, 0, false, false));

        // Hunger cost
        float hungerCost = 1f;
        // Halved cost with ph_less_hunger is 0.5.
        if (data.isSkillUnlocked("ph_less_hunger")) hungerCost *= 0.5f;
        player.method_7344().method_7583(hungerCost);

        player.method_7353(class_2561.method_43470("§6Vanished..."), true);
    }

    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        int r = 0;
        if (data.isSkillUnlocked("ph_invisibility_cooldown_1")) r += 5;
        if (data.isSkillUnlocked("ph_invisibility_cooldown_2")) r += 5;
        // Each cooldown skill removes 5s (100 ticks), so both give 600 - 200 = 400; the 100 floor
        // is never reached with these values.
        return Math.max(100, getBaseCooldownTicks() - r * 20);
    }

    public static void tick(class_3222 player) {
        UUID id = player.method_5667();
        Integer remaining = ACTIVE_TICKS.get(id);
        if (remaining == null) return;

        // The entry is removed on the call after it reaches zero, so the countdown spans duration
        // + 1 calls.
        if (remaining <= 0) {
            ACTIVE_TICKS.remove(id);
            TOTAL_TICKS.remove(id);
            DestinyHelper.getData(player).clearActiveDuration("phantom_invisibility");
            new InvisibilityAbility().startCooldownNow(player, DestinyHelper.getData(player));
            if (DestinyHelper.SYNC_CALLBACK != null) DestinyHelper.SYNC_CALLBACK.accept(player);
            return;
        }
        ACTIVE_TICKS.put(id, remaining - 1);
    }

    public static void discardSession(UUID id) {
        ACTIVE_TICKS.remove(id);
        TOTAL_TICKS.remove(id);
    }
}
