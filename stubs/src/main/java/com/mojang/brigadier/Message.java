// Stand-in for Brigadier's Message: a piece of text a command error or tooltip carries (Minecraft's Text extends it).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
