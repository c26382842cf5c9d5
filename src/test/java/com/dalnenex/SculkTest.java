/*
 * Drives the sculk features through one booted host session and checks their visible effects:
 * entity state, command replies, screen and HUD text, rendered geometry and the world's effect
 * log. The helpers build each scene from joined players, spawned mobs and placed blocks, and act
 * through chat commands, ticks and simulated keys. The session, the overworld and the server
 * config are static and shared by every test, so anything a test changes stays changed unless
 * clearTheWorld undoes it. Tests that need keys, screens or the HUD borrow the session's own
 * player through asSessionSculkborn, which restores that player afterwards.
 */
package com.dalnenex;

import static org.junit.jupiter.api.Assertions.*;

import com.dalnenex.ability.AbilityManager;
import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.fabric.events.DestinyEvents;
import com.dalnenex.fabric.registry.DestinyItems;
import com.dalnenex.fabric.sculk.SculkEntities;
import com.dalnenex.sculk.SculkArmy;
import com.dalnenex.sculk.SculkCorruption;
import com.dalnenex.sculk.SculkData;
import com.dalnenex.sculk.SculkDragonEntity;
import com.dalnenex.sculk.SculkDragonRegistry;
import com.dalnenex.sculk.SculkGroundMemory;
import com.dalnenex.sculk.SculkHuntGoal;
import com.dalnenex.sculk.SculkPlayerEntity;
import com.dalnenex.sculk.SculkRelations;
import com.dalnenex.sculk.SculkTerrain;
import destiny.host.Session;
import java.util.List;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Sculk as the session joins it: corruption, relations, the army, spread, the dragon, the heart
 * and the player corpse. Each test works in its own column of the overworld.
 */
class SculkTest {
    /**
     * Booted once for the whole class, so every test runs against the same server, world,
     * dispatcher and session player.
     */
    private static final Session SESSION = Session.boot();
    private static final class_3218 WORLD = SESSION.server.method_30002();
    /**
     * Tests write this config directly; clearTheWorld resets only exposure seconds, the corruption
     * switch and player conversion, so any other field a test changes must be reset by that test.
     */
    private static final DestinyConfig CONFIG = DestinyConfig.getServer();
    /**
     * Every player made by player(), kept so clearTheWorld can hand each to the server's player
     * list after the test. The session's own player is never added here; asSessionSculkborn
     * restores it instead.
     */
    private static final List<class_3222> JOINED = new java.util.ArrayList<>();

    private static String run(class_3222 player, String command) {
        // Records how many messages the player already had, so the result holds only the replies
        // to this command.
        int before = player.hostMessages.size();
        SESSION.commands.method_44252(SESSION.sourceOf(player), command);
        // Joins the new messages with newlines; a command that sends nothing yields an empty
        // string.
        return String.join("\n", player.hostMessages.subList(before, player.hostMessages.size()));
    }

    /** A joined player at (x, 64, 0): Sculkborn with the given skills, or Voidspawn without any. */
    private static class_3222 player(String name, int x, String... skills) {
        // Listed in JOINED at once so the player is cleared even when a later step of the test
        // fails.
        class_3222 player = SESSION.join(name, 4);
        JOINED.add(player);
        // The character is chosen by whether any skills were passed: none gives Voidspawn, one or
        // more gives Sculkborn. The skills are unlocked only after the set command has run.
        run(player, "destiny set " + (skills.length == 0 ? "voidspawn" : "sculkborn"));
        for (String skill : skills) DestinyHelper.getData(player).unlockSkill(skill);
        // The +0.5 centres the player in its block; y 64 stands on the layer at y 63 where sculk()
        // places blocks.
        player.method_5859(x + 0.5, 64, 0.5);
        return player;
    }

    /** A mob of the type at (x, 64, z), standing still when still is set (vanilla NoAI). */
    private static <T extends class_1308> T mob(class_1299<T> type, double x, double z, boolean still) {
        T mob = type.method_5883(WORLD);
        // Centred in the block like player(), with yaw and pitch zero, so positions can be
        // compared with block coordinates.
        mob.method_5808(x + 0.5, 64, z + 0.5, 0, 0);
        mob.method_5977(still);
        // The mob only takes part in world ticks once it is added here.
        WORLD.method_8649(mob);
        return mob;
    }

    /**
     * Places the block at y 63, directly under entities that player() and mob() put at y 64.
     */
    private static void sculk(int x, int z) { WORLD.method_8501(new class_2338(x, 63, z), class_2246.field_37568.method_9564()); }

    private static SculkData data(class_1309 entity) { return SculkCorruption.data(entity); }

    /** Runs a job as the session's own player (keys, screens, HUD), made a Sculkborn with the skills; restored from NBT and rejoined after. */
    private static void asSessionSculkborn(Runnable job, String... skills) {
        class_3222 me = SESSION.player();
        // Saved before anything changes, so the finally block can put back the exact prior state.
        class_2487 saved = me.method_5647(new class_2487());
        try {
            SESSION.run("/destiny set sculkborn");
            for (String skill : skills) DestinyHelper.getData(me).unlockSkill(skill);
            // Sent after the skills are unlocked, so the client-side keys and HUD see the
            // Sculkborn with them.
            DestinyEvents.syncToClient(me);
            SESSION.run("esc"); // a new player's character select screen
            me.method_5859(600.5, 64, 0.5);
            job.run();
        } finally {
            // Closes any screen the job left open before the saved state is loaded back.
            SESSION.run("esc");
            me.method_5848();
            me.method_5651(saved);
            SESSION.run("rejoin");
        }
    }

