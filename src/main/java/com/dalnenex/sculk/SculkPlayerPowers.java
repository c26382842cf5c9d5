/*
 * Runs the character-type powers of a SculkPlayerEntity, with tick as the entry point, given the
 * mob and its server world. Each call first handles SEABORN air. Only on ticks where the age
 * counter field_6012 is a multiple of 20 does it apply per-type effects and damage. On those
 * ticks, if the corruption data names a target that SculkRelations.canAttack still allows, it also
 * fires the item attack and tries the primary and then the secondary ability. Cooldowns, the
 * item-attack delay and the PHANTOM phase window are kept on the mob as absolute world times from
 * method_8510, so each check is a plain comparison with now.
 */
package com.dalnenex.sculk;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.ability.characters.BurstAbility;
import com.dalnenex.ability.characters.DragonBreathAbility;
import com.dalnenex.ability.characters.EscapeAbility;
import com.dalnenex.ability.characters.FireballsAbility;
import com.dalnenex.ability.characters.FireworkAbility;
import com.dalnenex.ability.characters.FloatAbility;
import com.dalnenex.ability.characters.GlitchedBlinkAbility;
import com.dalnenex.ability.characters.GlitchedPhaseAbility;
import com.dalnenex.ability.characters.GrappleWebsAbility;
import com.dalnenex.ability.characters.InvisibilityAbility;
import com.dalnenex.ability.characters.LaunchAbility;
import com.dalnenex.ability.characters.PhaseAbility;
import com.dalnenex.ability.characters.PrimalStrengthAbility;
import com.dalnenex.ability.characters.SculkSpreadAbility;
import com.dalnenex.ability.characters.SilenceAbility;
import com.dalnenex.ability.characters.SneakAttackAbility;
import com.dalnenex.ability.characters.SubspaceInventoryAbility;
import com.dalnenex.ability.characters.TeleportAbility;
import com.dalnenex.ability.characters.WardenBlastAbility;
import com.dalnenex.ability.characters.WaterJetAbility;
import com.dalnenex.ability.characters.WebTrapAbility;
import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1677;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5454;

public final class SculkPlayerPowers {
    private SculkPlayerPowers() {
    }

    /**
     * Maps a type to a new instance of its primary player ability, or null for types not listed.
     * Here the instance is only read for its id, which keys the DestinyConfig lookups, and for its
     * base cooldown; use carries out a separate mob version of the effect.
     */
    private static BaseAbility primary(CharacterType type) {
        return switch (type) {
            case VOIDSPAWN -> new TeleportAbility();
            case SKYRIDER -> new FireworkAbility();
            case SPIDERLING -> new GrappleWebsAbility();
            case BLAZEBORN -> new FireballsAbility();
            case SEABORN -> new WaterJetAbility();
            case PHANTOM -> new PhaseAbility();
            case PROWLER -> new SneakAttackAbility();
            case SHULKLING -> new SubspaceInventoryAbility();
            case DRAGONBORN -> new DragonBreathAbility();
            case SCULKBORN -> new WardenBlastAbility();
            case BUGGED_FRAGMENT -> new GlitchedBlinkAbility();
            default -> null;
        };
    }

    /**
     * Same mapping for the secondary slot. SHULKLING has a primary but no secondary, so its second
     * slot is null and tick skips it.
     */
    private static BaseAbility secondary(CharacterType type) {
        return switch (type) {
            case VOIDSPAWN -> new EscapeAbility();
            case SKYRIDER -> new LaunchAbility();
            case SPIDERLING -> new WebTrapAbility();
            case BLAZEBORN -> new FloatAbility();
            case SEABORN -> new BurstAbility();
            case PHANTOM -> new InvisibilityAbility();
            case PROWLER -> new SilenceAbility();
            case DRAGONBORN -> new PrimalStrengthAbility();
            case SCULKBORN -> new SculkSpreadAbility();
            case BUGGED_FRAGMENT -> new GlitchedPhaseAbility();
            default -> null;
        };
    }

    /**
     * A configured cooldown_seconds wins and is converted at 20 ticks per second with rounding,
     * e.g. 7.5 gives 150 ticks and 0.03 gives round(0.6) = 1. NaN from the config means no
     * setting, and then the ability's base cooldown ticks are used unchanged.
     */
    private static int cooldown(BaseAbility ability) {
        double configured = DestinyConfig.getAbilityNumberOrNaN(ability.getId(), "cooldown_seconds");
        return Double.isNaN(configured) ? ability.getBaseCooldownTicks() : (int) Math.round(configured * 20);
    }

