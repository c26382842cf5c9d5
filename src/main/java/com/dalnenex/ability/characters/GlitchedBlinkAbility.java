package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Bugged One — Glitched Blink
 *
 * Teleports a configurable distance in the look direction, checking for terrain.
 * Success chance = 50 % + stability * 0.5 %.
 * A second roll can send the player to a *wrong* destination (randomly
 * offset) — that's the "bug".
 *
 * Balance levers:
 *  - distance             (8 blocks base)
 *  - hunger_cost
 */
public class GlitchedBlinkAbility extends BaseAbility {

    @Override public String getId()            { return "bugged_glitched_blink"; }
    @Override public String getDisplayName()   { return "Glitched Blink"; }
    @Override public int getBaseCooldownTicks(){ return 600; } // 30 s

    @Override
    public List<TunableField> getTunableFields() {
        return List.of(
            new TunableField("distance", "Blink Distance", 8.0, 2.0, 30.0),
            new TunableField("hunger_cost", "Hunger Cost", 1.5, 0.0, 5.0)
        );
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        // Full-control skill modifies stability before the roll
        boolean fullControl = data.isSkillUnlocked("bf_full_control_stability");
        // Stability is capped at 100 so failure chances cannot go negative.
        float effectiveStability = fullControl
                ? 100f
                : Math.min(100f, data.getStability() + skillBonus(data));

        // --- Fail roll ---
        if (!fullControl) {
            // 50 % base + stability * 0.5 % success
            double failChance = (100.0 - effectiveStability) / 200.0; // [0, 0.5]
            if (Math.random() < failChance) {
                player.method_7353(class_2561.method_43470("§4✗ Glitched Blink failed! §8(low stability)"), true);
                return;
            }
        }

        // --- Compute blink destination ---
        class_243 lookDir = player.method_5828(1.0F).method_1029();
        double distance = DestinyConfig.getAbilityNumber(getId(), "distance", 8.0);
        class_243 destination = player.method_19538().method_1019(lookDir.method_1021(distance));

        // Wrong-destination roll
        boolean malfunctioned = false;
        if (!fullControl) {
            // A third of the shortfall: stability 40 gives a 0.2 wrong-destination chance, on top
            // of the fail roll.
            double wrongDestChance = (100.0 - effectiveStability) / 300.0;
            if (Math.random() < wrongDestChance) {
                // Send to a wrong location up to 5 blocks off-target
                destination = destination.method_1031(
                        (Math.random() - 0.5) * 10,
                        (Math.random() - 0.5) * 4,
                        (Math.random() - 0.5) * 10
                );
                malfunctioned = true;
            }
        }

        class_1937 world = player.method_37908();
        class_2338 blockPos = class_2338.method_49638(destination);
        // Walk upward up to 20 blocks to find open air
        double finalY = destination.field_1351;
        // Uses the first air block within 20 above; if none, finalY stays the raw destination Y.
        for (int i = 0; i < 20; i++) {
            class_2338 check = blockPos.method_10086(i);
            if (world.method_8320(check).method_26215()) {
                finalY = check.method_10264();
                break;
            }
        }
        class_2338 destBlockPos = class_2338.method_49637(destination.field_1352, finalY, destination.field_1350);
        // Blocked when either the landing block or the one above is not air
        if (!world.method_8320(destBlockPos).method_26215() ||
            !world.method_8320(destBlockPos.method_10084()).method_26215()) {
            player.method_7353(class_2561.method_43470("§cBlink blocked by terrain!"), true);
            return;
        }

        // Hunger is charged only after the fail and terrain checks pass.
        player.method_7344().method_7583((float) DestinyConfig.getAbilityNumber(getId(), "hunger_cost", 1.5));
        player.method_14251(player.method_51469(),
                destination.field_1352, finalY + 0.5, destination.field_1350,
                player.method_36454(), player.method_36455());

        // Particles & sound
        player.method_51469().method_8396(null, player.method_24515(),
                class_3417.field_14879, class_3419.field_15248, 1f, 1f);
        player.method_51469().method_14199(class_2398.field_11214,
                destination.field_1352, finalY + 1, destination.field_1350, 15, 0.4, 0.4, 0.4, 0.3);

        player.method_7353(class_2561.method_43470(malfunctioned
                ? "§4⚠ Glitched Blink malfunctioned — wrong destination!"
                : "§9✓ Glitched Blink"), true);
    }

    /** Extra stability points each Stability skill adds to the blink roll. */
    private int skillBonus(PlayerDestinyData data) {
        int bonus = 0;
        // Four skills add up to 40 points, still capped at 100 by the caller.
        if (data.isSkillUnlocked("bf_blink_stability_1")) bonus += 10;
        if (data.isSkillUnlocked("bf_blink_stability_2")) bonus += 10;
        if (data.isSkillUnlocked("bf_blink_stability_3")) bonus += 10;
        if (data.isSkillUnlocked("bf_blink_stability_4")) bonus += 10;
        return bonus;
    }

    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        int reduction = 0;
        if (data.isSkillUnlocked("bf_blink_cooldown_1")) reduction += 5;
        if (data.isSkillUnlocked("bf_blink_cooldown_2")) reduction += 5;
        if (data.isSkillUnlocked("bf_blink_cooldown_3")) reduction += 7;
        // Reductions are in seconds: 17 s total gives 600 − 340 = 260 ticks, above the 100 floor.
        return Math.max(100, getBaseCooldownTicks() - reduction * 20);
    }
}
