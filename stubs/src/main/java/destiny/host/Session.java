// Stand-in for the Minecraft game start: boots the loader, the mod's entrypoints, an integrated server and the client joined as one player, then takes the player's input as console lines.
package destiny.host;

import com.mojang.authlib.GameProfile;
import destiny.host.loader.DestinyLoader;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public final class Session {
    private static Session instance;

    public final MinecraftServer server;
    public final class_2170 commands = new class_2170();
    private final List<String> captured = new ArrayList<>();
    private class_3222 player;

    private Session(Path runDir) throws IOException {
        DestinyLoader.runEntrypoints("main");
        ClientHost.boot(runDir);
        DestinyLoader.checkMixinsApplied();
        RenderHost.install();
        class_1657.messageSink = (p, text, overlay) -> print((overlay ? "[action bar " : "[chat ") + p.method_7334().getName() + "] " + text.getString());
        class_3222.screenSink = (p, handler, title) -> {
            if (p == player) ClientHost.client().execute(() -> class_3929.hostOpen(handler, title));
        };
        class_3222.bookSink = (p, hand) -> {
            if (p == player) ClientHost.client().execute(() -> ClientHost.client().method_1562().hostOpenWrittenBook(hand));
        };
        Path worldDir = runDir.resolve("world");
        Files.createDirectories(worldDir);
        server = new MinecraftServer(worldDir, Map.of(class_7924.field_41265, class_1893.hostRegistry()));
        server.hostAddWorld(class_1937.field_25179);
        server.hostAddWorld(class_1937.field_25180);
        server.hostAddWorld(class_1937.field_25181);
        for (class_2960 id : DataFiles.scan("dimension").keySet()) {
            server.hostAddWorld(class_5321.method_29179(class_7924.field_41223, id));
        }
        CommandRegistrationCallback.EVENT.invoker().register(commands.method_9235(), null, class_2170.class_5364.field_25421);
        VanillaCommands.register(this);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        loadWorld(() -> {
            player = join("Player", 4);
            ClientHost.connect(server, player);
        });
        // One second of game time passes before the first input, as in a started game.
        tick(20);
    }

    /** The one session of this JVM (the mod's registries are static). */
    public static synchronized Session boot() {
        if (instance == null) {
            try {
                Path runDir = Paths.get(System.getProperty("destiny.runDir", "run")).toAbsolutePath();
                // The loader's config folder follows the same run folder.
                System.setProperty("destiny.runDir", runDir.toString());
                instance = new Session(runDir);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return instance;
    }

    /** The session's own player, as the server knows it. */
    public class_3222 player() { return player; }

    public int opLevel(class_3222 p) { return p.hostPermissionLevel(); }

    public void setOpLevel(class_3222 p, int level) { p.hostSetPermissionLevel(level); }

    /** Adds a server-side player by name at the overworld spawn; JOIN fires. */
    public class_3222 join(String name, int level) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        class_3218 world = server.method_30002();
        class_3222 p = new class_3222(server, world, profile);
        class_2338 spawn = world.method_43126();
        // The game spreads a new player within the spawnRadius game rule around the spawn point,
        // while here the player always lands on the center of the spawn block.
        p.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        setOpLevel(p, level);
        server.method_3760().method_14570(p);
        return p;
    }

    public class_2168 sourceOf(class_3222 p) {
        return new class_2168(server, p, opLevel(p), text -> p.method_7353(text, false));
    }

    void print(String line) {
        captured.add(line);
        System.out.println(line);
    }

    /** Runs one input line as the player would give it; returns what it printed. */
    public synchronized List<String> run(String line) {
        captured.clear();
        input(player, line.strip());
        return List.copyOf(captured);
    }

    /** One input line; a command, use, attack, look, slot and sneak act as {@code actor} (another player by {@code as}). */
    private void input(class_3222 actor, String line) {
        String[] args = line.split("\\s+", 3);
        try {
            if (line.startsWith("/")) {
                commands.method_44252(sourceOf(actor), line.substring(1));
                tick(1);
            } else switch (args[0]) {
                case "tick" -> tick(args.length > 1 ? Integer.parseInt(args[1]) : 1);
                case "key" -> act(ClientHost.press(args[1]), "No key binding " + args[1]);
                case "screen" -> ClientHost.describeScreen().forEach(this::print);
                case "click" -> act(args.length > 2 ? ClientHost.clickAt(Double.parseDouble(args[1]), Double.parseDouble(args[2])) : ClientHost.click(Integer.parseInt(args[1])), "Nothing to click at " + line.substring(6));
                case "scroll" -> { String[] v = line.split("\\s+"); act(ClientHost.scroll(Double.parseDouble(v[1]), Double.parseDouble(v[2]), Double.parseDouble(v[3])), "Nothing scrolled"); }
                case "type" -> { ClientHost.type(Integer.parseInt(args[1]), args.length > 2 ? args[2] : ""); act(true, ""); }
                case "slide" -> { ClientHost.slide(Integer.parseInt(args[1]), Double.parseDouble(args[2])); act(true, ""); }
                case "esc" -> act(ClientHost.esc(), "The screen stayed open");
                case "modmenu" -> act(ClientHost.modMenu(), "No mod gives a config screen");
                case "shift" -> {
                    boolean down = args.length < 2 || !args[1].equals("off");
                    ClientHost.setShift(down);
                    player.method_5660(down); // held in the world too: the player sneaks
                }
                case "sneak" -> actor.method_5660(args.length < 2 || !args[1].equals("off"));
                case "hud" -> ClientHost.renderFrame().hudText().forEach(this::print);
                case "render" -> { ClientHost.renderFrame(); RenderHost.lastFrame().lines().forEach(this::print); }
                case "use" -> {
                    if (args.length > 1 && !args[1].matches("-?\\d+")) onEntities(actor, args[1], e -> actor.method_7287(e, class_1268.field_5808));
                    else if (args.length > 1) { if (Interactions.inReach(actor, new class_238(blockPos(line)), class_5134.field_47758)) Interactions.useOnBlock(actor, blockPos(line)); }
                    else Interactions.useItem(actor);
                    tick(1);
                }
                case "break" -> { Interactions.breakBlock(player, blockPos(line)); tick(1); }
                case "release" -> player.method_6075();
                case "attack" -> onEntities(actor, args[1], actor::method_7324);
                case "look" -> { actor.method_36456(Float.parseFloat(args[1])); actor.method_36457(Float.parseFloat(args[2])); }
                // Unlike the game's server, which ignores a selected slot outside the hotbar, this
                // stores any number as given.
                case "slot" -> actor.method_31548().field_7545 = Integer.parseInt(args[1]);
                case "craft" -> print(Interactions.craft(player, line.substring(5).strip().split("\\s+")));
                case "status" -> status(args.length > 1 ? args[1] : null);
                case "join" -> join(args[1], 0);
                case "as" -> {
                    class_3222 p = server.method_3760().method_14566(args[1]);
                    if (p == null) print("No player " + args[1]);
                    else if (args.length < 3 || !args[2].matches("/.*|(use|attack|look|slot|sneak)\\b.*")) print("as <name> takes a /command, use, attack, look, slot or sneak");
                    else input(p, args[2]);
                }
                case "rejoin" -> rejoin();
                case "respawn" -> respawn();
                case "" -> { }
                default -> print("Unknown input: " + args[0]);
            }
        } catch (RuntimeException e) {
            print("Error: " + e);
        }
    }

    /**
     * An input is taken by the client's next tick (a key press is read there), then one game tick
     * runs, so what the client sent is handled by the server and answered.
     */
    private void act(boolean done, String otherwise) {
        if (!done) print(otherwise);
        ClientHost.tick();
        tick(1);
    }

    private static class_2338 blockPos(String line) {
        String[] xyz = line.split("\\s+");
        return new class_2338(Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]), Integer.parseInt(xyz[3]));
    }

    /** Acts on the entities a selector names within the acting player's reach: its melee attack, or using the held item on them (right-click). */
    private void onEntities(class_3222 actor, String selector, java.util.function.Consumer<class_1297> act) {
        try {
            for (class_1297 e : class_2186.hostSelect(sourceOf(actor), selector)) if (e != actor && Interactions.inReach(actor, e.method_5829(), class_5134.field_47759)) act.accept(e);
        } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
            print(e.getMessage());
        }
    }

    /** n game ticks: the server's, then the client's. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            // The game runs the integrated server and the client on separate threads, while here
            // they alternate, so each client tick sees all that the server tick before it did.
            server.hostTick();
            ClientHost.tick();
        }
    }

    /** Saves the player to NBT, disconnects, and connects again from that NBT. */
    public void rejoin() {
        class_2487 nbt = player.method_5647(new class_2487());
        ClientHost.disconnect();
        server.method_3760().method_14611(player);
        loadWorld(() -> {
            class_2960 dimension = class_2960.method_12829(nbt.method_10558("Dimension"));
            class_3218 world = dimension == null ? null : server.method_3847(class_5321.method_29179(class_7924.field_41223, dimension));
            class_3222 again = new class_3222(server, world != null ? world : server.method_30002(), player.method_7334());
            again.method_5651(nbt);
            again.hostSetPermissionLevel(player.hostPermissionLevel());
            player = again;
            server.method_3760().method_14570(player);
            ClientHost.connect(server, player);
        });
        tick(1);
    }

    /**
     * Loads the world for the player: as the game does for a world whose dimensions come from data
     * packs, the client is first set a confirm screen, and only its yes goes on loading.
     */
    private void loadWorld(Runnable load) {
        class_310 client = ClientHost.client();
        if (DataFiles.scan("dimension").isEmpty()) { load.run(); return; }
        client.hostRunClientSide(() -> client.method_1507(new class_410(yes -> {
            client.method_1507(null);
            if (yes) client.hostRunServerSide(load);
        }, class_2561.method_43471("selectWorld.backupQuestion.experimental"), class_2561.method_43471("selectWorld.backupWarning.experimental"))));
    }

    /** The death screen's Respawn button: the server respawns the dead player as a new player object. */
    public void respawn() {
        if (player.method_5805()) { print("The player is alive"); return; }
        player = server.method_3760().method_14556(player, false);
        tick(1);
    }

    /** The player's status, or that of each living entity a selector names (food and Destiny data for players). */
    private void status(String selector) {
        List<class_1297> found = List.of(player);
        try {
            if (selector != null) found = class_2186.hostSelect(sourceOf(player), selector).stream().filter(e -> e instanceof class_1309).toList();
        } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
            print(e.getMessage());
            return;
        }
        if (found.isEmpty()) print("No entity was found");
        for (class_1297 e : found) {
            class_1309 p = (class_1309) e;
            print("world " + p.method_37908().method_27983().method_29177() + " at " + String.format(Locale.ROOT, "%.2f %.2f %.2f", p.method_23317(), p.method_23318(), p.method_23321()));
            if (p.method_6113()) print("sleeping");
            print("health " + p.method_6032() + "/" + p.method_6063() + (p instanceof class_3222 sp ? " food " + sp.method_7344().method_7586() : ""));
            print("effects " + p.method_6026());
            print("held " + p.method_6047());
            print("armor " + p.method_5661());
            if (p instanceof class_3222 sp) print("destiny " + sp.method_5647(new class_2487()).method_10562("DestinyData"));
        }
    }

    public static void main(String[] args) throws IOException {
        Session session = boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("Session ready. Type /commands, key <name>, screen, click <i>|<x y>, scroll <x y amount>, type <i> <text>, slide <i> <0..1>, esc, modmenu, hud, render, use [x y z | name | @e[type=id]], break <x y z>, release, attack <name|@e[type=id]>, look <yaw> <pitch>, slot <n>, sneak on|off, as <name> <input>, craft <9 ids>, tick [n], status [name|@e[type=id]], join <name>, rejoin, respawn, quit.");
        String line;
        while ((line = in.readLine()) != null && !line.strip().equals("quit")) session.run(line);
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(session.server);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(session.server);
    }
}
