/*
 * Drives one booted game session through text commands (key presses, widget clicks, chat commands,
 * ticks) and checks the mod's characters, abilities, passives, skill trees, ability points,
 * persistence, config screen and HUD. Each check reads either the destiny data on the player or
 * the lines a command prints. The static SESSION and its single player carry state from one test
 * to the next, so each test first calls play() or newcomer() to put that player in a known state.
 * Helpers read the open screen's listing to find a widget's index before clicking it, and many
 * tests put back the blocks, config and HUD layout they change.
 */
package com.dalnenex;

import static org.junit.jupiter.api.Assertions.*;

import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.data.PlayerDestinyDataHolder;
import com.dalnenex.fabric.client.screen.CharacterSelectScreen;
import com.dalnenex.fabric.events.DestinyEvents;
import destiny.host.ClientHost;
import destiny.host.Session;
import java.util.List;
import net.minecraft.*;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * Characters, abilities, skill trees, ability points, config and HUD, each job from its own start
 * in the session: a key, a screen, a command or a tick. Client jobs play the session's own player,
 * which is left as a newcomer at the select screen again.
 */
class CharacterJobsTest {
    /**
     * Booted once for the whole class and shared by every test, so anything a test leaves on the
     * player, the world or the config is still there for the next test.
     */
    private static final Session SESSION = Session.boot();
    /** Where play() puts the player: away from the spawn, where the other tests' players stand. */
    private static final int Z = -30;

    /**
     * Reaches the mod's data by casting the player to PlayerDestinyDataHolder; the cast throws
     * ClassCastException for a player object that does not implement it.
     */
    private static PlayerDestinyData data(class_3222 p) { return ((PlayerDestinyDataHolder) p).destiny$getData(); }

    /**
     * True when any printed line contains the fragment; an empty output list gives false.
     */
    private static boolean has(List<String> lines, String part) { return lines.stream().anyMatch(l -> l.contains(part)); }

    /** The index of the open screen's widget whose message is exactly this. */
    private static int widget(String message) {
        // The "screen" command lists widgets as lines such as [3] Button "Save" ..., so the index
        // is the digits inside the leading brackets.
        List<String> screen = SESSION.run("screen");
        // Pattern.quote makes messages such as "Choose Targets (0)" or "+ Add New Skill" match
        // literally, and the quotes around it require an exact message rather than a prefix; the
        // first matching line wins.
        for (String line : screen) if (line.matches("\\[\\d+] \\w+ \"" + java.util.regex.Pattern.quote(message) + "\".*")) return Integer.parseInt(line.substring(1, line.indexOf(']')));
        // A missing widget fails the test with the whole screen listing, which shows what was open
        // instead.
        throw new AssertionError("No widget " + message + " in " + screen);
    }

    /**
     * The index is looked up again on every call, so it always comes from the screen open at that
     * moment.
     */
    private static List<String> click(String message) { return SESSION.run("click " + widget(message)); }

    /** The session player plays this character with these skills, alive and healed in the overworld at 0 64 Z facing +z, no screen open. */
    private static class_3222 play(String character, String... skills) {
        // A player killed by an earlier test is respawned first, since every later step here acts
        // on a live player.
        if (!SESSION.player().method_5805()) SESSION.run("respawn");
        // The character is set through the chat command, and closeScreens() then closes anything
        // left open so the caller starts with no screen.
        SESSION.run("/destiny set " + character);
        closeScreens();
        class_3222 p = SESSION.player();
        // Skills are unlocked straight on the server data, with no point cost, and syncToClient
        // then copies the result to the client, whose key handling reads it.
        for (String skill : skills) data(p).unlockSkill(skill);
        DestinyEvents.syncToClient(p);
        // The coordinates are block centres, 0.5 and Z + 0.5 = -29.5, so the player stands inside
        // block 0 64 -30 with both angles at zero.
        p.method_14251(SESSION.server.method_30002(), 0.5, 64, Z + 0.5, 0, 0);
        // These steps clear what an earlier test may have left on the player, so each test starts
        // from the same state.
        p.method_18800(0, 0, 0);
        p.field_6017 = 0;
        p.method_6033(p.method_6063());
        p.method_31548().method_5448();
        p.method_31548().field_7545 = 0;
        // Two ticks let the session process the changes above before the caller presses a key or
        // reads the HUD.
        SESSION.run("tick 2");
        return p;
    }

    private static void closeScreens() {
        // Escape is pressed at most three times, stopping as soon as the client reports no screen,
        // so a screen that will not close cannot loop forever.
        for (int i = 0; i < 3 && ClientHost.client().field_1755 != null; i++) SESSION.run("esc");
    }

    /** The session player as a new player: no character, back at the overworld spawn, the select screen open. */
    private static void newcomer() {
        // Same respawn guard as in play(), because reset() and the teleport below expect a live
        // player.
        if (!SESSION.player().method_5805()) SESSION.run("respawn");
        // Clears the destiny data on the server, so the player has no character again.
        data(SESSION.player()).reset();
        SESSION.player().method_14251(SESSION.server.method_30002(), 0.5, 64, 0.5, 0, 0);
        // Rejoining sends the reset state to the client, which is what brings the select screen
        // back.
        SESSION.run("rejoin");
    }

    /**
     * Runs once after every test in the class, so the shared player is left as a newcomer at the
     * select screen.
     */
    @AfterAll
    static void leaveANewcomer() { newcomer(); }

    // ---- 1. first join ----

