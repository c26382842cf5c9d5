// Stand-in for Minecraft's LivingEntityRenderer (client.render.entity.LivingEntityRenderer): poses the model from the entity (body yaw, death tilt, walk, head look), draws it in its render layer, then each feature.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Quaternionf;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M field_4737; // model
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>(); // features

    public class_922(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx);
        this.field_4737 = model;
        this.field_4673 = shadowRadius;
    }

    public final boolean method_4046(class_3887<T, M> feature) { return field_4738.add(feature); } // addFeature

    @Override
    public M method_4038() { return field_4737; } // getModel

    public List<class_3887<T, M>> hostFeatures() { return List.copyOf(field_4738); }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) { // render
        method_4054(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) { // render
        matrices.method_22903();
        field_4737.field_3449 = entity.method_5765();
        field_4737.field_3448 = entity.method_6109();
        float bodyYaw = lerpAngle(tickDelta, entity.field_6220, entity.field_6283);
        float headYaw = lerpAngle(tickDelta, entity.field_6259, entity.field_6241);
        float relativeHeadYaw = headYaw - bodyYaw;
        float pitch = entity.field_6004 + (entity.method_36455() - entity.field_6004) * tickDelta;
        // Vanilla reads the entity's own scale here and scales the matrices by it; in this stub
        // every entity draws at scale 1.
        float scale = 1.0F;
        float animationProgress = entity.field_6012 + tickDelta;
        method_4058(entity, matrices, animationProgress, bodyYaw, tickDelta, scale);
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        float limbDistance = 0.0F;
        float limbAngle = 0.0F;
        if (!entity.method_5765() && entity.method_5805()) {
            // No limb animator here: the walk comes from the last tick's horizontal move.
            double dx = entity.method_23317() - entity.field_6014, dz = entity.method_23321() - entity.field_5969;
            limbDistance = Math.min(1.0F, (float) Math.sqrt(dx * dx + dz * dz) * 4.0F);
            limbAngle = animationProgress * limbDistance;
            if (entity.method_6109()) limbAngle *= 3.0F;
        }
        field_4737.method_2816(entity, limbAngle, limbDistance, tickDelta);
        field_4737.method_2819(entity, limbAngle, limbDistance, animationProgress, relativeHeadYaw, pitch);
        boolean visible = method_4056(entity);
        // Vanilla passes translucent as true for an invisible entity that the viewer can still see
        // (such as a teammate); here it is always false, so such an entity is either hidden or
        // only outlined.
        class_1921 layer = method_24302(entity, visible, false, entity.method_5851());
        if (layer != null) {
            class_4588 vertices = vertexConsumers.getBuffer(layer);
            int overlay = method_23622(entity, 0.0F);
            field_4737.method_2828(matrices, vertices, light, overlay, -1);
        }
        if (!entity.method_7325()) {
            for (class_3887<T, M> feature : field_4738) {
                feature.method_4199(matrices, vertexConsumers, light, entity, limbAngle, limbDistance, tickDelta, animationProgress, relativeHeadYaw, pitch);
            }
        }
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    private static float lerpAngle(float delta, float start, float end) {
        float diff = ((end - start) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return start + delta * diff;
    }

    /** The red hurt tint while hurt or dying. */
    public static int method_23622(class_1309 entity, float whiteOverlayProgress) { // getOverlay
        return class_4608.method_23625(class_4608.method_23210(whiteOverlayProgress), class_4608.method_23212(entity.field_6235 > 0 || entity.field_6213 > 0));
    }

    protected boolean method_4056(T entity) { return !entity.method_5767(); } // isVisible

    /** The model's own layer when visible, the outline layer when only glowing, none otherwise. */
    protected class_1921 method_24302(T entity, boolean showBody, boolean translucent, boolean showOutline) { // getRenderLayer
        class_2960 texture = method_3931(entity);
        if (translucent) return class_1921.method_29379(texture);
        if (showBody) return field_4737.method_23500(texture);
        return showOutline ? class_1921.method_23287(texture) : null;
    }

    /** Turns to the body yaw; a dying entity tips over by the lying angle. */
    protected void method_4058(T entity, class_4587 matrices, float animationProgress, float bodyYaw, float tickDelta, float scale) { // setupTransforms
        // Vanilla also adjusts this pose for sleeping, riptide spinning and upside-down names;
        // this stub only turns and tips over a dying entity.
        matrices.method_22907(new Quaternionf().rotationY((180.0F - bodyYaw) * (float) (Math.PI / 180.0)));
        if (entity.field_6213 > 0) {
            float tilt = (float) Math.sqrt((entity.field_6213 + tickDelta - 1.0F) / 20.0F * 1.6F);
            if (tilt > 1.0F) tilt = 1.0F;
            matrices.method_22907(new Quaternionf().rotationZ(tilt * method_4039(entity) * (float) (Math.PI / 180.0)));
        }
    }

    protected float method_4039(T entity) { return 90.0F; } // getLyingAngle
}
