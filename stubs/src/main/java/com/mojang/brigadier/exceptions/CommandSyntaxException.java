// Stand-in for Brigadier's CommandSyntaxException: a command could not be parsed or refused to run; the message is shown to the source.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_LENGTH = 10;

    private final String rawMessage;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(Message message) {
        this(message.getString(), null, -1);
    }

    /** With the input line and the position where reading failed, like vanilla's "... at position N: ...<--[HERE]". */
    public CommandSyntaxException(String message, String input, int cursor) {
        // Never keeps a stack trace; Brigadier keeps one unless its ENABLE_COMMAND_STACK_TRACES
        // flag is turned off.
        super(message, null, false, false);
        this.rawMessage = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message without the position context. */
    public String getRawMessage() {
        return rawMessage;
    }

    @Override
    public String getMessage() {
        String context = getContext();
        return context == null ? rawMessage : rawMessage + " at position " + cursor + ": " + context;
    }

    /** Up to ten characters before the failure point followed by {@code <--[HERE]}, or null without input. */
    public String getContext() {
        if (input == null || cursor < 0) {
            return null;
        }
        int end = Math.min(input.length(), cursor);
        int start = Math.max(0, end - CONTEXT_LENGTH);
        return (start > 0 ? "..." : "") + input.substring(start, end) + "<--[HERE]";
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }
}
