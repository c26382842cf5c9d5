// Stand-in for Minecraft's AbstractServerCommandSource (server.command.AbstractServerCommandSource).
package net.minecraft;

public interface class_8839 extends class_2172 {
}
