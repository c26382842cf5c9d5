// Stand-in for Minecraft's QuadrupedEntityModel (client.render.entity.model.QuadrupedEntityModel): head, body and four legs from a root part; legs swing with the walk.
package net.minecraft;

import java.util.List;

public class class_597<T extends class_1297> extends class_4592<T> {
    protected final class_630 field_3535; // head
    protected final class_630 field_3538; // body
    protected final class_630 field_27476; // rightHindLeg
    protected final class_630 field_27477; // leftHindLeg
    protected final class_630 field_27478; // rightFrontLeg
    protected final class_630 field_27479; // leftFrontLeg

    /**
     * The six child-scaling arguments are ignored here, unlike vanilla, which passes them to
     * AnimalModel for the baby head and body.
     */
    protected class_597(class_630 root, boolean headScaled, float childHeadYOffset, float childHeadZOffset,
                        float invertedChildHeadScale, float invertedChildBodyScale, int childBodyYOffset) {
        this.field_3535 = root.method_32086("head");
        this.field_3538 = root.method_32086("body");
        this.field_27476 = root.method_32086("right_hind_leg");
        this.field_27477 = root.method_32086("left_hind_leg");
        this.field_27478 = root.method_32086("right_front_leg");
        this.field_27479 = root.method_32086("left_front_leg");
    }

    @Override
    protected Iterable<class_630> method_22946() { return List.of(field_3535); } // getHeadParts

    @Override
    protected Iterable<class_630> method_22948() { return List.of(field_3538, field_27476, field_27477, field_27478, field_27479); } // getBodyParts

    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) { // setAngles
        float rad = (float) (Math.PI / 180.0);
        field_3535.field_3654 = headPitch * rad;
        field_3535.field_3675 = headYaw * rad;
        float swing = limbAngle * 0.6662F;
        field_27476.field_3654 = (float) Math.cos(swing) * 1.4F * limbDistance;
        field_27477.field_3654 = (float) Math.cos(swing + Math.PI) * 1.4F * limbDistance;
        field_27478.field_3654 = (float) Math.cos(swing + Math.PI) * 1.4F * limbDistance;
        field_27479.field_3654 = (float) Math.cos(swing) * 1.4F * limbDistance;
    }
}