    /**
     * Substring match: true when any line contains the part, false for an empty list.
     */
    private static boolean has(List<String> lines, String part) { return lines.stream().anyMatch(l -> l.contains(part)); }

    /** How tall the sculk dragon's model is drawn: its layer's y bounds in the render input's output. */
    private static double dragonHeight() {
        for (String line : SESSION.run("render")) {
            // Finds the draw line for the sculk dragon texture and takes the two numbers between
            // 'y' and 'z'; the lazy group stops at the first "..", so "y -0.5..2.5 z" yields -0.5
            // and 2.5.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("sculk_dragon\\.png] \\d+ vertices .* y (\\S+?)\\.\\.(\\S+) z").matcher(line);
            // The height is the upper bound minus the lower: 2.5 - (-0.5) = 3.0 for the example
            // above.
            if (m.find()) return Double.parseDouble(m.group(2)) - Double.parseDouble(m.group(1));
        }
        throw new AssertionError("No sculk dragon drawn");
    }

    /** Clicks the open screen's widget whose message is exactly the label. */
    private static List<String> click(String label) {
        for (String line : SESSION.run("screen")) {
            // A widget line looks like [3] Button "Sit"... ; the label is quoted so its characters
            // match literally, and the closing quote right after it means "Sit" never matches
            // "Sitting". The id between the brackets is what gets clicked, and the click's output
            // is returned.
            if (line.matches("\\[\\d+] \\w+ \"" + java.util.regex.Pattern.quote(label) + "\".*")) return SESSION.run("click " + line.substring(1, line.indexOf(']')));
        }
        // The failure message carries the screen listing so the available labels can be seen.
        throw new AssertionError("No widget " + label + " in " + SESSION.run("screen"));
    }

    @AfterEach
    void clearTheWorld() {
        // Runs before the entity sweep, so the sweep below only meets mobs and items.
        JOINED.forEach(SESSION.server.method_3760()::method_14611);
        JOINED.clear();
        // Iterates a copy because removing entities would otherwise change the list being walked;
        // players are skipped, which keeps the session's own player in the world.
        for (class_1297 e : List.copyOf(WORLD.hostEntities())) if (!(e instanceof class_3222)) e.method_31472();
        // Tests switch difficulty through commands, so one fixed level is restored here for the
        // next test.
        SESSION.server.hostSetDifficulty(class_1267.field_5805);
        CONFIG.sculkExposureSeconds = 60;
        CONFIG.sculkCorruptionEnabled = true;
        CONFIG.sculkPlayerConversion = false;
    }

    // ---- 1. corruption by exposure ----

    @Test
    void aMobOnSculkForTheExposureTimeIsCorruptedHealedAndCleared() {
        // Two seconds are 40 ticks; the 45 ticks run below leave a margin for the conversion to
        // land.
        CONFIG.sculkExposureSeconds = 2;
        sculk(100, 0);
        class_1430 cow = mob(class_1299.field_6085, 100, 0, true);
        // Low health and a 600-tick effect make it visible that conversion restores full health
        // and removes effects.
        cow.method_6033(3);
        cow.method_6092(new class_1293(class_1294.field_5899, 600, 0));
        SESSION.run("tick 45");
        assertTrue(SculkCorruption.isCorrupted(cow));
        assertEquals(cow.method_6063(), cow.method_6032());
        assertTrue(cow.method_6026().isEmpty());
        // The failure message prints the whole effect log so a missing particle entry can be seen.
        assertTrue(WORLD.effects.stream().anyMatch(e -> e.startsWith("particles 18 ")), WORLD.effects.toString());
    }

    @Test
    void exposureDecaysAwayFromSculkAndNeverBuildsOnPeacefulOrWhenDisabled() {
        sculk(110, 0);
        class_1430 cow = mob(class_1299.field_6085, 110, 0, true);
        SESSION.run("tick 100");
        int built = data(cow).exposureTicks;
        // After 100 ticks on sculk at least 80 ticks of exposure must have built up.
        assertTrue(built >= 80, "built " + built);
        cow.method_5859(112.5, 64, 0.5);
        SESSION.run("tick 20");
        // Off sculk, exposure falls one per tick: 20 ticks away takes exactly 20 off.
        assertEquals(built - 20, data(cow).exposureTicks);

        cow.method_5859(110.5, 64, 0.5);
        SESSION.run("/difficulty peaceful");
        int before = data(cow).exposureTicks;
        SESSION.run("tick 40");
        // On peaceful it decays one per tick even while the mob stands on sculk: 40 ticks take 40
        // off.
        assertEquals(before - 40, data(cow).exposureTicks);
        SESSION.run("/difficulty easy");
        CONFIG.sculkCorruptionEnabled = false;
        SESSION.run("tick 40");
        // With corruption disabled the count must end at zero after 40 ticks.
        assertEquals(0, data(cow).exposureTicks);

        CONFIG.sculkCorruptionEnabled = true;
        WORLD.method_8501(new class_2338(110, 64, 3), class_2246.field_37571.method_9564()); // a shrieker that cannot summon
        // The cow is moved off the sculk to z 5.5, near the shrieker at z 3.
        cow.method_5859(110.5, 64, 5.5);
        SESSION.run("tick 20");
        // Starting from zero, 40 after 20 ticks means exposure builds two per tick beside the
        // shrieker.
        assertEquals(40, data(cow).exposureTicks);
    }

