// Stand-in for Minecraft's GameOptions (client.option.GameOptions): the vanilla movement keys and hudHidden; key bindings saved to and loaded from options.txt in the run folder.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class class_315 {
    /** Data version written as "version" (1.21.1). */
    private static final int DATA_VERSION = 3955;

    public final class_304 field_1903 = new class_304("key.jump", 32, "key.categories.movement"); // jumpKey
    public final class_304 field_1867 = new class_304("key.sprint", 341, "key.categories.movement"); // sprintKey
    public boolean field_1842; // hudHidden
    private final Path field_1897; // optionsFile

    public class_315(class_310 client, Path optionsDir) {
        this.field_1897 = optionsDir.resolve("options.txt");
        method_1636();
    }

    /** Reads options.txt if present: every "key_<translation key>:<key>" line rebinds that binding, then the key map is rebuilt. */
    public void method_1636() { // load
        if (!Files.exists(field_1897)) return;
        try {
            for (String line : Files.readAllLines(field_1897, StandardCharsets.UTF_8)) {
                int colon = line.indexOf(':');
                if (colon < 0 || !line.startsWith("key_")) continue;
                String name = line.substring(4, colon);
                for (class_304 binding : class_304.hostAll()) {
                    if (binding.method_1431().equals(name)) binding.method_1422(class_3675.method_15981(line.substring(colon + 1)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        class_304.method_1426();
    }

    /** Writes options.txt: the data version, then "key_<translation key>:<bound key>" for every key binding. */
    public void method_1640() { // write
        List<String> lines = new ArrayList<>();
        // Only the version and key lines are written; the game's options.txt holds every option.
        lines.add("version:" + DATA_VERSION);
        for (class_304 binding : class_304.hostAll()) lines.add("key_" + binding.method_1431() + ":" + binding.method_1428());
        try {
            Files.createDirectories(field_1897.getParent());
            Files.write(field_1897, lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Host side: the options.txt this writes. */
    public Path hostFile() { return field_1897; }
}
