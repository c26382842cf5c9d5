package com.dalnenex.fabric.client.render.dragon;

import com.dalnenex.sculk.SculkDragonEntity;

import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

/**
 * The sculk dragon's body: a 24-wide torso, neck, horned head with a hinged jaw, two wings, four
 * legs and a tail on a 256×256 skin. Head and body hang straight off the root, so the marking
 * layers can apply their transforms on their own.
 */
public final class SculkDragonModel extends class_583<SculkDragonEntity> {

    /**
     * head and body are public so the marking layers can place themselves against them.
     */
    public final class_630 head;
    public final class_630 body;
    private final class_630 root;
    private final class_630 neck;
    private final class_630 jaw;
    private final class_630 leftWing;
    private final class_630 rightWing;
    private final class_630 leftFrontLeg;
    private final class_630 rightFrontLeg;
    private final class_630 leftHindLeg;
    private final class_630 rightHindLeg;
    private final class_630 tail;

    public SculkDragonModel(class_630 root) {
        this.root = root;
        // Each name must match a part added in texturedModelData. jaw is looked up under head
        // because it is added there.
        this.head = root.method_32086("head");
        this.body = root.method_32086("body");
        this.neck = root.method_32086("neck");
        this.jaw = head.method_32086("jaw");
        this.leftWing = root.method_32086("left_wing");
        this.rightWing = root.method_32086("right_wing");
        this.leftFrontLeg = root.method_32086("left_front_leg");
        this.rightFrontLeg = root.method_32086("right_front_leg");
        this.leftHindLeg = root.method_32086("left_hind_leg");
        this.rightHindLeg = root.method_32086("right_hind_leg");
        this.tail = root.method_32086("tail");
    }