    @Test
    void aNewcomerPicksFromTheSelectScreenWithoutDisabledOnesAndASecondPickIsRefused() {
        // Skyrider is disabled only while newcomer() builds the select screen, then enabled again
        // at once, so the config is unchanged for later tests while the open screen still leaves
        // it out.
        DestinyConfig.getServer().disabledCharacters.add("skyrider");
        newcomer();
        DestinyConfig.getServer().disabledCharacters.remove("skyrider");
        assertFalse(has(SESSION.run("screen"), "\"Skyrider\""));
        // Water at 4 63 0 beside the spawn; picking Seaborn is expected to move the player into
        // that block, as the assertions after the pick check.
        SESSION.run("/setblock 4 63 0 minecraft:water");
        click("Seaborn");
        assertTrue(has(click("Begin Your Journey"), "You are now a §6Seaborn§r!"));
        class_3222 p = SESSION.player();
        assertEquals(new class_2338(4, 63, 0), p.method_24515(), "assigned to the water");
        assertEquals(new class_2338(4, 63, 0), p.method_26280());
        assertEquals(20.0f, p.method_6063());

        // The screen is opened on the client thread through execute(), and one tick lets it run
        // before the click.
        ClientHost.client().execute(() -> ClientHost.client().method_1507(new CharacterSelectScreen()));
        SESSION.run("tick");
        click("Void Spawn");
        // A second pick from the screen prints no "You are now" line and leaves the character as
        // Seaborn.
        assertFalse(has(click("Begin Your Journey"), "You are now"));
        assertEquals(CharacterType.SEABORN, data(SESSION.player()).getCharacterType());
        // The water is put back to stone before the chat command, which, unlike the screen, does
        // change the character.
        SESSION.run("/setblock 4 63 0 minecraft:stone");
        assertTrue(has(SESSION.run("/destiny set blazeborn"), "The Nether calls to you."));
        assertEquals(class_1937.field_25180, SESSION.player().method_37908().method_27983(), "a Blazeborn is assigned to the Nether");
    }

    // ---- 2. abilities by key ----

    /** A cow four blocks ahead of the player play() placed. */
    private static class_1309 cowAhead() {
        // A cow summoned without a position appears at the command source, which is the player.
        SESSION.run("/summon minecraft:cow");
        // Takes the last entity in the world's list, relying on the new cow being placed last.
        List<class_1297> all = SESSION.player().method_51469().hostEntities();
        class_1309 cow = (class_1309) all.get(all.size() - 1);
        // Z + 4.5 = -25.5, four blocks ahead of the player at -29.5 along the direction it faces.
        cow.method_5808(0.5, 64, Z + 4.5, 0, 0);
        return cow;
    }

    /** Presses the key: the effect shows, and a second press in the cooldown answers how long is left. */
    private static void pressTwice(String key, java.util.function.BooleanSupplier effect) {
        // The effect is checked right after the first press, before any extra tick.
        SESSION.run("key " + key);
        assertTrue(effect.getAsBoolean(), key + " had no effect");
        List<String> again = SESSION.run("key " + key);
        // The cooldown line needs one decimal, for example "[action bar Player] 4.9s cooldown
        // remaining.", so a bare integer would not match.
        assertTrue(again.stream().anyMatch(l -> l.matches("\\[action bar Player] \\d+\\.\\ds cooldown remaining\\.")), again.toString());
    }

    /** Presses X: the effect shows, a second press while it lasts is refused with no cooldown to tell, and once it ends the HUD shows the cooldown. */
    private static void pressForAnEffectThenItsCooldown(class_6880<class_1291> effect, int lasts, String cooldown) {
        // Unlike pressTwice(), the second press here must print nothing about a cooldown, because
        // the cooldown only starts once the effect ends.
        SESSION.run("key secondary_ability");
        assertTrue(SESSION.player().method_6059(effect), "the effect");
        assertFalse(has(SESSION.run("key secondary_ability"), "cooldown remaining"), "refused while active, with no cooldown to tell");
        // The test waits the given number of ticks for the effect to run out before reading the
        // HUD.
        SESSION.run("tick " + lasts);
        // The HUD line must carry the cooldown in quotes, for example "45.0s".
        assertTrue(has(SESSION.run("hud"), "\"" + cooldown + "\""), "the cooldown shows once the effect ends");
    }

    @Test
    void eachCharactersKeysActAndASecondPressAnswersTheCooldown() {
        play("voidspawn");
        // Z + 3 = -27, so a teleport ahead from -29.5 must move the player more than 2.5 blocks
        // forward.
        pressTwice("primary_ability", () -> SESSION.player().method_23321() > Z + 3);
        play("bugged_fragment", "bf_blink_unlock");
        pressTwice("primary_ability", () -> SESSION.player().method_23321() > Z + 3);
        play("skyrider", "sr_launch_ability");
        // Launch counts once a velocity component reads above 1.
        pressTwice("secondary_ability", () -> SESSION.player().method_18798().field_1351 > 1);
        play("dragonborn", "db_primal_strength_unlock");
        // 160 ticks, 8 seconds at 20 ticks a second, is how long the test waits for Primal
        // Strength to end before it expects a 45.0s cooldown on the HUD.
        pressForAnEffectThenItsCooldown(class_1294.field_5910, 160, "45.0s");
        play("phantom", "ph_invisibility_unlock");
        pressForAnEffectThenItsCooldown(class_1294.field_5905, 100, "30.0s");
        play("blazeborn", "bz_fireballs_unlock");
        // The view is turned 60 degrees up before firing, and the check looks for a class_1677
        // entity whose owner is the player.
        SESSION.run("look 0 -60");
        pressTwice("primary_ability", () -> SESSION.server.method_30002().hostEntities().stream().anyMatch(e -> e instanceof class_1677 f && f.method_24921() == SESSION.player()));
        // On the ground Float prints no cooldown line, so it did not start a cooldown either.
        assertFalse(has(SESSION.run("key secondary_ability"), "cooldown remaining"), "Float refused on the ground, with no cooldown to tell");
        // Float is tried again 60 blocks up, at y 90.
        SESSION.run("/tp 0 90 " + Z);
        pressTwice("secondary_ability", () -> SESSION.player().method_6059(class_1294.field_5906));
        // Ticks until the player is on the ground, up to 200 ticks.
        for (int i = 0; i < 200 && !SESSION.player().method_24828(); i++) SESSION.run("tick");
        assertTrue(SESSION.player().method_5805(), "Float from y 90 lands alive");
        play("spiderling");
        class_1309 target = cowAhead();
        // The grapple pulls the player forward, so a velocity component must rise above 0.5.
        pressTwice("primary_ability", () -> SESSION.player().method_18798().field_1350 > 0.5);
        // Each summoned cow is discarded after use, so later cowAhead() calls, which take the last
        // entity, find the new one.
        target.method_31472();
        // Each row is character, key, then skills to unlock; copyOfRange(c, 2, ...) gives an empty
        // skill list for Seaborn.
        for (String[] c : new String[][] {{"seaborn", "primary_ability"}, {"dragonborn", "primary_ability", "db_dragon_breath_unlock"},
                {"sculkborn", "primary_ability", "sk_warden_blast_unlock"}, {"spiderling", "secondary_ability", "sp_secondary_unlock"}}) {
            play(c[0], java.util.Arrays.copyOfRange(c, 2, c.length));
            class_1309 cow = cowAhead();
            // Water Jet, Dragon Breath and Warden Blast hurt it, Web Trap slows it.
            pressTwice(c[1], () -> cow.method_6032() < cow.method_6063() || cow.method_6059(class_1294.field_5909));
            cow.method_31472();
        }
        // The Nether run places the web at the cow's block and expects it gone after 100 ticks,
        // which is 5 seconds.
        class_3222 sp = play("spiderling", "sp_secondary_unlock");
        sp.method_14251(SESSION.server.method_3847(class_1937.field_25180), 0.5, 64, Z + 0.5, 0, 0);
        class_1309 cow = cowAhead();
        class_2338 web = cow.method_24515();
        SESSION.run("key secondary_ability");
        assertTrue(sp.method_51469().method_8320(web).method_27852(class_2246.field_10343), "webbed in the Nether");
        SESSION.run("tick 100");
        assertFalse(sp.method_51469().method_8320(web).method_27852(class_2246.field_10343), "and cleared after the trap's 5 s");
        cow.method_31472();
        // A Human's primary key prints nothing at all, while its secondary key reports that it is
        // locked.
        play("human");
        assertEquals(List.of(), SESSION.run("key primary_ability"));
        assertTrue(has(SESSION.run("key secondary_ability"), "Secondary ability is not yet unlocked."));
    }