    // ---- 2. corruption on death ----

    @Test
    void aMobKilledByASculkbornWithSculkTouchJoinsTheColonyOnFollow() {
        class_3222 toucher = player("Toucher", 120, "sk_sculk_touch");
        class_1430 cow = mob(class_1299.field_6085, 121, 0, true);
        // A 100-point hit credited to the toucher; the next line shows the cow survives it, its
        // death turned into corruption.
        cow.method_5643(WORLD.method_48963().method_48802(toucher), 100);
        assertTrue(cow.method_5805());
        assertTrue(SculkCorruption.isCorrupted(cow));
        assertEquals(toucher.method_5667(), data(cow).colony);
        // A mob taken by sculk touch starts in its killer's colony with the FOLLOW order.
        assertEquals(SculkArmy.Order.FOLLOW, data(cow).order);
    }

    @Test
    void aMobKilledByACorruptedMobJoinsTheKillersColonyAndOthersNeedAShrieker() {
        class_3222 owner = player("Colonist", 130, "sk_sculk_touch");
        class_1642 zombie = mob(class_1299.field_6051, 130, 2, true);
        // The zombie joins the owner's colony, so the pig it kills below inherits that colony from
        // its killer.
        SculkCorruption.convert(zombie, owner.method_5667());
        class_1452 pig = mob(class_1299.field_6093, 131, 2, true);
        pig.method_5643(WORLD.method_48963().method_48812(zombie), 100);
        assertEquals(owner.method_5667(), data(pig).colony);

        class_1472 sheep = mob(class_1299.field_6115, 133, 2, true);
        WORLD.field_9229.method_43052(4171); // the first float is 0.09: under the revival chance
        // Even with a low roll, a death from a source with no sculk killer and no shrieker nearby
        // stays a death.
        sheep.method_5643(WORLD.method_48963().method_48831(), 100);
        assertFalse(sheep.method_5805());
        // A shrieker about a block from the second sheep makes the same roll revive it.
        WORLD.method_8501(new class_2338(134, 64, 4), class_2246.field_37571.method_9564());
        class_1472 revived = mob(class_1299.field_6115, 133, 3, true);
        WORLD.field_9229.method_43052(4171);
        revived.method_5643(WORLD.method_48963().method_48831(), 100);
        assertTrue(revived.method_5805() && SculkCorruption.isCorrupted(revived));
        // A mob raised by a shrieker has no killer to take a colony from, so it stays wild.
        assertNull(data(revived).colony);
    }

    @Test
    void corruptionCarriesThroughConversionAndToAVexFromItsOwner() {
        class_1642 zombie = mob(class_1299.field_6051, 140, 0, true);
        SculkCorruption.convert(zombie, null);
        // The mob this zombie is converted into must carry the corruption over.
        assertTrue(SculkCorruption.isCorrupted(zombie.method_29243(class_1299.field_6123, true)));

        class_1564 evoker = mob(class_1299.field_6090, 142, 0, true);
        SculkCorruption.convert(evoker, null);
        class_1634 vex = class_1299.field_6059.method_5883(WORLD);
        // The evoker is set as owner before the vex is added to the world, so corruption is handed
        // on when it joins.
        vex.method_7178(evoker);
        vex.method_5808(142.5, 65, 0.5, 0, 0);
        WORLD.method_8649(vex);
        assertTrue(SculkCorruption.isCorrupted(vex));
    }

    // ---- 3. corrupt and inspect ----

    @Test
    void corruptCountsSupportedMobsAndInspectShowsTheState() {
        // No skills are passed, so this operator is a Voidspawn; the commands do not need
        // Sculkborn.
        class_3222 op = player("SculkOp", 150);
        mob(class_1299.field_6146, 150, 2, true);
        class_1440 second = mob(class_1299.field_6146, 151, 2, true);
        assertTrue(run(op, "destiny sculk corrupt @e[type=minecraft:panda]").contains("Corrupted 2 supported mobs."));
        // The same two pandas are already corrupted, so a second run counts none.
        assertTrue(run(op, "destiny sculk corrupt @e[type=minecraft:panda]").contains("Corrupted 0 supported mobs."));
        // Removing one panda leaves a single match for inspect.
        second.method_31472();
        String inspect = run(op, "destiny sculk inspect @e[type=minecraft:panda]");
        assertTrue(inspect.contains(": corrupted=true, exposure=0.0s, colony=wild, order=null"), inspect);
    }

    // ---- 4. corrupted AI and relations ----