    /**
     * Model pixels, y down, ground at y 24. The torso spans x ±12, y 0..20 and z -12..18 in its own
     * space (the rib plates sit at x ±12.05); the skull spans x ±8, so the eye plate at x -8.07 lies
     * on its side.
     */
    public static class_5607 texturedModelData() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        // The torso is pivoted 10 up, so its y 0..20 box spans y -10..10 in model space. The legs'
        // y 8 start is therefore just inside its underside.
        root.method_32117("body", class_5606.method_32108().method_32101(0, 0)
                .method_32097(-12.0F, 0.0F, -12.0F, 24.0F, 20.0F, 30.0F), class_5603.method_32090(0.0F, -10.0F, 0.0F));
        // The neck's pivot at z -12 sits on the torso's front face, and the neck extends 10
        // further forward from there.
        root.method_32117("neck", class_5606.method_32108().method_32101(0, 52)
                .method_32097(-5.0F, -5.0F, -10.0F, 10.0F, 10.0F, 10.0F), class_5603.method_32090(0.0F, -4.0F, -12.0F));
        // The skull box reaches z -10..2. The snout box pushes on to z -22 from the head pivot at
        // z -20.
        class_5610 head = root.method_32117("head", class_5606.method_32108()
                .method_32101(112, 0).method_32097(-8.0F, -8.0F, -10.0F, 16.0F, 8.0F, 12.0F)
                .method_32101(112, 24).method_32097(-5.0F, -5.0F, -22.0F, 10.0F, 5.0F, 12.0F),
                class_5603.method_32090(0.0F, -8.0F, -20.0F));
        // With its pivot at the skull's front edge (z -10), the jaw box spans z -22..-10 in head
        // space, directly below the snout. Being a child of head, it follows the head's yaw and
        // pitch.
        head.method_32117("jaw", class_5606.method_32108().method_32101(112, 44)
                .method_32097(-5.0F, 0.0F, -12.0F, 10.0F, 3.0F, 12.0F), class_5603.method_32090(0.0F, 0.0F, -10.0F));
        // Horns lean back 0.5 rad from the crown; horn2 is horn1 mirrored.
        head.method_32117("horn1", class_5606.method_32108().method_32101(0, 76)
                .method_32097(-1.5F, -8.0F, -1.5F, 3.0F, 8.0F, 3.0F), class_5603.method_32091(-5.0F, -8.0F, 0.0F, -0.5F, 0.0F, 0.0F));
        head.method_32117("horn2", class_5606.method_32108().method_32101(0, 76).method_32096()
                .method_32097(-1.5F, -8.0F, -1.5F, 3.0F, 8.0F, 3.0F), class_5603.method_32091(5.0F, -8.0F, 0.0F, -0.5F, 0.0F, 0.0F));
        // Each wing is a bone along x with a membrane trailing behind it.
        root.method_32117("left_wing", class_5606.method_32108()
                .method_32101(0, 90).method_32097(0.0F, -2.0F, -2.0F, 28.0F, 4.0F, 4.0F)
                .method_32101(0, 100).method_32097(0.0F, 0.0F, 2.0F, 28.0F, 1.0F, 24.0F),
                class_5603.method_32090(12.0F, -8.0F, -4.0F));
        // The right wing mirrors the left. Its pivot sits on the torso's x -12 side, and the bone
        // and membrane extend toward -x.
        root.method_32117("right_wing", class_5606.method_32108().method_32096()
                .method_32101(0, 90).method_32097(-28.0F, -2.0F, -2.0F, 28.0F, 4.0F, 4.0F)
                .method_32101(0, 100).method_32097(-28.0F, 0.0F, 2.0F, 28.0F, 1.0F, 24.0F),
                class_5603.method_32090(-12.0F, -8.0F, -4.0F));
        // Legs start just inside the torso's underside (y 10) and reach the ground at y 24.
        root.method_32117("left_front_leg", class_5606.method_32108().method_32101(64, 52)
                .method_32097(-3.0F, 0.0F, -3.0F, 6.0F, 16.0F, 6.0F), class_5603.method_32090(8.0F, 8.0F, -6.0F));
        // Front legs are pivoted at z -6 and hind legs at z 12, both at x ±8, inside the torso's
        // ±12 width.
        root.method_32117("right_front_leg", class_5606.method_32108().method_32101(64, 52).method_32096()
                .method_32097(-3.0F, 0.0F, -3.0F, 6.0F, 16.0F, 6.0F), class_5603.method_32090(-8.0F, 8.0F, -6.0F));
        root.method_32117("left_hind_leg", class_5606.method_32108().method_32101(96, 52)
                .method_32097(-4.0F, 0.0F, -4.0F, 8.0F, 16.0F, 8.0F), class_5603.method_32090(8.0F, 8.0F, 12.0F));
        root.method_32117("right_hind_leg", class_5606.method_32108().method_32101(96, 52).method_32096()
                .method_32097(-4.0F, 0.0F, -4.0F, 8.0F, 16.0F, 8.0F), class_5603.method_32090(-8.0F, 8.0F, 12.0F));
        root.method_32117("tail", class_5606.method_32108().method_32101(128, 76)
                .method_32097(-4.0F, -4.0F, 0.0F, 8.0F, 8.0F, 24.0F), class_5603.method_32090(0.0F, -4.0F, 18.0F));
        // Every UV offset above must fit inside this 256×256 texture.
        return class_5607.method_32110(data, 256, 256);
    }

    @Override
    public void method_2819(SculkDragonEntity dragon, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        // method_41923 is applied to every part under root first. The flying branch never sets the
        // wings' field_3675, so without this the -1.2/1.2 sweep from a grounded frame would carry
        // into flight.
        root.method_32088().forEach(class_630::method_41923);
        // Degrees to radians. A headYaw of 30 gives 0.52 rad on the head and 0.26 rad on the neck.
        float rad = (float) (Math.PI / 180.0);
        // The neck takes half of the head's turn.
        head.field_3675 = headYaw * rad;
        head.field_3654 = headPitch * rad;
        neck.field_3675 = headYaw * rad * 0.5F;

        // The jaw drops 0.6 rad while breathing.
        jaw.field_3654 = dragon.isBreathing() ? 0.6F : 0.0F;
        // The tail sways ±0.15 rad, one cycle every 2π/0.1 ≈ 63 units of animationProgress.
        tail.field_3675 = (float) Math.sin(animationProgress * 0.1F) * 0.15F;

        // Subtracting field_6012 leaves the in-tick fraction that getWingFlap interpolates with.
        float partialTicks = animationProgress - dragon.field_6012;
        // Any other animator type gets flap 1, which holds the wings at the top of the stroke.
        float flap = dragon.getAnimator() instanceof SculkDragonAnimator animator
                ? animator.getWingFlap(partialTicks) : 1.0F;
        if (dragon.isFlying()) {
            // Wings swing 0.7 rad either side of level with the beat; legs trail back.
            leftWing.field_3674 = -flap * 0.7F;
            // Opposite signs make both wings rise together. At flap 1 the left wing is at -0.7 rad
            // and the right at 0.7 rad.
            rightWing.field_3674 = flap * 0.7F;
            float tucked = 0.9F;
            leftFrontLeg.field_3654 = tucked;
            rightFrontLeg.field_3654 = tucked;
            leftHindLeg.field_3654 = tucked;
            rightHindLeg.field_3654 = tucked;
        } else {
            // Folded wings lie raised 0.4 rad and swept back along the flanks.
            leftWing.field_3674 = -0.4F;
            rightWing.field_3674 = 0.4F;
            leftWing.field_3675 = -1.2F;
            rightWing.field_3675 = 1.2F;
            if (dragon.isInSittingPose()) {
                // Sitting splays the front legs forward and folds the hind legs under, head lowered.
                leftFrontLeg.field_3654 = -0.6F;
                rightFrontLeg.field_3654 = -0.6F;
                leftHindLeg.field_3654 = 1.2F;
                rightHindLeg.field_3654 = 1.2F;
                // This adds to the headPitch already applied above, dipping the head a further 0.3
                // rad.
                head.field_3654 += 0.3F;
            } else {
                // Diagonal pairs step together, as on a quadruped.
                float swing = limbAngle * 0.6662F;
                // All four leg angles scale with limbDistance, so at 0 the legs hang straight.
                leftFrontLeg.field_3654 = (float) Math.cos(swing) * 1.4F * limbDistance;
                rightHindLeg.field_3654 = (float) Math.cos(swing) * 1.4F * limbDistance;
                rightFrontLeg.field_3654 = (float) Math.cos(swing + Math.PI) * 1.4F * limbDistance;
                leftHindLeg.field_3654 = (float) Math.cos(swing + Math.PI) * 1.4F * limbDistance;
            }
        }
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        // Rendering from root draws every child part, including the jaw and horns under head.
        root.method_22699(matrices, vertices, light, overlay, color);
    }
}