    @Test
    void teleportAndBlinkRefuseALowCeilingAndGrappleBlastJetAndTrapKeepToTheAim() {
        // Each row is character, how many blocks ahead the jump would land, the refusal text, then
        // skills; Voidspawn would land at Z + 6 = -24.
        for (String[] c : new String[][] {{"voidspawn", "6", "Teleport blocked"}, {"bugged_fragment", "8", "Blink blocked", "bf_blink_unlock", "bf_full_control_stability"}}) {
            class_3222 p = play(c[0], java.util.Arrays.copyOfRange(c, 3, c.length));
            // Stone at y 65 sits over the landing block, leaving a one-block gap that the jump has
            // to refuse.
            SESSION.run("/setblock 0 65 " + (Z + Integer.parseInt(c[1])) + " minecraft:stone"); // over the air block it would land in
            List<String> out = SESSION.run("key primary_ability");
            // The stone is removed before the assertion, so a failing check still leaves the world
            // as it was.
            SESSION.run("/setblock 0 65 " + (Z + Integer.parseInt(c[1])) + " minecraft:air");
            // The player must still stand at Z + 0.5 = -29.5, having not moved at all.
            assertTrue(has(out, c[2]) && p.method_23321() == Z + 0.5, out.toString());
        }
        play("spiderling");
        // Yaw -45 turns the aim diagonally, and the cow is then moved away from that line so the
        // web shot has nothing to hit.
        SESSION.run("look -45 0");
        class_1309 cow = cowAhead();
        cow.method_5808(12.5, 64, Z + 2.5, 0, 0); // 7 blocks off the diagonal aim
        SESSION.run("/kill @e[type=minecraft:experience_orb]");
        assertTrue(has(SESSION.run("key primary_ability"), "Web missed"));
        cow.method_31472();
        for (String[] c : new String[][] {{"sculkborn", "primary_ability", "sk_warden_blast_unlock"}, {"seaborn", "primary_ability"}, {"spiderling", "secondary_ability", "sp_secondary_unlock"}}) {
            play(c[0], java.util.Arrays.copyOfRange(c, 2, c.length));
            // Yaw 90 faces west, toward negative x; the cow at x 0.0 is half a block that way from
            // the player at 0.5.
            SESSION.run("look 90 0");
            class_1309 west = cowAhead();
            west.method_5808(0.0, 64, Z + 0.5, 0, 0); // close ahead, to the west
            SESSION.run("key " + c[1]);
            // The cow is discarded before its health is read; the check still reads the values it
            // had when removed.
            west.method_31472();
            // Either lost health (blast, jet) or the slowness effect (trap) counts as reaching the
            // target.
            assertTrue(west.method_6032() < west.method_6063() || west.method_6059(class_1294.field_5909), c[0] + " reaches west");
        }
        // Turns the view back to level for later tests.
        SESSION.run("look 0 0");
    }

    @Test
    void aDoubleJumpGlidesForSkyriderFireworksAndTheDragonbornLandingSlam() {
        class_3222 p = play("skyrider");
        // Goes 26 blocks up, so the two jump presses come while the player is airborne.
        SESSION.run("/tp 0 90 " + Z);
        SESSION.run("key jump");
        SESSION.run("key jump");
        // Two jump presses in the air start the glide.
        assertTrue(p.method_6128(), "gliding");
        pressTwice("primary_ability", () -> p.method_18798().field_1350 > 0.5);
        // Waits up to 400 ticks for the landing.
        for (int i = 0; i < 400 && !p.method_24828(); i++) SESSION.run("tick");
        assertTrue(p.method_5805(), "a glide from y 90 lands alive");

        class_3222 d = play("dragonborn", "db_can_fly", "db_elytral_slam");
        SESSION.run("/tp 0 80 " + Z);
        // Turns the view 60 degrees down, so the glide heads for the ground and ends in a landing.
        SESSION.run("look 0 60");
        SESSION.run("key jump");
        SESSION.run("key jump");
        assertTrue(d.method_6128(), "gliding");
        for (int i = 0; i < 100 && !d.method_24828(); i++) SESSION.run("tick");
        // The slam is seen by its cooldown being active once the player has landed.
        assertTrue(data(d).isAbilityOnCooldown("dragonborn_elytral_slam", d.method_51469().method_8510()), "slammed");
        // The landing must leave health full, so the slam takes the place of fall damage.
        assertEquals(d.method_6063(), d.method_6032(), "no fall damage");
        // The slam also leaves a class_1295 entity in the world.
        assertTrue(d.method_51469().hostEntities().stream().anyMatch(e -> e instanceof class_1295));
        SESSION.run("look 0 0");
    }

    @Test
    void cOpensTheVoidspawnWaypointsThatSaveAndTravel() {
        class_3222 p = play("voidspawn", "vs_waypoint_unlock");
        SESSION.run("key tertiary_ability");
        assertTrue(SESSION.run("screen").get(0).startsWith("Screen WaypointScreen"));
        // Saves the current spot, block 0 64 -30, into waypoint slot 0.
        click("Save Here");
        assertNotNull(data(p).getWaypoint(0));
        SESSION.run("esc");
        // Moves away before travelling, so the final position proves the trip back.
        SESSION.run("/tp 9 64 9");
        SESSION.run("key tertiary_ability");
        click("Travel");
        assertEquals(new class_2338(0, 64, Z), p.method_24515());
    }

