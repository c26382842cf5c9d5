// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses a command line down it and runs the command reached.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Words are separated by single spaces. At each node a word equal to the name of a literal child
 * selects that literal (and only it); otherwise each argument child, in registration order, parses
 * from the line at the word's start, and the first one that succeeds and ends at a space or the end
 * of the line is taken. Nodes whose {@code requires} test fails for the source do not exist for it.
 * A leading '/' and trailing spaces are ignored.
 */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        // Gives the node now in the tree, which is the earlier one when names merge; Brigadier
        // returns the newly built node instead.
        return root.getChild(node.getName());
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    /** Parses the line and runs the command it reaches; parse errors and the command's own errors are thrown. */
    public int execute(String input, S source) throws CommandSyntaxException {
        String line = normalize(input);
        Parse<S> parse = parse(line, source);
        if (parse.error != null) {
            throw parse.error;
        }
        Command<S> command = parse.node.getCommand();
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command" + expected(parse.node, source),
                    line, line.length());
        }
        return command.run(new CommandContext<>(source, line, parse.arguments));
    }

    /**
     * The usage names ({@code word} or {@code <argument>}) of the children the source may use at the
     * deepest node the line reaches, for error messages and help.
     */
    public List<String> getChildNames(String input, S source) {
        Parse<S> parse = parse(normalize(input), source);
        List<String> names = new ArrayList<>();
        for (CommandNode<S> child : parse.node.getChildren()) {
            if (child.canUse(source)) {
                names.add(child.getUsageText());
            }
        }
        return names;
    }

    /**
     * Completions for the last (possibly empty) word of the line: matching literal names, plus what
     * each argument's {@code suggests} provider offers. Start positions count from the line without its '/'.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        // Brigadier's version takes a ParseResults from parse(); this one takes the raw line and
        // source and parses it itself.
        String line = input.startsWith("/") ? input.substring(1) : input;
        int start = line.lastIndexOf(' ') + 1;
        Parse<S> parse = parse(line.substring(0, start).stripTrailing(), source);
        if (parse.error != null) {
            return CompletableFuture.completedFuture(new Suggestions(start, List.of()));
        }
        String partial = line.substring(start).toLowerCase(Locale.ROOT);
        List<String> result = new ArrayList<>();
        for (CommandNode<S> child : parse.node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child.isLiteral()) {
                if (child.getName().toLowerCase(Locale.ROOT).startsWith(partial)) {
                    result.add(child.getName());
                }
                continue;
            }
            SuggestionProvider<S> provider = child.getCustomSuggestions();
            if (provider == null) {
                continue;
            }
            try {
                Suggestions offered = provider.getSuggestions(
                        new CommandContext<>(source, line, parse.arguments), new SuggestionsBuilder(line, start)).join();
                for (String text : offered.getList()) {
                    if (!result.contains(text)) {
                        result.add(text);
                    }
                }
            } catch (CommandSyntaxException e) {
                // An argument that cannot suggest here offers nothing.
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(start, result));
    }

    /**
     * Unlike Brigadier, which treats a leading '/' and trailing spaces as input to parse.
     */
    private static String normalize(String input) {
        String line = input.startsWith("/") ? input.substring(1) : input;
        return line.stripTrailing();
    }

    private static final class Parse<S> {
        CommandNode<S> node;
        final Map<String, Object> arguments = new LinkedHashMap<>();
        CommandSyntaxException error;
    }

    /** Walks the tree as far as the line allows; stops at the first error and records it. */
    private Parse<S> parse(String line, S source) {
        Parse<S> parse = new Parse<>();
        parse.node = root;
        StringReader reader = new StringReader(line);
        while (reader.canRead()) {
            if (parse.node != root) {
                reader.skip(); // the single space after the previous word
            }
            int start = reader.getCursor();
            if (!reader.canRead() || reader.peek() == ' ') {
                parse.error = new CommandSyntaxException("Expected an argument" + expected(parse.node, source),
                        line, start);
                return parse;
            }
            int end = line.indexOf(' ', start);
            String word = line.substring(start, end < 0 ? line.length() : end);

            CommandNode<S> next = null;
            CommandSyntaxException firstError = null;
            CommandNode<S> literal = parse.node.getChild(word);
            if (literal != null && literal.isLiteral()) {
                if (literal.canUse(source)) {
                    reader.setCursor(start + word.length());
                    next = literal;
                }
            } else {
                // The first argument child that parses wins; Brigadier tries every child and keeps
                // the best parse, so ambiguous trees can differ.
                for (CommandNode<S> child : parse.node.getChildren()) {
                    if (child.isLiteral() || !child.canUse(source)) {
                        continue;
                    }
                    reader.setCursor(start);
                    try {
                        Object value = child.getType().parse(reader);
                        if (reader.canRead() && reader.peek() != ' ') {
                            throw new CommandSyntaxException(
                                    "Expected whitespace to end one argument, but found trailing data",
                                    line, reader.getCursor());
                        }
                        parse.arguments.put(child.getName(), value);
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) {
                        if (firstError == null) {
                            firstError = e;
                        }
                    }
                }
            }
            if (next == null) {
                parse.error = firstError != null ? firstError : new CommandSyntaxException(
                        (parse.node == root ? "Unknown or incomplete command" : "Incorrect argument for command")
                                + expected(parse.node, source), line, start);
                return parse;
            }
            parse.node = next;
        }
        return parse;
    }

    private String expected(CommandNode<S> node, S source) {
        List<String> names = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child.canUse(source)) {
                names.add(child.getUsageText());
            }
        }
        return names.isEmpty() ? "" : " (expected: " + String.join(", ", names) + ")";
    }
}
