// Stand-in for Brigadier's ArgumentType: reads one argument's value from the command line at the reader's cursor.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * The reader holds the whole line with its cursor at the start of this argument; read what the
     * argument needs and leave the cursor after it (the dispatcher then expects a space or the end).
     */
    T parse(StringReader reader) throws CommandSyntaxException;
}
