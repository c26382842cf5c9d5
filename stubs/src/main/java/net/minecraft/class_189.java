// Stand-in for Minecraft's AdvancementFrame (advancement.AdvancementFrame).
package net.minecraft;

public enum class_189 {
    field_1254, // TASK
    field_1250, // CHALLENGE
    field_1249; // GOAL
}
