// Stand-in for Minecraft's MinecraftClient (client.MinecraftClient): the client singleton (player, world, screen, options, window, resources); the host drives its ticks, frames and input (see destiny.host.ClientHost).
package net.minecraft;

import java.nio.file.Path;
import java.util.Map;
import java.util.function.Supplier;

public class class_310 extends class_1255<Runnable> {
    private static class_310 field_1700; // instance

    public class_746 field_1724; // player
    public class_638 field_1687; // world
    public class_437 field_1755; // currentScreen
    public final class_315 field_1690; // options
    public final class_327 field_1772 = new class_327(); // textRenderer
    /**
     * Fixed 1280×720 at scale 3; the game's window takes its size and scale from the display and
     * options.
     */
    private final class_1041 field_1704 = new class_1041(1280, 720, 3.0); // window
    private final class_3300 resourceManager = class_3300.hostClassPath(class_310.class.getClassLoader());
    private final class_1060 field_1764 = new class_1060(); // textureManager
    private final class_1071 field_1707 = new class_1071(); // skinProvider
    private final Path field_1697; // runDirectory
    private class_634 networkHandler;
    /** Host side: where the mouse is, in scaled GUI coordinates (screens render and get clicks there). */
    public double hostMouseX = -1, hostMouseY = -1;

    private class_310(Path runDir) {
        this.field_1697 = runDir;
        field_1700 = this;
        seedGuiTranslations();
        this.field_1690 = new class_315(this, runDir);
    }

    /** Host: creates the client singleton for this run folder (options.txt lives there) and makes it {@link #method_1551()}. */
    public static class_310 hostCreate(Path runDir) {
        return new class_310(runDir);
    }

    public static class_310 method_1551() { return field_1700; } // getInstance

    /** The English texts of the vanilla GUI strings the stand-in screens use (the host has no vanilla language files). */
    private static void seedGuiTranslations() {
        Map<String, String> t = class_2561.translations;
        t.putIfAbsent("gui.yes", "Yes");
        t.putIfAbsent("gui.no", "No");
        t.putIfAbsent("gui.done", "Done");
        t.putIfAbsent("gui.back", "Back");
        t.putIfAbsent("gui.proceed", "Proceed");
        t.putIfAbsent("container.inventory", "Inventory");
        t.putIfAbsent("book.pageIndicator", "Page %1$s of %2$s");
        t.putIfAbsent("selectWorld.experimental.title", "Experimental Features Warning");
        t.putIfAbsent("selectWorld.backupQuestion.experimental", "Loading Worlds that use Experimental Settings is not supported");
        t.putIfAbsent("selectWorld.backupWarning.experimental", "This world uses experimental settings that could stop working at any time.");
        t.putIfAbsent("selectWorld.experimental.message", "Be careful! Some selected packs require features that are still under development.");
    }

    public Path hostRunDirectory() { return field_1697; }

    public class_1041 method_22683() { return field_1704; } // getWindow
    public class_3300 method_1478() { return resourceManager; } // getResourceManager
    public class_1060 method_1531() { return field_1764; } // getTextureManager
    public class_1071 method_1582() { return field_1707; } // getSkinProvider

    /** Non-null while connected to a server. */
    public class_634 method_1562() { return networkHandler; } // getNetworkHandler

    /** Host: sets or clears the connection (ClientHost does this on join/leave). */
    public void hostSetNetworkHandler(class_634 handler) { this.networkHandler = handler; }

    /** Paused when a screen that pauses is open (the integrated server is the only kind here). */
    public boolean method_1493() { return field_1755 != null && field_1755.method_25421(); } // isPaused

    /** The old screen is told it was removed; a new screen is initialised at the window's scaled size; null closes. */
    public void method_1507(class_437 screen) { // setScreen
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        // Null only closes here; the game opens the title screen when no world is loaded, or the
        // death screen for a dead player.
        if (screen != null) {
            class_304.method_1437();
            screen.method_25423(this, field_1704.method_4486(), field_1704.method_4502());
        }
    }

    // ---- host: which side of the one thread is running ----

    /** Runs the action as the client side (isOnThread true), restoring the previous state after. */
    public <T> T hostOnClientThread(Supplier<T> action) {
        boolean was = onThread;
        onThread = true;
        try {
            return action.get();
        } finally {
            onThread = was;
        }
    }

    public void hostRunClientSide(Runnable action) {
        hostOnClientThread(() -> { action.run(); return null; });
    }

    /** Runs the action as the server side (isOnThread false), e.g. a packet reaching the integrated server. */
    public void hostRunServerSide(Runnable action) {
        boolean was = onThread;
        onThread = false;
        try {
            action.run();
        } finally {
            onThread = was;
        }
    }
}
