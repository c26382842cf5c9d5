// Stand-in for Minecraft's PlayerEntityModel (client.render.entity.model.PlayerEntityModel): the biped with sleeves, pants, jacket, ears and cloak; classic or slim arms.
package net.minecraft;

import java.util.List;

public class class_591<T extends class_1309> extends class_572<T> {
    public final class_630 field_3484; // leftSleeve
    public final class_630 field_3486; // rightSleeve
    public final class_630 field_3482; // leftPants
    public final class_630 field_3479; // rightPants
    public final class_630 field_3483; // jacket
    private final class_630 field_3485; // cloak
    private final class_630 field_3481; // ear
    private final boolean field_3480; // thinArms

    public class_591(class_630 root, boolean thinArms) {
        super(root, class_1921::method_23580);
        this.field_3480 = thinArms;
        this.field_3481 = root.method_32086("ear");
        this.field_3485 = root.method_32086("cloak");
        this.field_3484 = root.method_32086("left_sleeve");
        this.field_3486 = root.method_32086("right_sleeve");
        this.field_3482 = root.method_32086("left_pants");
        this.field_3479 = root.method_32086("right_pants");
        this.field_3483 = root.method_32086("jacket");
    }

    /** Vanilla's player part tree: the biped plus the outer layer, with 3-pixel arms when slim. */
    public static class_5609 method_32028(class_5605 dilation, boolean slim) { // getTexturedModelData
        class_5609 data = class_572.method_32011(dilation, 0.0F);
        class_5610 root = data.method_32111();
        root.method_32117("ear", class_5606.method_32108().method_32101(24, 0).method_32098(-3.0F, -6.0F, -1.0F, 6.0F, 6.0F, 1.0F, dilation), class_5603.field_27701);
        root.method_32117("cloak", class_5606.method_32108().method_32101(0, 0).method_32099(-5.0F, 0.0F, -1.0F, 10.0F, 16.0F, 1.0F, dilation, 1.0F, 0.5F), class_5603.method_32090(0.0F, 0.0F, 0.0F));
        class_5605 outer = dilation.method_32094(0.25F);
        if (slim) {
            root.method_32117("left_arm", class_5606.method_32108().method_32101(32, 48).method_32098(-1.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, dilation), class_5603.method_32090(5.0F, 2.5F, 0.0F));
            root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).method_32098(-2.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, dilation), class_5603.method_32090(-5.0F, 2.5F, 0.0F));
            root.method_32117("left_sleeve", class_5606.method_32108().method_32101(48, 48).method_32098(-1.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, outer), class_5603.method_32090(5.0F, 2.5F, 0.0F));
            root.method_32117("right_sleeve", class_5606.method_32108().method_32101(40, 32).method_32098(-2.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, outer), class_5603.method_32090(-5.0F, 2.5F, 0.0F));
        } else {
            root.method_32117("left_arm", class_5606.method_32108().method_32101(32, 48).method_32098(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, dilation), class_5603.method_32090(5.0F, 2.0F, 0.0F));
            root.method_32117("left_sleeve", class_5606.method_32108().method_32101(48, 48).method_32098(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, outer), class_5603.method_32090(5.0F, 2.0F, 0.0F));
            root.method_32117("right_sleeve", class_5606.method_32108().method_32101(40, 32).method_32098(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, outer), class_5603.method_32090(-5.0F, 2.0F, 0.0F));
        }
        root.method_32117("left_leg", class_5606.method_32108().method_32101(16, 48).method_32098(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, dilation), class_5603.method_32090(1.9F, 12.0F, 0.0F));
        root.method_32117("left_pants", class_5606.method_32108().method_32101(0, 48).method_32098(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, outer), class_5603.method_32090(1.9F, 12.0F, 0.0F));
        root.method_32117("right_pants", class_5606.method_32108().method_32101(0, 32).method_32098(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, outer), class_5603.method_32090(-1.9F, 12.0F, 0.0F));
        root.method_32117("jacket", class_5606.method_32108().method_32101(16, 32).method_32098(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, outer), class_5603.field_27701);
        return data;
    }

    public boolean hostThinArms() { return field_3480; }

    @Override
    public void method_2805(boolean visible) { // setVisible
        super.method_2805(visible);
        field_3484.field_3665 = visible;
        field_3486.field_3665 = visible;
        field_3482.field_3665 = visible;
        field_3479.field_3665 = visible;
        field_3483.field_3665 = visible;
    }

    /** The outer layer follows the limb and body it covers. */
    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) { // setAngles
        super.method_2819(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
        // Vanilla also sets the cloak's pivot here from sneaking and chest armour; this stub
        // leaves the cloak's pivot as it is.
        field_3482.method_17138(field_3397);
        field_3479.method_17138(field_3392);
        field_3484.method_17138(field_27433);
        field_3486.method_17138(field_3401);
        field_3483.method_17138(field_3391);
    }

    @Override
    protected Iterable<class_630> method_22948() { // getBodyParts
        // Vanilla's list also holds the biped's hat, which this stub leaves out.
        return List.of(field_3391, field_3401, field_27433, field_3392, field_3397, field_3482, field_3479, field_3484, field_3486, field_3483);
    }
}
