// Stand-in for Minecraft's EntityModelLoader (client.render.entity.model.EntityModelLoader): bakes a fresh ModelPart tree for a model layer.
package net.minecraft;

import java.util.Map;

public class class_5599 {
    private final Map<class_5601, class_5607> field_27542; // modelParts

    /** Reads the layer table once, as vanilla does on resource reload. */
    public class_5599() { this.field_27542 = class_5600.method_32073(); }

    public class_630 method_32072(class_5601 layer) { // getModelPart
        class_5607 data = field_27542.get(layer);
        if (data == null) throw new IllegalArgumentException("No model for layer " + layer);
        return data.method_32109();
    }
}
