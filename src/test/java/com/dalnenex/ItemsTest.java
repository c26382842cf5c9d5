/*
 * Exercises the mod's items on the server side through a booted session and extra joined players.
 * Before all tests the session player becomes a Human, and afterwards it gets back its earlier
 * character. Tests that change the shared server config or the session player's inventory undo
 * this in finally blocks. The helpers run and use capture only the messages a player receives
 * during one command or item use, by slicing its host message list from the size it had before.
 * count sums stack sizes over every inventory slot for one item.
 */
package com.dalnenex;

import static org.junit.jupiter.api.Assertions.*;

import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.data.PlayerDestinyDataHolder;
import com.dalnenex.fabric.entity.DeathBoltEntity;
import com.dalnenex.fabric.registry.DestinyItems;
import com.dalnenex.item.GrimReaperScytheItem;
import com.dalnenex.sculk.SculkGroundMemory;
import destiny.host.Session;
import java.util.List;
import net.minecraft.*;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The mod's items as the session uses them: the Orb of Destiny, the Grim Reaper's Scythe and its
 * death bolt, Purification Powder, the Corrupted Heart and Shard; and the mod's lang file.
 */
class ItemsTest {
    /**
     * Booted once, when the class is loaded; tests also join extra named players into it.
     */
    private static final Session SESSION = Session.boot();
    private static final class_1268 MAIN = class_1268.field_5808;

    private static PlayerDestinyData data(class_1657 p) {
        return ((PlayerDestinyDataHolder) p).destiny$getData();
    }

    /**
     * Runs a command as the given player through the server's dispatcher and returns the messages
     * it added, joined by newlines; this is an empty string when nothing was sent.
     */
    private static String run(class_3222 p, String command) {
        int before = p.hostMessages.size();
        SESSION.commands.method_44252(SESSION.sourceOf(p), command);
        return String.join("\n", p.hostMessages.subList(before, p.hostMessages.size()));
    }

    /** A joined player uses the item in its main hand; returns what it was told. */
    private static String use(class_3222 p, class_1792 item) {
        // A null item reuses whatever is already in the hand, which the refusal tests rely on to
        // check that the same orb is kept.
        if (item != null) p.method_6122(MAIN, new class_1799(item));
        int before = p.hostMessages.size();
        // Calls use on the held stack directly with the player's world, the player and the hand,
        // without any client input.
        p.method_6047().method_7913(p.method_51469(), p, MAIN);
        return String.join("\n", p.hostMessages.subList(before, p.hostMessages.size()));
    }

    private static int count(class_1657 p, class_1792 item) {
        int n = 0;
        // Visits every inventory slot and adds the stack size wherever the stack is the item;
        // slots holding 1 and 3 bottles give 4.
        for (int i = 0; i < p.method_31548().method_5439(); i++) {
            if (p.method_31548().method_5438(i).method_31574(item)) n += p.method_31548().method_5438(i).method_7947();
        }
        return n;
    }

    /** The session player plays a Human here; at the end it gets back the character it had (none: the select screen, by an orb). */
    private static CharacterType before;

    /**
     * Runs once before all tests; the escape closes any screen left open, so tests begin with
     * none.
     */
    @BeforeAll
    static void playAsHuman() {
        before = data(SESSION.player()).getCharacterType();
        SESSION.run("/destiny set human");
        SESSION.run("esc");
    }

    @AfterAll
    static void restoreTheSessionPlayer() {
        // Clears the inventory first, so the orb goes into an empty main hand.
        SESSION.player().method_31548().method_7388();
        // For NONE the player is rerolled with an orb, which clears the chosen character and opens
        // the select screen, as the first orb test shows.
        if (before == CharacterType.NONE) {
            SESSION.player().method_6122(MAIN, new class_1799(DestinyItems.ORB_OF_DESTINY));
            SESSION.run("use");
        } else {
            SESSION.run("/destiny set " + before.getId());
        }
    }

    @Test
    void theOrbRerollsTheCharacterAndOpensTheSelectScreen() {
        class_3222 player = SESSION.player();
        player.method_6122(MAIN, new class_1799(DestinyItems.ORB_OF_DESTINY));
        // Uses the held orb through the session's client input.
        SESSION.run("use");
        assertTrue(SESSION.run("screen").get(0).startsWith("Screen CharacterSelectScreen"));
        assertFalse(data(player).hasChosenCharacter());
        assertTrue(player.method_6047().method_7960(), "the orb is used up");
        assertEquals(player.method_51469().method_8510() - 1, data(player).getLastRerollTick());

        // With no character the orb only opens the select screen and is kept.
        player.method_6122(MAIN, new class_1799(DestinyItems.ORB_OF_DESTINY));
        // With no character chosen, the use shows the action-bar prompt instead of rerolling.
        assertTrue(SESSION.run("use").contains("[action bar Player] §6Choose your destiny…"));
        assertEquals(1, player.method_6047().method_7947());
        // Sets Human again and closes the select screen for the remaining tests.
        SESSION.run("/destiny set human");
        SESSION.run("esc");
    }

