// Stand-in for the game's client loop and the player's mouse/keyboard: connects the client to the integrated server, runs client ticks and frames, and drives screens by widget index.
package destiny.host;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public final class ClientHost {
    /** What one frame drew: the HUD, and the open screen (null when none was open). */
    public record Frame(class_332 hud, class_332 screen) {
        public List<String> hudText() { return hud.hostTextLines(); }
        public List<String> screenText() { return screen == null ? List.of() : screen.hostTextLines(); }
    }

    /** Host: drawing of the world (entity renderers) done at the start of each frame while in a world; the render side sets it. */
    public static volatile java.util.function.Consumer<class_310> worldRenderer = client -> { };

    private ClientHost() {
    }

    /** Creates the client singleton; options.txt is read from and written to the run folder. */
    public static class_310 create(Path runDir) {
        return class_310.hostCreate(runDir);
    }

    /**
     * The client start in Minecraft's order: the client singleton, then the "client" entrypoints
     * (the mod registers its keys, receivers, HUD and screens), then options.txt is read so saved
     * key bindings apply to every registered binding.
     */
    public static class_310 boot(Path runDir) {
        class_310 client = create(runDir);
        client.hostRunClientSide(() -> destiny.host.loader.DestinyLoader.runEntrypoints("client"));
        client.field_1690.method_1636();
        return client;
    }

    public static class_310 client() {
        return class_310.method_1551();
    }

    // ---- connection ----

    /**
     * Connects the client as this server player: builds the connection, the client world of the
     * player's dimension and the client player, then {@link #join}. Payloads the server sent the
     * player before (kept as undelivered) are delivered now, and S2C payloads for this player go to
     * {@link ClientPlayNetworking#hostDeliver} from then on (other players' are kept as undelivered).
     */
    public static class_746 connect(MinecraftServer server, class_3222 serverPlayer) {
        class_310 client = client();
        class_634 handler = new class_634(server, serverPlayer.method_7334());
        class_638 world = new class_638(handler, serverPlayer.method_37908().method_27983());
        class_746 player = client.hostOnClientThread(() -> new class_746(client, world, handler));
        join(player, world, handler);
        java.util.UUID id = serverPlayer.method_5667();
        ServerPlayNetworking.clientSink = (target, payload) -> {
            if (target.method_5667().equals(id) && client.method_1562() == handler) ClientPlayNetworking.hostDeliver(payload);
            else ServerPlayNetworking.undelivered(target).add(payload);
        };
        List<class_8710> pending = ServerPlayNetworking.undelivered(serverPlayer);
        for (class_8710 payload : List.copyOf(pending)) ClientPlayNetworking.hostDeliver(payload);
        pending.clear();
        return player;
    }

    /** Sets the connection (INIT fires), then the world and player (JOIN fires), as the client side. */
    public static void join(class_746 player, class_638 world, class_634 handler) {
        class_310 client = client();
        client.hostRunClientSide(() -> {
            client.hostSetNetworkHandler(handler);
            ClientPlayConnectionEvents.INIT.invoker().onPlayInit(handler, client);
            client.field_1687 = world;
            client.field_1724 = player;
            ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, ClientPlayNetworking::send, client);
        });
    }

    /** Leaves: DISCONNECT fires, the open screen is closed, and player, world and connection are cleared. */
    public static void disconnect() {
        class_310 client = client();
        class_634 handler = client.method_1562();
        if (handler == null) return;
        client.hostRunClientSide(() -> {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, client);
            if (client.field_1755 != null) client.method_1507(null);
            client.field_1724 = null;
            client.field_1687 = null;
            client.hostSetNetworkHandler(null);
        });
    }

    // ---- ticks and frames ----

    /**
     * One client tick as the client side: the queued client tasks (e.g. payload receivers), the
     * player mirrors its server player (following it to another dimension), the entity copies are
     * updated, START_CLIENT_TICK, the screen's tick, keyboard input, END_CLIENT_TICK. Keys the host
     * pressed stay down through the game tick after the client tick that read them (a press spans
     * both, as the integrated server ticks while the key is down) and are released as the next
     * client tick starts.
     */
    public static void tick() {
        class_310 client = client();
        client.hostRunClientSide(() -> {
            if (releaseDue) class_304.hostRelease();
            // As in the game's loop, tasks queued since the last tick (payload receivers) run first.
            client.runTasks();
            followServerPlayer(client);
            if (client.field_1687 != null) client.field_1687.hostTrack();
            ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(client);
            if (client.field_1755 != null) client.field_1755.method_25393();
            if (client.field_1724 != null) client.field_1724.field_3913.hostTick(client.field_1690);
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            releaseDue = class_304.hostHolding();
        });
    }

    private static boolean releaseDue;

    private static void followServerPlayer(class_310 client) {
        class_746 player = client.field_1724;
        if (player == null) return;
        class_3222 server = player.hostServerPlayer();
        if (server != null && client.field_1687 != null && server.method_37908().method_27983() != client.field_1687.method_27983()) {
            client.field_1687 = new class_638(player.field_3944, server.method_37908().method_27983());
            player.hostSetWorld(client.field_1687);
        }
        player.hostSync();
    }

    /**
     * One frame as the client side: queued client tasks run, then (in a world) the world renderer
     * and HudRenderCallback with a recording DrawContext, then the open screen renders at the
     * host mouse position into another one (also kept as the screen's hostLastRender).
     */
    public static Frame renderFrame() {
        class_310 client = client();
        return client.hostOnClientThread(() -> {
            client.runTasks();
            class_332 hud = new class_332(client);
            if (client.field_1687 != null && client.field_1724 != null) {
                worldRenderer.accept(client);
                HudRenderCallback.EVENT.invoker().onHudRender(hud, class_9779.field_51956);
            }
            class_332 screenContext = null;
            class_437 screen = client.field_1755;
            if (screen != null) {
                screenContext = new class_332(client);
                screen.method_25394(screenContext, (int) client.hostMouseX, (int) client.hostMouseY, 1.0F);
                screen.hostLastRender = screenContext;
            }
            return new Frame(hud, screenContext);
        });
    }

    // ---- keys ----

    /** Presses a key binding by name ("primary_ability", "key.jump", "jump") until the end of the next tick. */
    public static boolean press(String name) {
        return class_304.hostPress(name);
    }

    public static void setShift(boolean shift) {
        class_437.hostSetShift(shift);
    }

    // ---- screens ----

    /**
     * The open screen: its class and title, each child with index, kind (button, slider,
     * textfield, or the class name) and message/value/text, then the text its last frame drew
     * (a frame is rendered first if it has none; every input helper here draws one after it acts).
     */
    public static List<String> describeScreen() {
        class_310 client = client();
        class_437 screen = client.field_1755;
        List<String> out = new ArrayList<>();
        if (screen == null) {
            out.add("No screen open.");
            return out;
        }
        if (screen.hostLastRender == null) renderFrame();
        out.add("Screen " + screen.getClass().getSimpleName() + " \"" + screen.method_25440().getString() + "\" " + screen.field_22789 + "x" + screen.field_22790);
        List<? extends class_364> children = screen.method_25396();
        for (int i = 0; i < children.size(); i++) out.add(String.format(Locale.ROOT, "[%d] %s", i, describe(children.get(i))));
        out.add("Drawn:");
        for (String line : screen.hostLastRender.hostTextLines()) out.add("  " + line);
        return out;
    }

    private static String describe(class_364 child) {
        if (!(child instanceof class_339 widget)) return child.getClass().getSimpleName();
        String where = String.format(Locale.ROOT, " @%d,%d %dx%d", widget.method_46426(), widget.method_46427(), widget.method_25368(), widget.method_25364());
        String flags = (widget.field_22763 ? "" : " (inactive)") + (widget.field_22764 ? "" : " (hidden)");
        String message = widget.method_25369() == null ? "" : widget.method_25369().getString();
        String tooltip = widget.method_51254() == null ? "" : " tooltip \"" + widget.method_51254().hostContent().getString() + "\"";
        if (widget instanceof class_357 slider) {
            return String.format(Locale.ROOT, "slider \"%s\" value=%.3f%s%s%s", message, slider.hostValue(), where, flags, tooltip);
        }
        if (widget instanceof class_342 field) {
            return "textfield \"" + message + "\" text=\"" + field.method_1882() + "\"" + where + flags + tooltip;
        }
        String kind = widget instanceof class_4185 ? "button" : widget.getClass().getSimpleName();
        return kind + " \"" + message + "\"" + where + flags + tooltip;
    }

    private static class_437 screen() {
        class_437 screen = client().field_1755;
        if (screen == null) throw new IllegalStateException("No screen is open");
        return screen;
    }

    private static class_364 child(int index) {
        List<? extends class_364> children = screen().method_25396();
        if (index < 0 || index >= children.size()) throw new IllegalArgumentException("No widget " + index + " (the screen has " + children.size() + ")");
        return children.get(index);
    }

    /** Moves the mouse there; a frame is drawn so hover states follow (as a real mouse move would show). */
    public static void moveMouse(double x, double y) {
        class_310 client = client();
        client.hostMouseX = x;
        client.hostMouseY = y;
        if (client.field_1755 != null) {
            client.hostRunClientSide(() -> client.field_1755.method_16014(x, y));
            renderFrame();
        }
    }

    /** Left click (press and release) at screen coordinates; true if something took the press. */
    public static boolean clickAt(double x, double y) {
        moveMouse(x, y);
        class_310 client = client();
        boolean taken = client.hostOnClientThread(() -> {
            class_437 screen = screen();
            boolean took = screen.method_25402(x, y, 0);
            if (client.field_1755 == screen) screen.method_25406(x, y, 0);
            return took;
        });
        redraw();
        return taken;
    }

    /** After input the game draws its next frame, so the open screen's hostLastRender shows the result. */
    private static void redraw() {
        if (client().field_1755 != null) renderFrame();
    }

    /** Left click in the middle of the child widget with this index; true if the click was taken (false e.g. for an inactive button). */
    public static boolean click(int index) {
        if (!(child(index) instanceof class_339 widget)) throw new IllegalArgumentException("Widget " + index + " is not clickable");
        return clickAt(widget.method_46426() + widget.method_25368() / 2.0, widget.method_46427() + widget.method_25364() / 2.0);
    }

    /** Focuses the text field with this index, selects its text and types this over it, one character at a time. */
    public static void type(int index, String text) {
        if (!(child(index) instanceof class_342 field)) throw new IllegalArgumentException("Widget " + index + " is not a text field");
        client().hostRunClientSide(() -> {
            class_437 screen = screen();
            screen.method_25395(field);
            field.hostSelectAll();
            for (char c : text.toCharArray()) screen.method_25400(c, 0);
        });
        redraw();
    }

    /** Sets the slider with this index to v (clamped to 0..1) as dragging it would. */
    public static void slide(int index, double v) {
        if (!(child(index) instanceof class_357 slider)) throw new IllegalArgumentException("Widget " + index + " is not a slider");
        client().hostRunClientSide(() -> slider.hostSetValue(v));
        redraw();
    }

    /** Mouse wheel at screen coordinates (positive: up). */
    public static boolean scroll(double x, double y, double amount) {
        moveMouse(x, y);
        boolean taken = client().hostOnClientThread(() -> screen().method_25401(x, y, 0.0, amount));
        redraw();
        return taken;
    }

    /** A key press (GLFW code) to the open screen, e.g. 256 Escape, 257 Enter, 49 the "1" key. */
    public static boolean key(int keyCode) {
        boolean taken = client().hostOnClientThread(() -> {
            class_437 screen = screen();
            boolean took = screen.method_25404(keyCode, 0, 0);
            if (client().field_1755 == screen) screen.method_16803(keyCode, 0, 0);
            return took;
        });
        redraw();
        return taken;
    }

    /**
     * ModMenu's Mods screen, its config button pressed for this mod: each "modmenu" entrypoint's
     * factory creates its config screen over the open screen (or none), and the first one made opens.
     */
    public static boolean modMenu() {
        class_310 client = client();
        boolean opened = client.hostOnClientThread(() -> {
            for (Object entrypoint : destiny.host.loader.DestinyLoader.entrypoints("modmenu")) {
                class_437 screen = ((com.terraformersmc.modmenu.api.ModMenuApi) entrypoint).getModConfigScreenFactory().create(client.field_1755);
                if (screen != null) { client.method_1507(screen); return true; }
            }
            return false;
        });
        redraw();
        return opened;
    }

    /** Escape: closes the screen when it allows (a confirm screen answers no); true if that screen is no longer open. */
    public static boolean esc() {
        class_437 screen = screen();
        key(256);
        return client().field_1755 != screen;
    }
}
