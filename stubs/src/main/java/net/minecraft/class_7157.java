// Stand-in for Minecraft's CommandRegistryAccess (command.CommandRegistryAccess): registry access handed to command registration.
package net.minecraft;

public interface class_7157 {
}