    /**
     * Same conversion for duration_seconds, falling back to fallbackSeconds when unset, e.g. a 5.0
     * fallback gives 100 ticks and 8.0 gives 160.
     */
    private static int duration(BaseAbility ability, double fallbackSeconds) {
        return (int) Math.round(DestinyConfig.getAbilityNumber(ability.getId(), "duration_seconds", fallbackSeconds) * 20);
    }

    public static void tick(SculkPlayerEntity mob, class_3218 world) {
        if (mob.formerDestiny() == CharacterType.SEABORN) {
            // In water the stored land air is refilled to 300 and method_5855 receives
            // method_5748, so the drain restarts from full each time the mob leaves the water.
            if (mob.method_5869()) {
                mob.landAir(300);
                mob.method_5855(mob.method_5748());
            } else if (mob.method_5805()) {
                // Out of water the stored air drains and the mob starts taking damage once it is gone
                mob.landAir(Math.max(0, mob.landAir() - 1));
                mob.method_5855(mob.landAir());
                // Starting from 300, the air reaches 0 after 300 out-of-water calls. From then on
                // the 2 damage lands only on calls where the age is a multiple of 20, not on every
                // call.
                if (mob.landAir() == 0 && mob.field_6012 % 20 == 0) {
                    mob.method_5643(world.method_48963().method_48824(), 2.0F);
                }
            }
        }
        // The remaining work runs once per 20 ticks. The effects below last 60, 30 or 40 ticks,
        // longer than that gap, so while a condition holds its effect is renewed before it runs
        // out.
        if (mob.field_6012 % 20 != 0) {
            return;
        }
        CharacterType type = mob.formerDestiny();
        // VOIDSPAWN takes 2 damage per check while method_5799 holds, from the same damage source
        // as the air loss above.
        if (type == CharacterType.VOIDSPAWN && mob.method_5799()) {
            mob.method_5643(world.method_48963().method_48824(), 2.0F);
        }
        if (type == CharacterType.BLAZEBORN) {
            mob.method_6092(new class_1293(class_1294.field_5918, 60, 0));
            // BLAZEBORN also takes 1 damage per check when method_5799 or field_27857 holds, or
            // when the block at its position is field_10477.
            if (mob.method_5799() || mob.field_27857 || world.method_8320(mob.method_24515()).method_27852(class_2246.field_10477)) {
                mob.method_5643(world.method_48963().method_48824(), 1.0F);
            }
        }
        if (type == CharacterType.SEABORN && mob.method_5799()) {
            mob.method_6092(new class_1293(class_1294.field_5923, 60, 0));
        }
        if (type == CharacterType.PHANTOM && !world.method_8530()) {
            mob.method_6092(new class_1293(class_1294.field_5905, 30, 0));
        }
        if (type == CharacterType.SCULKBORN && SculkTerrain.isExposed(mob)) {
            mob.method_6092(new class_1293(class_1294.field_5907, 40, 0));
        }
        // Every step below needs a target in the mob's corruption data that canAttack still
        // accepts. A target canAttack now rejects stops all attacks, the item attack included, on
        // this check.
        class_1309 target = SculkCorruption.data(mob).target;
        if (target == null || !SculkRelations.canAttack(mob, target)) {
            return;
        }
        long now = world.method_8510();
        useEquipment(mob, target, world, now);
        // While the PHANTOM phase window set by use is open, the phase is repeated on every check
        // that canPhaseTo allows, so the mob follows a target behind another wall. This runs apart
        // from the ability cooldowns.
        if (type == CharacterType.PHANTOM && now < mob.phaseUntil() && canPhaseTo(mob, target, world)) {
            teleportNear(mob, target, world);
        }
        BaseAbility primaryAbility = primary(type);
        BaseAbility secondaryAbility = secondary(type);
        // The standard cooldown is set only when use returns true. A false return means either the
        // attempt failed, so it is retried next check, or use already stored a longer cooldown
        // that must not be overwritten.
        if (primaryAbility != null && now >= mob.nextPrimary() && use(mob, target, world, type, true, primaryAbility)) {
            mob.primaryCooldown(now + cooldown(primaryAbility));
        }
        if (secondaryAbility != null && now >= mob.nextSecondary() && use(mob, target, world, type, false, secondaryAbility)) {
            mob.secondaryCooldown(now + cooldown(secondaryAbility));
        }
    }

