// Stand-in for Minecraft's NativeImageBackedTexture (client.texture.NativeImageBackedTexture): a texture made from an image in memory.
package net.minecraft;

public class class_1043 extends class_1044 {
    private class_1011 field_5200; // image

    public class_1043(class_1011 image) { this.field_5200 = image; }

    public class_1043(int width, int height, boolean useStb) { this(new class_1011(width, height, useStb)); }

    @Override public void method_4625(class_3300 manager) { } // load

    /**
     * Empty here; Minecraft sends the image to the GPU.
     */
    public void method_4524() { } // upload

    public class_1011 method_4525() { return field_5200; } // getImage

    public void method_4526(class_1011 image) { // setImage
        if (field_5200 != null) field_5200.close();
        this.field_5200 = image;
    }

    @Override
    public void close() {
        if (field_5200 != null) {
            field_5200.close();
            field_5200 = null;
        }
    }
}
