/*
 * Handles the Orb of Destiny on the server. A player who has not chosen a character triggers the
 * optional static callback without spending the orb, and a player who has chosen one goes through
 * the reroll checks. Those checks run in order (banished, rerolling disabled in config, reroll
 * cooldown), and each refuses with a message before any state changes. A reroll that passes clears
 * the ability session, resets the destiny data, records the current world time as the last reroll
 * tick, consumes one orb and fires the same callback. Crafting an orb while orb crafting is
 * disabled empties the crafted stack.
 */
package com.dalnenex.item;

import com.dalnenex.ability.AbilitySessionCleanup;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.data.PlayerDestinyDataHolder;

import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Orb of Destiny — lets a player choose a destiny (character), or reroll the
 * current one. A reroll consumes the orb.
 */
public class OrbOfDestinyItem extends class_1792 {

    public static @Nullable Consumer<class_3222> SERVER_USE_CALLBACK = null;

    public OrbOfDestinyItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (world.field_9236) {
            return class_1271.method_22427(stack);
        }

        if (!(user instanceof class_3222 player)) {
            return class_1271.method_22430(stack);
        }

        PlayerDestinyData data = ((PlayerDestinyDataHolder) player).destiny$getData();

        // Cannot use the orb from within the Banished Dimension
        if (data.isBanished()) {
            player.method_7353(class_2561.method_43470("§cYou cannot use the Orb of Destiny while banished!"), true);
            return class_1271.method_22431(stack);
        }

        // Not yet chosen a character — treat as a first-time choice screen trigger
        if (!data.hasChosenCharacter()) {
            // The first-choice path never consumes the orb; with no callback set, the player only
            // sees the prompt.
            if (SERVER_USE_CALLBACK != null) {
                SERVER_USE_CALLBACK.accept(player);
            }
            player.method_7353(class_2561.method_43470("§6Choose your destiny…"), true);
            return class_1271.method_22427(stack);
        }

        // Reroll gate 1 — feature must be enabled on this server
        DestinyConfig cfg = DestinyConfig.get();
        if (!cfg.allowCharacterRerolling) {
            player.method_7353(class_2561.method_43470("§cCharacter rerolling is disabled on this server."), true);
            return class_1271.method_22431(stack);
        }

        // Reroll gate 2 — cooldown check
        if (cfg.characterRerollCooldownDays > 0 && data.getLastRerollTick() >= 0L) {
            // The cooldown is configured in days of 24,000 ticks, so 3 days is 72,000 ticks. The
            // check is skipped when the configured days are 0 or less, or when the last reroll
            // tick is below 0.
            long cooldownTicks = (long) cfg.characterRerollCooldownDays * 24_000L;
            long elapsed       = player.method_51469().method_8510() - data.getLastRerollTick();
            if (elapsed < cooldownTicks) {
                // Remaining days round up. With 72,000 ticks needed and 30,000 elapsed, 42,000 are
                // left and (42,000 + 23,999) / 24,000 = 2 days; exactly 24,000 left gives 1 day.
                long remainingDays = (cooldownTicks - elapsed + 23_999L) / 24_000L;
                player.method_7353(class_2561.method_43470(
                        "§cYou must wait " + remainingDays + " more day"
                        + (remainingDays == 1L ? "" : "s") + " before rerolling your character again."), true);
                return class_1271.method_22431(stack);
            }
        }

        // Character can be re-rolled — full session cleanup then reset
        AbilitySessionCleanup.clear(player, data, false);
        // The session is cleared while the old data is still intact, and reset comes next. The
        // reroll tick is written after reset so that reset cannot overwrite it.
        data.reset();
        data.setLastRerollTick(player.method_51469().method_8510());
        stack.method_7934(1);

        if (SERVER_USE_CALLBACK != null) {
            SERVER_USE_CALLBACK.accept(player);
        }

        return class_1271.method_22427(user.method_5998(hand));
    }

    @Override
    public void method_54465(class_1799 stack, class_1937 world, class_1657 player) {
        super.method_54465(stack, world, player);
        if (world.field_9236) return;
        // When crafting is allowed, only the base crafting handling above runs.
        if (DestinyConfig.get().orbCraftingEnabled) return;
        // Crafting is disabled on this server — void the crafted stack.
        stack.method_7939(0);
        // The stack is voided for any player, but the message only goes to server players.
        if (player instanceof class_3222 serverPlayer) {
            serverPlayer.method_7353(class_2561.method_43470("§cOrb of Destiny crafting is disabled on this server."), true);
        }
    }
}
