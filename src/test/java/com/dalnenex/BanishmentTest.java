/*
 * Drives one shared session through banishment end to end: commands, the scythe, the perks screen,
 * loot, key crafting, frame portals, voluntary visits and the escape ability, followed by the
 * rules these rest on. Most tests act on server players joined under distinct names and read each
 * player's host messages and destiny data. run and openAndStepIn return only the messages added
 * during their step, by slicing from the message count taken before it. Config changes and world
 * edits a test makes are undone in finally, because the session, config and worlds are shared by
 * all tests.
 */
package com.dalnenex;

import static org.junit.jupiter.api.Assertions.*;

import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.BanishedState;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.data.PlayerDestinyDataHolder;
import com.dalnenex.dimension.BanishedDimension;
import com.dalnenex.fabric.events.DestinyEvents;
import com.dalnenex.fabric.registry.DestinyItems;
import com.dalnenex.network.DestinyPackets;
import destiny.host.Interactions;
import destiny.host.Session;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/**
 * Banishment as the session joins it: the commands, the scythe, life inside, the loot, the key and
 * portal, the voluntary visit and Voidspawn's Escape.
 */
class BanishmentTest {
    /**
     * Booted once for the whole class; every test shares its server, worlds and command
     * dispatcher.
     */
    private static final Session SESSION = Session.boot();
    private static final class_1268 MAIN = class_1268.field_5808;

    /**
     * Messages already present are skipped by slicing from the size saved before the command runs.
     */
    private static String run(class_3222 player, String command) {
        int before = player.hostMessages.size();
        SESSION.commands.method_44252(SESSION.sourceOf(player), command);
        return String.join("\n", player.hostMessages.subList(before, player.hostMessages.size()));
    }

    /**
     * Reads the destiny data the player carries through its holder interface.
     */
    private static PlayerDestinyData data(class_3222 player) {
        return ((PlayerDestinyDataHolder) player).destiny$getData();
    }

    /** A new Void Spawn, an operator, at the overworld spawn. */
    private static class_3222 voidspawn(String name) {
        // Joined at permission level 4, so the player's own commands, such as destiny set, run
        // with full permission.
        class_3222 player = SESSION.join(name, 4);
        run(player, "destiny set voidspawn");
        return player;
    }

    /**
     * Gives the registry key of the player's current world, compared against the dimension keys in
     * the assertions.
     */
    private static class_5321<class_1937> world(class_3222 player) {
        return player.method_37908().method_27983();
    }

    /** 12 crying obsidian on the floor around the empty 3x3 centred at x, z, corners left out. */
    private static void frame(class_1937 world, int x, int z) {
        // For x 6 and z 6 the north side is x 5..7 at z 4, the south side z 8, and the west x 4
        // and east x 8 over z 5..7: three blocks per side, all at y 64.
        for (int i = -1; i <= 1; i++) {
            for (int[] at : new int[][] {{x + i, z - 2}, {x + i, z + 2}, {x - 2, z + i}, {x + 2, z + i}}) {
                world.method_8501(new class_2338(at[0], 64, at[1]), class_2246.field_22423.method_9564());
            }
        }
    }

    /** Puts a key in the main hand, uses it on the frame block north of x, z and steps onto the centre. */
    private static String openAndStepIn(class_3222 player, int x, int z) {
        // The key replaces whatever was in the main hand.
        player.method_6122(MAIN, new class_1799(DestinyItems.BANISHED_KEY));
        int before = player.hostMessages.size();
        // The block clicked is the middle of the north side, at z minus 2.
        Interactions.useOnBlock(player, new class_2338(x, 64, z - 2));
        // Stands on the centre of the frame's middle block, then ticks once so the step can take
        // effect.
        player.method_5859(x + 0.5, 64, z + 0.5);
        SESSION.tick(1);
        return String.join("\n", player.hostMessages.subList(before, player.hostMessages.size()));
    }

