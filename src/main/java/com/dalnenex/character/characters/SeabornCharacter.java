/*
 * Implements a water-bound character. Underwater it keeps full air. On land it first gets a grace
 * period sized by the land-travel skills, then loses one air unit per tick until damage sets in.
 * Two static maps keyed by player UUID carry the remaining grace and the tracked land air between
 * onServerTick calls. Because they are static, this state is shared by all instances and held only
 * in memory. applyPassiveEffects adds water buffs, air-scaled bubble particles and a Nether
 * debuff. On assignment, a ring search finds surface water, and the player is moved there with a
 * respawn point at it.
 */
package com.dalnenex.character.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.ability.characters.BurstAbility;
import com.dalnenex.ability.characters.WaterJetAbility;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.skill.SkillNode;
import com.dalnenex.skill.SkillTreeDefinition;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3486;

public class SeabornCharacter extends BaseCharacter {
    /**
     * Holds the air value being drained on land. It is written on every tick, so each drain step
     * continues from here rather than from the player's current air.
     */
    private static final Map<UUID, Integer> LAND_AIR = new ConcurrentHashMap<>();
    /**
     * Holds the grace ticks left per player. It is reset to the full tier on every tick spent in
     * water.
     */
    private static final Map<UUID, Integer> GRACE_TICKS_REMAINING = new ConcurrentHashMap<>();

    // Grace period on land per skill tier (no damage while it lasts)
    private static final int GRACE_NONE = 0;
    /**
     * 1200 ticks is one minute at the standard 20 ticks per second, as are 3600 for three minutes
     * and 6000 for five.
     */
    private static final int GRACE_1MIN = 1200;
    private static final int GRACE_3MIN = 3600;
    private static final int GRACE_5MIN = 6000;

    // Air drained per tick on land
    private static final int LAND_DRAIN_PER_TICK = 1;

    /** Grace ticks granted by the highest unlocked land-travel skill. */
    private static int graceDurationFor(PlayerDestinyData data) {
        // Checked from the highest tier down. Example: with Land Travel 1 and Extended Lungs both
        // unlocked, the result is 6000, not 1200.
        if (data.isSkillUnlocked("sb_longer_drowning")) return GRACE_5MIN; // Extended Lungs (5 min)
        if (data.isSkillUnlocked("sb_land_travel_3"))   return GRACE_3MIN; // Land Travel 3 (3 min)
        if (data.isSkillUnlocked("sb_land_travel_1"))   return GRACE_1MIN; // Land Travel 1 (1 min)
        return GRACE_NONE;
    }

    private static final WaterJetAbility PRIMARY = new WaterJetAbility();
    private static final BurstAbility SECONDARY = new BurstAbility();

    /**
     * Always available, even with null data.
     */
    @Override public BaseAbility getPrimaryAbility(PlayerDestinyData data) { return PRIMARY; }

    @Override
    public BaseAbility getSecondaryAbility(PlayerDestinyData data) {
        if (data == null) return SECONDARY;
        // Null data returns the burst. Otherwise it needs sb_burst_unlock.
        return data.isSkillUnlocked("sb_burst_unlock") ? SECONDARY : null;
    }

    @Override public CharacterType getType() { return CharacterType.SEABORN; }
    @Override public String getId() { return "seaborn"; }
    @Override public String getDisplayName() { return "Seaborn"; }

    @Override public boolean canBreatheUnderwater() { return true; }

    @Override
    public List<String> getSkillOrder() {
        // Lists the same seven ids in the same order that buildSkillTree adds them.
        return Arrays.asList(
                "sb_land_travel_1","sb_waterjet_cooldown_1",
                "sb_land_travel_3","sb_longer_drowning","sb_nether_weakness_gone",
                "sb_burst_unlock",
                "sb_burst_cooldown_1"

        );
    }

    @Override
    public void onServerTick(class_3222 player, PlayerDestinyData data) {
        boolean inWater = player.method_5869();
        UUID uid = player.method_5667();

        if (inWater) {
            // Underwater: full air, reset grace to the player's highest unlocked tier
            LAND_AIR.put(uid, player.method_5748());
            // Resetting on every water tick means each trip onto land starts with the full grace
            // for the current tier.
            GRACE_TICKS_REMAINING.put(uid, graceDurationFor(data));
            player.method_5855(player.method_5748());
        } else {
            // On land: keep full air during the grace period, then drain it manually
            int graceRemaining = GRACE_TICKS_REMAINING.getOrDefault(uid, graceDurationFor(data));

            // Example: at GRACE_1MIN the player keeps full air for 1200 land ticks, and only after
            // that does the drain branch run.
            if (graceRemaining > 0) {
                GRACE_TICKS_REMAINING.put(uid, graceRemaining - 1);
                LAND_AIR.put(uid, player.method_5748());
                player.method_5855(player.method_5748());
            } else {
                // During grace LAND_AIR was set to the maximum, so the drain starts from full air.
                int current = LAND_AIR.getOrDefault(uid, player.method_5748());
                int newAir = current - LAND_DRAIN_PER_TICK;

                // Example: with a maximum air of 300, air reaches -20 after 320 drain ticks. From
                // then on, each tick deals 1.0 damage and holds air at -20.
                if (newAir <= -20) {
                    player.method_5643(player.method_51469().method_48963().method_48824(), 1.0f);
                    newAir = -20;
                }

                LAND_AIR.put(uid, newAir);
                // Pushes the tracked, possibly negative value onto the player so their air display
                // follows the drain.
                player.method_5855(newAir);
            }
        }
    }

