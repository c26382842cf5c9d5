package com.dalnenex.item;

import com.dalnenex.ability.AbilitySessionCleanup;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.registry.CharacterRegistry;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * The Corrupted Heart — Legendary Destiny Item.
 *
 * Right-clicking it changes the player's destiny to SCULKBORN and consumes the item.
 */
public class CorruptedHeartItem extends class_1792 {

    /**
     * Called server-side on successful use.
     */
    public static @Nullable Consumer<class_3222> SERVER_USE_CALLBACK = null;

    public CorruptedHeartItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
            List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("Legendary Destiny: Sculkborn")
                .method_27692(class_124.field_1076));
        tooltip.add(class_2561.method_43470("Use to replace your current destiny. Consumed on use.")
                .method_27692(class_124.field_1080));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // The client reports success without doing anything; all destiny changes happen on the
        // server.
        if (world.field_9236) {
            return class_1271.method_22427(stack);
        }

        if (!(user instanceof class_3222 player)) {
            return class_1271.method_22430(stack);
        }

        // Refuse if the character is disabled on this server
        if (!DestinyConfig.getServer().isCharacterEnabled(
                CharacterType.SCULKBORN)) {
            player.method_7353(class_2561.method_43470("§cSculkborn is disabled on this server."), true);
            return class_1271.method_22431(stack);
        }

        PlayerDestinyData data = DestinyHelper.getData(player);

        if (data.getCharacterType() == CharacterType.SCULKBORN) {
            player.method_7353(class_2561.method_43470("§3You are already Sculkborn."), true);
            return class_1271.method_22431(stack);
        }

        // Capture banished state BEFORE any mutation
        boolean wasBanished = data.isBanished();

        // Clear the current ability session
        AbilitySessionCleanup.clear(player, data, false);

        // Banished players change character in place; everyone else gets a full reset first
        if (wasBanished) {
            data.changeCharacterWhileBanished(CharacterType.SCULKBORN);
        } else {
            data.reset();
            data.setCharacterType(CharacterType.SCULKBORN);
        }

        // Reset the respawn point to the overworld spawn, only for non-banished players
        if (!wasBanished) {
            class_3218 overworld = player.method_5682().method_30002();
            player.method_26284(class_1937.field_25179, overworld.method_43126(), 0.0F, true, false);
        }

        // Notify the character of its new owner
        BaseCharacter character =
                CharacterRegistry.getCharacter(
                        CharacterType.SCULKBORN);
        // A missing registry entry skips the assignment hook but the destiny change still goes
        // through.
        if (character != null) {
            character.onCharacterAssigned(player, data);
        }

        // Consume the item
        stack.method_7934(1);

        player.method_7353(class_2561.method_43470("§3§lTHE SCULK TAKES HOLD\n§bYour destiny becomes the Legendary Sculkborn."), false);

        if (SERVER_USE_CALLBACK != null) {
            SERVER_USE_CALLBACK.accept(player);
        }

        // The stack is fetched again after the shrink, so the result reflects the consumed count.
        return class_1271.method_22427(user.method_5998(hand));
    }
}
