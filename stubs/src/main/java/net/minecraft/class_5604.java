// Stand-in for Minecraft's ModelCuboidData (client.model.ModelCuboidData): one box of a part builder, baked into a Cuboid.
package net.minecraft;

public final class class_5604 {
    private final String name;
    private final float x, y, z, sizeX, sizeY, sizeZ;
    private final class_5605 extraSize;
    private final boolean mirror;
    private final float u, v, textureScaleX, textureScaleY;

    class_5604(String name, float u, float v, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
               class_5605 extraSize, boolean mirror, float textureScaleX, float textureScaleY) {
        this.name = name;
        this.u = u;
        this.v = v;
        this.x = x;
        this.y = y;
        this.z = z;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
        this.extraSize = extraSize;
        this.mirror = mirror;
        this.textureScaleX = textureScaleX;
        this.textureScaleY = textureScaleY;
    }

    public class_630.class_628 method_32093(int textureWidth, int textureHeight) { // createCuboid
        return new class_630.class_628((int) u, (int) v, x, y, z, sizeX, sizeY, sizeZ,
                extraSize.field_27716, extraSize.field_27717, extraSize.field_27718, mirror,
                textureWidth * textureScaleX, textureHeight * textureScaleY);
    }
}
