// Stand-in for the few vanilla commands the session's input needs (op, deop, give, tp, kill, setblock, summon, time set, advancement grant), registered on the stand-in dispatcher.
package destiny.host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.*;

final class VanillaCommands {
    /** An id such as minecraft:stone: everything up to the next space. */
    private static final ArgumentType<String> ID = reader -> {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    };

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
        d.register(class_2170.method_9247("kill").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9306()).executes(ctx -> {
                    int n = 0;
                    for (class_1297 e : class_2186.method_9317(ctx, "targets")) {
                        e.method_5643(e.method_37908().method_48963().method_48831(), Float.MAX_VALUE);
                        n++;
                    }
                    int killed = n;
                    ctx.getSource().method_9226(() -> class_2561.method_43470("Killed " + killed + " entities"), true);
                    return n;
                })));
        d.register(class_2170.method_9247("tp").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("x", IntegerArgumentType.integer(-30000000, 30000000))
                        .then(class_2170.method_9244("y", IntegerArgumentType.integer(-64, 320))
                                .then(class_2170.method_9244("z", IntegerArgumentType.integer(-30000000, 30000000)).executes(ctx -> {
                                    class_3222 p = ctx.getSource().method_9207();
                                    p.method_5859(IntegerArgumentType.getInteger(ctx, "x") + 0.5, IntegerArgumentType.getInteger(ctx, "y"), IntegerArgumentType.getInteger(ctx, "z") + 0.5);
                                    return 1;
                                })))));
        d.register(class_2170.method_9247("setblock").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("x", IntegerArgumentType.integer(-30000000, 30000000))
                        .then(class_2170.method_9244("y", IntegerArgumentType.integer(-64, 320))
                                .then(class_2170.method_9244("z", IntegerArgumentType.integer(-30000000, 30000000))
                                        .then(class_2170.method_9244("block", ID).executes(ctx -> {
                                            class_2248 block = class_7923.field_41175.method_10223(id(ctx, "block"));
                                            class_2338 pos = new class_2338(IntegerArgumentType.getInteger(ctx, "x"), IntegerArgumentType.getInteger(ctx, "y"), IntegerArgumentType.getInteger(ctx, "z"));
                                            ctx.getSource().method_9225().method_8501(pos, block.method_9564());
                                            ctx.getSource().method_9226(() -> class_2561.method_43470("Changed the block at " + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260()), true);
                                            return 1;
                                        }))))));
        d.register(class_2170.method_9247("time").requires(s -> s.method_9259(2))
                .then(class_2170.method_9247("set").then(class_2170.method_9244("time", IntegerArgumentType.integer(0, Integer.MAX_VALUE)).executes(ctx -> {
                    int time = IntegerArgumentType.getInteger(ctx, "time");
                    session.server.hostSetTimeOfDay(time);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("Set the time to " + time), true);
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
                .then(class_2170.method_9244("entity", ID).executes(ctx -> {
                    class_2960 typeId = id(ctx, "entity");
                    if (!class_7923.field_41177.method_10250(typeId)) throw new CommandSyntaxException("Unknown entity: " + typeId);
                    class_3218 world = ctx.getSource().method_9225();
                    class_1297 e = class_7923.field_41177.method_10223(typeId).method_5883(world);
                    class_243 at = ctx.getSource().method_9222();
                    e.method_5808(at.field_1352, at.field_1351, at.field_1350, 0, 0);
                    world.method_8649(e);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("Summoned new " + typeId.method_12832()), true);
                    return 1;
                })));
    }

    private static class_2960 id(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException {
        class_2960 id = class_2960.method_12829(ctx.getArgument(name, String.class));
        if (id == null) throw new CommandSyntaxException("Invalid id: " + ctx.getArgument(name, String.class));
        return id;
    }

    private static int give(CommandContext<class_2168> ctx, int count) throws CommandSyntaxException {
        class_3222 p = class_2186.method_9315(ctx, "target");
        class_2960 itemId = id(ctx, "item");
        if (!class_7923.field_41178.method_10250(itemId)) throw new CommandSyntaxException("Unknown item '" + itemId + "'");
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(itemId), count);
        p.method_31548().method_7394(stack);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Gave " + count + " [" + itemId + "] to " + p.method_7334().getName()), true);
        return 1;
    }
}
