// Stand-in for Minecraft's TextContent (text.TextContent): the own content of one text node (literal or translatable).
package net.minecraft;

public interface class_7417 {
    // Host side: this content as a plain string (translations resolved).
    String text();
}