    /**
     * Runs only once nextItemAttack has passed, the target is within 24 blocks (576 squared),
     * method_6369 of method_5985 accepts it, the main hand holds one of the two listed items and
     * carriedItems has a field_8107 stack; that stack is only checked here, not changed.
     */
    private static void useEquipment(SculkPlayerEntity mob, class_1309 target, class_3218 world, long now) {
        if (now < mob.nextItemAttack() || mob.method_5858(target) > 24.0 * 24.0 || !mob.method_5985().method_6369(target)) {
            return;
        }
        if (!mob.method_6047().method_31574(class_1802.field_8102) && !mob.method_6047().method_31574(class_1802.field_8399)) {
            return;
        }
        if (mob.carriedItems().stream().noneMatch(stack -> stack.method_31574(class_1802.field_8107))) {
            return;
        }
        class_1667 arrow = new class_1667(class_1299.field_6122, world);
        arrow.method_7432(mob);
        arrow.method_5814(mob.method_23317(), mob.method_23320() - 0.1, mob.method_23321());
        // The velocity points from the spawn point, 0.1 below eye height, to the target's
        // method_33571 point, normalized and scaled to length 2.4.
        arrow.method_18799(target.method_33571().method_1020(arrow.method_19538()).method_1029().method_1021(2.4));
        arrow.field_7572 = class_1665.class_1666.field_7592;
        world.method_8649(arrow);
        // A 40-tick delay against a 20-tick check rate allows at most one shot every second check.
        mob.nextItemAttack(now + 40);
    }

