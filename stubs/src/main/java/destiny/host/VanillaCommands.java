// Stand-in for the few vanilla commands the session's input needs (op, deop, give, tp, kill, setblock, summon, loot give, difficulty, time set, advancement grant, execute in), registered on the stand-in dispatcher.
package destiny.host;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import net.minecraft.*;

final class VanillaCommands {
    /** An id such as minecraft:stone: everything up to the next space. */
    private static final ArgumentType<String> ID = reader -> {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    };

    /** The rest of the line: the command execute runs. */
    private static final ArgumentType<String> REST = reader -> {
        String rest = reader.getRemaining();
        reader.setCursor(reader.getString().length());
        return rest;
    };

    private static final java.util.regex.Pattern ITEM_WITH_POTION = java.util.regex.Pattern.compile("([^\\[]+)(?:\\[potion_contents=(?:\\{potion:)?\"?([^\"}\\]]+)\"?}?])?");

    private VanillaCommands() {}

    static void register(Session session) {
        CommandDispatcher<class_2168> d = session.commands.method_9235();
        d.register(class_2170.method_9247("op").requires(s -> s.method_9259(3))
                .then(class_2170.method_9244("target", class_2186.method_9305()).executes(ctx -> {
                    class_3222 p = class_2186.method_9315(ctx, "target");
                    session.setOpLevel(p, 4);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("Made " + p.method_7334().getName() + " a server operator"), true);
                    return 1;
                })));
        d.register(class_2170.method_9247("deop").requires(s -> s.method_9259(3))
                .then(class_2170.method_9244("target", class_2186.method_9305()).executes(ctx -> {
                    class_3222 p = class_2186.method_9315(ctx, "target");
                    session.setOpLevel(p, 0);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("Made " + p.method_7334().getName() + " no longer a server operator"), true);
                    return 1;
                })));
        d.register(class_2170.method_9247("give").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("target", class_2186.method_9305())
                        .then(class_2170.method_9244("item", ID).executes(ctx -> give(ctx, 1))
                                .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 6400))
                                        .executes(ctx -> give(ctx, IntegerArgumentType.getInteger(ctx, "count")))))));
        d.register(class_2170.method_9247("loot").requires(s -> s.method_9259(2))
                .then(class_2170.method_9247("give").then(class_2170.method_9244("target", class_2186.method_9305())
                        .then(class_2170.method_9247("loot").then(class_2170.method_9244("table", ID).executes(VanillaCommands::loot))))));
        // Vanilla kill with no argument kills the command source; here the targets argument is
        // required.
        d.register(class_2170.method_9247("kill").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9306()).executes(ctx -> {
                    int n = 0;
                    for (class_1297 e : class_2186.method_9317(ctx, "targets")) {
                        // As Entity.kill: a living entity takes the kill damage, any other entity is removed.
                        if (e instanceof class_1309) e.method_5643(e.method_37908().method_48963().method_48831(), Float.MAX_VALUE);
                        else e.method_31472();
                        n++;
                    }
                    int killed = n;
                    ctx.getSource().method_9226(() -> class_2561.method_43470("Killed " + killed + " entities"), true);
                    return n;
                })));
        d.register(class_2170.method_9247("tp").requires(s -> s.method_9259(2))
                .then(xyz(ctx -> tp(ctx, List.of(ctx.getSource().method_9207()))))
                .then(class_2170.method_9244("targets", class_2186.method_9306()).then(xyz(ctx -> tp(ctx, class_2186.method_9317(ctx, "targets"))))));
        d.register(class_2170.method_9247("execute").requires(s -> s.method_9259(2))
                .then(class_2170.method_9247("in").then(class_2170.method_9244("dimension", ID)
                        .then(class_2170.method_9247("run").then(class_2170.method_9244("command", REST).executes(ctx -> {
                            class_3218 world = ctx.getSource().method_9211().method_3847(class_5321.method_29179(class_7924.field_41223, id(ctx, "dimension")));
                            if (world == null) throw new CommandSyntaxException("Unknown dimension '" + ctx.getArgument("dimension", String.class) + "'");
                            return session.commands.method_9235().execute(ctx.getArgument("command", String.class), ctx.getSource().method_9227(world));
                        }))))));
        d.register(class_2170.method_9247("setblock").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("x", IntegerArgumentType.integer(-30000000, 30000000))
                        .then(class_2170.method_9244("y", IntegerArgumentType.integer(-64, 320))
                                .then(class_2170.method_9244("z", IntegerArgumentType.integer(-30000000, 30000000))
                                        .then(class_2170.method_9244("block", ID).executes(ctx -> {
                                            // The id is not checked against the block registry
                                            // here, and there are no block states, block NBT or
                                            // replace, keep and destroy modes; vanilla rejects an
                                            // unknown block, fails when the block is already the
                                            // same, and has these options, while this always
                                            // reports a change.
                                            class_2248 block = class_7923.field_41175.method_10223(id(ctx, "block"));
                                            class_2338 pos = new class_2338(IntegerArgumentType.getInteger(ctx, "x"), IntegerArgumentType.getInteger(ctx, "y"), IntegerArgumentType.getInteger(ctx, "z"));
                                            ctx.getSource().method_9225().method_8501(pos, block.method_9564());
                                            ctx.getSource().method_9226(() -> class_2561.method_43470("Changed the block at " + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260()), true);
                                            return 1;
                                        }))))));
        var difficultyCommand = class_2170.method_9247("difficulty").requires(s -> s.method_9259(2));
        for (class_1267 difficulty : class_1267.values()) {
            String name = List.of("peaceful", "easy", "normal", "hard").get(difficulty.ordinal());
            difficultyCommand.then(class_2170.method_9247(name).executes(ctx -> {
                session.server.hostSetDifficulty(difficulty);
                ctx.getSource().method_9226(() -> class_2561.method_43470("The difficulty has been set to " + name), true);
                return 1;
            }));
        }
        d.register(difficultyCommand);
        d.register(class_2170.method_9247("time").requires(s -> s.method_9259(2))
                .then(class_2170.method_9247("set").then(class_2170.method_9244("time", IntegerArgumentType.integer(0, Integer.MAX_VALUE)).executes(ctx -> {
                    int time = IntegerArgumentType.getInteger(ctx, "time");
                    session.server.hostSetTimeOfDay(time);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("Set the time to " + time), true);
                    // Vanilla time set also takes units and day, night, noon and midnight, and
                    // returns the day time modulo 24000; here the argument is plain ticks and is
                    // returned as given.
                    return time;
                }))));
        d.register(class_2170.method_9247("advancement").requires(s -> s.method_9259(2))
                .then(class_2170.method_9247("grant").then(class_2170.method_9244("target", class_2186.method_9305())
                        .then(class_2170.method_9247("only").then(class_2170.method_9244("advancement", ID).executes(ctx -> {
                            class_8779 advancement = session.server.method_3851().method_12896(id(ctx, "advancement"));
                            if (advancement == null) throw new CommandSyntaxException("No advancement was found by the name '" + ctx.getArgument("advancement", String.class) + "'");
                            class_3222 p = class_2186.method_9315(ctx, "target");
                            int granted = 0;
                            for (String criterion : advancement.comp_1920().hostCriteria()) if (p.method_14236().method_12878(advancement, criterion)) granted++;
                            int n = granted;
                            ctx.getSource().method_9226(() -> class_2561.method_43470("Granted " + n + " criteria of the advancement [" + advancement.comp_1919() + "]"), true);
                            return granted;
                        }))))));
        d.register(class_2170.method_9247("summon").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("entity", ID).executes(ctx -> summon(ctx, ctx.getSource().method_9222(), null))
                        .then(class_2170.method_9244("x", IntegerArgumentType.integer(-30000000, 30000000))
                                .then(class_2170.method_9244("y", IntegerArgumentType.integer(-64, 320))
                                        .then(class_2170.method_9244("z", IntegerArgumentType.integer(-30000000, 30000000))
                                                .executes(ctx -> summon(ctx, at(ctx), null))
                                                .then(class_2170.method_9244("nbt", ID).executes(ctx -> summon(ctx, at(ctx), compound(ctx.getArgument("nbt", String.class))))))))));
    }

    /** Summons the entity at a point; given NBT is read into it first, as the game loads a summoned entity from it. */
    private static int summon(CommandContext<class_2168> ctx, class_243 at, class_2487 nbt) throws CommandSyntaxException {
        class_2960 typeId = id(ctx, "entity");
        if (!class_7923.field_41177.method_10250(typeId)) throw new CommandSyntaxException("Unknown entity: " + typeId);
        class_3218 world = ctx.getSource().method_9225();
        class_1297 e = class_7923.field_41177.method_10223(typeId).method_5883(world);
        if (nbt != null) e.method_5651(nbt);
        e.method_5808(at.field_1352, at.field_1351, at.field_1350, 0, 0);
        world.method_8649(e);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Summoned new " + typeId.method_12832()), true);
        return 1;
    }

    /** Block coordinates x y z, centred on the block as the game's position argument does. */
    private static class_243 at(CommandContext<class_2168> ctx) {
        return new class_243(IntegerArgumentType.getInteger(ctx, "x") + 0.5, IntegerArgumentType.getInteger(ctx, "y"), IntegerArgumentType.getInteger(ctx, "z") + 0.5);
    }

    /** A flat SNBT compound of whole numbers, such as {Value:7} (read as ints). */
    private static class_2487 compound(String snbt) throws CommandSyntaxException {
        // Vanilla summon reads any SNBT into the entity; this only accepts a flat compound of int
        // tags, so nested compounds, lists, quoted strings and suffixed numbers such as 1b are
        // rejected.
        if (!snbt.matches("\\{(\\w+:-?\\d+(,\\w+:-?\\d+)*)?}")) throw new CommandSyntaxException("Expected a compound of whole numbers such as {Value:7}: " + snbt);
        class_2487 nbt = new class_2487();
        for (String entry : snbt.substring(1, snbt.length() - 1).split(",")) {
            if (!entry.isEmpty()) nbt.method_10569(entry.substring(0, entry.indexOf(':')), Integer.parseInt(entry.substring(entry.indexOf(':') + 1)));
        }
        return nbt;
    }

    /** The block position arguments x y z of tp, running the command. */
    private static RequiredArgumentBuilder<class_2168, Integer> xyz(Command<class_2168> command) {
        return class_2170.method_9244("x", IntegerArgumentType.integer(-30000000, 30000000))
                .then(class_2170.method_9244("y", IntegerArgumentType.integer(-64, 320))
                        .then(class_2170.method_9244("z", IntegerArgumentType.integer(-30000000, 30000000)).executes(command)));
    }

    /** Moves the targets to the block's centre in the source's world, into that world when they are in another. */
    private static int tp(CommandContext<class_2168> ctx, java.util.Collection<? extends class_1297> targets) {
        class_3218 world = ctx.getSource().method_9225();
        // Only absolute whole-number coordinates reach here; vanilla tp also takes decimals,
        // relative ~ and local ^ coordinates, rotations and an entity as the destination.
        double x = IntegerArgumentType.getInteger(ctx, "x") + 0.5, y = IntegerArgumentType.getInteger(ctx, "y"), z = IntegerArgumentType.getInteger(ctx, "z") + 0.5;
        for (class_1297 e : targets) {
            if (e.method_37908() == world) e.method_5859(x, y, z);
            else e.method_48105(world, x, y, z, java.util.Set.of(), e.method_36454(), e.method_36455());
        }
        return targets.size();
    }

    private static class_2960 id(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException {
        class_2960 id = class_2960.method_12829(ctx.getArgument(name, String.class));
        if (id == null) throw new CommandSyntaxException("Invalid id: " + ctx.getArgument(name, String.class));
        return id;
    }

    /** Rolls a loot table in the source's world (its key and random) and gives the stacks, dropping what does not fit. */
    private static int loot(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 p = class_2186.method_9315(ctx, "target");
        class_2960 tableId = id(ctx, "table");
        class_52 table = ctx.getSource().method_9211().hostLootTable(class_5321.method_29179(class_7924.field_50079, tableId));
        if (table == null) throw new CommandSyntaxException("Unknown loot table: " + tableId);
        class_3218 world = ctx.getSource().method_9225();
        java.util.List<class_1799> stacks = table.hostGenerate(new class_47(world.method_27983(), world.field_9229));
        String listed = stacks.toString();
        for (class_1799 stack : stacks) if (!p.method_31548().method_7394(stack)) p.method_7328(stack, false);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Dropped " + stacks.size() + " items: " + listed), false);
        return stacks.size();
    }

    private static int give(CommandContext<class_2168> ctx, int count) throws CommandSyntaxException {
        class_3222 p = class_2186.method_9315(ctx, "target");
        // An item id, optionally with its potion: minecraft:potion[potion_contents={potion:"minecraft:healing"}] or [potion_contents="healing"].
        java.util.regex.Matcher m = ITEM_WITH_POTION.matcher(ctx.getArgument("item", String.class));
        class_2960 itemId = m.matches() ? class_2960.method_12829(m.group(1)) : null;
        if (itemId == null || !class_7923.field_41178.method_10250(itemId)) throw new CommandSyntaxException("Unknown item '" + ctx.getArgument("item", String.class) + "'");
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(itemId), count);
        if (m.group(2) != null) {
            java.util.Objects.requireNonNull(class_1847.field_8991); // the vanilla potions are registered with Potions
            class_2960 potion = class_2960.method_12829(m.group(2));
            if (potion == null || !class_7923.field_41179.method_10250(potion)) throw new CommandSyntaxException("Unknown potion '" + m.group(2) + "'");
            stack.method_57379(class_9334.field_49651, new class_1844(class_7923.field_41179.method_47983(class_7923.field_41179.method_10223(potion))));
        }
        // The part of the stack that does not fit is dropped from nothing here, because the insert
        // result is ignored, whereas vanilla give drops it at the player; the return value is
        // always 1, not the number of targets.
        p.method_31548().method_7394(stack);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Gave " + count + " [" + itemId + "] to " + p.method_7334().getName()), true);
        return 1;
    }
}
