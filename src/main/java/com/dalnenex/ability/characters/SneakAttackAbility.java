/*
 * Grants a timed buff that ends when its countdown runs out or when the player deals damage,
 * whichever comes first. activate stores the countdown in a static map keyed by UUID, mirrors the
 * end time into PlayerDestinyData, applies a status effect for the same length and charges hunger;
 * the static tick decrements the counter on each call. Both endings go through endNow, which
 * clears the maps and the active duration, starts the cooldown and fires SYNC_CALLBACK, so the
 * cooldown counts from the end of the buff rather than from activation.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class SneakAttackAbility extends BaseAbility {

    private static final Map<UUID, Integer> ACTIVE_TICKS = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> TOTAL_TICKS = new ConcurrentHashMap<>();

    @Override
    public String getId() { return "prowler_sneak_attack"; }

    @Override
    public String getDisplayName() { return "Sneak Attack"; }

    @Override
    public int getBaseCooldownTicks() { return 300; } // 15 sec

    @Override
    public boolean hasActiveDuration() { return true; }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        // A running countdown blocks reactivation, so activate cannot restart a buff that is still
        // live.
        if (ACTIVE_TICKS.containsKey(player.method_5667())) return false;
        long now = player.method_51469().method_8510();
        if (data.isAbilityOnCooldown(getId(), now)) return false;
        return true;
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        int ticks = 40;
        if (data.isSkillUnlocked("pr_sneak_attack_duration_1")) {
            ticks = 140; // 7 sec
        }

        UUID id = player.method_5667();
        ACTIVE_TICKS.put(id, ticks);
        TOTAL_TICKS.put(id, ticks);

        // Record the active duration in PlayerDestinyData
        long activeEnd = player.method_51469().method_8510() + ticks;
        data.setActiveDuration(getId(), activeEnd, ticks);

        // The effect gets the same length as the countdown, but endNow leaves it in place when
        // damage ends the buff early.
        player.method_6092(new class_1293(class_1294.field_5904, ticks, 1, false, false));
        player.method_7344().method_7583(0.5f);

        player.method_51469().method_14199(class_2398.field_11203,
            player.method_23317(), player.method_23318(), player.method_23321(),
            15, 0.5, 0.5, 0.5, 0.3);

        String msg = "§6Sneak Attack Ready!";
        if (data.isSkillUnlocked("pr_sneak_attack_better")) {
            msg = "§c⚠ CRITICAL READY ⚠";
        }
        player.method_7353(class_2561.method_43470(msg), true);
    }

    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        int base = getBaseCooldownTicks();
        if (data.isSkillUnlocked("pr_sneak_attack_better")) base -= 50; // 2.5s
        if (data.isSkillUnlocked("pr_sneak_attack_cooldown_1")) base -= 100; // 5s
        // With both skills the cooldown is 300 - 50 - 100 = 150 ticks; the 60-tick floor is not
        // reached by these cuts.
        return Math.max(60, base);
    }

    public static void tick(class_3222 player) {
        UUID id = player.method_5667();
        Integer current = ACTIVE_TICKS.get(id);
        if (current == null) return;
        // The buff ends one call after the counter reaches zero: 40 ticks means 40 decrements,
        // then endNow on the 41st call.
        if (current <= 0) {
            endNow(player);
            return;
        }
        ACTIVE_TICKS.put(id, current - 1);
    }

    /**
     * Ends the buff at once if one is running and does nothing otherwise.
     */
    public static void onPlayerDealtDamage(class_3222 attacker) {
        if (ACTIVE_TICKS.containsKey(attacker.method_5667())) {
            endNow(attacker);
        }
    }

    /** Optional hook run for the player after the sneak attack ends. */
    public static Consumer<class_3222> SYNC_CALLBACK = null;

    private static void endNow(class_3222 player) {
        UUID id = player.method_5667();
        ACTIVE_TICKS.remove(id);
        TOTAL_TICKS.remove(id);
        PlayerDestinyData data = DestinyHelper.getData(player);
        data.clearActiveDuration("prowler_sneak_attack");
        new SneakAttackAbility().startCooldownNow(player, data);
        if (SYNC_CALLBACK != null) SYNC_CALLBACK.accept(player);
    }

    public static boolean isActive(UUID playerId) { return ACTIVE_TICKS.containsKey(playerId); }

    /**
     * Unlike endNow, this removes the counter without clearing the active duration, starting a
     * cooldown or firing the callback.
     */
    public static void discardSession(UUID id) {
        ACTIVE_TICKS.remove(id);
        TOTAL_TICKS.remove(id);
    }
}
