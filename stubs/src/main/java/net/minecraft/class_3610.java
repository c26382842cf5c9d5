// Stand-in for Minecraft's FluidState (fluid.FluidState): no fluid, still water or still lava.
package net.minecraft;

public final class class_3610 {
    /** Host-side: the fluid states a block can have here. */
    public static final class_3610 EMPTY = new class_3610("empty", 0);
    public static final class_3610 WATER = new class_3610("water", 8);
    public static final class_3610 LAVA = new class_3610("lava", 8);

    private final String fluid;
    private final int level;

    private class_3610(String fluid, int level) {
        this.fluid = fluid;
        this.level = level;
    }

    public boolean method_15769() { return this == EMPTY; } // isEmpty
    public boolean method_15767(class_6862<?> tag) { return tag.contains(this); } // isIn
    public boolean method_15771() { return !method_15769(); } // isStill
    public int method_15761() { return level; } // getLevel
    public float method_20785() { return level / 9.0F; } // getHeight

    @Override public String toString() { return "FluidState{" + fluid + "}"; }
}
