// Stand-in for Minecraft's MemoryModuleType (entity.ai.brain.MemoryModuleType): the kinds of memory a brain holds.
package net.minecraft;

public class class_4140<U> {
    public static final class_4140<class_1309> field_22355 = new class_4140<>("attack_target"); // ATTACK_TARGET

    private final String id;

    private class_4140(String id) { this.id = id; }

    @Override public String toString() { return "minecraft:" + id; }
}