    @Test
    void aRerollIsRefusedWhenDisabledOnCooldownOrBanished() {
        // A separate joined player, so banishing it leaves the session player untouched.
        class_3222 p = SESSION.join("OrbRules", 4);
        run(p, "destiny set human");
        DestinyConfig cfg = DestinyConfig.getServer();
        // Every test shares the server config, so the finally block restores rerolling and a zero
        // cooldown whatever fails.
        try {
            cfg.allowCharacterRerolling = false;
            // Only this first refusal gets a fresh orb; the later uses pass null and reuse it, so
            // one orb sees all three refusals.
            assertEquals("[action bar] §cCharacter rerolling is disabled on this server.", use(p, DestinyItems.ORB_OF_DESTINY));
            cfg.allowCharacterRerolling = true;
            cfg.characterRerollCooldownDays = 2;
            // A reroll one tick ago with a two-day cooldown leaves almost the full time, and the
            // message reports 2 days.
            data(p).setLastRerollTick(p.method_51469().method_8510() - 1);
            assertEquals("[action bar] §cYou must wait 2 more days before rerolling your character again.", use(p, null));
            // The cooldown is still set here, yet the banishment message is the one that comes
            // back.
            run(p, "destiny banish OrbRules");
            assertEquals("[action bar] §cYou cannot use the Orb of Destiny while banished!", use(p, null));
        } finally {
            cfg.allowCharacterRerolling = true;
            cfg.characterRerollCooldownDays = 0;
        }
        // None of the refusals changed the character or used up the orb.
        assertEquals(CharacterType.HUMAN, data(p).getCharacterType());
        assertEquals(1, p.method_6047().method_7947());
    }

    @Test
    void theOrbRecipeIsGatedByTheNetherStarAndTheServerSetting() {
        // A second player holding a nether star is the one whose recipe unlocks are checked.
        class_3222 carrier = SESSION.join("StarCarrier", 0);
        carrier.method_31548().method_7394(new class_1799(class_1802.field_8137));
        // Looks up the orb recipe by its id, destiny:orb_of_destiny; orElseThrow fails the test if
        // it is missing.
        class_8786<?> recipe = SESSION.server.method_3772().method_8130(class_2960.method_60655("destiny", "orb_of_destiny")).orElseThrow();
        class_3222 player = SESSION.player();
        DestinyConfig cfg = DestinyConfig.getServer();
        try {
            cfg.orbCraftingEnabled = true;
            // Runs 100 ticks before checking the carrier's recipe book, so the setting has had
            // server ticks to take effect.
            SESSION.run("tick 100");
            assertTrue(carrier.method_14253().method_14878(recipe));
            player.method_31548().method_7394(new class_1799(class_1802.field_8137, 2));
            // The craft grid takes nine slots in order, with "-" marking an empty one; a lone
            // nether star in the first slot makes one orb.
            assertTrue(SESSION.run("craft minecraft:nether_star - - - - - - - -").contains("Crafted 1 destiny:orb_of_destiny (destiny:orb_of_destiny)"));

            cfg.orbCraftingEnabled = false;
            SESSION.run("tick 100");
            assertFalse(carrier.method_14253().method_14878(recipe));
            List<String> out = SESSION.run("craft minecraft:nether_star - - - - - - - -");
            // With crafting off the attempt is refused, and the count stays at the one orb crafted
            // earlier.
            assertTrue(out.contains("[action bar Player] §cOrb of Destiny crafting is disabled on this server."), out.toString());
            assertEquals(1, count(player, DestinyItems.ORB_OF_DESTINY));
        } finally {
            // Leaves crafting disabled and clears the player's inventory, including the second
            // star.
            cfg.orbCraftingEnabled = false;
            player.method_31548().method_7388();
        }
    }