    @Test
    void aWildCorruptedMobHuntsTheNearestAttackableTargetWithTheSculkGoals() {
        // The zombie's AI is on; the cow is 3 blocks away and the pig 8, so the nearest target is
        // the cow.
        class_1642 zombie = mob(class_1299.field_6051, 170, 0, false);
        class_1430 cow = mob(class_1299.field_6085, 173, 0, true);
        mob(class_1299.field_6093, 178, 0, true);
        SculkCorruption.convert(zombie, null);
        SESSION.run("tick 10");
        // Conversion leaves the first goal selector empty and puts SculkHuntGoal among the
        // second's goals.
        assertTrue(zombie.field_6185.method_35115().isEmpty());
        assertTrue(zombie.field_6201.method_35115().stream().anyMatch(g -> g instanceof SculkHuntGoal));
        assertSame(cow, zombie.method_5968());
        SESSION.run("tick 60");
        // Sixty more ticks must be enough for the hunt to reach the cow and hurt it.
        assertTrue(cow.method_6032() < cow.method_6063(), "cow at " + cow.method_6032());
    }

    @Test
    void aColonyNeverHurtsItselfWardensSpareSculkAndAHitStartsAFeud() {
        class_3222 friend = player("WardenFriend", 180, "sk_all_sculk_friendly_army");
        class_3222 raider = player("ColonyRaider", 183, "sk_friendly_sculk");
        java.util.UUID colony = java.util.UUID.randomUUID();
        class_1642 guard = mob(class_1299.field_6051, 181, 0, true);
        class_1430 cow = mob(class_1299.field_6085, 182, 0, true);
        SculkCorruption.convert(guard, colony);
        SculkCorruption.convert(cow, colony);
        // Before any hostility the colony's guard may not attack the raider.
        assertFalse(SculkRelations.canAttack(guard, raider));
        // A hit between members of one colony is refused: it reports false and the cow's health is
        // unchanged.
        assertFalse(cow.method_5643(WORLD.method_48963().method_48812(guard), 4));
        assertEquals(cow.method_6063(), cow.method_6032());

        class_7260 warden = mob(class_1299.field_38095, 184, 0, true);
        // Neither the corrupted cow nor the player with the colony-wide friendly skill counts as a
        // target for the warden.
        assertFalse(warden.method_42206(cow) || warden.method_42206(friend));
        assertFalse(cow.method_5643(WORLD.method_48963().method_48812(warden), 4));
        assertFalse(friend.method_5643(WORLD.method_48963().method_48812(warden), 4));

        // The raider's hit does land; this is what starts the feud.
        assertTrue(cow.method_5643(WORLD.method_48963().method_48802(raider), 1));
        assertEquals(raider.method_5667(), data(guard).enemy);
        assertSame(raider, data(guard).target);
        // The guard now records the raider both as the colony's enemy and as its target, and may
        // attack.
        assertTrue(SculkRelations.canAttack(guard, raider));
    }

    @Test
    void sensorsAndShriekersIgnoreSculkStepsAndSculkSources() {
        class_3222 sculkborn = player("QuietStep", 200, "sk_sculk_touch"), plain = player("LoudStep", 200);
        WORLD.method_8501(new class_2338(200, 63, 0), class_2246.field_37571.method_9564());
        WORLD.method_8501(new class_2338(203, 64, 0), class_2246.field_28108.method_9564());
        class_1642 corrupted = mob(class_1299.field_6051, 201, 2, true), zombie = mob(class_1299.field_6051, 201, 3, true);
        SculkCorruption.convert(corrupted, null);
        // Emptied so only effects from the four walks below are compared.
        WORLD.effects.clear();
        for (class_1297 walker : List.of(sculkborn, corrupted, plain, zombie)) {
            walker.method_5859(walker.method_23317(), walker == sculkborn || walker == plain ? 63.5 : 64, walker.method_23321());
            walker.method_24830(true);
            // Each walker takes a small step along x while flagged on the ground, the case that
            // counts as a step.
            walker.method_5784(class_1313.field_6308, new class_243(0.1, 0, 0));
            // Each walker's step is ticked out before the next walker moves.
            SESSION.run("tick 11");
        }
        // Only the Voidspawn player's and the plain zombie's steps are heard; only the player's shrieks.
        List<String> heard = WORLD.effects.stream().filter(e -> e.startsWith("vibration") || e.contains("shriek")).sorted().toList();
        assertEquals(List.of("sound minecraft:block.sculk_shrieker.shriek at BlockPos{x=200, y=63, z=0}",
                "vibration step by minecraft:player heard at BlockPos{x=200, y=63, z=0}", "vibration step by minecraft:player heard at BlockPos{x=203, y=64, z=0}",
                "vibration step by minecraft:zombie heard at BlockPos{x=203, y=64, z=0}"), heard);
    }

