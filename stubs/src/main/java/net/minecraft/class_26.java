// Stand-in for Minecraft's PersistentStateManager (world.PersistentStateManager): loads and saves PersistentStates as NBT files in a world's data folder.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Path folder;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) { // getOrCreate
        class_18 state = loaded.get(id);
        if (state == null) {
            Path file = folder.resolve(id + ".dat");
            class_2487 nbt = Files.exists(file) ? readFile(file) : null;
            // Passes null where Minecraft passes its registry lookup, here and in the writer
            // below.
            state = nbt != null ? type.comp_1899().apply(nbt.method_10562("data"), null) : type.comp_1898().get();
            loaded.put(id, state);
        }
        return (T) state;
    }

    /** Writes every dirty state to its file. */
    public void method_125() { // save
        for (Map.Entry<String, class_18> e : loaded.entrySet()) {
            if (!e.getValue().method_79()) continue;
            class_2487 root = new class_2487();
            root.method_10566("data", e.getValue().method_75(new class_2487(), null));
            try {
                Files.createDirectories(folder);
                class_2540 buf = new class_2540();
                buf.method_10794(root);
                // No DataVersion entry is written, where Minecraft stamps the data version into
                // the file.
                Files.write(folder.resolve(e.getKey() + ".dat"), buf.hostBytes());
            } catch (IOException ex) {
                throw new java.io.UncheckedIOException(ex);
            }
            e.getValue().hostClean();
        }
    }

    private static class_2487 readFile(Path file) {
        try {
            return new class_2540(Files.readAllBytes(file)).method_10798();
        } catch (IOException ex) {
            throw new java.io.UncheckedIOException(ex);
        }
    }
}
