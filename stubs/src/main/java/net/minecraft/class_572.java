// Stand-in for Minecraft's BipedEntityModel (client.render.entity.model.BipedEntityModel): head, hat, body, arms and legs from a root part; walking swing and head look.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_572<T extends class_1309> extends class_4592<T> {
    public final class_630 field_3398; // head
    public final class_630 field_3394; // hat
    public final class_630 field_3391; // body
    public final class_630 field_3401; // rightArm
    public final class_630 field_27433; // leftArm
    public final class_630 field_3392; // rightLeg
    public final class_630 field_3397; // leftLeg
    public boolean field_3400; // sneaking

    public class_572(class_630 root) { this(root, class_1921::method_23578); }

    public class_572(class_630 root, Function<class_2960, class_1921> layerFactory) {
        super(layerFactory);
        this.field_3398 = root.method_32086("head");
        this.field_3394 = root.method_32086("hat");
        this.field_3391 = root.method_32086("body");
        this.field_3401 = root.method_32086("right_arm");
        this.field_27433 = root.method_32086("left_arm");
        this.field_3392 = root.method_32086("right_leg");
        this.field_3397 = root.method_32086("left_leg");
    }

    /** Vanilla's biped part tree; pivotOffsetY shifts every pivot down. */
    public static class_5609 method_32011(class_5605 dilation, float pivotOffsetY) { // getModelData
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0).method_32098(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, dilation), class_5603.method_32090(0.0F, pivotOffsetY, 0.0F));
        root.method_32117("hat", class_5606.method_32108().method_32101(32, 0).method_32098(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, dilation.method_32094(0.5F)), class_5603.method_32090(0.0F, pivotOffsetY, 0.0F));
        root.method_32117("body", class_5606.method_32108().method_32101(16, 16).method_32098(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, dilation), class_5603.method_32090(0.0F, pivotOffsetY, 0.0F));
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).method_32098(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, dilation), class_5603.method_32090(-5.0F, 2.0F + pivotOffsetY, 0.0F));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(40, 16).method_32096().method_32098(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, dilation), class_5603.method_32090(5.0F, 2.0F + pivotOffsetY, 0.0F));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16).method_32098(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, dilation), class_5603.method_32090(-1.9F, 12.0F + pivotOffsetY, 0.0F));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 16).method_32096().method_32098(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, dilation), class_5603.method_32090(1.9F, 12.0F + pivotOffsetY, 0.0F));
        return data;
    }

    public void method_2805(boolean visible) { // setVisible
        field_3398.field_3665 = visible;
        field_3394.field_3665 = visible;
        field_3391.field_3665 = visible;
        field_3401.field_3665 = visible;
        field_27433.field_3665 = visible;
        field_3392.field_3665 = visible;
        field_3397.field_3665 = visible;
    }

    /** Head follows the look; arms and legs swing opposite each other with the walk. */
    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) { // setAngles
        // Vanilla's setAngles also poses the arms for held items and attacks, bends the body and
        // shifts pivots when sneaking, and handles riding, swimming and gliding, while this stub
        // only turns the head and swings the limbs.
        float rad = (float) (Math.PI / 180.0);
        field_3398.field_3675 = headYaw * rad;
        field_3398.field_3654 = headPitch * rad;
        float swing = limbAngle * 0.6662F;
        field_3401.field_3654 = (float) Math.cos(swing + Math.PI) * 2.0F * limbDistance * 0.5F;
        field_27433.field_3654 = (float) Math.cos(swing) * 2.0F * limbDistance * 0.5F;
        field_3392.field_3654 = (float) Math.cos(swing) * 1.4F * limbDistance;
        field_3397.field_3654 = (float) Math.cos(swing + Math.PI) * 1.4F * limbDistance;
        field_3394.method_17138(field_3398);
    }

    /** Copies the pose onto another biped model (armor follows the wearer this way). */
    public void method_2818(class_572<T> model) { // copyBipedStateTo
        // Vanilla also copies the left and right arm poses, which this stub does not have.
        model.field_3447 = field_3447;
        model.field_3449 = field_3449;
        model.field_3448 = field_3448;
        model.field_3400 = field_3400;
        model.field_3398.method_17138(field_3398);
        model.field_3394.method_17138(field_3394);
        model.field_3391.method_17138(field_3391);
        model.field_3401.method_17138(field_3401);
        model.field_27433.method_17138(field_27433);
        model.field_3392.method_17138(field_3392);
        model.field_3397.method_17138(field_3397);
    }

    /**
     * Vanilla returns only the head here and lists the hat last among the body parts.
     */
    @Override
    protected Iterable<class_630> method_22946() { return List.of(field_3398, field_3394); } // getHeadParts

    @Override
    protected Iterable<class_630> method_22948() { return List.of(field_3391, field_3401, field_27433, field_3392, field_3397); } // getBodyParts
}