    @Override
    public void applyPassiveEffects(class_3222 player, PlayerDestinyData data) {
        boolean inWater = player.method_5869();

        // Both effects last 40 ticks. Speed is at amplifier 1.
        if (inWater) {
            // Dolphin's Grace in water
            player.method_6092(new class_1293(class_1294.field_5900, 40, 0, false, false, true));
            // Speed II in water
            player.method_6092(new class_1293(class_1294.field_5904, 40, 1, false, false, true));
        }

        // Bubble particles:
        // - Underwater  : rise upward from around the body
        // - On land     : small bubble count above head that SHRINKS as air drains
        boolean inWaterVisual = player.method_5869();
        if (inWaterVisual) {
            // Steps down from 1.6 by 0.3 and spawns one bubble per height, giving a column along
            // the body.
            for (double dy = 1.6; dy >= 0.1; dy -= 0.3) {
                player.method_51469().method_14199(class_2398.field_11241,
                        player.method_23317(), player.method_23318() + dy, player.method_23321(),
                        1, 0.25, 0.02, 0.25, 0.0);
            }
        } else {
            // Air can go as low as -20 on land, so it is clamped to 0 first. That keeps the
            // fraction between 0 and 1.
            float airFraction = Math.max(0, player.method_5669()) / (float) player.method_5748();
            // Example: at half air, round(0.5 × 4) = 2 gives 3 bubbles. At zero or negative air, 1
            // bubble remains.
            int bubbleCount = 1 + Math.round(airFraction * 4); // 5 -> 1 bubble as air drains
            player.method_51469().method_14199(class_2398.field_11241,
                    player.method_23317(), player.method_23318() + 1.7, player.method_23321(),
                    bubbleCount, 0.2, 0.1, 0.2, 0.0);
        }

        // Weakness in the nether
        if (player.method_51469().method_27983() == class_1937.field_25180
                && !data.isSkillUnlocked("sb_nether_weakness_gone")) {
            // This weakness applies only in the Nether and stops once Nether Adaptation is
            // unlocked.
            player.method_6092(new class_1293(class_1294.field_5911, 40, 0, false, false, true));
        }
    }

    @Override
    public List<class_2561> getDescription() {
        return Arrays.asList(
                class_2561.method_43470("Breathes underwater, drowns on land"),
                class_2561.method_43470("Super fast underwater"),
                class_2561.method_43470("Water jet beam ability")
        );
    }

    // ── Skill tree ────────────────────────────────────────────────

    public static SkillTreeDefinition buildSkillTree() {
        return SkillTreeDefinition.builder(CharacterType.SEABORN)

                .add("sb_land_travel_1", "Land Travel 1m",
                        "Survive on land for 1 minute.", 100, SkillNode.SkillNodeType.PASSIVE_BUFF)

                .add("sb_waterjet_cooldown_1", "Pressure Burst",
                        "Water Jet cooldown reduced by 5 seconds.", 105, SkillNode.SkillNodeType.STAT_BOOST)

                .add("sb_land_travel_3", "Land Travel 3m",
                        "Survive on land for 3 minutes.", 110, SkillNode.SkillNodeType.STAT_BOOST)

                .add("sb_longer_drowning", "Extended Lungs",
                        "Survive on land for 5 minutes.", 120, SkillNode.SkillNodeType.DEBUFF_REMOVE)

                .add("sb_nether_weakness_gone", "Nether Adaptation",
                        "No longer weak in the Nether.", 130, SkillNode.SkillNodeType.DEBUFF_REMOVE)

                .add("sb_burst_unlock", "Burst Speed",
                        "Unlock the burst secondary ability.", 140, SkillNode.SkillNodeType.UNLOCK_ABILITY)

                .add("sb_burst_cooldown_1", "Rapid Current",
                        "Burst cooldown reduced by 5 seconds.", 145, SkillNode.SkillNodeType.STAT_BOOST)

                .build();
    }

    @Override
    public void onCharacterAssigned(class_3222 player, PlayerDestinyData data) {
        class_3218 world = player.method_51469();

        // The search starts from the player's current block position and reaches at most 64 blocks
        // out. If it fails, the player stays where they are and the respawn point is left
        // unchanged.
        class_2338 start = player.method_24515();

        // Search outward in rings for surface water
        class_2338 waterPos = findNearbyWater(world, start, 64);

        // If no water found, do not teleport
        if (waterPos == null) return;

        // Move player
        player.method_14251(
                world,
                waterPos.method_10263() + 0.5,
                waterPos.method_10264(),
                waterPos.method_10260() + 0.5,
                player.method_36454(),
                player.method_36455()
        );

        // Set respawn point at the water
        player.method_26284(
                world.method_27983(),
                waterPos,
                0f,
                true,
                false
        );
    }


    /**
     * Checks only square rings whose half-width is 0, 4, 8 and so on up to maxRadius. At r = 0 the
     * single center column is tested, and columns between rings are never examined. Within a ring,
     * the first match in dx-then-dz order is returned, and null means nothing matched.
     */
    private static class_2338 findNearbyWater(class_3218 world, class_2338 start, int maxRadius) {
        for (int r = 0; r <= maxRadius; r += 4) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {

                    // only outer ring (faster search)
                    if (Math.abs(dx) != r && Math.abs(dz) != r) continue;

                    // Asks the world's heightmap for the top position of this column, keeping the
                    // start's Y only as a placeholder.
                    class_2338 base = world.method_8598(
                            class_2902.class_2903.field_13197,
                            start.method_10069(dx, 0, dz)
                    );

                    // Tests the block just below that top position, so only water at the surface
                    // of a column qualifies.
                    class_2338 checkPos = base.method_10074();

                    if (world.method_8316(checkPos).method_15767(class_3486.field_15517)) {
                        return checkPos;
                    }
                }
            }
        }
        return null;
    }
}
