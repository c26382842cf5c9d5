package com.dalnenex.item;

import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.data.PlayerDestinyDataHolder;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Exit key for the Banished Dimension.
 *
 * Using the item only shows a hint; it grants no ability of its own and is not
 * consumed on use.
 */
public class BanishedKeyItem extends class_1792 {

    public BanishedKeyItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Runs only on the server and only for a server player, so the client never reads destiny
        // data.
        if (!world.field_9236 && user instanceof class_3222 player) {
            PlayerDestinyData data = ((PlayerDestinyDataHolder) player).destiny$getData();

            if (!data.isBanished()) {
                // Key has no effect outside the Banished Dimension
                player.method_7353(class_2561.method_43470("§7This key feels cold… it belongs somewhere beyond."), true);
            } else {
                // Guide the player to the portal frame
                player.method_7353(class_2561.method_43470(
                    "§6Find the portal frame and right-click it to escape!"), true);
            }
        }

        // The stack is returned unchanged, so the key is never consumed whatever the banished
        // state.
        return class_1271.method_22430(user.method_5998(hand));
    }
}
