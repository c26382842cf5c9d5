// Stand-in for Minecraft's HeldItemFeatureRenderer (client.render.entity.feature.HeldItemFeatureRenderer): draws the held items at the hands of a biped model.
package net.minecraft;

import org.joml.Quaternionf;

public class class_989<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {
    private final class_759 field_38901; // heldItemRenderer

    public class_989(class_3883<T, M> context, class_759 heldItemRenderer) {
        super(context);
        this.field_38901 = heldItemRenderer;
    }

    /** Main hand in the right arm, off hand in the left. */
    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) { // render
        // Minecraft follows the entity's main arm, so a left-handed entity holds its main-hand
        // item on the left; this stub always uses the right arm for the main hand.
        renderItem(entity.method_6047(), false, matrices, vertexConsumers, light);
        renderItem(entity.method_6079(), true, matrices, vertexConsumers, light);
    }

    private void renderItem(class_1799 stack, boolean left, class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (stack.method_7960()) return;
        matrices.method_22903();
        if (method_17165() instanceof class_572<?> biped) (left ? biped.field_27433 : biped.field_3401).method_22703(matrices);
        matrices.method_22907(new Quaternionf().rotationX((float) Math.toRadians(-90.0)));
        matrices.method_22907(new Quaternionf().rotationY((float) Math.PI));
        matrices.method_46416((left ? -1 : 1) / 16.0F, 0.125F, -0.625F);
        field_38901.hostRenderItem(stack, matrices, vertexConsumers, light, class_4608.field_21444);
        matrices.method_22909();
    }
}