    @Test
    void sneakUseOpensTheScytheModesWhoseTogglesSetTheModes() {
        class_3222 player = SESSION.player();
        class_1799 scythe = new class_1799(DestinyItems.GRIM_REAPER_SCYTHE);
        player.method_6122(MAIN, scythe);
        try {
            SESSION.run("sneak on");
            SESSION.run("use");
            List<String> screen = SESSION.run("screen");
            assertTrue(screen.get(0).startsWith("Screen ScytheModesScreen \"Grim Reaper's Scythe\""), screen.toString());
            // Widget 0 toggles the melee mode and widget 1 the charge mode, as the assertions
            // show.
            SESSION.run("click 0");
            SESSION.run("click 1");
            assertEquals(1, GrimReaperScytheItem.meleeMode(scythe));
            assertEquals(1, GrimReaperScytheItem.chargeMode(scythe));
            // The charge mode can also be read as the ChargeMode integer in the compound the stack
            // returns for that component.
            assertEquals(1, scythe.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461().method_10550("ChargeMode"));
            // A second click turns it back to 0, so each mode toggles between two states.
            SESSION.run("click 1");
            assertEquals(0, GrimReaperScytheItem.chargeMode(scythe));
        } finally {
            SESSION.run("esc");
            SESSION.run("sneak off");
            player.method_31548().method_7388();
        }
    }

    @Test
    void aChargedReleaseFiresADeathBoltThatHurtsAndDarkens() {
        class_3222 player = SESSION.player();
        class_3222 target = SESSION.join("BoltTarget", 4);
        // The target stands eight blocks from the shooter along z at the same height, in the
        // facing set by look 0 0.
        run(target, "tp 100 64 108");
        SESSION.run("/tp 100 64 100");
        SESSION.run("look 0 0");
        class_1799 scythe = new class_1799(DestinyItems.GRIM_REAPER_SCYTHE);
        player.method_6122(MAIN, scythe);
        try {
            // Holding use for 20 ticks charges the scythe; after release, six ticks let the bolt
            // reach the target.
            SESSION.run("use");
            SESSION.run("tick 20");
            SESSION.run("release");
            SESSION.run("tick 6");
            // The hit must leave the target at exactly 17 health, with indirectMagic recorded as
            // the damage type.
            assertEquals(17.0F, target.method_6032());
            assertEquals("indirectMagic", target.method_6081().method_48792().comp_1242());
            assertTrue(SESSION.run("status BoltTarget").stream().anyMatch(l -> l.startsWith("effects") && l.contains("darkness")), "darkness");
            // The scythe takes one point of damage for the bolt.
            assertEquals(1, scythe.method_7919());
            assertFalse(player.method_51469().hostEntities().stream().anyMatch(e -> e instanceof DeathBoltEntity), "the bolt is gone after its hit");

            // An immediate second charge is refused while the bolt cooldown runs; the last message
            // begins with the ready-in countdown.
            SESSION.run("use");
            SESSION.run("tick 20");
            SESSION.run("release");
            assertTrue(player.hostMessages.get(player.hostMessages.size() - 1).startsWith("[action bar] §8Death Bolt ready in 1"));
        } finally {
            player.method_31548().method_7388();
        }
    }

    @Test
    void aMissedBoltFliesStraightAndIsGoneAfterEightyTicks() {
        class_3222 shooter = SESSION.join("SkyShooter", 4);
        run(shooter, "tp 400 64 400");
        // Pitch -90 aims straight up, so the bolt's velocity is nearly all vertical and any
        // gravity would show in its y component.
        shooter.method_36457(-90);
        shooter.method_6122(MAIN, new class_1799(DestinyItems.GRIM_REAPER_SCYTHE));
        shooter.method_6019(MAIN);
        SESSION.tick(20);
        shooter.method_6075();
        // Picks the bolt whose owner is this shooter, so bolts from other tests in the same world
        // are ignored.
        DeathBoltEntity bolt = (DeathBoltEntity) shooter.method_51469().hostEntities().stream().filter(e -> e instanceof DeathBoltEntity b && b.method_24921() == shooter).findFirst().orElseThrow();
        double vy = bolt.method_18798().field_1351;
        SESSION.tick(80);
        // Example: after 80 ticks the y speed must be vy times 0.99 to the 80th, about 0.448 vy;
        // gravity would pull it lower.
        assertEquals(vy * Math.pow(0.99, 80), bolt.method_18798().field_1351, 1e-6, "air drag only, no gravity");
        // Still present after 80 ticks and removed two ticks later, so its lifetime ends between
        // the two checks.
        assertFalse(bolt.method_31481());
        SESSION.tick(2);
        assertTrue(bolt.method_31481());
    }