    @Test
    void theShulklingSubspaceInventoryKeepsItsItemsAcrossCloseAndReopen() {
        class_3222 p = play("shulkling", "sh_subspace_unlock");
        SESSION.run("key primary_ability");
        assertTrue(SESSION.run("screen").get(0).startsWith("Screen SubspaceInventoryScreen"));
        // Puts an item into slot 0 of the open menu directly on the server, with no click.
        p.field_7512.method_7611(0).method_7673(new class_1799(class_1802.field_8371));
        SESSION.run("esc");
        // After escape the open menu is no longer the subspace one, so the item has to come back
        // from stored data.
        assertFalse(p.field_7512 instanceof com.dalnenex.fabric.screen.SubspaceInventoryScreenHandler);
        SESSION.run("key primary_ability");
        assertTrue(p.field_7512.method_7611(0).method_7677().method_31574(class_1802.field_8371));
        SESSION.run("esc");
    }

    @Test
    void sculkbornKeysSummonCommandSpreadAndBankXp() {
        // Every skill the Sculkborn steps below use is unlocked up front.
        class_3222 p = play("sculkborn", "sk_army_unlock", "sk_warden_blast_unlock", "sk_army_command", "sk_sculk_spread_unlock", "sk_xp_healing", "sk_army_summon_unlock");
        // A second player joins and stands on sculk four blocks ahead for 40 ticks, long enough
        // for the aura.
        for (String input : List.of("join Neighbour", "/setblock 0 63 " + (Z + 4) + " minecraft:sculk", "/tp Neighbour 0 64 " + (Z + 4), "tick 40")) SESSION.run(input);
        assertTrue(has(SESSION.run("status Neighbour"), "effect.minecraft.weakness"), "the weakness aura on a player standing on sculk");
        // The neighbour is moved back to spawn and the sculk is turned back to stone.
        for (String input : List.of("/tp Neighbour 0 64 0", "/setblock 0 63 " + (Z + 4) + " minecraft:stone")) SESSION.run(input);
        assertTrue(has(SESSION.run("key tertiary_ability"), "Summoned 2 sculk defenders."));
        assertTrue(has(SESSION.run("key secondary_ability"), "Catalyst fed"));
        SESSION.run("key mimic_slot");
        assertTrue(SESSION.run("screen").get(0).startsWith("Screen SculkArmyCommandScreen"));
        assertTrue(has(click("Follow"), "Army action affected "));
        // Every defender the player controls is removed before the XP step.
        com.dalnenex.sculk.SculkArmy.controlled(p).forEach(class_1297::method_31472);
        SESSION.run("/kill @e[type=minecraft:experience_orb]"); // orbs other tests' kills left here
        // The bank is read after the orbs are cleared, so the +5 below comes only from this
        // zombie.
        int banked = data(p).getSculkXpCharge();
        SESSION.run("/summon minecraft:zombie 0 64 " + (Z + 4));
        SESSION.run("attack @e[type=minecraft:zombie]");
        SESSION.run("/kill @e[type=minecraft:zombie]");
        // Forty ticks let the dropped orbs be collected into the bank.
        SESSION.run("tick 40");
        assertEquals(banked + 5, data(p).getSculkXpCharge(), "a killed zombie's orbs banked");
        assertTrue(has(SESSION.run("key fifth_ability"), "XP regeneration enabled"));
        // Health is dropped to 10, so a rise after 50 ticks, together with a smaller bank, shows
        // healing paid from the bank.
        p.method_6033(10);
        SESSION.run("tick 50");
        assertTrue(data(p).getSculkXpCharge() < banked + 5 && p.method_6032() > 10, "healed from the bank");
    }

    @Test
    void buggedFragmentMimicsAPickedAbilityIntoItsSlotAndPhases() {
        class_3222 p = play("bugged_fragment", "bf_mimic_stability_1", "bf_full_control_stability", "bf_phase_unlock");
        // Mimicked is made an operator so its own /tp and /destiny commands run; it stands 10
        // blocks ahead as a Voidspawn.
        for (String input : List.of("join Mimicked", "/op Mimicked", "as Mimicked /tp 0 64 " + (Z + 10), "as Mimicked /destiny set voidspawn", "key tertiary_ability")) SESSION.run(input);
        assertTrue(has(SESSION.run("screen"), "\"Mimicked (Void Spawn)\""), "a nearby player with a character is offered");
        SESSION.run("esc");
        // Moved back to spawn, 30 blocks from the player; after that the key opens
        // MimicPickerScreen.
        SESSION.run("as Mimicked /tp 0 64 0");
        SESSION.run("key tertiary_ability");
        assertTrue(SESSION.run("screen").get(0).startsWith("Screen MimicPickerScreen"));
        assertTrue(has(click("Launch"), "Mimicked Launch"));
        assertEquals("ability:skyrider_launch", data(p).getMimickedCharacterId());
        assertTrue(p.method_18798().field_1351 > 1, "launched");
        // The mimic slot reuses the Launch just mimicked, which is still cooling down.
        assertTrue(has(SESSION.run("key mimic_slot"), "Launch is still on cooldown."));
        assertTrue(has(SESSION.run("key secondary_ability"), "Glitched Phase"));
        // A fresh play() brings new data with only the mimic stability skill.
        p = play("bugged_fragment", "bf_mimic_stability_1");
        // Puts the mimic on a 900-tick cooldown, so the pick below is stored for the next use and
        // costs no stability.
        data(p).setAbilityCooldown("bugged_mimic", p.method_51469().method_8510(), 900);
        float stability = data(p).getStability();
        SESSION.run("key tertiary_ability");
        click("Buffs");
        click("Random Buff / Debuff");
        assertEquals("buffmode:random", data(p).getMimickedCharacterId(), "chosen in the cooldown, for the next use");
        assertEquals(stability, data(p).getStability(), "at no stability");
    }

    // ---- 3. passives on tick ----

