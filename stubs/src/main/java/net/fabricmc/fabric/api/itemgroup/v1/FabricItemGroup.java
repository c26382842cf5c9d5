// Stand-in for Fabric API's FabricItemGroup: a builder for a mod's creative tab.
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.class_1761;

public final class FabricItemGroup {
    /** A builder with no fixed row or column; the group is placed when registered. */
    public static class_1761.class_7913 builder() {
        return new class_1761.class_7913(null, -1);
    }

    private FabricItemGroup() {
    }
}
