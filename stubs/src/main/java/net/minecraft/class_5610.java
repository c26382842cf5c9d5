// Stand-in for Minecraft's ModelPartData (client.model.ModelPartData): a part's cuboids, transform and named children, baked into a ModelPart.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class class_5610 {
    private final List<class_5604> field_27728; // cuboidData
    private final class_5603 field_27729; // rotationData
    private final Map<String, class_5610> field_27730 = new LinkedHashMap<>(); // children

    public class_5610(List<class_5604> cuboidData, class_5603 rotationData) {
        this.field_27728 = cuboidData;
        this.field_27729 = rotationData;
    }

    public class_5610 method_32117(String name, class_5606 builder, class_5603 rotationData) { // addChild
        class_5610 child = new class_5610(builder.method_32107(), rotationData);
        // When the name is already present, vanilla copies the replaced part's children onto the
        // new one, while this stub drops them.
        field_27730.put(name, child);
        return child;
    }

    public class_5610 method_32116(String name) { // getChild
        class_5610 child = field_27730.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public class_630 method_32112(int textureWidth, int textureHeight) { // createPart
        Map<String, class_630> parts = new LinkedHashMap<>();
        field_27730.forEach((name, data) -> parts.put(name, data.method_32112(textureWidth, textureHeight)));
        List<class_630.class_628> cuboids = field_27728.stream().map(data -> data.method_32093(textureWidth, textureHeight)).toList();
        class_630 part = new class_630(cuboids, parts);
        part.method_41918(field_27729);
        part.method_32085(field_27729);
        return part;
    }
}
