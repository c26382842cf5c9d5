package com.dalnenex.character.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.ability.characters.FireballsAbility;
import com.dalnenex.ability.characters.FloatAbility;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.skill.SkillMechanics;
import com.dalnenex.skill.SkillNode;
import com.dalnenex.skill.SkillTreeDefinition;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Blazeborn — born in the Nether.
 *
 * Abilities:
 *   PRIMARY   — Fireballs (skill: bz_fireballs_unlock)
 *   SECONDARY — Float     (always visible)
 *
 * Ability unlock rules:
 *   - Fireballs is hidden (null returned) until bz_fireballs_unlock is purchased.
 *   - Float is always available.
 *
 * Iconic traits:
 *   - Spawns in the Nether on assignment.
 *   - Fireproof.
 *   - Water contact deals damage; bz_water_resistance reduces it.
 *   - Weak to snowballs.
 *   - Can only eat meat until broader_diet is unlocked.
 *   - -4 extra hearts.
 */
public class BlazeornCharacter extends BaseCharacter {

    /**
     * A single shared ability instance per class is returned for every player.
     */
    private static final FireballsAbility PRIMARY   = new FireballsAbility();
    private static final FloatAbility     SECONDARY = new FloatAbility();

    @Override
    public BaseAbility getPrimaryAbility(PlayerDestinyData data) {
        // Null data — allow display
        if (data == null) return PRIMARY;
        // Returns null until the unlock node is bought, which hides the slot as the base class
        // allows. Null data returns the ability so that lists with no player still show it.
        return data.isSkillUnlocked("bz_fireballs_unlock") ? PRIMARY : null;
    }

    @Override
    public BaseAbility getSecondaryAbility(PlayerDestinyData data) { return SECONDARY; }

    @Override public CharacterType getType()        { return CharacterType.BLAZEBORN; }
    @Override public String        getId()          { return "blazeorn"; }
    @Override public String        getDisplayName() { return "Blazeborn"; }

    // ── Modifiers ─────────────────────────────────────────────────────────────

    /** Fireproof at all times. */
    @Override public boolean isFireImmune()                 { return true; }

    /** Takes water damage (handled in applyPassiveEffects). */
    @Override public boolean takesWaterDamage()             { return true; }

    /** Spawns in the Nether on character assignment. */
    @Override public boolean spawnInNether()                { return true; }

    /** Blazeborn starts meat-only until the broader_diet skill is unlocked. */
    @Override public boolean canOnlyEatMeat()               { return true; }

    /** Snowballs hurt Blazeborn. */
    @Override public boolean isWeakToSnowballs()            { return true; }

    /** Four hearts fewer than normal. */
    @Override public int getExtraHearts()                   { return -4; }

    /**
     * Teleports the player to a safe floor position inside the Nether on
     * assignment and sets their spawn point there.
     */
    @Override
    public void onCharacterAssigned(class_3222 player, PlayerDestinyData data) {
        // Looks up the Nether level through the server. When it is not loaded the method returns
        // before any teleport, spawn change or message, so assignment leaves the player where they
        // are.
        class_3218 nether = player.method_5682().method_3847(class_1937.field_25180);
        if (nether == null) return;

        // The search is centred on the Nether's own spawn position, not on the player's current
        // coordinates.
        class_2338 spawnPos = findSafeNetherSpot(nether, nether.method_43126());

        // Adding 0.5 to X and Z puts the player in the middle of the block column. Y is the first
        // air block above the floor, and yaw and pitch are kept as they were.
        player.method_14251(nether,
                spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5,
                player.method_36454(), player.method_36455());

        // Sets the respawn point to the chosen spot in the Nether, so later deaths respawn the
        // player there rather than in the Overworld.
        player.method_26284(class_1937.field_25180, spawnPos, 0.0F, true, false);

        // The § codes are formatting prefixes in the message text.
        player.method_7353(class_2561.method_43470(
                "§6§lThe Nether calls to you. This is your home now."), false);
    }

