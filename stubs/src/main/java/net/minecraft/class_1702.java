// Stand-in for Minecraft's HungerManager (entity.player.HungerManager): food level, saturation and exhaustion, with vanilla regeneration and starvation.
package net.minecraft;

/**
 * Tracks food, saturation and exhaustion with Minecraft's rules, except that natural regeneration
 * cannot be turned off.
 */
public class class_1702 {
    private int field_7756 = 20; // foodLevel
    private float field_7753 = 5.0F; // saturationLevel
    private float field_7752; // exhaustion
    private int field_7755; // foodTickTimer
    private int field_7754 = 20; // prevFoodLevel

    private void method_59684(int nutrition, float saturation) { // addInternal
        field_7756 = Math.max(0, Math.min(nutrition + field_7756, 20));
        field_7753 = Math.max(0.0F, Math.min(saturation + field_7753, (float) field_7756));
    }

    public void method_7585(int nutrition, float saturationModifier) { // add
        method_59684(nutrition, nutrition * saturationModifier * 2.0F);
    }

    public void method_7579(class_4174 food) { method_59684(food.comp_2491(), food.comp_2492()); } // eat

    /** One player tick: exhaustion turns into lost saturation/food; a full bar heals, an empty one starves. */
    public void method_7588(class_1657 player) { // update
        class_1267 difficulty = player.method_37908().method_8407();
        field_7754 = field_7756;
        if (field_7752 > 4.0F) {
            field_7752 -= 4.0F;
            if (field_7753 > 0.0F) field_7753 = Math.max(field_7753 - 1.0F, 0.0F);
            else if (difficulty != class_1267.field_5801) field_7756 = Math.max(field_7756 - 1, 0);
        }
        boolean naturalRegeneration = true; // the stand-in's game rules have no naturalRegeneration switch: vanilla default
        if (naturalRegeneration && field_7753 > 0.0F && player.method_7317() && field_7756 >= 20) {
            if (++field_7755 >= 10) {
                float f = Math.min(field_7753, 6.0F);
                player.method_6025(f / 6.0F);
                method_7583(f);
                field_7755 = 0;
            }
        } else if (naturalRegeneration && field_7756 >= 18 && player.method_7317()) {
            if (++field_7755 >= 80) {
                player.method_6025(1.0F);
                method_7583(6.0F);
                field_7755 = 0;
            }
        } else if (field_7756 <= 0) {
            if (++field_7755 >= 80) {
                if (player.method_6032() > 10.0F || difficulty == class_1267.field_5807
                        || player.method_6032() > 1.0F && difficulty == class_1267.field_5802) {
                    player.method_5643(player.method_48923().method_48825(), 1.0F);
                }
                field_7755 = 0;
            }
        } else {
            field_7755 = 0;
        }
    }

    public void method_7583(float exhaustion) { field_7752 = Math.min(field_7752 + exhaustion, 40.0F); } // addExhaustion

    public int method_7586() { return field_7756; } // getFoodLevel
    public int method_35217() { return field_7754; } // getPrevFoodLevel
    public boolean method_7587() { return field_7756 < 20; } // isNotFull
    public float method_35219() { return field_7752; } // getExhaustion
    public float method_7589() { return field_7753; } // getSaturationLevel
    public void method_7580(int foodLevel) { field_7756 = foodLevel; } // setFoodLevel
    public void method_7581(float saturationLevel) { field_7753 = saturationLevel; } // setSaturationLevel
    public void method_35218(float exhaustion) { field_7752 = exhaustion; } // setExhaustion

    public void method_7584(class_2487 nbt) { // readNbt
        if (nbt.method_10573("foodLevel", 99)) {
            field_7756 = nbt.method_10550("foodLevel");
            field_7755 = nbt.method_10550("foodTickTimer");
            field_7753 = nbt.method_10583("foodSaturationLevel");
            field_7752 = nbt.method_10583("foodExhaustionLevel");
        }
    }

    public void method_7582(class_2487 nbt) { // writeNbt
        nbt.method_10569("foodLevel", field_7756);
        nbt.method_10569("foodTickTimer", field_7755);
        nbt.method_10548("foodSaturationLevel", field_7753);
        nbt.method_10548("foodExhaustionLevel", field_7752);
    }
}