    @Test
    void passivesActOnTheServerTick() {
        class_3222 p = play("voidspawn");
        // Water in the player's own block for 20 ticks.
        SESSION.run("/setblock 0 64 " + Z + " minecraft:water");
        SESSION.run("tick 20");
        assertTrue(p.method_6032() < p.method_6063(), "water hurts a Voidspawn");
        // Blazeborn is tested in the same water, still in place from the Voidspawn step.
        p = play("blazeborn");
        SESSION.run("tick 20");
        assertTrue(p.method_6059(class_1294.field_5918), "fire resistance");
        assertTrue(p.method_6032() < p.method_6063(), "water hurts a Blazeborn");
        SESSION.run("/setblock 0 64 " + Z + " minecraft:air");

        p = play("seaborn");
        SESSION.run("tick 20");
        assertTrue(p.method_5669() < p.method_5748(), "air drains on land");
        p = play("spiderling");
        // A stone block one step ahead at foot height; after 10 ticks the player's y must pass
        // 64.5.
        SESSION.run("/setblock 0 64 " + (Z + 1) + " minecraft:stone");
        SESSION.run("tick 10");
        assertTrue(p.method_23318() > 64.5, "climbs the wall it faces");
        SESSION.run("/setblock 0 64 " + (Z + 1) + " minecraft:air");
        p = play("spiderling", "sp_see_in_dark");
        SESSION.run("tick 60");
        // Sixty ticks on, night vision must still have more than 200 ticks left.
        assertTrue(p.method_6112(class_1294.field_5925).method_5584() > 200, "night vision kept above the 200 ticks where it flickers");
        p = play("skyrider");
        // Clears two blocks so the player fits at y 60, below y 64 and shut in darkness.
        SESSION.run("/setblock 0 60 " + Z + " minecraft:air");
        SESSION.run("/setblock 0 61 " + Z + " minecraft:air");
        SESSION.run("/tp 0 60 " + Z);
        SESSION.run("tick 20");
        assertTrue(p.method_6059(class_1294.field_5911), "weak in the dark below y 64");
        // A torch in the next block along x lights the spot; the weakness is removed first so a
        // new one would show.
        SESSION.run("/setblock 1 60 " + Z + " minecraft:torch");
        p.method_6016(class_1294.field_5911);
        SESSION.run("tick 20");
        assertFalse(p.method_6059(class_1294.field_5911), "no weakness beside a torch");
        // Fills all three cells with stone again.
        for (String at : new String[] {"0 60 ", "0 61 ", "1 60 "}) SESSION.run("/setblock " + at + Z + " minecraft:stone");
        p = play("phantom", "ph_invisibility_unlock");
        // Time 14000 is night; it is set back to 0 so later steps run by day.
        SESSION.run("/time set 14000");
        SESSION.run("tick 20");
        SESSION.run("/time set 0");
        assertTrue(p.method_6059(class_1294.field_5905), "invisible at night");
        SESSION.run("/give Player minecraft:iron_chestplate");
        // Using the chestplate from the hand wears it; the status line lists armour slots.
        SESSION.run("use");
        assertTrue(has(SESSION.run("status"), "armor [0 minecraft:air, 0 minecraft:air, 1 minecraft:iron_chestplate"), "worn");
        p.method_6016(class_1294.field_5905);
        SESSION.run("/time set 14000");
        SESSION.run("tick 20");
        SESSION.run("/time set 0");
        assertFalse(p.method_6059(class_1294.field_5905), "iron armour breaks the night stealth");
        p = play("shulkling");
        SESSION.run("tick 20");
        assertEquals(8, p.method_6096(), "shulkling armor");
        p = inTheEnd(play("dragonborn", "db_stronger_in_end"));
        SESSION.run("tick 20");
        assertEquals(1, p.method_6112(class_1294.field_5910).method_5578(), "Strength II for a Dragonborn in the End");
        // The first pass runs without Even Longer Reach, the second with it.
        for (boolean skill : new boolean[] {false, true}) {
            p = skill ? play("voidspawn", "vs_longer_reach") : play("voidspawn");
            SESSION.run("tick 20");
            SESSION.run("/setblock 0 63 " + (Z + 6) + " minecraft:sculk");
            SESSION.run("/give Player destiny:purification_powder 2");
            // The powder is used on sculk six blocks ahead; a successful use leaves 1 of the 2.
            SESSION.run("use 0 63 " + (Z + 6));
            assertEquals(skill ? 1 : 2, p.method_6047().method_7947(), "a block 6 away is reached only with Even Longer Reach");
            class_1309 cow = cowAhead();
            // Z + 5.5 = -24.5, five blocks from the player at -29.5.
            cow.method_5808(0.5, 64, Z + 5.5, 0, 0);
            SESSION.run("attack @e[type=minecraft:cow]");
            assertEquals(skill, cow.method_6032() < cow.method_6063(), "a cow 5 away is hit only with Even Longer Reach");
            cow.method_31472();
        }
        SESSION.run("/setblock 0 63 " + (Z + 6) + " minecraft:stone");

        p = play("bugged_fragment");
        // Starting from 0, 1200 ticks is 60 seconds, so 0.4 a second gives 24.
        data(p).setStability(0);
        List<String> glitches = SESSION.run("tick 1200");
        assertEquals(24.0f, data(p).getStability(), 0.01f, "recovers 0.4 a second");
        // Glitch or distortion messages printed during those ticks count as the low-stability
        // glitches.
        assertTrue(glitches.stream().anyMatch(l -> l.contains("Glitch") || l.contains("distortion")), glitches.toString());

        com.dalnenex.config.CustomSkillEntry custom = new com.dalnenex.config.CustomSkillEntry();
        custom.effectType = com.dalnenex.config.CustomSkillEffectType.NIGHT_VISION;
        // The custom skill targets Voidspawn, and its id is unlocked like any skill.
        custom.targetCharacterIds.add("voidspawn");
        DestinyConfig.getServer().customSkills.add(custom);
        p = play("voidspawn", custom.id);
        SESSION.run("tick 20");
        // Removed from the config before asserting, so a failing assert still leaves the config
        // unchanged.
        DestinyConfig.getServer().customSkills.remove(custom);
        assertTrue(p.method_6059(class_1294.field_5925), "a custom skill's effect");
    }