    /** The client is joined as the session's own player: runs with it, then puts back its data, place, items and screen. */
    private static void withSessionPlayer(Consumer<class_3222> body) {
        // Uses the session's own player so that screens, clicks and key presses act on it; its
        // screen, world and saved data are captured before the body runs.
        class_3222 player = SESSION.player();
        class_310 client = class_310.method_1551();
        class_437 screen = client.field_1755;
        class_3218 home = player.method_51469();
        class_2487 saved = player.method_5647(new class_2487());
        client.method_1507(null);
        try {
            body.accept(player);
        } finally {
            player.method_14251(home, 0, 64, 0, 0, 0);
            player.method_26284(class_1937.field_25179, null, 0, false, false);
            player.method_6012();
            player.method_5651(saved);
            DestinyEvents.syncToClient(player);
            SESSION.tick(1);
            client.method_1507(screen);
        }
    }

    // ── Jobs ─────────────────────────────────────────────────────────────────

    @Test
    void banishFromTheConsoleSendsThePlayerInsideAndUnbanishBringsThemBack() {
        class_3222 player = voidspawn("Exile1");
        run(player, "destiny xp 300");
        data(player).unlockSkill("vs_cooldown_1");
        run(player, "tp 10 64 -7");
        // Banishes from a source that has no entity and discards its output, as the server console
        // would.
        SESSION.commands.method_44252(new class_2168(SESSION.server, null, 4, text -> { }), "destiny banish Exile1");

        PlayerDestinyData data = data(player);
        assertTrue(data.isBanished());
        assertEquals(1, data.getXp()); // wiped, then 1 for the first-banishment advancement
        assertFalse(data.isSkillUnlocked("vs_cooldown_1"));
        assertTrue(data.wasSkillLostToBanishment("vs_cooldown_1"));
        assertEquals(1, data.getBanishmentCount());
        assertEquals(BanishedDimension.WORLD_KEY, world(player));
        // A banished player starts at 0.5, 64, 0.5 inside, with its spawn moved there and 16 max
        // health.
        assertEquals(new class_243(0.5, 64, 0.5), player.method_19538());
        assertEquals(BanishedDimension.WORLD_KEY, player.method_26281());
        assertEquals(16.0F, player.method_6063());
        // Weakness and the item in slot 0 are checked only after 20 ticks have passed.
        SESSION.tick(20);
        assertTrue(player.method_6059(class_1294.field_5911));
        assertEquals(class_1802.field_8360, player.method_31548().method_5438(0).method_7909());
        class_8779 first = SESSION.server.method_3851().method_12896(DestinyMod.id("first_banishment"));
        assertTrue(player.method_14236().method_12882(first).method_740());

        assertTrue(run(player, "destiny unbanish").contains("Unbanished successfully."));
        assertFalse(data.isBanished());
        assertEquals(class_1937.field_25179, world(player));
        // The return point is the block centre the earlier tp put the player on, so 10 64 -7
        // becomes 10.5, 64, -6.5, and max health is back to 20.
        assertEquals(new class_243(10.5, 64, -6.5), player.method_19538());
        assertEquals(20.0F, player.method_6063());
    }

    @Test
    void aFatalScytheBlowBanishesTheVictimInsteadOfKillingThem() {
        class_3222 reaper = SESSION.join("Reaper2", 4);
        class_3222 victim = voidspawn("Victim2");
        reaper.method_6122(MAIN, new class_1799(DestinyItems.GRIM_REAPER_SCYTHE));
        // At 1 health the scythe blow is fatal, yet the victim must stay alive.
        victim.method_6033(1.0F);
        reaper.method_7324(victim);
        assertTrue(victim.method_5805());
        assertTrue(data(victim).isBanished());
        assertEquals(BanishedDimension.WORLD_KEY, world(victim));
        assertTrue(reaper.hostMessages.contains("§6You banished §cVictim2§6!"));
    }

    @Test
    void withDeathBeforeBanishmentTheScytheVictimDiesAndRespawnsInside() {
        class_3222 reaper = SESSION.join("Reaper2b", 4);
        class_3222 victim = voidspawn("Victim2b");
        reaper.method_6122(MAIN, new class_1799(DestinyItems.GRIM_REAPER_SCYTHE));
        victim.method_6033(1.0F);
        // The option is shared config, so finally switches it back off for the other tests.
        DestinyConfig.getServer().scytheDeathBeforeBanishment = true;
        try {
            reaper.method_7324(victim);
        } finally {
            DestinyConfig.getServer().scytheDeathBeforeBanishment = false;
        }
        assertFalse(victim.method_5805());
        assertTrue(data(victim).isBanished());
        // Respawning the dead victim yields a new player object, and its data must still say
        // banished.
        class_3222 respawned = SESSION.server.method_3760().method_14556(victim, false);
        assertEquals(BanishedDimension.WORLD_KEY, world(respawned));
        assertTrue(data(respawned).isBanished());
    }