    @Test
    void chargeModeOneConsumesTheScytheAndBanishesTheUser() {
        class_3222 p = SESSION.join("SelfBanisher", 4);
        run(p, "destiny set human");
        class_1799 scythe = new class_1799(DestinyItems.GRIM_REAPER_SCYTHE);
        // Sets both modes to 1, which includes charge mode 1.
        GrimReaperScytheItem.setMode(scythe, 1, 1);
        p.method_6122(MAIN, scythe);
        p.method_6019(MAIN);
        SESSION.tick(20);
        p.method_6075();
        // The charged release banishes the user and uses up the scythe.
        assertTrue(data(p).isBanished());
        assertTrue(p.method_6047().method_7960());
    }

    @Test
    void aScytheHitDisablesTheVictimsShield() {
        class_3222 victim = SESSION.join("ShieldBearer", 0);
        class_3222 reaper = SESSION.join("Reaper", 0);
        // Gives the victim a shield in its second hand and raises it by using it; five ticks let
        // the block become active before the check.
        victim.method_6122(class_1268.field_5810, new class_1799(class_1802.field_8255));
        SESSION.run("as ShieldBearer use");
        SESSION.tick(5);
        assertTrue(victim.method_6039());
        reaper.method_6122(MAIN, new class_1799(DestinyItems.GRIM_REAPER_SCYTHE));
        // A single scythe hit must lower the shield at once.
        SESSION.run("as Reaper attack ShieldBearer");
        assertFalse(victim.method_6039());
    }

    @Test
    void purificationPowderCuresSculkBackToTheRememberedGround() {
        class_3222 player = SESSION.player();
        class_3218 world = player.method_51469();
        // Three positions: dirt whose ground is recorded, plus a floor block and a vein placed
        // with setblock that have no record.
        class_2338 dirt = new class_2338(200, 63, 200), floor = new class_2338(201, 63, 200), vein = new class_2338(200, 64, 201);
        world.method_8501(dirt, class_2246.field_10566.method_9564());
        // Spreads sculk onto the dirt through SculkGroundMemory, which records dirt as the ground
        // to bring back.
        SculkGroundMemory.spread(world, dirt, class_2246.field_37568.method_9564());
        SESSION.run("/setblock 201 63 200 minecraft:sculk");
        SESSION.run("/setblock 200 64 201 minecraft:sculk_vein");
        player.method_6122(MAIN, new class_1799(DestinyItems.PURIFICATION_POWDER, 2));
        class_243 at = player.method_19538();
        // Moves the player next to the target so the use at 200 63 200 is within reach; the old
        // position is restored in finally.
        player.method_5859(200.5, 64, 202.5); // within reach
        try {
            // One use cures the clicked block and the sculk beside it: recorded ground returns as
            // it was, unrecorded sculk becomes stone, and an unrecorded vein becomes air.
            SESSION.run("use 200 63 200");
            assertTrue(world.method_8320(dirt).method_27852(class_2246.field_10566));
            assertTrue(world.method_8320(floor).method_27852(class_2246.field_10340), "no record: the neighbours' stone");
            assertTrue(world.method_8320(vein).method_26215(), "no record: a vein becomes air");
            // One powder from the stack of two is used.
            assertEquals(1, player.method_6047().method_7947());
            // Nothing left to cure: the powder is kept.
            SESSION.run("use 200 63 200");
            assertEquals(1, player.method_6047().method_7947());
        } finally {
            player.method_31548().method_7388();
            player.method_5859(at.field_1352, at.field_1351, at.field_1350);
        }
    }

    @Test
    void purificationPowderUsedInTheAirCuresWhereThePlayerLooks() {
        class_3222 player = SESSION.player();
        // Standing above the sculk and looking straight down puts it in view, so a use with no
        // block target still finds it.
        SESSION.run("/tp 300 64 300");
        SESSION.run("/setblock 300 63 300 minecraft:sculk");
        SESSION.run("look 0 90");
        player.method_6122(MAIN, new class_1799(DestinyItems.PURIFICATION_POWDER));
        try {
            SESSION.run("use");
            // With no record here the sculk becomes stone, and the single powder is used up.
            assertTrue(player.method_51469().method_8320(new class_2338(300, 63, 300)).method_27852(class_2246.field_10340));
            assertTrue(player.method_6047().method_7960());
        } finally {
            // Restores the level view for the tests that follow.
            SESSION.run("look 0 0");
        }
    }