    @Test
    void ironAndSnowGolemsHuntASculkbornPlayerWithin32Blocks() {
        class_3222 sculkborn = player("GolemBait", 220, "sk_sculk_touch");
        // The iron golem is 20 blocks from the player and the snow golem 40; both spawn still and
        // have their AI switched on below.
        class_1439 iron = mob(class_1299.field_6147, 240, 0, true);
        class_1473 snow = mob(class_1299.field_6047, 260, 0, true);
        iron.method_5977(false);
        snow.method_5977(false);
        SESSION.run("tick 12");
        assertSame(sculkborn, iron.method_5968());
        assertNull(snow.method_5968()); // 40 blocks away
    }

    // ---- 5. the army ----

    @Test
    void summonArmySpawnsFollowingUnitsUpToCapacity() {
        class_3222 owner = player("Summoner", 300, "sk_army_unlock");
        var data = DestinyHelper.getData(owner);
        for (int i = 0; i < 2; i++) {
            // The cooldown is cleared after each use, so only the capacity limit can stop the
            // third activation.
            assertTrue(AbilityManager.activate(owner, data, true));
            data.clearCooldown("sculkborn_summon_army");
        }
        AbilityManager.activate(owner, data, true);
        assertTrue(owner.hostMessages.getLast().contains("army at capacity"));
        // Two successful summons fill the army to 4, and the third summon adds none.
        assertEquals(4, SculkArmy.activeCount(owner));
        assertTrue(SculkArmy.controlled(owner).stream().allMatch(m -> data(m).order == SculkArmy.Order.FOLLOW));
    }

    @Test
    void armyCommandsOrderTheOwnersUnits() {
        class_3222 owner = player("Commander", 310, "sk_army_unlock", "sk_army_command");
        // One summon gives the two units that each order below reports.
        SculkArmy.summon(owner, DestinyHelper.getData(owner));
        class_1430 cow = mob(class_1299.field_6085, 320, 0, true);
        assertTrue(run(owner, "destiny sculk army defend").contains("Ordered 2 sculk creatures: defend."));
        // Defend stores the owner's current block position as every unit's guard position.
        assertTrue(SculkArmy.controlled(owner).stream().allMatch(m -> owner.method_24515().equals(data(m).guardPos)));
        assertTrue(run(owner, "destiny sculk army attack " + "@e[type=minecraft:cow]").contains("Ordered 2 sculk creatures: attack."));
        assertTrue(SculkArmy.controlled(owner).stream().allMatch(m -> cow.method_5667().equals(data(m).orderTarget)));
        // The owner is refused as an attack target with this reply.
        assertTrue(run(owner, "destiny sculk army attack Commander").contains("Choose an ordinary creature or player as the target."));
        assertTrue(run(owner, "destiny sculk army recruit").contains("Recruited 2 wild sculk creatures."));

        // The cow is removed so no attack target remains to pull the units away before follow.
        cow.method_31472();
        assertTrue(run(owner, "destiny sculk army follow").contains("Ordered 2 sculk creatures: follow."));
        // Moved 10 blocks, so the 200 ticks test that units keep up with the owner's new formation
        // slots.
        owner.method_5859(330.5, 64, 0.5);
        SESSION.run("tick 200");
        for (class_1308 unit : SculkArmy.controlled(owner)) {
            assertTrue(unit.method_5707(SculkArmy.formationPosition(owner, data(unit))) < 9, unit + " stayed away");
        }
        // This player only has the unlock skill; the reply is the dispatcher's parse error for a
        // word after the root, not a message from the army command.
        assertTrue(run(player("NoArmy", 340, "sk_army_unlock"), "destiny sculk army follow").contains("Incorrect argument for command"));
    }

    @Test
    void theArmyScreenOrdersArrangesAndSacrificesTheSummonedArmy() {
        asSessionSculkborn(() -> {
            class_3222 me = SESSION.player();
            // The primary key summons two defenders.
            assertTrue(has(SESSION.run("key primary_ability"), "Summoned 2 sculk defenders."));
            SESSION.run("key secondary_ability");
            // The secondary key opens the army screen; the test clicks its buttons by label.
            assertTrue(has(click("Defend Here"), "Army action affected 2 creatures."));
            assertTrue(SculkArmy.controlled(me).stream().allMatch(m -> data(m).order == SculkArmy.Order.DEFEND));
            SESSION.run("key secondary_ability");
            click("Formations");
            assertTrue(has(click("Circle Me"), "Formation assigned to 2 creatures."));
            // Circle Me assigns formation 1 and puts every unit back on FOLLOW.
            assertTrue(SculkArmy.controlled(me).stream().allMatch(m -> data(m).formation == 1 && data(m).order == SculkArmy.Order.FOLLOW));

            // A catalyst placed 6 blocks from the player before the sacrifice.
            WORLD.method_8501(new class_2338(606, 64, 0), class_2246.field_37570.method_9564());
            SESSION.run("key secondary_ability");
            click("Sacrifice Army");
            // Sacrifice first opens a confirmation screen; nothing is sacrificed until Yes is
            // clicked.
            assertTrue(SESSION.run("screen").getFirst().startsWith("Screen class_410"));
            assertTrue(has(click("Yes"), "Army action affected 2 creatures."));
            assertTrue(SculkArmy.controlled(me).isEmpty());
        }, "sk_army_unlock", "sk_army_command");
    }

