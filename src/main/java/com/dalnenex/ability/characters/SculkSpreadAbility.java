/*
 * activate() looks for a sculk catalyst in a cube around the player, or else places one on the
 * first air block over solid ground in the player's layer, then feeds it a skill-scaled charge
 * through SculkTerrain.feedCatalyst. Each outcome is stored in LAST_ATTEMPT_SUCCEEDED by player
 * data, so getCooldownTicks returns 0 after a failed attempt and a skill-reduced cooldown
 * otherwise. Two static helpers let other code feed catalysts directly.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.sculk.SculkGroundMemory;
import com.dalnenex.sculk.SculkTerrain;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Sculkborn ability: feeds sculk charge to a nearby sculk catalyst, placing a
 * new catalyst next to the player if none is found.
 */
public class SculkSpreadAbility extends BaseAbility {
    /**
     * Keyed by player data, and entries are never removed here. An absent entry counts as success
     * in getCooldownTicks, since only an explicit FALSE waives the cooldown.
     */
    private static final Map<PlayerDestinyData, Boolean> LAST_ATTEMPT_SUCCEEDED =
            new ConcurrentHashMap<>();

    @Override public String getId() { return "sculkborn_sculk_spread"; }
    @Override public String getDisplayName() { return "Sculk Spread"; }
    @Override public int getBaseCooldownTicks() { return 600; }

    @Override
    public List<TunableField> getTunableFields() { return List.of(
            new TunableField("placement_radius", "Placement Search Radius", 5.0, 1.0, 20.0),
            new TunableField("hunger_cost", "Hunger Cost", 1.5, 0.0, 5.0)); }

    @Override
    public boolean isPrimary() { return false; }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        if (!data.isSkillUnlocked("sk_sculk_spread_unlock")) return false;
        long tick = player.method_51469().method_8510();
        return !data.isAbilityOnCooldown(getId(), tick);
    }

    @Override
    protected void activate(final class_3222 player, final PlayerDestinyData data) {
        // Returns without recording an outcome, so the previous result still decides the cooldown.
        if (!(player.method_37908() instanceof final class_3218 world)) return;
        // When this game rule is off, the attempt is recorded as failed, so no cooldown is
        // charged.
        if (!world.method_8450().method_8355(class_1928.field_19388)) {
            LAST_ATTEMPT_SUCCEEDED.put(data, false);
            player.method_7353(class_2561.method_43470("§7Sculk spreading is disabled by mobGriefing."), true);
            return;
        }
        final var playerBlockPos = player.method_24515();
        // The radius is rounded, so 5.0 gives 5 and findNearbyCatalyst scans an 11 × 11 × 11 cube
        // of 1331 positions.
        final var radius = (int) Math.round(DestinyConfig.getAbilityNumber(getId(), "placement_radius", 5.0));
        var catalystPos = findNearbyCatalyst(world, playerBlockPos, radius);
        if (catalystPos == null) {
            // Search the player's layer for an air block above solid ground.
            class_2338 placePos = null;
            // Only the player's own layer is searched, with x outer and z inner, both counting up
            // from −radius. The first position that passes all four tests wins, so placement
            // favours the lowest-x, then lowest-z corner rather than the nearest spot.
            search:
            for (var x = -radius; x <= radius; x++) {
                for (var z = -radius; z <= radius; z++) {
                    var check = playerBlockPos.method_10069(x, 0, z);
                    if (world.method_22340(check)
                            && world.method_8621().method_11952(check)
                            && world.method_8320(check.method_10074()).method_51367()
                            && world.method_8320(check).method_26215()) {
                        placePos = check;
                        break search;
                    }
                }
            }
            if (placePos == null) {
                LAST_ATTEMPT_SUCCEEDED.put(data, false);
                player.method_7353(class_2561.method_43470("§cNo suitable placement for Sculk Catalyst!"), true);
                return;
            }
            // The placed catalyst becomes the feed target below, so a newly placed catalyst is fed
            // in the same activation.
            SculkGroundMemory.spread(world, placePos, class_2246.field_37570.method_9564());
            catalystPos = placePos;
            // Twenty particles are spawned centred on the block, one block above its base.
            world.method_14199(class_2398.field_38004, placePos.method_10263() + 0.5, placePos.method_10264() + 1, placePos.method_10260() + 0.5, 20, 0.5, 0.5, 0.5, 0.5);
        }

        // Tier upgrades scale the charge.
        var charge = data.isSkillUnlocked("sk_spread_amount_2") ? 80
                : data.isSkillUnlocked("sk_spread_amount_1") ? 40 : 20;
        if (data.isSkillUnlocked("sk_spread_bloom")) charge += 60;
        final var fed = SculkTerrain.feedCatalyst(world, catalystPos, charge);
        // Success means some charge was fed, and only then is the hunger cost charged.
        LAST_ATTEMPT_SUCCEEDED.put(data, fed > 0);
        if (fed > 0) {
            player.method_7344().method_7583((float) DestinyConfig.getAbilityNumber(getId(), "hunger_cost", 1.5));
        }

        player.method_7353(class_2561.method_43470(fed > 0
                ? "§3Catalyst fed: " + fed + " sculk charge."
                : "§7Catalyst needs exposed dirt or stone nearby, or its spread queue is full."), true);
    }

    /** Feeds a small charge to a catalyst found near the given position. */
    public static void injectMobEquivalentCharge(class_3218 world, class_2338 nearPos, int searchRadius) {
        // Uses the fixed charge of 20, the same as the untiered ability, and the fed amount is
        // discarded.
        final var catalyst = findNearbyCatalyst(world, nearPos, searchRadius);
        SculkTerrain.feedCatalyst(world, catalyst, 20);
    }

    /** Feeds a catalyst with charge for a sculk patch of the given size. */
    public static int placeSculkPatch(class_3218 world, class_2338 catalystPos, int targetCount) {
        // The count is clamped to 0..200 and converted to charge.
        return SculkTerrain.feedCatalyst(world, catalystPos,
                Math.max(0, Math.min(200, targetCount)) * 5);
    }

    /** Returns the first sculk catalyst found in the cube around center, or null. */
    private static class_2338 findNearbyCatalyst(class_3218 world, class_2338 center, int radius) {
        // The order is dx, then dy, then dz, so the first match in that order is returned, which
        // is not necessarily the nearest. Positions failing method_22340 are skipped.
        for (var dx = -radius; dx <= radius; dx++) {
            for (var dy = -radius; dy <= radius; dy++) {
                for (var dz = -radius; dz <= radius; dz++) {
                    final var pos = center.method_10069(dx, dy, dz);
                    if (world.method_22340(pos) && world.method_8320(pos).method_27852(class_2246.field_37570)) return pos;
                }
            }
        }
        return null;
    }

    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        // A failed attempt allows a free retry. Otherwise the two skills remove 5 s each: with
        // both, 600 − 200 = 400 ticks, so these values never reach the floor of 100.
        if (Boolean.FALSE.equals(LAST_ATTEMPT_SUCCEEDED.get(data))) return 0;
        var reduction = 0;
        if (data.isSkillUnlocked("sk_spread_cooldown_1")) reduction += 5;
        if (data.isSkillUnlocked("sk_spread_cooldown_2")) reduction += 5;
        return Math.max(100, getBaseCooldownTicks() - reduction * 20);
    }
}
