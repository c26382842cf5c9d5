/*
 * Adds extra food value when a player eats. At the head of eatFood a bonus multiplier is taken
 * from FoodSkillRules and pushed onto a deque. At the return that value is popped and applied to
 * the player's class_1702, scaled from the food's comp_2491 and comp_2492 values. Both hooks
 * return early on client worlds (field_9236), so each push is matched by a pop on the same side.
 */
package com.dalnenex.mixin;

import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.data.PlayerDestinyDataHolder;
import com.dalnenex.skill.FoodSkillRules;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_4174;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class FoodSkillMixin {
    /**
     * A stack rather than a single field, so that an eatFood call nested inside another still pops
     * its own bonus.
     */
    @Unique private final Deque<Float> destiny$nutritionBonuses = new ArrayDeque<>();

    @Inject(method = "eatFood", at = @At("HEAD"))
    private void destiny$captureFood(class_1937 world, class_1799 stack, class_4174 food,
                                     CallbackInfoReturnable<class_1799> cir) {
        if (world.field_9236) return;
        PlayerDestinyData data = ((PlayerDestinyDataHolder) this).destiny$getData();
        // The bonus is computed before eating, with a flag for whether the world is the End
        // dimension key.
        destiny$nutritionBonuses.push(FoodSkillRules.nutritionBonus(data, stack.method_7909(),
                world.method_27983() == class_1937.field_25181));
    }

    @Inject(method = "eatFood", at = @At("RETURN"))
    private void destiny$nutrition(class_1937 world, class_1799 stack, class_4174 food,
                                   CallbackInfoReturnable<class_1799> cir) {
        if (world.field_9236) return;
        class_1657 player = (class_1657) (Object) this;
        float nutritionBonus = destiny$nutritionBonuses.pop();
        // A bonus of zero or less leaves the vanilla result untouched, though it was still popped
        // above.
        if (nutritionBonus <= 0.0f) return;
        class_1702 hunger = player.method_7344();
        // Worked example: comp_2491 of 4 with a bonus of 0.3 rounds up to 2 extra. Starting from
        // 19, the sum of 21 is capped at 20.
        hunger.method_7580(Math.min(20, hunger.method_7586() + (int) Math.ceil(food.comp_2491() * nutritionBonus)));
        // The second value is capped at the first value as just updated. For example, comp_2492 of
        // 2.4 with a bonus of 0.5 adds 1.2 before the cap.
        hunger.method_7581(Math.min(hunger.method_7586(),
                hunger.method_7589() + food.comp_2492() * nutritionBonus));
    }
}
