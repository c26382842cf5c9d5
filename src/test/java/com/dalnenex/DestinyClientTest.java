package com.dalnenex;

import static org.junit.jupiter.api.Assertions.*;

import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyDataHolder;
import com.dalnenex.fabric.client.render.dragon.SculkDragonAnimator;
import com.dalnenex.sculk.SculkDragonEntity;
import destiny.host.Session;
import java.util.List;
import net.minecraft.class_1297;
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
    private static final Session SESSION = Session.boot();

    private static boolean has(List<String> lines, String part) {
        return lines.stream().anyMatch(l -> l.contains(part));
    }

    /** The index of the open screen's widget whose message is exactly the given text. */
    private static int widget(String message) {
        for (String line : SESSION.run("screen")) {
            if (line.matches("\\[\\d+] \\w+ \"" + java.util.regex.Pattern.quote(message) + "\".*")) {
                return Integer.parseInt(line.substring(1, line.indexOf(']')));
            }
        }
        throw new AssertionError("No widget " + message + " in " + SESSION.run("screen"));
    }

    @Test
    @Order(1)
    void aNewPlayerPicksACharacterOnTheSelectScreen() {
        assertTrue(SESSION.run("screen").get(0).startsWith("Screen CharacterSelectScreen"));
        assertTrue(has(SESSION.run("esc"), "The screen stayed open")); // until a character is chosen
        SESSION.run("click " + widget("Void Spawn"));
        assertTrue(has(SESSION.run("click " + widget("Begin Your Journey")), "You are now a §6Void Spawn§r!"));
        assertEquals(CharacterType.VOIDSPAWN, ((PlayerDestinyDataHolder) SESSION.player()).destiny$getData().getCharacterType());
        assertEquals("No screen open.", SESSION.run("screen").get(0));
        SESSION.run("rejoin"); // the experimental-world prompt is answered by the mod
        assertEquals("No screen open.", SESSION.run("screen").get(0));
    }

    @Test
    @Order(2)
    void zTeleportsAVoidspawnAndTheHudShowsItsCooldown() {
        double z = SESSION.player().method_23321();
        SESSION.run("key primary_ability");
        assertTrue(SESSION.player().method_23321() > z + 1, "moved from " + z + " to " + SESSION.player().method_23321());
        List<String> hud = SESSION.run("hud");
        assertTrue(has(hud, "\"[Z] Teleport\""), hud.toString());
        assertTrue(has(hud, "\"[X] Escape\""), hud.toString());
        assertTrue(hud.stream().anyMatch(l -> l.matches("\"\\d+\\.\\ds\" .*")), hud.toString());
        assertTrue(has(SESSION.run("key primary_ability"), "s cooldown remaining."));
    }

    @Test
    @Order(3)
    void kOpensTheSkillTree() {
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
        SESSION.run(open);
        assertTrue(SESSION.run("screen").get(0).startsWith("Screen DestinyConfigScreen"));
        SESSION.run("click " + widget("[x] Blazeborn"));
        SESSION.run("click " + widget("Save"));
        assertFalse(DestinyConfig.getServer().isCharacterEnabled(CharacterType.BLAZEBORN));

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
        SESSION.run("/summon destiny:sculk_dragon");
        SESSION.run("tick 5");
        assertTrue(has(SESSION.run("render"), "[destiny:textures/entity/sculk_dragon.png] 384 vertices"));
        SculkDragonEntity dragon = null;
        for (class_1297 e : class_310.method_1551().field_1687.method_18112()) if (e instanceof SculkDragonEntity d) dragon = d;
        assertInstanceOf(SculkDragonAnimator.class, dragon.getAnimator());
        SESSION.run("/kill @e[type=destiny:sculk_dragon]");
    }
}
