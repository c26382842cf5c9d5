// Stand-in for Minecraft's LootContext (loot.context.LootContext): what a loot roll happens in (the world's key, a random source).
package net.minecraft;

/**
 * Holds only a world key and a random source, not Minecraft's world and loot parameters.
 */
public class class_47 {
    private final class_5321<class_1937> worldKey;
    private final class_5819 random;

    /** Host-side: a context for a roll in the given world. */
    public class_47(class_5321<class_1937> worldKey, class_5819 random) {
        this.worldKey = worldKey;
        this.random = random;
    }

    public class_5819 method_294() { return random; } // getRandom
    public class_5321<class_1937> hostWorldKey() { return worldKey; }
}
