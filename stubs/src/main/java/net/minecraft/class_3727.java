// Stand-in for Minecraft's EntityShapeContext (block.EntityShapeContext): a shape context carrying the entity (null when absent).
package net.minecraft;

public class class_3727 implements class_3726 {
    public static final class_3726 field_17593 = new class_3727(null); // ABSENT

    private final class_1297 entity;

    public class_3727(class_1297 entity) {
        this.entity = entity;
    }

    public class_1297 method_32480() { return entity; } // getEntity
}
