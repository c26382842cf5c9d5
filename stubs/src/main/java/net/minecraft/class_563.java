// Stand-in for Minecraft's ElytraEntityModel (client.render.entity.model.ElytraEntityModel): two wings, spread back while gliding, folded otherwise.
package net.minecraft;

import java.util.List;

public class class_563<T extends class_1309> extends class_4592<T> {
    private final class_630 field_3365; // leftWing
    private final class_630 field_27412; // rightWing

    public class_563(class_630 root) {
        this.field_3365 = root.method_32086("left_wing");
        this.field_27412 = root.method_32086("right_wing");
    }

    public static class_5607 method_31994() { // getTexturedModelData
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5605 dilation = new class_5605(1.0F);
        root.method_32117("left_wing", class_5606.method_32108().method_32101(22, 0).method_32098(-10.0F, 0.0F, 0.0F, 10.0F, 20.0F, 2.0F, dilation), class_5603.method_32091(5.0F, 0.0F, 0.0F, 0.2617994F, 0.0F, -0.2617994F));
        root.method_32117("right_wing", class_5606.method_32108().method_32101(22, 0).method_32096().method_32098(0.0F, 0.0F, 0.0F, 10.0F, 20.0F, 2.0F, dilation), class_5603.method_32091(-5.0F, 0.0F, 0.0F, 0.2617994F, 0.0F, 0.2617994F));
        return class_5607.method_32110(data, 64, 32);
    }

    @Override
    protected Iterable<class_630> method_22946() { return List.of(); } // getHeadParts

    @Override
    protected Iterable<class_630> method_22948() { return List.of(field_3365, field_27412); } // getBodyParts

    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) { // setAngles
        method_17079(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
    }

    /** Gliding spreads the wings back, less so the steeper the dive; sneaking folds them. */
    public void method_17079(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) { // setAngles
        float pitch = 0.2617994F;
        float roll = -0.2617994F;
        float pivotY = 0.0F;
        float yaw = 0.0F;
        if (entity.method_6128()) {
            float spread = 1.0F;
            class_243 velocity = entity.method_18798();
            if (velocity.field_1351 < 0.0) {
                class_243 direction = velocity.method_1029();
                spread = 1.0F - (float) Math.pow(-direction.field_1351, 1.5);
            }
            pitch = spread * 0.34906584F + (1.0F - spread) * pitch;
            roll = spread * -1.5707964F + (1.0F - spread) * roll;
        } else if (entity.method_5715()) {
            pitch = 0.6981317F;
            roll = -0.7853982F;
            pivotY = 3.0F;
            yaw = 0.08726646F;
        }
        // For players, vanilla moves stored wing angles a tenth of the way toward these values
        // each frame, while this stub sets them at once for every entity.
        field_3365.field_3656 = pivotY;
        field_3365.field_3654 = pitch;
        field_3365.field_3674 = roll;
        field_3365.field_3675 = yaw;
        field_27412.field_3675 = -field_3365.field_3675;
        field_27412.field_3656 = field_3365.field_3656;
        field_27412.field_3654 = field_3365.field_3654;
        field_27412.field_3674 = -field_3365.field_3674;
    }
}
