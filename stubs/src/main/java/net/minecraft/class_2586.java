// Stand-in for Minecraft's BlockEntity (block.entity.BlockEntity): extra state kept at a block position.
package net.minecraft;

public abstract class class_2586 {
    protected final class_2338 field_11867; // pos
    private class_2680 cachedState;
    private boolean dirty;

    protected class_2586(class_2338 pos, class_2680 state) {
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public class_2338 method_11016() { return field_11867; } // getPos
    public class_2680 method_11010() { return cachedState; } // getCachedState
    public void method_31664(class_2680 state) { this.cachedState = state; } // setCachedState

    /** Marks the block entity as changed (to be saved). */
    public void method_5431() { dirty = true; } // markDirty
    public boolean hostIsDirty() { return dirty; }
    public void hostClearDirty() { dirty = false; }
}