    @Test
    void fourSculkAndRegenerationAndHealingPotionsCraftEightPowder() {
        class_3222 player = SESSION.player();
        // The two potion stacks use the full and short forms of the potion id.
        SESSION.run("/give Player minecraft:sculk 4");
        SESSION.run("/give Player minecraft:potion[potion_contents={potion:\"minecraft:regeneration\"}]");
        SESSION.run("/give Player minecraft:potion[potion_contents=\"minecraft:healing\"]");
        try {
            String grid = "craft minecraft:sculk minecraft:sculk minecraft:sculk minecraft:sculk minecraft:potion minecraft:potion - - -";
            // Four sculk plus a regeneration and a healing potion in the first six slots give
            // eight powder.
            assertTrue(SESSION.run(grid).contains("Crafted 8 destiny:purification_powder (destiny:purification_powder)"));
            // The empty bottles come back, so two are counted after crafting.
            assertEquals(2, count(player, class_1802.field_8469), "the bottles come back");
            assertEquals(0, count(player, class_1802.field_37523));

            // Two healing potions are not the recipe.
            SESSION.run("/give Player minecraft:sculk 4");
            // Two healing potions in place of one regeneration and one healing give no match, so
            // the recipe needs one of each.
            SESSION.run("/give Player minecraft:potion[potion_contents=\"healing\"] 2");
            assertTrue(SESSION.run(grid).contains("No recipe matches"));
        } finally {
            player.method_31548().method_7388();
        }
    }

    @Test
    void theCorruptedHeartAndShardChangeTheDestinyInPlaceWhileBanished() {
        // This joined player is made a Human and banished before using the heart.
        class_3222 p = SESSION.join("Corrupted", 4);
        run(p, "destiny set human");
        run(p, "destiny banish Corrupted");
        // The heart turns a banished Human into a Sculkborn without lifting the banishment, and is
        // used up.
        assertTrue(use(p, DestinyItems.CORRUPTED_HEART).contains("THE SCULK TAKES HOLD"));
        assertEquals(CharacterType.SCULKBORN, data(p).getCharacterType());
        assertTrue(data(p).isBanished());
        assertTrue(p.method_6047().method_7960());
        // A second heart on a Sculkborn is refused and kept.
        assertEquals("[action bar] §3You are already Sculkborn.", use(p, DestinyItems.CORRUPTED_HEART));
        assertEquals(1, p.method_6047().method_7947());

        // The shard then turns the Sculkborn into a Bugged Fragment with stability 50; the
        // banishment stays and the shard is used up.
        use(p, DestinyItems.CORRUPTED_SHARD);
        assertEquals(CharacterType.BUGGED_FRAGMENT, data(p).getCharacterType());
        assertEquals(50.0F, data(p).getStability());
        assertTrue(data(p).isBanished());
        assertTrue(p.method_6047().method_7960());
    }

    @Test
    void theModsTranslationKeysResolveThroughItsLangFile() {
        // Resolved names must come back as English text from the lang file.
        assertEquals("Orb of Destiny", new class_1799(DestinyItems.ORB_OF_DESTINY).method_7964().getString());
        assertEquals("Death Bolt", com.dalnenex.fabric.sculk.SculkEntities.DEATH_BOLT.method_5897().getString());
        // The named-entity entry takes an argument, filled here with Steve to give Sculk Steve.
        assertEquals("Sculk Steve", class_2561.method_43469("entity.destiny.sculk_player.named", "Steve").getString());
        for (class_1792 item : List.of(DestinyItems.GRIM_REAPER_SCYTHE, DestinyItems.PURIFICATION_POWDER, DestinyItems.CORRUPTED_HEART,
                DestinyItems.CORRUPTED_SHARD, DestinyItems.BANISHED_KEY, DestinyItems.BANISHED_KEY_FRAGMENT, DestinyItems.DEATH_BOLT_VISUAL)) {
            // An untranslated name comes back as its raw key beginning with item., so that prefix
            // marks a missing lang entry; the item's key is the failure message.
            assertFalse(item.method_7848().getString().startsWith("item."), item.method_7876());
        }
        for (String key : List.of("block.destiny.banished_portal", "itemGroup.destiny.destiny_items", "screen.destiny.subspace_inventory",
                "category.destiny.keys", "key.destiny.primary_ability", "key.destiny.dragon_descend", "entity.destiny.sculk_dragon")) {
            // Text with no translation returns the key itself, so the resolved text must differ
            // from it.
            assertNotEquals(key, class_2561.method_43471(key).getString());
        }
    }
}