    /**
     * Tries up to 8 random spots within 2 blocks of the target on each horizontal axis, at the
     * target's height; random values 0.75 and 0.1 give offsets +1.0 and -1.6. A spot is taken only
     * if it is loaded, the block below passes method_26212 and method_8587 finds room for the
     * mob's shifted box. If all 8 fail, it returns false and the mob stays put.
     */
    private static boolean teleportNear(SculkPlayerEntity mob, class_1309 target, class_3218 world) {
        for (int attempt = 0; attempt < 8; attempt++) {
            double x = target.method_23317() + (world.field_9229.method_43058() - 0.5) * 4.0;
            double z = target.method_23321() + (world.field_9229.method_43058() - 0.5) * 4.0;
            class_2338 pos = class_2338.method_49637(x, target.method_23318(), z);
            if (world.method_22340(pos)
                    && world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())
                    && world.method_8587(mob, mob.method_5829().method_989(x - mob.method_23317(), target.method_23318() - mob.method_23318(), z - mob.method_23321()))) {
                mob.method_5808(x, target.method_23318(), z, mob.method_36454(), mob.method_36455());
                world.method_14199(class_2398.field_11214, x, target.method_23318() + 1.0, z, 24, 0.3, 0.6, 0.3, 0.1);
                return true;
            }
        }
        return false;
    }

    /**
     * Allows a phase only for a squared distance from 2 to 100, about 1.4 to 10 blocks, and for
     * eye heights within 2 blocks of each other.
     */
    public static boolean canPhaseTo(SculkPlayerEntity mob, class_1309 target, class_3218 world) {
        if (mob.method_5858(target) > 100.0 || mob.method_5858(target) < 2.0) {
            return false;
        }
        class_243 start = mob.method_33571();
        class_243 delta = target.method_33571().method_1020(start);
        if (Math.abs(delta.field_1351) > 2.0) {
            return false;
        }
        // Phasing only works through a wall of limited thickness between the two
        int solids = 0;
        // Samples the eye-to-eye line every 0.5 blocks and stops 0.5 short of the target; at
        // distance 5 it visits 0.5 to 4.0, eight points. Each sample inside a method_26212 block
        // counts, so a single block crossed straight on usually adds two.
        for (double distance = 0.5; distance < delta.method_1033() - 0.5; distance += 0.5) {
            class_2338 pos = class_2338.method_49638(start.method_1019(delta.method_1029().method_1021(distance)));
            // Any unloaded sample rejects the phase outright.
            if (!world.method_22340(pos)) {
                return false;
            }
            if (world.method_8320(pos).method_26212(world, pos)) {
                solids++;
            }
        }
        // Fewer than 2 solid samples means there is nothing to phase through, and more than 12
        // means the wall is too thick.
        return solids >= 2 && solids <= 12;
    }

    /**
     * Runs the mob version of one ability. A true result tells tick to apply the standard
     * cooldown, while false means either nothing happened or this branch stored its own cooldown.
     * Nothing fires beyond 32 blocks.
     */
    private static boolean use(SculkPlayerEntity mob, class_1309 target, class_3218 world,
                               CharacterType type, boolean primary, BaseAbility ability) {
        double distSq = mob.method_5858(target);
        if (distSq > 32.0 * 32.0) {
            return false;
        }
        switch (type) {
            case VOIDSPAWN, BUGGED_FRAGMENT -> {
                // The primary teleport needs the target within base_distance (default 6) for
                // VOIDSPAWN or within distance (default 8) for BUGGED_FRAGMENT, compared squared.
                if (primary && distSq > Math.pow(type == CharacterType.VOIDSPAWN
                        ? DestinyConfig.getAbilityNumber(ability.getId(), "base_distance", 6.0)
                        : DestinyConfig.getAbilityNumber(ability.getId(), "distance", 8.0), 2.0)) {
                    return false;
                }
                // The VOIDSPAWN secondary is a jump to another world, allowed only while
                // method_6032 is below 35 percent of method_6063.
                if (!primary && type == CharacterType.VOIDSPAWN) {
                    if (mob.method_6032() >= mob.method_6063() * 0.35F) {
                        return false;
                    }
                    // With a random float above 0.25, about three times in four, it reports
                    // success without moving, so tick still starts the cooldown and only the
                    // remaining roll actually leaves.
                    if (world.field_9229.method_43057() > 0.25F) {
                        return true;
                    }
                    // From field_25179 the destination is field_25180, and from any other world it
                    // is method_30002. A null result cancels the jump with no cooldown.
                    class_3218 destination = world.method_27983() == class_1937.field_25179 ? world.method_8503().method_3847(class_1937.field_25180)
                            : world.method_8503().method_30002();
                    if (destination == null) {
                        return false;
                    }
                    class_2338 spawn = destination.method_43126();
                    // The landing spot is the top of the field_13203 heightmap above the
                    // destination's method_43126 position.
                    class_2338 safeSpawn = destination.method_8598(class_2902.class_2903.field_13203, spawn);
                    // A top at or above the logical height is a roof (the Nether's), so the mob takes
                    // the player's Escape column instead: up from the spawn to two free blocks over a
                    // solid floor.
                    if (safeSpawn.method_10264() >= destination.method_32819()) {
                        safeSpawn = EscapeAbility.findSafeColumn(destination, spawn);
                    }
                    // The cooldown is stored on the mob before method_5731, and false is returned
                    // so tick does not set it a second time.
                    mob.secondaryCooldown(world.method_8510() + cooldown(ability));
                    mob.method_5731(new class_5454(destination, safeSpawn.method_46558(), class_243.field_1353, mob.method_36454(), mob.method_36455(), false, class_5454.field_52245));
                    return false;
                }
                // Reached by both primaries and by the BUGGED_FRAGMENT secondary, which also gets
                // field_5905 for duration_seconds, 100 ticks by default. If teleportNear fails,
                // the block ends without returning and use returns false from its last line, so
                // the mob retries on the next check.
                if (teleportNear(mob, target, world)) {
                    if (!primary) {
                        mob.method_6092(new class_1293(class_1294.field_5905,
                                type == CharacterType.BUGGED_FRAGMENT ? duration(ability, 5.0) : 60, 0));
                    }
                    return true;
                }
            }
            case SKYRIDER -> {
                if (distSq > 12.0 * 12.0) {
                    return false;
                }
                class_243 direction = target.method_19538().method_1020(mob.method_19538()).method_1029();
                // Both SKYRIDER moves need the target within 12 blocks. The primary is a flatter
                // lunge, 1.1 along the direction plus 0.7 upward; the secondary is a steeper hop,
                // 0.6 along plus 0.9 upward.
                mob.method_18799(direction.method_1021(primary ? 1.1 : 0.6).method_1031(0.0, primary ? 0.7 : 0.9, 0.0));
                mob.field_6037 = true;
                return true;
            }
            case SPIDERLING -> {
                // SPIDERLING works within 12 blocks (144 squared). The primary pulls the mob
                // toward the target at 1.3. The secondary gives the target field_5909 at amplifier
                // 3, with trap_duration_seconds truncated rather than rounded, so 5.0 gives 100
                // ticks.
                if (distSq > 144.0) {
                    return false;
                }
                if (primary) {
                    mob.method_18799(target.method_19538().method_1020(mob.method_19538()).method_1029().method_1021(1.3));
                    mob.field_6037 = true;
                } else {
                    target.method_6092(new class_1293(class_1294.field_5909,
                            (int) (DestinyConfig.getAbilityNumber(ability.getId(), "trap_duration_seconds", 5.0) * 20), 3));
                    world.method_14199(class_2398.field_50246, target.method_23317(), target.method_23323(0.5), target.method_23321(), 18, 0.4, 0.5, 0.4, 0.02);
                }
                return true;
            }
            case BLAZEBORN -> {
                // The BLAZEBORN secondary gives the mob field_5902 for duration_seconds, 8 by
                // default or 160 ticks.
                if (!primary) {
                    mob.method_6092(new class_1293(class_1294.field_5902, duration(ability, 8.0), 0));
                    return true;
                }
                // The primary launches a class_1677 from the mob's eye height toward the target's
                // eye point at fireball_speed, 1.5 by default.
                class_243 direction = target.method_33571().method_1020(mob.method_33571()).method_1029();
                class_1677 flame = new class_1677(class_1299.field_6049, world);
                flame.method_7432(mob);
                flame.method_5814(mob.method_23317(), mob.method_23320(), mob.method_23321());
                flame.method_18799(direction.method_1021(DestinyConfig.getAbilityNumber(ability.getId(), "fireball_speed", 1.5)));
                world.method_8649(flame);
                return true;
            }
            case SEABORN -> {
                // The SEABORN secondary dash needs method_5799. The primary needs the target
                // within range (default 20), deals damage (default 4) and pushes the target away
                // from the mob with knockback (default 1.5). Particles appear at the target in
                // both cases.
                if (!primary && !mob.method_5799()) {
                    return false;
                }
                class_243 direction = target.method_19538().method_1020(mob.method_19538()).method_1029();
                if (primary) {
                    if (distSq > Math.pow(DestinyConfig.getAbilityNumber(ability.getId(), "range", 20.0), 2.0)) {
                        return false;
                    }
                    target.method_5643(world.method_48963().method_48812(mob),
                            (float) DestinyConfig.getAbilityNumber(ability.getId(), "damage", 4.0));
                    target.method_18799(direction.method_1021(DestinyConfig.getAbilityNumber(ability.getId(), "knockback", 1.5)));
                } else {
                    mob.method_18799(direction.method_1021(1.5));
                    mob.field_6037 = true;
                }
                world.method_14199(class_2398.field_11202, target.method_23317(), target.method_23323(0.5), target.method_23321(), 15, 0.5, 0.5, 0.5, 0.1);
                return true;
            }
            case PHANTOM -> {
                // The PHANTOM secondary gives field_5905 for duration_seconds, and the cooldown is
                // counted from when it ends: 100 ticks plus a 200-tick cooldown puts the next use
                // 300 ticks ahead.
                if (!primary) {
                    int visibleTicks = duration(ability, 5.0);
                    mob.method_6092(new class_1293(class_1294.field_5905, visibleTicks, 0));
                    mob.secondaryCooldown(world.method_8510() + visibleTicks + cooldown(ability));
                    return false;
                }
                // The primary phases only through a wall canPhaseTo accepts and only if
                // teleportNear finds room. It then opens the window tick reads, 200 ticks by
                // default, and the cooldown starts after that window. On failure the block ends
                // and use returns false.
                if (canPhaseTo(mob, target, world) && teleportNear(mob, target, world)) {
                    long invisibleUntil = world.method_8510() + duration(ability, 10.0);
                    mob.phaseUntil(invisibleUntil);
                    mob.primaryCooldown(invisibleUntil + cooldown(ability));
                    return false;
                }
            }
            case PROWLER -> {
                // PROWLER works within 12 blocks. The primary gives the mob field_5904 at
                // amplifier 1 for 40 ticks, plus 5 damage to a target inside 3 blocks. The
                // secondary puts field_5911 on the target for duration_seconds, 10 by default.
                if (distSq > 12.0 * 12.0) {
                    return false;
                }
                if (primary) {
                    mob.method_6092(new class_1293(class_1294.field_5904, 40, 1));
                    if (distSq < 3.0 * 3.0) {
                        target.method_5643(world.method_48963().method_48812(mob), 5.0F);
                    }
                } else {
                    target.method_6092(new class_1293(class_1294.field_5911, duration(ability, 10.0), 0));
                }
                return true;
            }
            case SHULKLING -> {
                // Returning false means the SHULKLING primary never takes a cooldown and is tried
                // again at every check.
                return false;
            }
            case DRAGONBORN -> {
                // The DRAGONBORN secondary applies two self effects of the same length and, as
                // with PHANTOM, starts the cooldown when they end.
                if (!primary) {
                    int ticks = duration(ability, 8.0);
                    mob.method_6092(new class_1293(class_1294.field_5910, ticks, 0));
                    mob.method_6092(new class_1293(class_1294.field_5907, ticks, 0));
                    mob.secondaryCooldown(world.method_8510() + ticks + cooldown(ability));
                    return false;
                }
                if (distSq > Math.pow(DestinyConfig.getAbilityNumber(ability.getId(), "range", 25.0), 2.0)) {
                    return false;
                }
                double range = DestinyConfig.getAbilityNumber(ability.getId(), "range", 25.0);
                // A candidate is in the cone when the unit vector to it has a dot product of at
                // least cos(cone_angle_degrees) with the direction to the target; the 35-degree
                // default gives about 0.819. The squared-length check trims the box search to a
                // sphere of radius range.
                double dot = Math.cos(Math.toRadians(DestinyConfig.getAbilityNumber(ability.getId(), "cone_angle_degrees", 35.0)));
                class_243 facing = target.method_33571().method_1020(mob.method_33571()).method_1029();
                for (class_1309 candidate : world.method_8390(class_1309.class, mob.method_5829().method_1014(range),
                        other -> SculkRelations.canAttack(mob, other))) {
                    class_243 to = candidate.method_33571().method_1020(mob.method_33571());
                    if (to.method_1027() <= range * range && to.method_1029().method_1026(facing) >= dot) {
                        // Every candidate in the cone is hit, not just the target. The search
                        // filter is canAttack, so entities it rejects are spared. Each hit takes
                        // direct_damage (default 6) and gets field_5899 at amplifier 1 for 100
                        // ticks.
                        candidate.method_5643(world.method_48963().method_48812(mob),
                                (float) DestinyConfig.getAbilityNumber(ability.getId(), "direct_damage", 6.0));
                        candidate.method_6092(new class_1293(class_1294.field_5899, 100, 1));
                        world.method_14199(class_2398.field_11216, candidate.method_23317(), candidate.method_23323(0.5),
                                candidate.method_23321(), 12, 0.8, 0.6, 0.8, 0.05);
                    }
                }
                return true;
            }
            case SCULKBORN -> {
                if (primary) {
                    double range = DestinyConfig.getAbilityNumber(ability.getId(), "range", 12.0);
                    if (distSq > range * range) {
                        return false;
                    }
                    class_243 facing = target.method_33571().method_1020(mob.method_33571()).method_1029();
                    for (class_1309 candidate : world.method_8390(class_1309.class,
                            mob.method_5829().method_1014(range),
                            other -> SculkRelations.canAttack(mob, other))) {
                        class_243 to = candidate.method_33571().method_1020(mob.method_33571());
                        // The beam test uses along, the distance along the facing line, and the
                        // squared remainder, the sideways offset. A candidate is hit when 0 <
                        // along <= range and that offset is under 1.5 blocks; one 5 ahead and 1 to
                        // the side gives along 5 and offset squared 1, so it is hit.
                        double along = to.method_1026(facing);
                        if (along > 0.0 && along <= range
                                && to.method_1020(facing.method_1021(along)).method_1027() < 1.5 * 1.5) {
                            // Hit candidates take damage (default 10) and are pushed along the
                            // beam with knockback (default 2) plus 0.3 upward.
                            candidate.method_5643(world.method_48963().method_48812(mob),
                                    (float) DestinyConfig.getAbilityNumber(ability.getId(), "damage", 10.0));
                            candidate.method_18799(facing.method_1021(DestinyConfig.getAbilityNumber(ability.getId(), "knockback", 2.0))
                                    .method_1031(0.0, 0.3, 0.0));
                        }
                    }
                    // One particle is placed per whole block along the beam, 12 with the default
                    // range.
                    for (int i = 1; i <= range; i++) {
                        class_243 point = mob.method_33571().method_1019(facing.method_1021(i));
                        world.method_14199(class_2398.field_38908, point.field_1352, point.field_1351, point.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
                    }
                    return true;
                }
                // The secondary spreads from the mob's block with 8 as the size argument and
                // counts as used only when spreadPatch returns more than zero, so a failed spread
                // leaves no cooldown.
                return SculkTerrain.spreadPatch(world, mob.method_24515(), 8) > 0;
            }
            default -> {
                return false;
            }
        }
        // Reached when the teleport or phase branches fail without returning.
        return false;
    }
}
