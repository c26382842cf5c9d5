/*
 * Defines a crafting recipe that takes a grid at least three by three holding exactly four
 * field_37523 stacks and two potions, one from a regen group and one from a heal group, and yields
 * eight purification powder. Matching and remainders walk the same slots, and each potion slot
 * hands back a field_8469 stack. The recipe points to the serializer kept in DestinyItems.
 */
package com.dalnenex.fabric.recipe;

import com.dalnenex.fabric.registry.DestinyItems;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9334;
import net.minecraft.class_9694;
import net.minecraft.class_9695;

public final class PurificationPowderRecipe extends class_1852 {

    public PurificationPowderRecipe(class_7710 category) {
        super(category);
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        // Grids smaller than three in either dimension are rejected before any slot is read, which
        // agrees with the size rule in method_8113.
        if (input.method_59991() < 3 || input.method_59992() < 3) return false;

        int sculk = 0, regen = 0, heal = 0;
        for (int i = 0; i < input.method_59983(); i++) {
            class_1799 stack = input.method_59984(i);
            if (stack.method_7960()) continue;

            if (stack.method_31574(class_1802.field_37523)) {
                sculk++;
            } else if (stack.method_31574(class_1802.field_8574)) { // potion
                class_1844 pc = stack.method_57824(class_9334.field_49651);
                // A potion stack without a contents component, or without a set potion, fails the
                // whole match rather than being skipped.
                if (pc == null || pc.comp_2378().isEmpty()) return false;
                class_6880<class_1842> potion = pc.comp_2378().get();
                // Three potion holders count toward regen and two toward heal; any other potion,
                // like any unlisted item, ends the match with false.
                if (potion.equals(class_1847.field_8986) || potion.equals(class_1847.field_9003) || potion.equals(class_1847.field_8992)) {
                    regen++;
                } else if (potion.equals(class_1847.field_8963) || potion.equals(class_1847.field_8980)) {
                    heal++;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        // Counts must be exact: four field_37523, one potion of each kind and empty slots
        // elsewhere give true, while a fifth field_37523 or a second regen potion gives false.
        return sculk == 4 && regen == 1 && heal == 1;
    }

    @Override
    public boolean method_8113(int width, int height) {
        return width >= 3 && height >= 3;
    }

    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
        return new class_1799(DestinyItems.PURIFICATION_POWDER, 8);
    }

    @Override
    public class_1865<?> method_8119() {
        return DestinyItems.PURIFICATION_RECIPE;
    }

    @Override
    public class_2371<class_1799> method_8111(class_9694 input) {
        class_2371<class_1799> remains = class_2371.method_10213(input.method_59983(), class_1799.field_8037);
        for (int i = 0; i < input.method_59983(); i++) {
            // Each potion slot leaves a fresh field_8469 stack in the grid; all other slots keep
            // the empty default set when the list was created.
            if (input.method_59984(i).method_31574(class_1802.field_8574)) {
                remains.set(i, new class_1799(class_1802.field_8469));
            }
        }
        return remains;
    }
}