    @Test
    void aBedRefusesASpiderlingUnderTheSkyAndASkyriderBelowY100UntilItsSkill() {
        // The bed stands two blocks ahead, at 0 64 -28.
        String bed = "0 64 " + (Z + 2);
        play("spiderling");
        SESSION.run("/setblock " + bed + " minecraft:red_bed");
        SESSION.run("/time set 13000");
        SESSION.run("use " + bed);
        assertFalse(has(SESSION.run("status"), "sleeping"), "the sky is open");
        // A stone at y 67 roofs the bed, and time is set to day to test the night rule on its own.
        SESSION.run("/setblock 0 67 " + (Z + 2) + " minecraft:stone");
        SESSION.run("/time set 0");
        // By day the refusal is the game's own no_sleep message.
        assertTrue(has(SESSION.run("use " + bed), "block.minecraft.bed.no_sleep"), "only at night");
        SESSION.run("/time set 13000");
        SESSION.run("use " + bed);
        assertTrue(has(SESSION.run("status"), "sleeping"), "under a roof");
        SESSION.run("/time set 0");
        // Setting day again wakes the Spiderling.
        assertFalse(SESSION.player().method_6113(), "up at day");
        SESSION.run("/time set 13000");
        // The Skyrider tries the same roofed bed at y 64, below y 100.
        play("skyrider");
        SESSION.run("use " + bed);
        assertFalse(has(SESSION.run("status"), "sleeping"), "below y 100");
        play("skyrider", "sr_sleep_lower");
        SESSION.run("use " + bed);
        assertTrue(has(SESSION.run("status"), "sleeping"), "Sleep Anywhere");
        SESSION.run("/time set 0");
        // Removes the bed and the roof.
        SESSION.run("/setblock " + bed + " minecraft:air");
        SESSION.run("/setblock 0 67 " + (Z + 2) + " minecraft:air");
    }

    // ---- 4. mixin-driven skills ----

    /** The player play() placed, moved to the same spot in the End. */
    private static class_3222 inTheEnd(class_3222 p) {
        // Moves to the same coordinates in the End and waits two ticks for the move.
        SESSION.run("/execute in minecraft:the_end run tp @s 0 64 " + Z);
        SESSION.run("tick 2");
        return p;
    }

    @Test
    void skillsReachFoodHungerChorusFruitSnowballsAndAdvancementsThroughTheMixins() {
        class_3222 p = play("skyrider", "sr_better_diet");
        // Food level 10; raw beef is expected to give its 3 plus a bonus of 2, so 15.
        p.method_7344().method_7580(10);
        SESSION.run("/give Player minecraft:beef");
        SESSION.run("use");
        SESSION.run("tick 40");
        assertEquals(10 + 3 + 2, p.method_7344().method_7586(), "raw beef gives half again");

        p = inTheEnd(play("shulkling", "sh_less_hunger"));
        class_1309 cow = cowAhead();
        // Exhaustion is zeroed first, so the value after one attack is only that attack's: 70% of
        // 0.1 is 0.07.
        p.method_7344().method_35218(0);
        SESSION.run("attack @e[type=minecraft:cow]");
        cow.method_31472();
        assertEquals(0.07f, p.method_7344().method_35219(), 0.001f, "Efficient Metabolism: 70% of an attack's exhaustion");
        p = inTheEnd(play("shulkling", "sh_aimed_chorus"));
        SESSION.run("/give Player minecraft:chorus_fruit");
        // Eating the fruit, then 40 ticks; the player should land 8 blocks ahead, at Z + 8.5 =
        // -21.5.
        SESSION.run("use");
        SESSION.run("tick 40");
        assertEquals(Z + 8.5, p.method_23321(), 0.01, "the chorus fruit goes 8 blocks where it is aimed");

        p = play("blazeborn");
        // The snowball is summoned at the player and takes 2 health from a Blazeborn.
        SESSION.run("/summon minecraft:snowball");
        assertEquals(p.method_6063() - 2, p.method_6032(), "a snowball hurts a Blazeborn");
        p = play("voidspawn");
        // Granting the advancement prints the ability point line and leaves XP at 1.
        assertTrue(has(SESSION.run("/advancement grant Player only minecraft:story/mine_stone"), "+1 Ability Points"));
        assertEquals(1, data(p).getXp());
    }

    @Test
    void aPhasingPhantomWalksThroughWallsWithoutSuffocating() {
        class_3222 p = play("phantom");
        // A two-block-high wall two blocks ahead.
        SESSION.run("/setblock 0 64 " + (Z + 2) + " minecraft:stone");
        SESSION.run("/setblock 0 65 " + (Z + 2) + " minecraft:stone");
        SESSION.run("key primary_ability");
        // Four pushes of 0.4, each followed by 3 ticks, must carry the player past Z + 3.
        for (int i = 0; i < 4; i++) {
            p.method_18800(0, 0, 0.4);
            SESSION.run("tick 3");
        }
        assertTrue(p.method_23321() > Z + 3, "through the wall");
        // Placed back inside the wall: 20 ticks during the phase must cost no health.
        SESSION.run("/tp 0 64 " + (Z + 2));
        SESSION.run("tick 20");
        assertEquals(p.method_6063(), p.method_6032(), "no suffocation while phasing");
        // After 200 more ticks the phase is over, and the same spot hurts.
        SESSION.run("tick 200");
        assertTrue(p.method_6032() < p.method_6063(), "suffocates once the phase ended");
        SESSION.run("/setblock 0 64 " + (Z + 2) + " minecraft:air");
        SESSION.run("/setblock 0 65 " + (Z + 2) + " minecraft:air");
    }

    // ---- 5. ability points ----

    @Test
    void abilityPointsComeFromTheCommandMobKillsAndOres() {
        class_3222 p = play("voidspawn");
        // The chat command sets a total of 10 to start from.
        assertTrue(has(SESSION.run("/destiny xp 10"), "Total: §e10"));
        class_1309 cow = cowAhead();
        List<String> hits = new java.util.ArrayList<>();
        // Up to 10 hits, 10 ticks apart, stopping once the cow dies.
        for (int i = 0; i < 10 && cow.method_5805(); i++) {
            cow.method_5814(0.5, 64, Z + 3.5); // back within reach after the knockback
            hits.addAll(SESSION.run("attack @e[type=minecraft:cow]"));
            SESSION.run("tick 10");
        }
        assertTrue(hits.contains("[action bar Player] §e+1 Ability Points"), hits.toString());
        SESSION.run("/setblock 0 64 " + (Z + 2) + " minecraft:diamond_ore");
        // Breaking diamond ore gives 5 points, and the block must be air afterwards.
        assertTrue(has(SESSION.run("break 0 64 " + (Z + 2)), "§e+5 Ability Points"));
        assertTrue(SESSION.player().method_51469().method_8320(new class_2338(0, 64, Z + 2)).method_26215());
        // 10 from the command, 1 from the cow and 5 from the ore make 16.
        assertTrue(has(SESSION.run("/destiny stats"), "XP: §f16"));
    }

