// Stand-in for Minecraft's VertexConsumer (client.render.VertexConsumer): the vertex/color/texture/overlay/light/normal chain; the entry-based calls transform through the matrix stack entry.
package net.minecraft;

import org.joml.Vector3f;

public interface class_4588 {
    class_4588 method_22912(float x, float y, float z); // vertex

    class_4588 method_1336(int red, int green, int blue, int alpha); // color

    class_4588 method_22913(float u, float v); // texture

    class_4588 method_60796(int u, int v); // overlay

    class_4588 method_22921(int u, int v); // light

    class_4588 method_22914(float x, float y, float z); // normal

    /** One whole vertex; color is packed ARGB. */
    default void method_23919(float x, float y, float z, int color, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ) { // vertex
        method_22912(x, y, z);
        method_39415(color);
        method_22913(u, v);
        method_22922(overlay);
        method_60803(light);
        method_22914(normalX, normalY, normalZ);
    }

    default class_4588 method_39415(int argb) { return method_1336(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24); } // color

    default class_4588 method_22922(int uv) { return method_60796(uv & 0xFFFF, uv >> 16 & 0xFFFF); } // overlay

    default class_4588 method_60803(int uv) { return method_22921(uv & 0xFFFF, uv >> 16 & 0xFFFF); } // light

    default class_4588 method_56824(class_4587.class_4665 matrix, float x, float y, float z) { // vertex
        Vector3f position = matrix.method_23761().transformPosition(x, y, z, new Vector3f());
        return method_22912(position.x(), position.y(), position.z());
    }

    default class_4588 method_60831(class_4587.class_4665 matrix, float x, float y, float z) { // normal
        Vector3f normal = matrix.method_56820(x, y, z, new Vector3f());
        return method_22914(normal.x(), normal.y(), normal.z());
    }
}
