/*
 * Ends a player's ability session. Any ability that is still running a timed effect has its
 * cooldown started. Then the player's per-ability session state is discarded and the transient
 * data is cleared. The loading flag picks whether those cooldowns start from the stored effect
 * expiry or from the current world tick.
 */
package com.dalnenex.ability;

import com.dalnenex.ability.characters.GlitchedPhaseAbility;
import com.dalnenex.ability.characters.GrappleWebsAbility;
import com.dalnenex.ability.characters.InvisibilityAbility;
import com.dalnenex.ability.characters.MimicAbility;
import com.dalnenex.ability.characters.PhaseAbility;
import com.dalnenex.ability.characters.PrimalStrengthAbility;
import com.dalnenex.ability.characters.SilenceAbility;
import com.dalnenex.ability.characters.SneakAttackAbility;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.character.characters.SkyriderCharacter;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.registry.CharacterRegistry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_3222;

public final class AbilitySessionCleanup {
    private AbilitySessionCleanup() {}

    public static void clear(class_3222 player, PlayerDestinyData data, boolean loading) {
        Map<String, BaseAbility> abilities = new HashMap<>();
        // Lookup by id starts from every ability in the mimic pool, so active ids borrowed from
        // other characters can still be resolved.
        for (BaseAbility ability : MimicAbility.buildAbilityPool()) abilities.put(ability.getId(), ability);
        BaseCharacter character = CharacterRegistry.getCharacter(data.getCharacterType());
        Set<String> own = new HashSet<>();
        if (character != null) {
            // The character's own abilities are read with null data; they replace pool entries
            // that have the same id and are recorded in own.
            for (BaseAbility candidate : new BaseAbility[]{character.getPrimaryAbility(null), character.getSecondaryAbility(null), character.getTertiaryAbility(null)}) {
                if (candidate != null) {
                    abilities.put(candidate.getId(), candidate);
                    own.add(candidate.getId());
                }
            }
        }
        long now = player.method_51469().method_8510();
        for (String id : data.getActiveAbilityIds()) {
            BaseAbility a = abilities.get(id);
            Long expiry = data.getActiveDurationExpiry(id);
            // Skips ids that have no known ability or no stored duration expiry, and ids whose
            // cooldown is already running, so a running cooldown is never restarted.
            if (a == null || expiry == null || data.isAbilityOnCooldown(id, now)) continue;
            // Only a BUGGED_FRAGMENT player using an ability that is not its own counts as
            // borrowed and gets the borrowed cooldown.
            boolean borrowed = data.getCharacterType() == CharacterType.BUGGED_FRAGMENT && !own.contains(id);
            double override = DestinyConfig.getAbilityNumberOrNaN(id, "cooldown_seconds");
            // Otherwise a configured cooldown_seconds wins over the computed cooldown, rounded to
            // ticks at 20 per second: 7.5 s becomes 150 ticks.
            int cooldown = borrowed ? a.getBorrowedCooldownTicks(data)
                    : Double.isNaN(override) ? a.getCooldownTicks(data) : (int) Math.round(override * 20.0);
            data.setAbilityCooldown(id, loading ? expiry : now, cooldown);
        }
        UUID id = player.method_5667();
        PhaseAbility.discardSession(id);
        GlitchedPhaseAbility.discardSession(id);
        InvisibilityAbility.discardSession(id);
        PrimalStrengthAbility.discardSession(id);
        SneakAttackAbility.discardSession(id);
        SilenceAbility.discardSession(id);
        GrappleWebsAbility.discardSession(id);
        MimicAbility.discardSession(id);
        if (SkyriderCharacter.GLIDING.contains(id)) SkyriderCharacter.stopGliding(player);
        data.clearTransientAbilityState();
        player.field_5960 = false;
    }
}
