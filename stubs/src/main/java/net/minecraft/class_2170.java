// Stand-in for Minecraft's CommandManager (server.command.CommandManager): builder helpers and the server's dispatcher.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) { return LiteralArgumentBuilder.literal(name); } // literal

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); } // argument

    public CommandDispatcher<class_2168> method_9235() { return dispatcher; } // getDispatcher

    /** Runs one command line (without the slash); syntax errors and failures go to the source as errors. */
    public void method_44252(class_2168 source, String command) { // executeWithPrefix
        try {
            // A leading slash is not stripped here, unlike Minecraft, which drops it before
            // parsing.
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e));
        }
    }

    public static enum class_5364 { // RegistrationEnvironment
        field_25419, // ALL
        field_25420, // DEDICATED
        field_25421; // INTEGRATED
    }
}
