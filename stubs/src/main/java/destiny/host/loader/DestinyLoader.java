// Stand-in for Fabric Loader's FabricLoaderImpl: mod metadata (fabric.mod.json), entrypoints, config dir, Mixin failures.
package destiny.host.loader;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import org.spongepowered.asm.mixin.MixinEnvironment;

public final class DestinyLoader implements FabricLoader {
    public static final DestinyLoader INSTANCE = new DestinyLoader();
    private static final List<String> FAILURES = Collections.synchronizedList(new ArrayList<>());
    static volatile boolean agentRunning;

    private DestinyLoader() {
    }

    /** {@code <run dir>/config}, the run dir being {@code -Ddestiny.runDir} or else the working directory; created if missing. */
    @Override
    public Path getConfigDir() {
        Path dir = Path.of(System.getProperty("destiny.runDir", System.getProperty("user.dir")), "config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Instantiates the entrypoint classes listed under {@code entrypoints.<key>} in every fabric.mod.json, in class path order. */
    public static List<Object> entrypoints(String key) {
        List<Object> instances = new ArrayList<>();
        for (JsonObject mod : mods()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            JsonArray list = entrypoints == null ? null : entrypoints.getAsJsonArray(key);
            if (list == null) continue;
            for (JsonElement entry : list) {
                // Only a class name is used: an "adapter" key is ignored, and the "Class::member"
                // form fails to load, whereas Fabric's default adapter also resolves static fields
                // and methods.
                String className = entry.isJsonPrimitive() ? entry.getAsString() : entry.getAsJsonObject().get("value").getAsString();
                try {
                    instances.add(Class.forName(className, true, ClassLoader.getSystemClassLoader()).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + key + ": " + className, e);
                }
            }
        }
        return instances;
    }

    /** Runs "main" (ModInitializer) or "client" (ClientModInitializer) entrypoints; others are only instantiated. Throws if a mixin failed. */
    public static void runEntrypoints(String key) {
        requireAgent();
        for (Object entrypoint : entrypoints(key)) {
            if (key.equals("main")) ((ModInitializer) entrypoint).onInitialize();
            else if (key.equals("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        throwIfFailed();
    }

    /** Makes Mixin load every target class that is not loaded yet (audit), then throws if any mixin failed so far. */
    public static void checkMixinsApplied() {
        requireAgent();
        MixinEnvironment.getCurrentEnvironment().audit();
        throwIfFailed();
    }

    /** Every Mixin error recorded so far (failed transforms and errors that Mixin logged). */
    public static List<String> failures() {
        synchronized (FAILURES) {
            return List.copyOf(FAILURES);
        }
    }

    static void fail(String message, Throwable cause) {
        System.err.println("[destiny-loader] MIXIN FAILURE: " + message);
        if (cause != null) cause.printStackTrace();
        FAILURES.add(cause == null ? message : message + ": " + cause);
    }

    private static void requireAgent() {
        if (!agentRunning) throw new IllegalStateException("The loader agent is not running: start the JVM with -javaagent:<destiny-host-stubs jar>");
    }

    private static void throwIfFailed() {
        List<String> failures = failures();
        if (!failures.isEmpty()) throw new IllegalStateException(failures.size() + " mixin failure(s):\n  " + String.join("\n  ", failures));
    }

    /** Mixin configs of every fabric.mod.json: plain strings, or objects whose environment is not "server" (this is a client). */
    static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : mods()) {
            JsonArray mixins = mod.getAsJsonArray("mixins");
            if (mixins == null) continue;
            for (JsonElement entry : mixins) {
                if (entry.isJsonPrimitive()) {
                    configs.add(entry.getAsString());
                } else {
                    JsonObject object = entry.getAsJsonObject();
                    JsonElement environment = object.get("environment");
                    if (environment == null || !environment.getAsString().equals("server")) configs.add(object.get("config").getAsString());
                }
            }
        }
        return configs;
    }

    private static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }
}
