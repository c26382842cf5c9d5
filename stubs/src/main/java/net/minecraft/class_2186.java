// Stand-in for Minecraft's EntityArgumentType (command.argument.EntityArgumentType): a selector (name, @s, @p, @a, @e, @e[type=id]) resolved against the source.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;

/**
 * Parses a selector as its raw text and resolves it against the source's server only when the
 * command reads it.
 */
public class class_2186 implements ArgumentType<String> {
    private final boolean single;
    private final boolean playersOnly;

    private class_2186(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    public static class_2186 method_9305() { return new class_2186(true, true); } // player
    public static class_2186 method_9306() { return new class_2186(false, false); } // entities
    public static class_2186 method_9309() { return new class_2186(true, false); } // entity

    @Override
    public String parse(StringReader reader) {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    }

    public static class_1297 method_9313(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException { // getEntity
        Collection<class_1297> found = method_9317(ctx, name);
        if (found.size() > 1) throw new CommandSyntaxException("Only one entity is allowed, but the provided selector allows more than one");
        return found.iterator().next();
    }

    public static class_3222 method_9315(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException { // getPlayer
        List<class_1297> found = hostSelect(ctx.getSource(), ctx.getArgument(name, String.class));
        found.removeIf(e -> !(e instanceof class_3222));
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
        if (found.size() > 1) throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one");
        return (class_3222) found.get(0);
    }

    public static Collection<class_1297> method_9317(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException { // getEntities
        List<class_1297> found = hostSelect(ctx.getSource(), ctx.getArgument(name, String.class));
        if (found.isEmpty()) throw new CommandSyntaxException("No entity was found");
        return found;
    }

    /** Host: the entities a selector names for this source (the console's attack and use read them too). */
    public static List<class_1297> hostSelect(class_2168 source, String selector) throws CommandSyntaxException {
        List<class_1297> out = new ArrayList<>();
        List<class_3222> players = source.method_9211().method_3760().method_14571();
        if (selector.equals("@s")) {
            if (source.method_9228() != null) out.add(source.method_9228());
        } else if (selector.equals("@a")) {
            out.addAll(players);
        } else if (selector.equals("@p")) {
            class_243 at = source.method_9222();
            players.stream().min(Comparator.comparingDouble(p -> p.method_5707(at))).ifPresent(out::add);
        } else if (selector.startsWith("@e")) {
            String type = null;
            // Only a single type option is read; other options throw here, though the game accepts
            // them.
            if (selector.startsWith("@e[type=") && selector.endsWith("]")) type = selector.substring(8, selector.length() - 1);
            else if (!selector.equals("@e")) throw new CommandSyntaxException("Unknown selector: " + selector);
            class_2960 typeId = type == null ? null : class_2960.method_12829(type);
            for (class_3218 world : source.method_9211().method_3738()) {
                for (class_1297 e : world.hostEntities()) {
                    if (e.method_5805() && (typeId == null || typeId.equals(class_1299.method_5890(e.method_5864())))) out.add(e);
                }
            }
        } else {
            // Other text is compared to player names case-sensitively, while the game ignores
            // case, accepts UUIDs and reads @r as a random player.
            for (class_3222 p : players) if (p.method_7334().getName().equals(selector)) out.add(p);
        }
        return out;
    }
}