    @Test
    void aSpreadOrderWalksAUnitToACatalystThatItFeeds() {
        class_3222 owner = player("Spreader", 350, "sk_army_unlock", "sk_army_command");
        SculkArmy.summon(owner, DestinyHelper.getData(owner));
        class_2338 catalyst = new class_2338(358, 64, 0);
        // The catalyst stands 8 blocks from the owner, for the spread order to walk a unit to it.
        WORLD.method_8501(catalyst, class_2246.field_37570.method_9564());
        run(owner, "destiny sculk army spread");
        SESSION.run("tick 160");
        // One of the two units is used up feeding the catalyst.
        assertEquals(1, SculkArmy.controlled(owner).size());
        // More than 30 sculk blocks must appear within 24 blocks of the catalyst.
        assertTrue(sculkAround(catalyst) > 30, "sculk " + sculkAround(catalyst));
    }

    // ---- 6. sculk spread ----

    @Test
    void theSpreadAbilityPlacesAndFeedsACatalystWhoseGroundIsRemembered() {
        class_3222 player = player("SpreadHand", 400, "sk_sculk_spread_unlock");
        // The expected catalyst spot is 5 blocks back on x and z from the player; the anchor is a
        // grass block one block further, one layer down.
        class_2338 catalyst = new class_2338(395, 64, -5), anchor = new class_2338(394, 63, -6);
        WORLD.method_8501(anchor, class_2246.field_10219.method_9564());
        assertTrue(AbilityManager.activate(player, DestinyHelper.getData(player), false));
        // The ability reports a feed of 20 charge.
        assertTrue(player.hostMessages.getLast().contains("Catalyst fed: 20 sculk charge."));
        assertTrue(WORLD.method_8320(catalyst).method_27852(class_2246.field_37570));
        SESSION.run("tick 30");
        // 30 ticks after a 20-charge feed the area holds exactly 21 sculk blocks.
        assertEquals(21, sculkAround(catalyst));
        assertTrue(SculkGroundMemory.purify(WORLD, anchor));
        // Purifying the anchor restores the grass it held before the sculk spread.
        assertTrue(WORLD.method_8320(anchor).method_27852(class_2246.field_10219));
        assertTrue(SculkGroundMemory.purify(WORLD, catalyst));
        // The catalyst's spot held nothing before, so purifying it leaves air.
        assertTrue(WORLD.method_8320(catalyst).method_26215());
    }

    @Test
    void aCorruptedCreepersExplosionMayPlaceAndFeedACatalyst() {
        // Built in the Nether so the blast and the catalyst search are not disturbed by other
        // tests' blocks.
        class_3218 nether = SESSION.server.method_3847(class_1937.field_25180);
        class_1548 creeper = class_1299.field_6046.method_5883(nether);
        creeper.method_5808(0.5, 64, 0.5, 0, 0);
        creeper.method_5977(true);
        nether.method_8649(creeper);
        SculkCorruption.convert(creeper, null);
        creeper.method_7004();
        // Ticked to one short of the explosion, so the reseed below governs the roll made on the
        // final tick.
        SESSION.tick(29);
        nether.field_9229.method_43052(0); // its first boolean is true: the half chance places a catalyst
        SESSION.tick(1);
        // The search looks for a catalyst within 12 blocks of the creeper's spot.
        class_2338 placed = SculkTerrain.findCatalyst(nether, new class_2338(0, 64, 0), 12);
        assertNotNull(placed);
        // The placed catalyst's first entry must hold a value of 120.
        assertEquals(120, ((class_7132) nether.method_8321(placed)).method_51357().method_51362().method_41493().getFirst().method_41508());
    }

    private static int sculkAround(class_2338 center) {
        int n = 0;
        // Scans 49 by 49 columns around the centre, from 2 layers below it up to its own layer: y
        // 62 to 64 for a centre at y 64.
        for (class_2338 p : class_2338.method_10097(center.method_10069(-24, -2, -24), center.method_10069(24, 0, 24))) {
            if (WORLD.method_8320(p).method_27852(class_2246.field_37568)) n++;
        }
        return n;
    }

    // ---- 7. the sculk dragon ----

