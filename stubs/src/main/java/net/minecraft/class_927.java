// Stand-in for Minecraft's MobEntityRenderer (client.render.entity.MobEntityRenderer): the living entity renderer for mobs.
package net.minecraft;

public abstract class class_927<T extends class_1308, M extends class_583<T>> extends class_922<T, M> {
    public class_927(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx, model, shadowRadius);
    }
}
