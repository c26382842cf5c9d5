// Stand-in for Minecraft's HeldItemRenderer (client.render.item.HeldItemRenderer): draws an item as one flat quad of its item texture (no baked item models here).
package net.minecraft;

public class class_759 {
    /** One 16×16-pixel quad, centred on the current pose, in the entity cutout layer of textures/item/&lt;id&gt;.png. */
    public void hostRenderItem(class_1799 stack, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (stack.method_7960()) return;
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        class_2960 texture = class_2960.method_60655(id.method_12836(), "textures/item/" + id.method_12832() + ".png");
        class_4588 vertices = vertexConsumers.getBuffer(class_1921.method_23578(texture));
        class_4587.class_4665 entry = matrices.method_23760();
        float[][] corners = {{-0.5F, -0.5F, 0.0F, 1.0F}, {0.5F, -0.5F, 1.0F, 1.0F}, {0.5F, 0.5F, 1.0F, 0.0F}, {-0.5F, 0.5F, 0.0F, 0.0F}};
        for (float[] c : corners) {
            vertices.method_56824(entry, c[0], c[1], 0.0F).method_39415(-1).method_22913(c[2], c[3])
                    .method_22922(overlay).method_60803(light).method_60831(entry, 0.0F, 0.0F, 1.0F);
        }
    }
}