    /**
     * Finds a safe Y position in the Nether: solid floor without fluid, two air blocks above.
     * Scans outward in rings around the given centre.
     */
    private class_2338 findSafeNetherSpot(class_3218 world, class_2338 centre) {
        // Rings of radius 0..16 around the centre, looking at Y 30-119
        for (int r = 0; r <= 16; r++) {
            // Walks the full square of side 2r+1; the next check keeps only its border, so each
            // ring is visited once. Radius 0 is just the centre column.
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Skips interior cells, which earlier, smaller rings already checked.
                    if (Math.abs(dx) != r && Math.abs(dz) != r) continue;
                    // Scans upward from Y 30 and returns the lowest match in the column. Y stops
                    // below 120, so head checks reach no higher than 121.
                    for (int y = 30; y < 120; y++) {
                        class_2338 foot = new class_2338(
                                centre.method_10263() + dx, y, centre.method_10260() + dz);
                        class_2338 stand = new class_2338(
                                centre.method_10263() + dx, y + 1, centre.method_10260() + dz);
                        class_2338 head  = new class_2338(
                                centre.method_10263() + dx, y + 2, centre.method_10260() + dz);
                        class_2680 groundState = world.method_8320(foot);
                        class_2680 standState  = world.method_8320(stand);
                        class_2680 headState   = world.method_8320(head);
                        // Solid floor with no fluid in it
                        boolean groundOk = groundState.method_26212(world, foot)
                                && groundState.method_26227().method_15769();
                        // Both blocks above the floor must be air for a two-block-tall player; a
                        // floor alone is not enough.
                        boolean standOk = standState.method_26215();
                        boolean headOk  = headState.method_26215();
                        // Returns the air block above the floor, which is where the feet go, not
                        // the floor block itself.
                        if (groundOk && standOk && headOk) return stand;
                    }
                }
            }
        }
        // Fallback when no safe spot is found
        return new class_2338(centre.method_10263(), 65, centre.method_10260());
    }

    /**
     * Grants fire resistance, strength while in the Nether, and applies
     * damage while the player is in water.
     */
    @Override
    public void applyPassiveEffects(class_3222 player, PlayerDestinyData data) {
        // Fire resistance
        player.method_6092(new class_1293(
                class_1294.field_5918, 220, 0, false, false, true));

        // Strength while in the Nether
        if (player.method_51469().method_27983() == class_1937.field_25180) {
            // Duration is 40 ticks and is reapplied each time passives run, so strength lapses
            // shortly after the player leaves the Nether.
            player.method_6092(new class_1293(
                    class_1294.field_5910, 40, 0, false, false, true));
        }
        // Water damage while the player is in water
        if (player.method_5799()) {
            // Damage is applied on every call while in water. The amount comes from
            // SkillMechanics.waterContactDamage, which takes the player data, so
            // bz_water_resistance can change it there.
            player.method_5643(player.method_51469().method_48963().method_48824(),
                    SkillMechanics.waterContactDamage(data));
        }
    }

    @Override
    public List<String> getSkillOrder() {
        // The order here matches the builder order in buildSkillTree; the per-line numbers are
        // unlock positions.
        return Arrays.asList(
                "bz_fireballs_unlock",        //  1 – unlock primary ability
                "bz_fireball_cooldown_1",     //  2 – fireball CD reduction
                "bz_more_fireballs_1",        //  3 – +1 fireball per cast
                "bz_float_cooldown_1",        //  4 – float CD reduction
                "bz_more_fireballs_2",        //  5 – +2 fireballs per cast
                "bz_float_duration_1",        //  6
                "bz_water_resistance",        //  7 – DEBUFF_REMOVE (less water dmg)
                "bz_fireball_cooldown_2",     //  8 – fireball CD reduction
                "bz_broader_diet",            //  9 – DEBUFF_REMOVE (eat most foods)
                "bz_float_duration_2",        // 10
                "bz_snowball_resistance"      // 11 – DEBUFF_REMOVE (less snowball dmg)
        );
    }

    @Override
    public List<class_2561> getDescription() {
        return Arrays.asList(
                class_2561.method_43470("Born in the Nether — spawns there"),
                class_2561.method_43470("Fireproof, harms in water"),
                class_2561.method_43470("Float secondary ability")
        );
    }

    public static SkillTreeDefinition buildSkillTree() {
        return SkillTreeDefinition.builder(CharacterType.BLAZEBORN)
                .add("bz_fireballs_unlock",      "Fireballs",          "Unlock the fireball primary ability.",             100, SkillNode.SkillNodeType.UNLOCK_ABILITY)
                .add("bz_fireball_cooldown_1",   "Hot Hands 1",        "Fireball cooldown reduced by 5 seconds.",          105, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bz_more_fireballs_1",      "+1 Fireball",        "Launch one more fireball per use.",                110, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bz_float_cooldown_1",      "Hot Air",            "Float cooldown reduced by 5 seconds.",             115, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bz_more_fireballs_2",      "+2 Fireballs",       "Launch two more fireballs per use.",               120, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bz_float_duration_1",      "Rising Heat 1",      "Float duration increased by 3 seconds.",           125, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bz_water_resistance",      "Water Resistance",   "Water does less damage.",                          130, SkillNode.SkillNodeType.DEBUFF_REMOVE)
                .add("bz_fireball_cooldown_2",   "Hot Hands 2",        "Fireball cooldown reduced by another 5 seconds.",  135, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bz_broader_diet",          "Broader Diet",       "Can eat most foods.",                              140, SkillNode.SkillNodeType.DEBUFF_REMOVE)
                .add("bz_float_duration_2",      "Rising Heat 2",      "Float duration increased by 3 more seconds.",      145, SkillNode.SkillNodeType.STAT_BOOST)
                .add("bz_snowball_resistance",   "Cold Resistance",    "Snowballs do less damage.",                        150, SkillNode.SkillNodeType.DEBUFF_REMOVE)
                .build();
    }
}