    @Test
    void theEnderDragonsSculkbornKillerBondsRidesAndCommandsOneSculkDragon() {
        asSessionSculkborn(() -> {
            class_3222 me = SESSION.player();
            // Two Ender Dragon kills by the same player, to show a second kill adds no second
            // dragon.
            for (int kill = 0; kill < 2; kill++) {
                class_1510 ender = mob(class_1299.field_6116, 600, 20, true);
                ender.method_5859(600.5, 61, 20.5); // the bonded dragon rises 3 blocks above it: onto the ground
                ender.method_5643(WORLD.method_48963().method_48802(me), Float.MAX_VALUE);
            }
            List<SculkDragonEntity> dragons = WORLD.hostEntities().stream().filter(e -> e instanceof SculkDragonEntity).map(e -> (SculkDragonEntity) e).toList();
            assertEquals(1, dragons.size());
            SculkDragonEntity dragon = dragons.getFirst();
            // The dragon is bound to its killer and recorded for that player in the server's
            // registry.
            assertTrue(dragon.ownedBy(me) && SculkDragonRegistry.of(SESSION.server).hasDragon(me.method_5667()));
            me.method_5859(dragon.method_23317(), 64, dragon.method_23321() - 3); // within reach of the dragon

            SESSION.run("/give Player minecraft:saddle");
            // Using the sculk dragon with a saddle in hand saddles it.
            assertTrue(has(SESSION.run("use @e[type=destiny:sculk_dragon]"), "Dragon saddled."));
            SESSION.run("/give Player minecraft:shears"); // into the emptied slot 0
            // Shears in hand take the saddle off again.
            SESSION.run("use @e[type=destiny:sculk_dragon]");
            assertFalse(dragon.isSaddled());
            SESSION.run("/give Player minecraft:saddle");
            // Picks the second slot, where the new saddle lands now that the shears sit in slot 0.
            SESSION.run("slot 1");
            SESSION.run("use @e[type=destiny:sculk_dragon]");
            SESSION.run("shift on");
            // A sneaking use toggles stay rather than mounting.
            assertTrue(has(SESSION.run("use @e[type=destiny:sculk_dragon]"), "Dragon: stay."));
            SESSION.run("shift off");
            SESSION.run("use @e[type=destiny:sculk_dragon]");
            // An ordinary use mounts the player, and mounting ends the sitting pose.
            assertSame(dragon, me.method_5854());
            assertFalse(dragon.isInSittingPose());
            SESSION.run("key jump");
            SESSION.run("tick 3");
            assertTrue(dragon.method_23318() > 65 && dragon.isFlying(), "dragon at " + dragon.method_19538()); // jump lifts off
            double y = dragon.method_23318();
            SESSION.run("key jump");
            SESSION.run("key jump");
            double spread = dragonHeight(); // wings spread in flight
            assertTrue(dragon.method_23318() > y + 0.5, "climbed from " + y + " to " + dragon.method_23318()); // jump climbs
            y = dragon.method_23318();
            // Six presses of the descend key must bring the dragon more than half a block down.
            for (int i = 0; i < 6; i++) SESSION.run("key dragon_descend");
            assertTrue(dragon.method_23318() < y - 0.5, "sank from " + y + " to " + dragon.method_23318()); // N sinks

            assertTrue(has(SESSION.run("key primary_ability"), "Dragon Breath"));
            assertTrue(has(SESSION.run("key secondary_ability"), "Lingering Breath"));
            // Each ability key names its breath attack while riding.
            assertTrue(has(SESSION.run("key tertiary_ability"), "Sculk Breath"));
            List<String> hud = SESSION.run("hud");
            // The HUD must show the three key labels and a 20.0s cooldown.
            assertTrue(has(hud, "\"Z - Dragon Breath\"") && has(hud, "\"X - Breath Orb\"") && has(hud, "\"C - Sculk Orb\"") && has(hud, "\"20.0s\""), hud.toString());

            SESSION.run("key fifth_ability");
            // The fifth ability key opens a menu whose Dragon Orders page holds the Sit order.
            click("Dragon Orders");
            click("Sit");
            assertTrue(dragon.isInSittingPose());
            double sitting = dragonHeight(); // lower when sitting
            // The sitting model must be over a block lower than the model in flight.
            assertTrue(sitting < spread - 1, "sitting " + sitting + ", in flight " + spread);
        }, "sk_full_sculk_domain");
    }

    @Test
    void aBondedDragonFollowsItsOwner() {
        class_3222 owner = player("DragonOwner", 700, "sk_full_sculk_domain");
        // Spawned with AI on so it can follow after bind.
        SculkDragonEntity dragon = mob(SculkEntities.SCULK_DRAGON, 700, 0, false);
        dragon.bind(owner);
        // The owner is 16 blocks from the dragon; 100 ticks must bring it within 10.
        owner.method_5859(716.5, 64, 0.5);
        SESSION.run("tick 100");
        assertTrue(dragon.method_5858(owner) < 10 * 10, "dragon at " + dragon.method_19538());
        owner.method_5859(760.5, 64, 0.5);
        SESSION.run("tick 12");
        // After a 44-block jump, only 12 ticks are allowed for the dragon to come within 4 blocks.
        assertTrue(dragon.method_5858(owner) < 4 * 4, "dragon at " + dragon.method_19538());
    }

    // ---- 8. corrupted heart ----

    @Test
    void aWardenDropsACorruptedHeartAtTheCodesChanceWithMobLoot() {
        assertEquals(1, hearts(4171, true)); // first float 0.09 < 0.25
        assertEquals(0, hearts(0, true)); // first float 0.73
        // With mob loot off no heart drops, even with the seed that drops one at 487.
        assertEquals(0, hearts(4171, false));
    }

    // ---- 9. the sculk player corpse ----

