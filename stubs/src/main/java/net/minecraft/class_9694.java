// Stand-in for Minecraft's CraftingRecipeInput (recipe.input.CraftingRecipeInput): a width x height grid of stacks.
package net.minecraft;

import java.util.List;

public class class_9694 implements class_9695 {
    private final int width;
    private final int height;
    private final List<class_1799> stacks;

    private class_9694(int width, int height, List<class_1799> stacks) {
        this.width = width;
        this.height = height;
        this.stacks = List.copyOf(stacks);
    }

    /**
     * Minecraft's create trims empty outer rows and columns from the grid; this stub keeps the
     * width, height and stacks as given.
     */
    public static class_9694 method_59986(int width, int height, List<class_1799> stacks) { // create
        if (stacks.size() != width * height) throw new IllegalArgumentException("Grid of " + width + "x" + height + " needs " + width * height + " stacks");
        return new class_9694(width, height, stacks);
    }

    @Override public class_1799 method_59984(int slot) { return stacks.get(slot); } // getStackInSlot
    public class_1799 method_59985(int x, int y) { return stacks.get(x + y * width); } // getStackInSlot
    @Override public int method_59983() { return stacks.size(); } // getSize
    public int method_59991() { return width; } // getWidth
    public int method_59992() { return height; } // getHeight
    public List<class_1799> method_59989() { return stacks; } // getStacks
}
