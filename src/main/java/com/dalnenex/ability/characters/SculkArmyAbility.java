/*
 * Summons defenders through SculkArmy.summon and remembers the returned count per player data
 * object. getCooldownTicks uses that count, giving the full 900-tick cooldown only after a summon
 * that produced at least one defender, and 0 otherwise. Activation requires the Sculkborn
 * character, the unlock skill and the base class checks.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.character.CharacterType;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.sculk.SculkArmy;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Summons sculk defenders for the player. */
public final class SculkArmyAbility extends BaseAbility {
    /**
     * Weakly keyed by the data object, so entries drop once that object is no longer referenced.
     * The map belongs to this instance, so only this instance sees the counts.
     */
    private final Map<PlayerDestinyData, Integer> lastSummonCounts = new WeakHashMap<>();

    @Override public String getId() { return "sculkborn_summon_army"; }
    @Override public String getDisplayName() { return "Summon Sculk Army"; }
    @Override public int getBaseCooldownTicks() { return 900; }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        return data.getCharacterType() == CharacterType.SCULKBORN
                && data.isSkillUnlocked("sk_army_unlock")
                && super.canActivate(player, data);
    }

    @Override
    protected void activate(final class_3222 player, final PlayerDestinyData data) {
        final var count = SculkArmy.summon(player, data);
        this.lastSummonCounts.put(data, count);
        player.method_7353(class_2561.method_43470(count == 0
                ? "No clear spawn space or army at capacity."
                : "Summoned " + count + " sculk defenders."), true);
    }

    @Override
    public int getCooldownTicks(final PlayerDestinyData data) {
        // Depends on activate having run for the same data. With no recorded summon the default of
        // 0 applies, which gives no cooldown.
        return this.lastSummonCounts.getOrDefault(data, 0) > 0 ? getBaseCooldownTicks() : 0;
    }
}