    @Test
    void theScythesChargeModeOneBanishesItsHolderAndUsesItUp() {
        class_3222 player = voidspawn("SelfBanish2");
        player.method_6122(MAIN, new class_1799(DestinyItems.GRIM_REAPER_SCYTHE));
        ServerPlayNetworking.receive(player, new DestinyPackets.SetScytheModePayload(0, 1, 1)); // the modes menu: charge mode 1
        SESSION.tick(1);
        Interactions.useItem(player);
        // Holds the use for 20 ticks before releasing it; the spent scythe leaves the main hand
        // empty.
        SESSION.tick(20);
        player.method_6075();
        assertTrue(data(player).isBanished());
        assertEquals(BanishedDimension.WORLD_KEY, world(player));
        assertTrue(player.method_6047().method_7960());
    }

    @Test
    void whileBanishedThePerksScreenBuysBreakWeaknessThenSurgeOfVitality() {
        // Runs as the session player because the slot, use, screen, click and key commands act on
        // the client's player.
        withSessionPlayer(player -> {
            player.method_31548().method_5448();
            SESSION.run("slot 0");
            SESSION.run("/destiny set voidspawn");
            // Player is the session player's name.
            SESSION.run("/destiny banish Player");
            SESSION.run("/destiny xp 300");
            SESSION.run("tick 20");
            assertTrue(player.method_6059(class_1294.field_5911));
            SESSION.run("use"); // the Exile's Guide, given into slot 0
            String page = String.join("\n", SESSION.run("screen"));
            // The guide's first page shows the fragment and the key as item links, and the next
            // page shows the amethyst shard.
            assertTrue(page.contains("[item destiny:banished_key_fragment]") && page.contains("[item destiny:banished_key]"), page);
            SESSION.run("click 2"); // next page
            assertTrue(String.join("\n", SESSION.run("screen")).contains("[item minecraft:amethyst_shard]"));
            // A plain written book titled Notes, written by Player. Using it must open the
            // ordinary book screen with no item links, so those links come from the guide alone.
            class_1799 notes = new class_1799(class_1802.field_8360);
            notes.method_57379(class_9334.field_49606, new class_9302(class_9262.method_57137("Notes"), "Player", 0, java.util.List.of(class_9262.method_57137(class_2561.method_43470("Notes"))), true));
            player.method_6122(MAIN, notes);
            SESSION.run("use");
            page = String.join("\n", SESSION.run("screen"));
            assertTrue(page.startsWith("Screen class_3872") && !page.contains("[item"), page);
            SESSION.run("esc");
            SESSION.run("key skill_tree");
            assertTrue(SESSION.run("screen").get(0).startsWith("Screen BanishedPerksScreen"));
            // The two clicks buy Break Weakness and then Surge of Vitality; afterwards 1 XP is
            // left, weakness is gone and max health is 20 again.
            SESSION.run("click 0");
            SESSION.run("click 1");
            assertTrue(data(player).isBanishedSkillUnlocked(BanishedState.NO_WEAKNESS));
            assertTrue(data(player).isBanishedSkillUnlocked(BanishedState.RESTORE_HEARTS));
            assertEquals(1, data(player).getXp());
            assertFalse(player.method_6059(class_1294.field_5911));
            assertEquals(20.0F, player.method_6063());
        });
    }

