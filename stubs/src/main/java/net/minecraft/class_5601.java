// Stand-in for Minecraft's EntityModelLayer (client.render.entity.model.EntityModelLayer): a model id plus a layer name ("minecraft:player#main").
package net.minecraft;

public final class class_5601 {
    private final class_2960 field_27546; // id
    private final String field_27547; // name

    public class_5601(class_2960 id, String name) {
        this.field_27546 = id;
        this.field_27547 = name;
    }

    public class_2960 method_35743() { return field_27546; } // getId

    public String method_35744() { return field_27547; } // getName

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof class_5601 layer && field_27546.equals(layer.field_27546) && field_27547.equals(layer.field_27547);
    }

    @Override
    public int hashCode() { return 31 * field_27546.hashCode() + field_27547.hashCode(); }

    @Override
    public String toString() { return field_27546 + "#" + field_27547; }
}
