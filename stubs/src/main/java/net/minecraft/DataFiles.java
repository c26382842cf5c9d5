// Stand-in for Minecraft's data pack resource loading: finds data/<namespace>/<kind>/**.json on the class path.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Reads JSON files from class path folders and jars in place of Minecraft's resource manager and
 * pack stack, keyed by namespace and path below one kind folder; a later class path entry
 * overwrites an earlier file with the same id.
 */
public final class DataFiles {
    private DataFiles() {}

    private static boolean languageLoaded;

    /** Every data/<namespace>/<kind>/<path>.json on the class path, by id namespace:path. */
    public static Map<class_2960, JsonObject> scan(String kind) {
        return scan("data", kind);
    }

    /** Puts every assets/<namespace>/lang/en_us.json on the class path into class_2561.translations, once. */
    public static synchronized void loadLanguage() {
        if (languageLoaded) return;
        languageLoaded = true;
        scan("assets", "lang").forEach((id, json) -> {
            // Only en_us files are read here, whatever language is chosen, unlike Minecraft.
            if (id.method_12832().equals("en_us")) json.entrySet().forEach(e -> class_2561.translations.putIfAbsent(e.getKey(), e.getValue().getAsString()));
        });
    }

    /** Every <top>/<namespace>/<kind>/<path>.json on the class path (top: data or assets), by id namespace:path. */
    public static Map<class_2960, JsonObject> scan(String top, String kind) {
        Map<class_2960, JsonObject> out = new TreeMap<>();
        for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
            Path root = Paths.get(entry);
            try {
                if (Files.isDirectory(root.resolve(top))) {
                    try (Stream<Path> files = Files.walk(root.resolve(top))) {
                        for (Path f : (Iterable<Path>) files::iterator) {
                            String rel = root.relativize(f).toString().replace('\\', '/');
                            try (InputStream in = Files.newInputStream(f)) { add(out, kind, rel, in); }
                        }
                    }
                } else if (entry.endsWith(".jar") && Files.isRegularFile(root)) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        for (var e : Collections.list(jar.entries())) {
                            if (e.getName().startsWith(top + "/")) try (InputStream in = jar.getInputStream(e)) { add(out, kind, e.getName(), in); }
                        }
                    }
                }
            } catch (IOException ex) {
                throw new java.io.UncheckedIOException(ex);
            }
        }
        return out;
    }

    private static void add(Map<class_2960, JsonObject> out, String kind, String rel, InputStream in) {
        String[] parts = rel.split("/", 4);
        if (parts.length < 4 || !parts[2].equals(kind) || !rel.endsWith(".json")) return;
        String path = parts[3].substring(0, parts[3].length() - 5);
        out.put(class_2960.method_60655(parts[1], path),
                JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
    }
}
