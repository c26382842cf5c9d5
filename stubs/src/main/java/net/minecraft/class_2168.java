// Stand-in for Minecraft's ServerCommandSource (server.command.ServerCommandSource): who runs a command, where, with which permission, and where its output goes.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_8839 {
    private final MinecraftServer server;
    private final class_1297 entity;
    private final int level;
    private final Consumer<class_2561> output;
    /** Set by withWorld; otherwise the entity's world, or the overworld for the console. */
    private final class_3218 world;

    /** A player's source sends its output to the player's chat; the console's prints it. */
    public class_2168(MinecraftServer server, class_1297 entity, int level, Consumer<class_2561> output) {
        this(server, entity, level, output, null);
    }

    private class_2168(MinecraftServer server, class_1297 entity, int level, Consumer<class_2561> output, class_3218 world) {
        this.server = server;
        this.entity = entity;
        this.level = level;
        this.output = output;
        this.world = world;
    }

    public MinecraftServer method_9211() { return server; } // getServer
    public class_1297 method_9228() { return entity; } // getEntity
    public class_3222 method_44023() { return entity instanceof class_3222 p ? p : null; } // getPlayer
    public class_3218 method_9225() { return world != null ? world : entity != null && entity.method_37908() instanceof class_3218 w ? w : server.method_30002(); } // getWorld
    public class_2168 method_9227(class_3218 world) { return new class_2168(server, entity, level, output, world); } // withWorld
    public class_243 method_9222() { return entity != null ? entity.method_19538() : class_243.field_1353; } // getPosition
    public boolean method_9259(int level) { return this.level >= level; } // hasPermissionLevel

    public class_3222 method_9207() throws CommandSyntaxException { // getPlayerOrThrow
        if (entity instanceof class_3222 p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /**
     * broadcastToOps is ignored here. When it is true, Minecraft also sends the feedback to other
     * operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { output.accept(feedback.get()); } // sendFeedback

    public void method_9213(class_2561 message) { output.accept(class_2561.method_43470("§c" + message.getString())); } // sendError
}