    @Test
    void aPlayerKilledByACorruptedMobRisesAsACorpseWithTheirNameInventoryAndArmour() {
        // Turned on here and turned off again by clearTheWorld after the test.
        CONFIG.sculkPlayerConversion = true;
        class_3222 victim = player("CorpseVictim", 500);
        // Slot 0 gets the item later read as the corpse's main hand; slot 38 the one read from its
        // equipment slot.
        victim.method_31548().method_5447(0, new class_1799(class_1802.field_8371));
        victim.method_31548().method_5447(38, new class_1799(class_1802.field_8523));
        class_1642 zombie = mob(class_1299.field_6051, 501, 0, true);
        java.util.UUID colony = java.util.UUID.randomUUID();
        SculkCorruption.convert(zombie, colony);
        // A 1000-point hit by the colony's zombie, so the player dies to a corrupted mob.
        victim.method_5643(WORLD.method_48963().method_48812(zombie), 1000);
        SculkPlayerEntity corpse = corpse();
        assertEquals("CorpseVictim", corpse.skinProfile().getName());
        // player() made the victim a Voidspawn, and the corpse keeps that as its former destiny.
        assertEquals(CharacterType.VOIDSPAWN, corpse.formerDestiny());
        assertTrue(corpse.method_6047().method_31574(class_1802.field_8371));
        assertTrue(corpse.method_6118(class_1304.field_6174).method_31574(class_1802.field_8523));
        SESSION.run("tick");
        List<String> drawn = SESSION.run("render");
        // The corpse must draw the held item and the armour layer, showing the equipment is
        // rendered.
        assertTrue(has(drawn, "textures/item/iron_sword.png") && has(drawn, "textures/models/armor/iron_layer_1.png"), drawn.toString());
        assertEquals(colony, data(corpse).colony);
        assertTrue(SculkCorruption.isCorrupted(corpse));
        // Low on health, the Voidspawn corpse escapes to the Nether's spawn column, under its roof.
        class_3218 nether = SESSION.server.method_3847(class_1937.field_25180);
        // A block at the spawn column's y 127 in the Nether; the assertion at the end shows the
        // corpse lands on the floor near y 64, not up there.
        nether.method_8501(new class_2338(0, 127, 0), class_2246.field_10340.method_9564());
        corpse.method_5977(true);
        // Health 2 and a target below put the corpse in the low-health case that tries to escape.
        corpse.method_6033(2);
        data(corpse).target = mob(class_1299.field_6085, 509, 0, true);
        // Up to 600 ticks, ending early once the corpse has left the overworld.
        for (int i = 0; i < 600 && corpse.method_37908() == WORLD; i++) {
            corpse.secondaryCooldown(0); // each second rolls its 25% chance again
            SESSION.run("tick");
        }
        // The Nether block and the corpse are removed before the assertions, so a failure leaves
        // neither behind.
        nether.method_8501(new class_2338(0, 127, 0), class_2246.field_10124.method_9564());
        corpse.method_31472();
        assertSame(nether, corpse.method_37908());
        // Within one block of y 64.
        assertEquals(64, corpse.method_23318(), 1, "on the floor, not the roof");
    }

    @Test
    void aPlayerDeadOfExposureRisesWildWithTheFormerCharactersPowers() {
        CONFIG.sculkPlayerConversion = true;
        // One second of exposure is 20 ticks, so the 40 ticks below leave room for the death and
        // the rise.
        CONFIG.sculkExposureSeconds = 1;
        class_3222 victim = player("ExposedFish", 510);
        // The character is switched after player() made it a Voidspawn, so the corpse takes
        // Seaborn powers.
        run(victim, "destiny set seaborn");
        // Placed again after the switch so the player stands over the sculk set below.
        victim.method_5859(510.5, 64, 0.5);
        sculk(510, 0);
        SESSION.run("tick 40");
        SculkPlayerEntity corpse = corpse();
        assertEquals("ExposedFish", corpse.skinProfile().getName());
        // Death from exposure has no killer's colony, so the corpse is wild.
        assertNull(data(corpse).colony);
        SESSION.run("tick 20");
        // After 20 ticks out of water the corpse's air must have fallen below 300.
        assertTrue(corpse.landAir() < 300); // a Seaborn's mob version runs out of air on land
    }

    private static SculkPlayerEntity corpse() {
        // The first corpse found in the overworld; orElseThrow fails the test when none has risen.
        return WORLD.hostEntities().stream().filter(e -> e instanceof SculkPlayerEntity).map(e -> (SculkPlayerEntity) e).findFirst().orElseThrow();
    }

    private static int hearts(long seed, boolean mobLoot) {
        // Sets the mob-loot game rule for this one kill; it is set back to true after the kill so
        // later tests keep loot.
        WORLD.method_8450().hostSet(class_1928.field_19391, mobLoot);
        class_7260 warden = mob(class_1299.field_38095, 160, 0, true);
        // Seeded just before the kill so the drop roll is the seed's first float.
        WORLD.field_9229.method_43052(seed);
        warden.method_5643(WORLD.method_48963().method_48831(), Float.MAX_VALUE);
        WORLD.method_8450().hostSet(class_1928.field_19391, true);
        int n = 0;
        // Walks a copy because each counted heart is removed, so the next call counts only its own
        // drops.
        for (class_1297 e : List.copyOf(WORLD.hostEntities())) {
            if (e instanceof class_1542 item && item.method_6983().method_31574(DestinyItems.CORRUPTED_HEART)) {
                n++;
                item.method_31472();
            }
        }
        return n;
    }
}
