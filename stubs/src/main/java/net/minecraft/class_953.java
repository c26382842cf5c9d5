// Stand-in for Minecraft's FlyingItemEntityRenderer (client.render.entity.FlyingItemEntityRenderer): draws a thrown item entity as its item, scaled, optionally fully lit.
package net.minecraft;

public class class_953<T extends class_1297> extends class_897<T> {
    private final class_759 heldItemRenderer;
    private final float field_17147; // scale
    private final boolean field_21745; // lit

    public class_953(class_5617.class_5618 ctx, float scale, boolean lit) {
        super(ctx);
        this.heldItemRenderer = ctx.method_43338();
        this.field_17147 = scale;
        this.field_21745 = lit;
    }

    public class_953(class_5617.class_5618 ctx) { this(ctx, 1.0F, false); }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) { // render
        // Unlike Minecraft, which skips a projectile younger than two ticks close to the camera
        // and turns the item to face the camera, this stub draws every thrown item unrotated.
        if (entity instanceof class_3857 thrown) {
            matrices.method_22903();
            matrices.method_22905(field_17147, field_17147, field_17147);
            heldItemRenderer.hostRenderItem(thrown.method_7495(), matrices, vertexConsumers, field_21745 ? 0xF000F0 : light, class_4608.field_21444);
            matrices.method_22909();
        }
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(T entity) { return class_2960.method_60656("textures/atlas/blocks.png"); } // getTexture
}
