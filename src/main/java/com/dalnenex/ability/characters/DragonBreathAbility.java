/*
 * Primary ability, gated by db_dragon_breath_unlock, that hits every living entity other than the
 * player inside a cone. The cone starts at the eye position and follows the look direction. Each
 * hit takes configured direct damage, boosted in one world with a skill, plus a 5-second effect.
 * The breath then costs fixed hunger, draws particles, plays a sound and reports the hit count.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class DragonBreathAbility extends BaseAbility {

    @Override public String getId() { return "dragonborn_dragon_breath"; }
    @Override public String getDisplayName() { return "Dragon Breath"; }
    @Override public int getBaseCooldownTicks() { return 700; }

    @Override
    public List<TunableField> getTunableFields() {
        return List.of(
                new TunableField("range", "Range (blocks)", 25.0, 5.0, 50.0),
                new TunableField("direct_damage", "Direct Damage", 6.0, 0.0, 30.0),
                new TunableField("cone_angle_degrees", "Cone Half-Angle (°)", 35.0, 5.0, 90.0));
    }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        if (!data.isSkillUnlocked("db_dragon_breath_unlock")) return false;
        long tick = player.method_51469().method_8510();
        return !data.isAbilityOnCooldown(getId(), tick);
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        class_243 lookDir = player.method_5828(1.0f).method_1029();
        class_243 startPos = player.method_33571();

        double range = DestinyConfig.getAbilityNumber(getId(), "range", 25.0);
        // The 1.5x bonus needs both the world key class_1937.field_25181 and db_stronger_in_end,
        // so a base of 6.0 becomes 9.0.
        float damageBonus = player.method_51469().method_27983() == class_1937.field_25181 && data.isSkillUnlocked("db_stronger_in_end") ? 1.5f : 1.0f;
        double baseDamage = DestinyConfig.getAbilityNumber(getId(), "direct_damage", 6.0);
        float directDamage = (float) (baseDamage * damageBonus);

        // Cone half-angle, in degrees, from the player's look direction. Defaults to 35° (70° total cone).
        double coneAngleDegrees = DestinyConfig.getAbilityNumber(getId(), "cone_angle_degrees", 35.0);
        // An entity is inside the cone when the dot product of the two unit vectors is at least
        // this cosine; 35° gives about 0.819.
        double maxAngleCos = Math.cos(Math.toRadians(coneAngleDegrees));

        // The box reaches range along each axis around the eyes, so its corners lie beyond range;
        // the distance check below trims them.
        class_238 searchBox = new class_238(startPos, startPos).method_1014(range);
        int hitCount = 0;

        for (class_1297 entity : player.method_37908().method_8335(player, searchBox)) {
            if (entity == player) continue;
            if (!(entity instanceof class_1309 living)) continue;

            class_243 toEntity = entity.method_19538().method_1020(startPos);
            double dist = toEntity.method_1033();
            if (dist > range) continue;

            // At very short range count regardless of angle, otherwise require the entity to fall within the cone.
            if (dist > 1.5) {
                double dot = lookDir.method_1026(toEntity.method_1029());
                // For example, an entity 10 blocks away and 45° off the look axis has a dot of
                // about 0.707, which is under 0.819, so it is skipped.
                if (dot < maxAngleCos) continue;
            }

            living.method_5643(player.method_51469().method_48963().method_48802(player), directDamage);
            // 100 ticks is 5 seconds; amplifier 1 is the effect's second level.
            living.method_6092(new class_1293(class_1294.field_5899, 100, 1, false, false));
            hitCount++;
        }

        // This fixed 2.0 hunger cost is not configurable and applies even when nothing is hit.
        player.method_7344().method_7583(2.0f);

        // Visual: breath cone
        for (int i = 0; i < 40; i++) {
            // Particles follow the look axis in 0.65-block steps out to 25.35 blocks, whatever
            // range is configured.
            class_243 particlePos = startPos.method_1019(lookDir.method_1021(i * 0.65));
            player.method_51469().method_14199(class_2398.field_11216,
                    particlePos.field_1352, particlePos.field_1351, particlePos.field_1350, 6, 0.4, 0.4, 0.4, 0.4);
        }

        player.method_51469().method_8396(null, player.method_24515(), class_3417.field_14671, class_3419.field_15248, 1.0f, 1.2f);
        player.method_7353(class_2561.method_43470("§5🐉 Dragon Breath (" + hitCount + " hit)"), true);
    }

    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        int reduction = 0;
        if (data.isSkillUnlocked("db_breath_cooldown_1")) reduction += 5;
        if (data.isSkillUnlocked("db_breath_cooldown_2")) reduction += 5;
        // 700 ticks minus 100 per cooldown skill gives 600 with one skill and 500 with both; the
        // result is never below 100.
        return Math.max(100, getBaseCooldownTicks() - reduction * 20);
    }
}
