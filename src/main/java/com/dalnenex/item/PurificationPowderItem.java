/*
 * Cures sculk blocks around a target point on the server, either from a use in the air or from a
 * use on a block. Both entry points pick a centre and call one shared routine. That routine checks
 * block-modify permission, walks a rough sphere around the centre, and purifies each loaded,
 * modifiable sculk block through the ground memory, stopping after 64 cures. Only when at least
 * one block is cured does it play a sound and consume one powder from a non-creative player. A use
 * that finds nothing keeps the item and reports pass or no action.
 */
package com.dalnenex.item;

import com.dalnenex.sculk.SculkGroundMemory;
import com.dalnenex.sculk.SculkTerrain;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;

/**
 * Purification Powder.
 *
 * Using it cures sculk blocks in a small radius around the targeted point and
 * restores the ground they replaced. One use cures at most 64 blocks and is
 * consumed unless the player is in creative mode.
 */
public final class PurificationPowderItem extends class_1792 {

    public PurificationPowderItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        if (world.method_8608()) {
            return class_1271.method_22427(held);
        }

        // Target the looked-at block, or a point 4 blocks ahead of the eyes
        class_239 hit = player.method_5745(8.0D, 1.0F, false);
        // If the 8-block ray hit a block, that block is the centre. On a miss the centre is the
        // block containing the point 4 blocks along the look direction from the eyes.
        class_2338 center = hit instanceof class_3965 block && block.method_17783() != class_239.class_240.field_1333
                ? block.method_17777()
                : class_2338.method_49638(player.method_33571().method_1019(player.method_5828(1.0F).method_1021(4.0D)));
        // A failed cure returns pass, so a use in the air that finds no sculk leaves the stack
        // untouched.
        return cure((class_3218) world, player, held, center)
                ? class_1271.method_22427(held)
                : class_1271.method_22430(held);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (world.method_8608()) {
            return class_1269.field_5812;
        }
        class_1657 player = context.method_8036();
        // Without a player there is no one whose permissions can be checked, so the use does
        // nothing.
        if (player == null) {
            return class_1269.field_5811;
        }
        return cure((class_3218) world, player, context.method_8041(), context.method_8037())
                ? class_1269.field_5812
                : class_1269.field_5811;
    }

    private static boolean cure(class_3218 world, class_1657 player, class_1799 stack, class_2338 center) {
        // The player must be allowed to modify blocks at the target
        if (!player.method_7294() || !world.method_8505(player, center)) {
            return false;
        }

        int cured = 0;
        // The offsets span 7 by 5 by 7 blocks. The squared-distance filter keeps points within
        // about 3.6 blocks: (3,2,0) gives 13 and is kept, while (3,2,1) gives 14 and is skipped.
        // The cured < 64 condition in every loop ends the whole scan as soon as the cap is
        // reached.
        for (int dx = -3; dx <= 3 && cured < 64; dx++) {
            for (int dy = -2; dy <= 2 && cured < 64; dy++) {
                for (int dz = -3; dz <= 3 && cured < 64; dz++) {
                    if (dx * dx + dy * dy + dz * dz > 13) {
                        continue;
                    }
                    class_2338 pos = center.method_10069(dx, dy, dz);
                    // The loaded check comes first so unloaded positions are never read.
                    // Permission is checked again for each position because it is judged per
                    // block, not only at the centre. The count rises only when purify reports
                    // success.
                    if (world.method_22340(pos)
                            && world.method_8505(player, pos)
                            && SculkTerrain.isSculkBlock(world.method_8320(pos))
                            && SculkGroundMemory.purify(world, pos)) {
                        cured++;
                        world.method_14199(class_2398.field_11211,
                                pos.method_10263() + 0.5D, pos.method_10264() + 0.8D, pos.method_10260() + 0.5D,
                                3, 0.3D, 0.2D, 0.3D, 0.0D);
                    }
                }
            }
        }

        // With no cures there is no sound and no consumption.
        if (cured == 0) {
            return false;
        }
        world.method_8396(null, center, class_3417.field_14858, class_3419.field_15248, 0.7F, 1.55F);
        // Creative players keep their powder
        if (!player.method_7337()) {
            stack.method_7934(1);
        }
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
            List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("Cures nearby sculk and restores its original ground."));
        tooltip.add(class_2561.method_43470("Craft: 4 sculk + Regeneration and Healing potions → 8 powder."));
    }
}
