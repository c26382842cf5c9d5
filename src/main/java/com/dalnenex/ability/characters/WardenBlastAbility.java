/*
 * Fires a sonic beam along the player's look direction that knocks back and damages entities, but
 * skips sculk-aligned creatures. When the player triggers the ability, canActivate checks that the
 * unlock skill is owned and the ability is off cooldown, and then activate runs. activate reads
 * range, damage, knockback and hunger values from DestinyConfig under this ability's id and falls
 * back to the tunable defaults. getCooldownTicks shortens the 800-tick base cooldown by 5 seconds
 * for each cooldown skill owned, and never lets it drop below 100 ticks.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.sculk.SculkRelations;
import com.dalnenex.sculk.SculkTerrain;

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
import net.minecraft.class_7260;

/**
 * Warden: Concentrated sonic blast along the look direction — heavy knockback, high damage.
 */
public class WardenBlastAbility extends BaseAbility {

    @Override
    public String getId() {
        return "sculkborn_warden_blast";
    }

    @Override
    public String getDisplayName() {
        return "Warden Blast";
    }

    @Override
    public int getBaseCooldownTicks() {
        return 800;
    }

    @Override
    public List<TunableField> getTunableFields() {
        return List.of(
                new TunableField("range", "Range (blocks)", 12, 4, 40),
                new TunableField("damage", "Damage", 10, 0, 40),
                new TunableField("knockback", "Knockback Strength", 2, 0.5, 6),
                new TunableField("hunger_cost", "Hunger Cost", 2, 0, 5)
        );
    }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        if (!data.isSkillUnlocked("sk_warden_blast_unlock")) return false;
        long tick = player.method_51469().method_8510();
        return !data.isAbilityOnCooldown(getId(), tick);
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        class_243 look = player.method_5828(1.0F).method_1029();
        class_243 start = player.method_33571();

        // The search box is axis-aligned and spans the eye position to the beam's end, grown by
        // 1.5 blocks on every side. On a diagonal look it therefore covers the whole
        // corner-to-corner volume, not just a thin line.
        double range = DestinyConfig.getAbilityNumber(getId(), "range", 12);
        class_243 end = start.method_1019(look.method_1021(range));
        class_238 beamBox = new class_238(start, end).method_1014(1.5);

        int hitCount = 0;
        for (class_1297 e : player.method_37908().method_8335(player, beamBox)) {
            if (e != player) {
                // Only living entities go through the sculk filter. Non-living entities in the box
                // are always pushed and damaged.
                if (e instanceof class_1309 living) {
                    // Don't blast other sculk-aligned beings
                    if (SculkRelations.isSculk(living)) {
                        // Exception: Wardens are blasted unless they are friendly to this player
                        if (!(e instanceof class_7260) || SculkRelations.friendlyWarden(player)) {
                            continue;
                        }
                    }
                }
                // Strong knockback
                double knockbackPower = DestinyConfig.getAbilityNumber(getId(), "knockback", 2.0);
                e.method_18799(look.method_1021(knockbackPower).method_1031(0.0, 0.3, 0.0));

                float damage = (float) DestinyConfig.getAbilityNumber(getId(), "damage", 10);
                // Deep Strength bonus outdoors
                if (data.isSkillUnlocked("sk_deep_strength") && SculkTerrain.isExposed(player)) {
                    // For example, the default 10 damage becomes 12.5 when the player owns Deep
                    // Strength and is outdoors.
                    damage *= 1.25f;
                }
                e.method_5643(player.method_51469().method_48963().method_48802(player), damage);
                hitCount++;
            }
        }

        // Hunger is charged on every activation, even when nothing was hit.
        player.method_7344().method_7583((float) DestinyConfig.getAbilityNumber(getId(), "hunger_cost", 2.0));

        // Particle trail
        for (int i = 1; i <= 12; i++) {
            // The trail always draws 12 particles one block apart, whatever the configured range.
            class_243 pos = start.method_1019(look.method_1021(i));
            player.method_51469().method_14199(class_2398.field_38908,
                    pos.field_1352, pos.field_1351, pos.field_1350, 1, 0.05, 0.05, 0.05, 0.0);
        }

        // Sounds
        player.method_51469().method_8396(null, player.method_24515(),
                class_3417.field_38830, class_3419.field_15248, 1.0f, 1.0f);
        player.method_51469().method_8396(null, player.method_24515(),
                class_3417.field_38831, class_3419.field_15248, 0.6f, 1.0f);

        player.method_7353(
                class_2561.method_43470("§5⚡ Warden Blast (" + hitCount + " hit)"),
                true
        );
    }

    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        int cd = getBaseCooldownTicks();
        int reduction = 0;
        // With both skills, reduction = 10 seconds, so 800 - 200 = 600 ticks. The 100-tick floor
        // only matters for a smaller base.
        if (data.isSkillUnlocked("sk_blast_cooldown_1")) reduction += 5;
        if (data.isSkillUnlocked("sk_blast_cooldown_2")) reduction += 5;
        return Math.max(100, cd - reduction * 20);
    }
}
