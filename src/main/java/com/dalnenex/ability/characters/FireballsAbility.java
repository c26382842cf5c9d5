package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1299;
import net.minecraft.class_1677;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Blazeborn — Fireballs
 *
 * Primary ability.  Fires a fireball entity in the direction the player
 * is looking.  Has a limited charge count (1 base, up to 3 with skills) that
 * regenerates after the cooldown.
 *
 * Balance lever: fireball_speed (tunable field).
 */
public class FireballsAbility extends BaseAbility {

    // Track remaining charges per player so multi-charge works across key presses
    private static final Map<UUID, Integer> CHARGES = new ConcurrentHashMap<>();

    @Override public String getId()           { return "blazeborn_fireballs"; }
    @Override public String getDisplayName()  { return "Fireballs"; }
    @Override public int getBaseCooldownTicks() { return 500; } // 25 s between charge batches

    @Override
    public List<BaseAbility.TunableField> getTunableFields() {
        return List.of(
            new BaseAbility.TunableField("fireball_speed", "Fireball Speed", 1.5, 0.5, 5.0),
            new BaseAbility.TunableField("hunger_cost", "Hunger Cost", 1.0, 0.0, 5.0)
        );
    }

    private int getMaxCharges(PlayerDestinyData data) {
        if (data.isSkillUnlocked("bz_more_fireballs_2")) return 3;
        if (data.isSkillUnlocked("bz_more_fireballs_1")) return 2;
        return 1;
    }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        // Skill must be unlocked
        if (!data.isSkillUnlocked("bz_fireballs_unlock")) return false;

        long t = player.method_51469().method_8510();
        boolean onCooldown = data.isAbilityOnCooldown(getId(), t);

        // Charges refill only when canActivate sees the cooldown expired, so a player's first use
        // in a batch always starts from full.
        if (!onCooldown) {
            // Reset charges when the cooldown expires
            CHARGES.put(player.method_5667(), getMaxCharges(data));
            return true;
        }

        // On cooldown — still have charges?
        int charges = CHARGES.getOrDefault(player.method_5667(), 0);
        return charges > 0;
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        UUID id = player.method_5667();
        // The max-charge default covers a player with no map entry yet, e.g. when activate runs
        // without canActivate.
        int charges = CHARGES.getOrDefault(id, getMaxCharges(data));

        class_243 lookDir = player.method_5828(1.0F).method_1029();
        class_243 startPos = player.method_33571();

        // Create a fireball owned by the player at eye height
        class_1677 fireball = new class_1677(class_1299.field_6049, player.method_37908());
        fireball.method_7432(player);
        // Spawned at eye position, so the owner is set first so the fireball is credited to the
        // player.
        fireball.method_5814(startPos.field_1352, startPos.field_1351, startPos.field_1350);

        double fireballSpeed = DestinyConfig.getAbilityNumber(getId(), "fireball_speed", 1.5);
        // The look vector is normalised first so speed equals the configured value in blocks per
        // tick.
        fireball.method_18799(lookDir.method_1021(fireballSpeed));
        player.method_37908().method_8649(fireball);

        player.method_7344().method_7583((float) DestinyConfig.getAbilityNumber(getId(), "hunger_cost", 1.0));

        charges--;
        // Clamped at 0 so a stale entry never goes negative and canActivate's charges > 0 test
        // stays meaningful.
        CHARGES.put(id, Math.max(0, charges));

        if (charges <= 0) {
            player.method_7353(class_2561.method_43470("§c🔥 Out of charges! Cooling down…"), true);
        } else {
            player.method_7353(class_2561.method_43470("§c🔥 Fireball! §7(" + charges + " left)"), true);
        }
    }

    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        int redCount = 0;
        if (data.isSkillUnlocked("bz_fireball_cooldown_1")) redCount++;
        if (data.isSkillUnlocked("bz_fireball_cooldown_2")) redCount++;
        // Each skill removes 100 ticks (5 s): 500 → 400 → 300, floor 100.
        return Math.max(100, getBaseCooldownTicks() - redCount * 20 * 5);
    }
}
