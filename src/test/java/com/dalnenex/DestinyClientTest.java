/*
 * Drives one booted client session through a fixed sequence of UI actions and checks the text that
 * its "screen", "hud", "render" and key commands return. All tests share the static SESSION, so
 * state carries from one test to the next. The order annotations make the first test choose Void
 * Spawn, and the teleport and HUD checks depend on that character. The helpers has and widget read
 * command output lines; widget turns a widget's exact message into the index that "click" takes.
 * Tests that open screens, edit the config file or fill the hand close or undo these, so the next
 * test starts with no screen open.
 */
package com.dalnenex;

import static org.junit.jupiter.api.Assertions.*;

import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyDataHolder;
import com.dalnenex.fabric.client.config.DestinyClientConfig;
import com.dalnenex.fabric.registry.DestinyItems;
import com.dalnenex.fabric.client.render.dragon.SculkDragonAnimator;
import com.dalnenex.sculk.SculkDragonEntity;
import destiny.host.RenderHost;
import destiny.host.Session;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The client side as the session's own player uses it: screens, keys, the HUD and the renderers.
 * The first test picks the player's character; the others play that character.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DestinyClientTest {
    /**
     * Booted once, when the class is loaded; its player, world and open screen persist from one
     * test to the next.
     */
    private static final Session SESSION = Session.boot();

    /**
     * True when any output line contains the fragment as a substring, so callers can match part of
     * a message without knowing its surrounding formatting or its position.
     */
    private static boolean has(List<String> lines, String part) {
        return lines.stream().anyMatch(l -> l.contains(part));
    }

    /** The index of the open screen's widget whose message is exactly the given text. */
    private static int widget(String message) {
        for (String line : SESSION.run("screen")) {
            // Matches lines shaped like [index] WidgetType "message" followed by anything. Quoting
            // the message makes the brackets in "[x] Blazeborn" literal, and the closing quote
            // forces an exact message rather than a prefix. Example: the line [3] ButtonWidget
            // "Save" @ 10 20 yields 3.
            if (line.matches("\\[\\d+] \\w+ \"" + java.util.regex.Pattern.quote(message) + "\".*")) {
                // Parses the digits between the leading bracket and the first closing bracket.
                return Integer.parseInt(line.substring(1, line.indexOf(']')));
            }
        }
        // Runs the screen command again so the failure message shows what was open when no line
        // matched.
        throw new AssertionError("No widget " + message + " in " + SESSION.run("screen"));
    }

    @Test
    @Order(1)
    void aNewPlayerPicksACharacterOnTheSelectScreen() {
        // A fresh session opens on character selection.
        assertTrue(SESSION.run("screen").get(0).startsWith("Screen CharacterSelectScreen"));
        assertTrue(has(SESSION.run("esc"), "The screen stayed open")); // until a character is chosen
        // The first click picks Void Spawn; only the Begin click's output is checked for the
        // confirmation, in which §6 and §r are Minecraft formatting codes.
        SESSION.run("click " + widget("Void Spawn"));
        assertTrue(has(SESSION.run("click " + widget("Begin Your Journey")), "You are now a §6Void Spawn§r!"));
        // Checks that the choice reached the player's stored data, not only the chat.
        assertEquals(CharacterType.VOIDSPAWN, ((PlayerDestinyDataHolder) SESSION.player()).destiny$getData().getCharacterType());
        assertEquals("No screen open.", SESSION.run("screen").get(0));
        SESSION.run("rejoin"); // the experimental-world prompt is answered by the mod
        // After rejoining, no screen may be open, so the select screen does not come back once a
        // character is stored.
        assertEquals("No screen open.", SESSION.run("screen").get(0));
    }

    @Test
    @Order(2)
    void zTeleportsAVoidspawnAndTheHudShowsItsCooldown() {
        // Records the position before the ability key; the assertion then requires a gain of more
        // than one block in this value.
        double z = SESSION.player().method_23321();
        SESSION.run("key primary_ability");
        assertTrue(SESSION.player().method_23321() > z + 1, "moved from " + z + " to " + SESSION.player().method_23321());
        List<String> hud = SESSION.run("hud");
        assertTrue(has(hud, "\"[Z] Teleport\""), hud.toString());
        assertTrue(has(hud, "\"[X] Escape\""), hud.toString());
        // A cooldown readout is a quoted number with one decimal and an s, for example "4.5s",
        // somewhere in the HUD lines.
        assertTrue(hud.stream().anyMatch(l -> l.matches("\"\\d+\\.\\ds\" .*")), hud.toString());
        // A second press straight away is refused with the remaining-cooldown message.
        assertTrue(has(SESSION.run("key primary_ability"), "s cooldown remaining."));
    }

    @Test
    @Order(3)
    void kOpensTheSkillTree() {
        // The skill tree key opens the branching tree screen, and escape must close it so later
        // tests find no screen open.
        SESSION.run("key skill_tree");
        assertTrue(SESSION.run("screen").get(0).startsWith("Screen BranchingSkillTreeScreen"));
        SESSION.run("esc");
        assertEquals("No screen open.", SESSION.run("screen").get(0));
    }

    @Test
    @Order(4)
    void theConfigScreenSavesADisabledCharacterToTheServer() {
        savesADisabledCharacterThrough("/destiny config");
    }

    /** The config screen that this input opens unticks Blazeborn and saves it to the server, then ticks it again. */
    private static void savesADisabledCharacterThrough(String open) {
        // The open argument is either a chat command or the mod-menu entry, so both config tests
        // walk the same path through one screen.
        SESSION.run(open);
        assertTrue(SESSION.run("screen").get(0).startsWith("Screen DestinyConfigScreen"));
        // The checkbox label carries its state: "[x]" while ticked and "[ ]" once unticked, so the
        // second pass looks for the unticked label.
        SESSION.run("click " + widget("[x] Blazeborn"));
        SESSION.run("click " + widget("Save"));
        // Save writes to the server's config, which the test reads directly.
        assertFalse(DestinyConfig.getServer().isCharacterEnabled(CharacterType.BLAZEBORN));

        // The second pass ticks Blazeborn again so later tests and later runs see it enabled.
        SESSION.run(open);
        SESSION.run("click " + widget("[ ] Blazeborn"));
        SESSION.run("click " + widget("Save"));
        assertTrue(DestinyConfig.getServer().isCharacterEnabled(CharacterType.BLAZEBORN));
    }

    @Test
    @Order(5)
    void modMenuOpensTheSameConfigScreen() {
        savesADisabledCharacterThrough("modmenu");
    }

    @Test
    @Order(6)
    void theSculkDragonRendersThroughItsModelAndAnimator() {
        // Five ticks let the summoned dragon spawn and be drawn before the render dump is taken.
        SESSION.run("/summon destiny:sculk_dragon");
        SESSION.run("tick 5");
        // The living dragon draws with its normal texture at 384 vertices.
        assertTrue(has(SESSION.run("render"), "[destiny:textures/entity/sculk_dragon.png] 384 vertices"));
        SculkDragonEntity dragon = null;
        // Scans the entities reachable from the client instance and keeps the last
        // SculkDragonEntity found.
        for (class_1297 e : class_310.method_1551().field_1687.method_18112()) if (e instanceof SculkDragonEntity d) dragon = d;
        assertInstanceOf(SculkDragonAnimator.class, dragon.getAnimator());
        // After the kill, the same model is drawn with the dissolve texture at the same vertex
        // count.
        SESSION.run("/kill @e[type=destiny:sculk_dragon]");
        SESSION.run("tick 5");
        assertTrue(has(SESSION.run("render"), "[destiny:textures/entity/sculk_dragon_dissolve.png] 384 vertices"));
        // Takes the first layer of the last frame whose description mentions dissolve and reads
        // the colour its vertex consumer was given.
        RenderHost.Consumer dissolve = RenderHost.lastFrame().layers().stream().filter(l -> l.toString().contains("dissolve"))
                .map(l -> RenderHost.lastFrame().consumer(l)).findFirst().orElseThrow();
        // All three channels must stay at 255, that is, untinted.
        assertEquals(List.of(255, 255, 255), List.of(dissolve.red, dissolve.green, dissolve.blue), "the dissolve texture keeps its own colours");
    }

    @Test
    @Order(7)
    void aMalformedClientConfigFileLoadsAsDefaults() throws Exception {
        // The actual client config file in the loader's config directory; its bytes are kept so
        // the finally block can put them back.
        Path file = FabricLoader.getInstance().getConfigDir().resolve("destiny_client.json");
        byte[] saved = Files.readAllBytes(file);
        try {
            Files.writeString(file, "{ \"hudScale\": 2,"); // a hand edit cut short
            DestinyClientConfig.load(); // as the client start does
            // The cut-short JSON is rejected as a whole, so hudScale stays at its default of 1
            // instead of taking the 2 it began to set.
            assertEquals(1f, DestinyClientConfig.get().hudScale);
            // The HUD still draws with the default settings.
            assertTrue(has(SESSION.run("hud"), "\"[Z] Teleport\""));
        } finally {
            // Restores the saved bytes and reloads them, so later tests see the earlier settings.
            Files.write(file, saved);
            DestinyClientConfig.load();
        }
    }

    @Test
    @Order(8)
    void theScytheModesScreenDrawsItsBackgroundOnceUnderItsTitle() {
        // Puts the scythe in the main hand; sneaking while using it opens the modes screen, as
        // checked below.
        SESSION.player().method_6122(class_1268.field_5808, new class_1799(DestinyItems.GRIM_REAPER_SCYTHE));
        SESSION.run("sneak on");
        SESSION.run("use");
        SESSION.run("sneak off");
        List<String> screen = SESSION.run("screen");
        // The screen text is captured first, then escape and the inventory clear run before the
        // assertions, so a failed assertion still leaves no screen and no scythe behind.
        SESSION.run("esc");
        SESSION.player().method_31548().method_7388();
        assertTrue(screen.get(0).startsWith("Screen ScytheModesScreen"), screen.toString());
        assertTrue(has(screen, "\"Grim Reaper's Scythe\" @"), screen.toString()); // a second background would blur twice and throw
    }

    @Test
    @Order(9)
    void customSkillsScrollByATouchpadsFractionalAmounts() {
        // Goes from the config screen to the custom-skill manager and adds two skills, so the list
        // has at least two rows to scroll.
        SESSION.run("/destiny config");
        SESSION.run("click " + widget("Skill Tree"));
        SESSION.run("click " + widget("✎ Manage Custom Skills"));
        for (String name : List.of("Skill One", "Skill Two")) {
            SESSION.run("click " + widget("+ Add New Skill"));
            // Types the name into widget 0 of the skill editor.
            SESSION.run("type 0 " + name);
            // The leading space is part of the button's message, because widget matches the exact
            // text.
            SESSION.run("click " + widget(" Save Skill"));
        }
        List<String> before = rowNames(SESSION.run("screen"));
        SESSION.run("scroll 200 100 -0.5"); // one row down: the first entry leaves the top
        List<String> after = rowNames(SESSION.run("screen"));
        // Presses escape until no screen is open, at most three times, to back out of the nested
        // screens.
        for (int i = 0; i < 3 && class_310.method_1551().field_1755 != null; i++) SESSION.run("esc");
        // Custom skills other tests or earlier runs left in the config only lengthen the list.
        assertEquals(before.get(1), after.get(0), before + " then " + after);
    }

    /** The names drawn in the custom-skill rows, top first: each just above its "char(s)" line. */
    private static List<String> rowNames(List<String> screen) {
        // Starts at 1 so that i - 1 is a valid index. Each name is the line before a " char(s) · "
        // line, with everything from `" @` onward removed. Example: `"Skill One" @ 40 60` becomes
        // `"Skill One`.
        return java.util.stream.IntStream.range(1, screen.size()).filter(i -> screen.get(i).contains(" char(s) · "))
                .mapToObj(i -> screen.get(i - 1).replaceAll("\" @.*", "")).toList();
    }
}
