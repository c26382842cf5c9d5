// Stand-in for Minecraft's ScreenHandlerType (screen.ScreenHandlerType): makes the client-side handler of a screen from a sync id and the player's inventory.
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final class_3917.class_3918<T> factory;
    private final class_7699 requiredFeatures;

    public class_3917(class_3917.class_3918<T> factory, class_7699 requiredFeatures) {
        this.factory = factory;
        this.requiredFeatures = requiredFeatures;
    }

    public T method_17434(int syncId, class_1661 playerInventory) { return factory.create(syncId, playerInventory); } // create
    public class_7699 hostRequiredFeatures() { return requiredFeatures; }

    // Stand-in for ScreenHandlerType.Factory.
    @FunctionalInterface
    public static interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
