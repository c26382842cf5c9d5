// Stand-in for Brigadier's StringReader: a cursor over one command line that argument types read from.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    /** The unread rest of the line, from the cursor to the end (not only the current token). */
    public String getRemaining() {
        return string.substring(cursor);
    }

    public boolean canRead(int length) {
        return cursor + length <= string.length();
    }

    public boolean canRead() {
        return canRead(1);
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public void skip() {
        cursor++;
    }

    /** Letters, digits and {@code _ - . +}: the characters of a bare word. */
    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

    /** Reads a bare word; stops at the first character that cannot be in one (may return ""). */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    /** Reads a quoted string ("..." or '...', backslash escapes the quote or a backslash) or a bare word. */
    public String readString() throws CommandSyntaxException {
        if (!canRead()) {
            return "";
        }
        char quote = peek();
        if (quote != '"' && quote != '\'') {
            return readUnquotedString();
        }
        int start = cursor;
        skip();
        StringBuilder out = new StringBuilder();
        while (canRead()) {
            char c = read();
            if (c == '\\') {
                if (!canRead()) {
                    break;
                }
                char escaped = read();
                if (escaped != quote && escaped != '\\') {
                    cursor--;
                    throw new CommandSyntaxException("Invalid escape sequence '\\" + escaped + "' in quoted string", string, cursor);
                }
                out.append(escaped);
            } else if (c == quote) {
                return out.toString();
            } else {
                out.append(c);
            }
        }
        throw new CommandSyntaxException("Unclosed quoted string", string, start);
    }

    /** Reads an optionally signed decimal integer. */
    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        // Unlike Brigadier, '.' is not read as part of a number, so "1.5" gives 1 and leaves ".5".
        while (canRead() && (peek() >= '0' && peek() <= '9' || peek() == '-')) {
            cursor++;
        }
        String number = string.substring(start, cursor);
        if (number.isEmpty()) {
            throw new CommandSyntaxException("Expected integer", string, start);
        }
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Invalid integer '" + number + "'", string, start);
        }
    }
}