    // ---- 6. skill trees ----

    /** K, then the skill tree screen's unlock button; returns what it printed. */
    private static List<String> unlockOnK() {
        SESSION.run("key skill_tree");
        // The index is one character after '[', so only widget indices 0 to 9 can be found this
        // way.
        List<String> out = SESSION.run("click " + (SESSION.run("screen").stream().filter(l -> l.contains("Unlock")).findFirst().orElseThrow().charAt(1) - '0'));
        // Some unlocks open a class_410 screen first; "Yes" confirms it and its output is returned
        // instead.
        if (ClientHost.client().field_1755 instanceof class_410) out = click("Yes");
        SESSION.run("esc");
        return out;
    }

    @Test
    void theBranchingTreeGoesFoundationThenOneChosenPathThenCustomSkills() {
        com.dalnenex.config.CustomSkillEntry custom = new com.dalnenex.config.CustomSkillEntry();
        custom.displayName = "Extra Edge";
        custom.targetCharacterIds.add("voidspawn");
        DestinyConfig.getServer().customSkills.add(custom);
        // Broadcasting the restrictions lets the client's tree include the new custom skill.
        DestinyEvents.broadcastServerRestrictions(SESSION.server);
        class_3222 p = play("voidspawn");
        SESSION.run("/destiny xp 5000");
        // The five foundation nodes unlock in this order, one K each.
        for (String name : List.of("Strength", "Vitality", "Swiftness", "Leaping", "Resistance")) assertTrue(has(unlockOnK(), "Skill unlocked: " + name));
        List<String> status = SESSION.run("status");
        assertTrue(has(status, "effect.minecraft.resistance") && !has(status, "effect.minecraft.regeneration"), "Resistance gives Resistance, not Regeneration");
        // Vitality raises max health to 24, two hearts above 20.
        assertEquals(24.0f, p.method_6063(), "Vitality adds two hearts");
        assertTrue(has(unlockOnK(), "Skill unlocked: Rift 1"), "the first Riftwalker node, after the path is confirmed");
        assertEquals("voidspawn:riftwalker", data(p).getChosenBranch());
        // The payload is sent straight from the client for a node on another path, bypassing the
        // screen; the refusal arrives two ticks later.
        ClientHost.client().execute(() -> net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(new com.dalnenex.network.DestinyPackets.UnlockBranchSkillPayload("vs_escape_25")));
        assertTrue(has(SESSION.run("tick 2"), "Cannot unlock this skill"), "one path only");
        // Seven more nodes finish the path, eight including Rift 1.
        for (int i = 1; i < 8; i++) unlockOnK();
        assertTrue(data(p).isSkillUnlocked("vs_waypoint_unlock"), "the path's last node");
        assertTrue(has(unlockOnK(), "Skill unlocked: Extra Edge"), "custom skills after the path");
        // The custom skill is removed before the balance check; with the rule below, 20 × 28 uses
        // 0 + 1 + … + 7 = 28 over the eight places, so the balance is 5000 − 250 − 1360 − cost.
        DestinyConfig.getServer().customSkills.remove(custom);
        // 5 foundation nodes at 50, path nodes at 100 + 20 per place, the custom skill at its cost
        assertEquals(5000 - 5 * 50 - (8 * 100 + 20 * 28) - custom.cost, data(p).getXp());
    }

    /** Flips Branching Skill Tree on the config screen's Skill Tree tab and saves. */
    private static void toggleBranchingOnTheConfigScreen() {
        // Any open screen is closed first, so /destiny config opens on a clean state.
        closeScreens();
        SESSION.run("/destiny config");
        click("Skill Tree");
        // Clicks whichever label shows the current state, which flips it either way.
        click(DestinyConfig.getServer().useBranchingSkillTree ? "● ON" : "● OFF");
        assertTrue(has(click("Save"), "Destiny server settings saved."));
    }

    @Test
    void withTheBranchingTreeOffKUnlocksTheLinearTreeInOrder() {
        // Turned off here and turned back on in the finally block, even if an assert fails.
        toggleBranchingOnTheConfigScreen();
        try {
            assertFalse(DestinyConfig.getServer().useBranchingSkillTree);
            class_3222 p = play("voidspawn");
            // 60 points minus 50 for Strength level 1 leaves 10.
            SESSION.run("/destiny xp 60");
            assertTrue(has(unlockOnK(), "Skill unlocked: Strength §7(Level 1)"));
            assertEquals(10, data(p).getXp());
        } finally {
            toggleBranchingOnTheConfigScreen();
        }
        assertTrue(DestinyConfig.getServer().useBranchingSkillTree);
    }

    // ---- 7. persistence ----

    @Test
    void destinyDataSurvivesRejoinRespawnAndAChangeOfWorld() {
        play("phantom", "ph_invisibility_unlock");
        // XP 77 and an Invisibility cooldown are the values that must survive.
        SESSION.run("/destiny xp 77");
        SESSION.run("key secondary_ability");
        SESSION.run("rejoin");
        SESSION.run("/kill Player");
        SESSION.run("respawn");
        class_3222 p = SESSION.player();
        p.method_14251(SESSION.server.method_3847(class_1937.field_25180), 0.5, 64, 0.5, 0, 0);
        SESSION.run("tick");
        // Checked on the server data and the client copy alike.
        for (PlayerDestinyData d : List.of(data(p), com.dalnenex.fabric.client.DestinyModFabricClient.clientData)) {
            assertEquals(CharacterType.PHANTOM, d.getCharacterType());
            assertEquals(77, d.getXp());
            assertTrue(d.isSkillUnlocked("ph_invisibility_unlock"));
            assertTrue(d.getRemainingCooldown("phantom_invisibility", p.method_51469().method_8510()) > 0, "the cooldown too");
        }
        // A Phantom's max health is 14 again after the respawn.
        assertEquals(14.0f, p.method_6063(), "a Phantom's max health again");
        assertEquals(class_1937.field_25180, ClientHost.client().field_1687.method_27983());
    }

    // ---- 8. config ----

