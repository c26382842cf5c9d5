// Stand-in for Brigadier's command tree node: one literal word or one named argument, with its requirement, command and children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final SuggestionProvider<S> suggestions;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    /** {@code type} is null for a literal (and for the root, whose name is ""). */
    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command,
                       SuggestionProvider<S> suggestions) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
        this.suggestions = suggestions;
    }

    public String getName() {
        return name;
    }

    public boolean isLiteral() {
        return type == null;
    }

    public ArgumentType<?> getType() {
        return type;
    }

    public Command<S> getCommand() {
        return command;
    }

    public SuggestionProvider<S> getCustomSuggestions() {
        return suggestions;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /** The literal word, or {@code <name>} for an argument. */
    public String getUsageText() {
        return isLiteral() ? name : "<" + name + ">";
    }

    public Collection<CommandNode<S>> getChildren() {
        return Collections.unmodifiableCollection(children.values());
    }

    public CommandNode<S> getChild(String childName) {
        return children.get(childName);
    }

    /** Adds a child; a child with the same name is merged (its command replaced when given, children added). */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.name);
        if (existing == null) {
            children.put(node.name, node);
            return;
        }
        if (node.command != null) {
            existing.command = node.command;
        }
        for (CommandNode<S> grandchild : node.children.values()) {
            existing.addChild(grandchild);
        }
    }
}
