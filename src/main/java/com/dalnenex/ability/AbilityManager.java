package com.dalnenex.ability;

import com.dalnenex.character.BaseCharacter;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.registry.CharacterRegistry;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class AbilityManager {

    /**
     * Returns false for an unknown character, a missing ability or a failed activation; only a
     * missing secondary and a failed activation with cooldown left send a message.
     */
    public static boolean activate(class_3222 player, PlayerDestinyData data, boolean isPrimary) {
        BaseCharacter character = CharacterRegistry.getCharacter(data.getCharacterType());
        if (character == null) return false;

        BaseAbility ability = isPrimary ? character.getPrimaryAbility(data) : character.getSecondaryAbility(data);
        if (ability == null) {
            if (!isPrimary) {
                player.method_7353(class_2561.method_43470("Secondary ability is not yet unlocked."), true);
            }
            return false;
        }

        boolean success = ability.tryActivate(player, data);
        if (!success) {
            long tick = player.method_51469().method_8510();
            long remaining = ability.getRemainingCooldownTicks(data, tick);
            // Ticks to seconds at 20 ticks per second, for example 130 remaining ticks shows "6.5s
            // cooldown remaining."
            float seconds = remaining / 20.0f;
            if (remaining > 0) player.method_7353(class_2561.method_43470(String.format("%.1fs cooldown remaining.", seconds)), true);
        }
        return success;
    }
}
