// Stand-in for Minecraft's AbstractTexture (client.texture.AbstractTexture): a texture with its filter flags; nothing is uploaded.
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    protected boolean field_5205; // bilinear
    protected boolean field_5203; // mipmap

    /**
     * Only stores the flags; Minecraft also applies them to the GL texture.
     */
    public void method_4527(boolean bilinear, boolean mipmap) { // setFilter
        this.field_5205 = bilinear;
        this.field_5203 = mipmap;
    }

    public abstract void method_4625(class_3300 manager) throws java.io.IOException; // load

    @Override
    public void close() { }
}
