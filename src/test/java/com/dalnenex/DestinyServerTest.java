package com.dalnenex;

import static org.junit.jupiter.api.Assertions.*;

import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.data.PlayerDestinyDataHolder;
import com.dalnenex.registry.CharacterRegistry;
import destiny.host.Session;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import org.junit.jupiter.api.Test;

/**
 * The server side as the session joins it: startup, the /destiny commands and the player's saved data.
 */
class DestinyServerTest {
    private static final Session SESSION = Session.boot();

    /**
     * Only messages added while this command runs are returned, taken from the size of the list
     * just before it.
     */
    private static String run(class_3222 player, String command) {
        int before = player.hostMessages.size();
        SESSION.commands.method_44252(SESSION.sourceOf(player), command);
        return String.join("\n", player.hostMessages.subList(before, player.hostMessages.size()));
    }

    @Test
    void startupRegistersTheElevenCharactersAndTheCommand() {
        // All eleven characters must be registered, with the command in place, by the time the
        // session is up.
        assertEquals(11, CharacterRegistry.getAllCharacters().size());
        assertTrue(SESSION.commands.method_9235().getRoot().getChild("destiny") != null);
    }

    @Test
    void setThenStatsShowsTheNewCharacter() {
        // The player joins at level 4, enough for the set and xp commands.
        class_3222 player = SESSION.join("SetTester", 4);
        assertTrue(run(player, "destiny set voidspawn").contains("destiny to §eVoid Spawn"));
        run(player, "destiny xp 500");
        String stats = run(player, "destiny stats");
        assertTrue(stats.contains("Character: §fVoid Spawn"), stats);
        assertTrue(stats.contains("XP: §f500"), stats);
    }

    @Test
    void setWithAnUnknownIdIsRefusedWithTheValidList() {
        class_3222 player = SESSION.join("UnknownTester", 4);
        String out = run(player, "destiny set nope");
        assertTrue(out.contains("Unknown character: nope"), out);
        // Only the start of the list is checked, so these four ids must stay first and in this
        // order.
        assertTrue(out.contains("Valid IDs: blazeborn, bugged_fragment, dragonborn, human"), out);
        assertFalse(((PlayerDestinyDataHolder) player).destiny$getData().hasChosenCharacter());
    }

    @Test
    void setNeedsPermissionLevelTwo() {
        // Level 0 is below the level two that set needs. Only the result is checked: no character
        // gets chosen.
        class_3222 player = SESSION.join("NoOpTester", 0);
        run(player, "destiny set seaborn");
        assertFalse(((PlayerDestinyDataHolder) player).destiny$getData().hasChosenCharacter());
    }

    @Test
    void destinyDataIsSavedIntoPlayerNbtAndReadBack() {
        class_3222 player = SESSION.join("NbtTester", 4);
        run(player, "destiny set seaborn");
        run(player, "destiny xp 300");
        // The data is written to NBT, then read into a fresh player object for the same profile,
        // so nothing but the NBT can carry it across.
        class_2487 nbt = player.method_5647(new class_2487());

        class_3222 reloaded = new class_3222(SESSION.server, SESSION.server.method_30002(), player.method_7334());
        reloaded.method_5651(nbt);
        PlayerDestinyData data = ((PlayerDestinyDataHolder) reloaded).destiny$getData();
        assertEquals(CharacterType.SEABORN, data.getCharacterType());
        assertEquals(300, data.getXp());
    }

    @Test
    void aStartWithAnUnreadableWorldConfigKeepsTheFileForRepair() throws java.io.IOException {
        Path file = SESSION.server.method_27050(class_5218.field_24188).resolve("serverconfig/destiny.json");
        // Saving first makes sure the file exists before it is read and kept.
        DestinyConfig.saveServer();
        String saved = Files.readString(file);
        try {
            Files.writeString(file, "{\"disabledCharacters\": [");
            ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(SESSION.server);
            // The unreadable file must be left exactly as it was, not replaced by defaults.
            assertEquals("{\"disabledCharacters\": [", Files.readString(file));
        } finally {
            Files.writeString(file, saved);
            // Starting again with the restored file puts the saved settings back in memory for the
            // other tests.
            ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(SESSION.server);
        }
    }
}
