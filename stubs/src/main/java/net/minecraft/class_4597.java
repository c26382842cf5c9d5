// Stand-in for Minecraft's VertexConsumerProvider (client.render.VertexConsumerProvider): hands out the vertex consumer for a render layer (destiny.host.RenderHost.Recorder records them).
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