    /** On the open config screen: Ability Tuning, Blazeborn's Fireballs, these inputs, then back. */
    private static void tuneFireballs(String... inputs) {
        // Opens the Fireballs editor from the config screen's tuning tab.
        for (String button : List.of("Ability Tuning", "✎ Manage Ability Values", "Blazeborn", "Primary: Fireballs")) click(button);
        // An input starting with "type" goes to the session as it is; any other is clicked as a
        // widget message.
        for (String input : inputs) SESSION.run(input.startsWith("type") ? input : "click " + widget(input));
        // Three Back presses return to the main config screen.
        for (int i = 0; i < 3; i++) click("← Back");
    }

    @Test
    void theConfigScreenSavesTuningAndCustomSkillsForAnOperatorOnly() throws java.io.IOException {
        class_3222 p = play("blazeborn", "bz_fireballs_unlock");
        // The server file sits in the world's serverconfig folder.
        java.nio.file.Path serverFile = SESSION.server.method_27050(class_5218.field_24188).resolve("serverconfig/destiny.json");
        java.nio.file.Path clientFile = net.fabricmc.loader.api.FabricLoader.getInstance().getConfigDir().resolve("destiny_client.json");
        // The client file is deleted first, so its existence after saving shows that this save
        // wrote it.
        java.nio.file.Files.deleteIfExists(clientFile);
        SESSION.run("/destiny config");
        // "type 0 7" enters 7 in the first field as the cooldown.
        tuneFireballs("type 0 7", " Save Values");
        click("Skill Tree");
        click("✎ Manage Custom Skills");
        click("+ Add New Skill");
        SESSION.run("type 0 Ember Heart");
        // Picks the effect, targets Blazeborn, and saves the skill before going back.
        for (String button : List.of("Movement Speed", "Jump Height", "Attack Damage", "Choose Targets (0)", "[ ] Blazeborn", "Done", " Save Skill", "← Back")) click(button);
        assertTrue(has(click("Save"), "Destiny server settings saved."));
        String saved = java.nio.file.Files.readString(serverFile);
        assertTrue(saved.contains("Ember Heart") && saved.contains("blazeborn_fireballs"), saved);
        assertTrue(java.nio.file.Files.exists(clientFile));

        SESSION.run("look 0 -60");
        SESSION.run("key primary_ability");
        // The second press comes a tick after the first, so less than the tuned 7 s is left and it
        // prints as 6.9s.
        assertTrue(has(SESSION.run("key primary_ability"), "6.9s cooldown remaining."), "the tuned 7 s cooldown, a tick later");
        com.dalnenex.config.CustomSkillEntry ember = DestinyConfig.getServer().customSkills.stream().filter(c -> c.displayName.equals("Ember Heart")).findFirst().orElseThrow();
        assertEquals(com.dalnenex.config.CustomSkillEffectType.MAX_HEALTH_BOOST, ember.effectType);
        data(p).unlockSkill(ember.id);

        SESSION.run("/destiny config");
        tuneFireballs("↺ Reset This Ability");
        // At op level 0 the save is refused and the override stays in the config.
        SESSION.setOpLevel(p, 0);
        assertTrue(has(click("Save"), "You don't have permission to change Destiny server settings."));
        assertTrue(DestinyConfig.getServer().abilityOverrides.containsKey("blazeborn_fireballs"));
        // Back at level 4, the reset is done again and this time saved.
        SESSION.setOpLevel(p, 4);
        SESSION.run("/destiny config");
        tuneFireballs("↺ Reset This Ability");
        assertTrue(has(click("Save"), "Destiny server settings saved."));
        assertFalse(DestinyConfig.getServer().abilityOverrides.containsKey("blazeborn_fireballs"));
        // Blazeborn's 16 max health plus 2 from Ember Heart, applied when the save re-applies
        // stats.
        assertEquals(16.0f + 2, p.method_6063(), "stats re-applied with the custom skill's heart");

        // The custom skill is removed, saved and broadcast, so later tests see the earlier config.
        DestinyConfig.getServer().customSkills.remove(ember);
        DestinyConfig.saveServer();
        DestinyEvents.broadcastServerRestrictions(SESSION.server);
    }

    // ---- 9. HUD ----

    /** The HUD editor from the config screen's client tab: these buttons, then Save. */
    private static void editHud(String... buttons) {
        // Any open screen is closed first, then the editor is reached from the config screen's
        // client tab.
        closeScreens();
        SESSION.run("/destiny config");
        click("CLIENT");
        click("✎ Open HUD Position Editor");
        for (String button : buttons) click(button);
        click("Save");
        closeScreens();
    }

    @Test
    void theHudDrawsAbilityStabilityAndXpBarsInTheOrderItsEditorSaves() throws java.io.IOException {
        play("bugged_fragment", "bf_blink_unlock");
        // Reset puts the bars at known places: rows at y 6, 35 and 64.
        editHud("Reset");
        SESSION.run("/destiny xp 20");
        SESSION.run("key primary_ability");
        List<String> hud = SESSION.run("hud");
        for (String bar : List.of("\"[Z] Glitched Blink\" @5,6", "\"30.0s\" @135,6", "\"Stability\" @5,35", "\"85%\"", "\"Destiny XP\" @5,64", "\"20 / 50\""))
            assertTrue(has(hud, bar), bar + " in " + hud);

        java.nio.file.Path file = net.fabricmc.loader.api.FabricLoader.getInstance().getConfigDir().resolve("destiny_hud.json");
        // Selecting Primary and moving it down five times puts it right after stability in the
        // saved order.
        editHud("Primary", "Move Down", "Move Down", "Move Down", "Move Down", "Move Down");
        try {
            assertTrue(java.nio.file.Files.readString(file).replaceAll("\\s", "").contains("\"stability\",\"primary\""));
            hud = SESSION.run("hud");
            assertTrue(has(hud, "\"Stability\" @5,6") && has(hud, "\"[Z] Glitched Blink\" @5,35"), hud.toString());
            SESSION.run("/destiny config");
            click("CLIENT");
            click("✎ Open HUD Position Editor");
            // Clicks the slider at 100, 80; the label must then read something other than 5.
            SESSION.run("click 100 80"); // the Stack X slider's top row of pixels
            assertFalse(has(SESSION.run("screen"), "\"Stack X: 5\""), "the slider moved");
        } finally {
            // The layout is reset even when an assert fails, so the HUD is back in its known
            // order.
            editHud("Reset");
        }
    }
}
