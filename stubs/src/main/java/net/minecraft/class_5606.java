// Stand-in for Minecraft's ModelPartBuilder (client.model.ModelPartBuilder): collects a part's cuboids with their texture offsets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    private final List<class_5604> field_27719 = new ArrayList<>(); // cuboidData
    private int field_27720; // textureX
    private int field_27721; // textureY
    private boolean field_27722; // mirror

    public static class_5606 method_32108() { return new class_5606(); } // create

    public class_5606 method_32101(int textureX, int textureY) { // uv
        this.field_27720 = textureX;
        this.field_27721 = textureY;
        return this;
    }

    public class_5606 method_32096() { return method_32106(true); } // mirrored

    public class_5606 method_32106(boolean mirror) { // mirrored
        this.field_27722 = mirror;
        return this;
    }

    public class_5606 method_32097(float offsetX, float offsetY, float offsetZ, float sizeX, float sizeY, float sizeZ) { // cuboid
        return method_32098(offsetX, offsetY, offsetZ, sizeX, sizeY, sizeZ, class_5605.field_27715);
    }

    public class_5606 method_32100(float offsetX, float offsetY, float offsetZ, float sizeX, float sizeY, float sizeZ, boolean mirror) { // cuboid
        field_27719.add(new class_5604(null, field_27720, field_27721, offsetX, offsetY, offsetZ, sizeX, sizeY, sizeZ, class_5605.field_27715, mirror, 1.0F, 1.0F));
        return this;
    }

    public class_5606 method_32098(float offsetX, float offsetY, float offsetZ, float sizeX, float sizeY, float sizeZ, class_5605 extra) { // cuboid
        return method_32099(offsetX, offsetY, offsetZ, sizeX, sizeY, sizeZ, extra, 1.0F, 1.0F);
    }

    public class_5606 method_32099(float offsetX, float offsetY, float offsetZ, float sizeX, float sizeY, float sizeZ, class_5605 extra, float textureScaleX, float textureScaleY) { // cuboid
        field_27719.add(new class_5604(null, field_27720, field_27721, offsetX, offsetY, offsetZ, sizeX, sizeY, sizeZ, extra, field_27722, textureScaleX, textureScaleY));
        return this;
    }

    public class_5606 method_32102(String name, float offsetX, float offsetY, float offsetZ, float sizeX, float sizeY, float sizeZ) { // cuboid
        return method_32103(name, offsetX, offsetY, offsetZ, sizeX, sizeY, sizeZ, class_5605.field_27715);
    }

    public class_5606 method_32103(String name, float offsetX, float offsetY, float offsetZ, float sizeX, float sizeY, float sizeZ, class_5605 extra) { // cuboid
        field_27719.add(new class_5604(name, field_27720, field_27721, offsetX, offsetY, offsetZ, sizeX, sizeY, sizeZ, extra, field_27722, 1.0F, 1.0F));
        return this;
    }

    public List<class_5604> method_32107() { return List.copyOf(field_27719); } // build
}
