// Stand-in for Minecraft's LlamaEntity (entity.passive.LlamaEntity): a llama.
package net.minecraft;

public class class_1501 extends class_1429 {
    public class_1501(class_1299<? extends class_1501> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { hostVanillaGoals(false); } // initGoals
}
