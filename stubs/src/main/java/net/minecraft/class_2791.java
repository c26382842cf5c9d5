// Stand-in for Minecraft's Chunk (world.chunk.Chunk): every chunk counts as loaded; the world keeps the blocks.
package net.minecraft;

public class class_2791 {
}