    @Test
    void keyFragmentLootRollsOnlyInsideTheBanishedWorld() {
        class_3222 inside = voidspawn("Looter4");
        class_3222 outside = voidspawn("Looter4b");
        run(inside, "destiny banish Looter4");
        // Seeding the banished world's random makes the 20 rolls inside repeat the same way on
        // every run.
        SESSION.server.method_3847(BanishedDimension.WORLD_KEY).field_9229.method_43052(4L);
        StringBuilder in = new StringBuilder(), out = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            in.append(run(inside, "loot give @s loot minecraft:chests/abandoned_mineshaft"));
            out.append(run(outside, "loot give @s loot minecraft:chests/abandoned_mineshaft"));
        }
        // Each of the three extra items must appear inside and none of them outside, while bread
        // outside shows that the overworld table still rolled.
        for (String item : new String[] {"destiny:banished_key_fragment", "minecraft:crying_obsidian", "minecraft:amethyst_shard"}) {
            assertTrue(in.toString().contains(item), in.toString());
            assertFalse(out.toString().contains(item), out.toString());
        }
        assertTrue(out.toString().contains("minecraft:bread"), out.toString());
    }

    @Test
    void aCraftedKeyOpensAFramePortalThatLetsTheBanishedEscape() {
        class_3222 player = voidspawn("Escaper5");
        run(player, "tp 20 64 20");
        run(player, "destiny banish Escaper5");
        run(player, "give @s destiny:banished_key_fragment 3");
        run(player, "give @s minecraft:amethyst_shard 2");
        run(player, "give @s minecraft:crying_obsidian");
        // Grid rows read left to right, top to bottom: three fragments, then shard, crying
        // obsidian, shard, with the bottom row empty.
        assertEquals("Crafted 1 destiny:banished_key (destiny:banished_key)", Interactions.craft(player,
                "destiny:banished_key_fragment destiny:banished_key_fragment destiny:banished_key_fragment minecraft:amethyst_shard minecraft:crying_obsidian minecraft:amethyst_shard - - -".split(" ")));
        assertTrue(player.method_31548().method_7379(new class_1799(DestinyItems.BANISHED_KEY)));

        // The frame is built in the player's current world, which is the banished one.
        frame(player.method_37908(), 6, 6);
        String said = openAndStepIn(player, 6, 6);
        assertTrue(said.contains("The portal trembles open..."), said);
        assertTrue(said.contains("You have escaped the Banished Dimension!"), said);
        assertFalse(data(player).isBanished());
        assertEquals(class_1937.field_25179, world(player));
        // The player comes back to the block centre of its pre-banishment tp, with no spawn point
        // set and full health.
        assertEquals(new class_243(20.5, 64, 20.5), player.method_19538());
        assertNull(player.method_26280());
        assertEquals(20.0F, player.method_6063());
        assertTrue(player.method_14236().method_12882(player.method_5682().method_3851()
                .method_12896(DestinyMod.id("escaped_banishment"))).method_740());
    }

    @Test
    void aVoluntaryVisitGoesInWithoutAForcedSpawnAndComesBackThroughAPortalInside() {
        class_3222 player = voidspawn("Visitor6");
        frame(player.method_37908(), 40, 40);
        // A player who is not banished enters through an overworld frame; it is not marked
        // banished and its spawn stays in the overworld.
        assertTrue(openAndStepIn(player, 40, 40).contains("The portal pulls you into the cursed wastes..."));
        assertEquals(BanishedDimension.WORLD_KEY, world(player));
        assertFalse(data(player).isBanished());
        assertEquals(class_1937.field_25179, player.method_26281());

        SESSION.tick(10); // the portal cooldown it came in with runs out
        // The second frame is built inside the banished world, as the way out.
        frame(player.method_37908(), -6, 6);
        assertTrue(openAndStepIn(player, -6, 6).contains("The portal returns you home."));
        SESSION.tick(20); // standing still in the portal it came back through
        assertEquals(class_1937.field_25179, world(player));
        assertEquals(new class_243(40.5, 64, 40.5), player.method_19538());
        // The stored return point is used up once the player is home.
        assertFalse(data(player).hasPreBanishReturn());
        // Stepping off and back onto the overworld portal at 40, 40 sends the player inside again,
        // so that portal stays open.
        player.method_5859(45.5, 64, 45.5);
        SESSION.tick(10);
        player.method_5859(40.5, 64, 40.5);
        SESSION.tick(1);
        assertEquals(BanishedDimension.WORLD_KEY, world(player));
    }

    @Test
    void voidspawnEscapeBanishesOnItsBanishRoll() {
        class_3222 player = voidspawn("Rift7");
        // A 100 percent risk forces the banish outcome; the override is removed in finally.
        DestinyConfig.getServer().setAbilityOverride("voidspawn_escape", "banish_risk_percent", "100");
        try {
            ServerPlayNetworking.receive(player, new DestinyPackets.ActivateAbilityPayload(false));
            SESSION.tick(1);
        } finally {
            DestinyConfig.getServer().abilityOverrides.remove("voidspawn_escape");
        }
        assertTrue(data(player).isBanished());
        assertEquals(BanishedDimension.WORLD_KEY, world(player));
        assertTrue(player.hostMessages.contains("§4§lA dark rift consumed you! You have been Banished..."));
    }

    // ── Rules the jobs rest on ───────────────────────────────────────────────

    @Test
    void otherwiseEscapeMovesThePlayerToAnotherDimensionsSpawnColumn() {
        class_3222 player = voidspawn("Rift7b");
        // With the escape skill and zero risk the player is moved rather than banished, to the
        // nether or the end at 0.5, 64, 0.5.
        data(player).unlockSkill("vs_escape_100");
        DestinyConfig.getServer().setAbilityOverride("voidspawn_escape", "banish_risk_percent", "0");
        try {
            ServerPlayNetworking.receive(player, new DestinyPackets.ActivateAbilityPayload(false));
            SESSION.tick(1);
        } finally {
            DestinyConfig.getServer().abilityOverrides.remove("voidspawn_escape");
        }
        assertFalse(data(player).isBanished());
        assertTrue(world(player) == class_1937.field_25180 || world(player) == class_1937.field_25181, String.valueOf(world(player)));
        assertEquals(new class_243(0.5, 64, 0.5), player.method_19538());
        // Over lava the column goes on up to air over a solid floor: the ledge at y 66.
        class_3222 second = voidspawn("Rift7c");
        data(second).unlockSkill("vs_escape_100");
        DestinyConfig.getServer().setAbilityOverride("voidspawn_escape", "banish_risk_percent", "0");
        class_3218[] worlds = {SESSION.server.method_3847(class_1937.field_25180), SESSION.server.method_3847(class_1937.field_25181)};
        for (class_3218 w : worlds) {
            // Lava under the usual landing spot and stone at y 66 go into both worlds, since
            // either one can be chosen; finally puts stone back at 63 and air at 66.
            w.method_8501(new class_2338(0, 63, 0), class_2246.field_10164.method_9564());
            w.method_8501(new class_2338(0, 66, 0), class_2246.field_10340.method_9564());
        }
        try {
            ServerPlayNetworking.receive(second, new DestinyPackets.ActivateAbilityPayload(false));
            SESSION.tick(1);
        } finally {
            DestinyConfig.getServer().abilityOverrides.remove("voidspawn_escape");
            for (class_3218 w : worlds) {
                w.method_8501(new class_2338(0, 63, 0), class_2246.field_10340.method_9564());
                w.method_8501(new class_2338(0, 66, 0), class_2246.field_10124.method_9564());
            }
        }
        // The landing is on top of the ledge, at y 67.
        assertEquals(new class_243(0.5, 67, 0.5), second.method_19538());
    }

    @Test
    void aBanishedPlayerIsRefusedTheOrbEscapeAndWaypoints() {
        class_3222 player = voidspawn("Stuck3");
        run(player, "destiny banish Stuck3");
        player.method_6122(MAIN, new class_1799(DestinyItems.ORB_OF_DESTINY));
        // The orb is refused and the chosen character is kept.
        Interactions.useItem(player);
        assertTrue(player.hostMessages.contains("[action bar] §cYou cannot use the Orb of Destiny while banished!"));
        assertTrue(data(player).hasChosenCharacter());
        // The escape ability is fired as well; the final position checks show it left the player
        // in place inside.
        ServerPlayNetworking.receive(player, new DestinyPackets.ActivateAbilityPayload(false));
        data(player).unlockSkill("vs_waypoint_unlock"); // bought again inside
        // Even with the waypoint skill bought, the waypoint action is refused and waypoint 0 stays
        // unset.
        ServerPlayNetworking.receive(player, new DestinyPackets.WaypointActionPayload(0, 0));
        SESSION.tick(1);
        assertTrue(player.hostMessages.contains("[action bar] Waypoints cannot bypass banishment."));
        assertNull(data(player).getWaypoint(0));
        assertEquals(BanishedDimension.WORLD_KEY, world(player));
        assertEquals(new class_243(0.5, 64, 0.5), player.method_19538());
    }

    @Test
    void aBanishedPlayerWhoseSpawnWasMovedOutIsPulledBackOnRespawn() {
        class_3222 player = voidspawn("Stuck3b");
        run(player, "destiny banish Stuck3b");
        // Points the respawn at the overworld before dying; the respawn still lands inside, with
        // the spawn reset there and a warning sent.
        player.method_26284(class_1937.field_25179, new class_2338(0, 64, 0), 0, true, false);
        run(player, "kill @s");
        class_3222 respawned = SESSION.server.method_3760().method_14556(player, false);
        assertEquals(BanishedDimension.WORLD_KEY, world(respawned));
        assertEquals(BanishedDimension.WORLD_KEY, respawned.method_26281());
        assertTrue(respawned.hostMessages.contains("§4You cannot escape the Banished Dimension so easily..."));
    }

    @Test
    void oldSkillsAreReboughtOnlyAfterThePerksAndAtDoubleCost() {
        class_3222 player = voidspawn("Rebuy3");
        data(player).unlockSkill("vs_cooldown_1");
        run(player, "destiny banish Rebuy3");
        PlayerDestinyData data = data(player);
        // The reference price comes from a fresh Void Spawn that was never banished.
        int cost = DestinyHelper.getBranchSkillCost(data(voidspawn("Rebuy3b")), "vs_cooldown_1");
        assertEquals(2 * cost, DestinyHelper.getBranchSkillCost(data, "vs_cooldown_1"));
        run(player, "destiny xp " + (300 + 2 * cost));
        // Rebuying the old skill fails until both perks are bought, and Surge of Vitality fails
        // before Break Weakness.
        assertFalse(DestinyHelper.tryUnlockBranchSkill(data, "vs_cooldown_1"));
        assertFalse(DestinyHelper.tryUnlockBanishedRecoverySkill(player, BanishedState.RESTORE_HEARTS));
        assertTrue(DestinyHelper.tryUnlockBanishedRecoverySkill(player, BanishedState.NO_WEAKNESS));
        assertTrue(DestinyHelper.tryUnlockBanishedRecoverySkill(player, BanishedState.RESTORE_HEARTS));
        assertTrue(DestinyHelper.tryUnlockBranchSkill(data, "vs_cooldown_1"));
        assertEquals(1, data.getXp());
    }

    @Test
    void aBrokenFrameKeepsTheKeyAndTheKeyWorksNowhereButTheOverworldAndInside() {
        class_3222 player = voidspawn("Framer5");
        frame(player.method_37908(), 60, 60);
        // Removing the middle block of the east side breaks the frame; the key stays in hand and
        // no portal appears in the centre.
        player.method_37908().method_8501(new class_2338(62, 64, 60), class_2246.field_10124.method_9564());
        player.method_6122(MAIN, new class_1799(DestinyItems.BANISHED_KEY));
        Interactions.useOnBlock(player, new class_2338(60, 64, 58));
        assertTrue(player.hostMessages.get(player.hostMessages.size() - 1).contains("The frame is incomplete."));
        assertFalse(player.method_6047().method_7960());
        assertFalse(player.method_37908().method_8320(new class_2338(60, 64, 60)).method_27852(BanishedDimension.PORTAL_BLOCK));

        class_3218 nether = SESSION.server.method_3847(class_1937.field_25180);
        // In the nether a complete frame still refuses the key, and the key is kept.
        player.method_14251(nether, 0.5, 64, 0.5, 0, 0);
        frame(nether, 5, 5);
        Interactions.useOnBlock(player, new class_2338(5, 64, 3));
        assertTrue(player.hostMessages.get(player.hostMessages.size() - 1).contains("only works in the Banished Dimension or the Overworld"));
        assertFalse(player.method_6047().method_7960());
    }
}
