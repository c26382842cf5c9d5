/*
 * Ability that is always allowed, has a zero cooldown whatever the skills, and on activation only
 * sends the player the opening message with the second argument false, where the other abilities
 * pass true.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.data.PlayerDestinyData;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class SubspaceInventoryAbility extends BaseAbility {
    @Override
    public String getId() { return "shulkling_subspace"; }

    @Override
    public String getDisplayName() { return "Subspace Inventory"; }

    @Override
    public int getBaseCooldownTicks() { return 0; }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) { return true; }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        player.method_7353(class_2561.method_43470("§b✦ Opening Subspace Inventory ✦"), false);
    }

    @Override
    public int getCooldownTicks(PlayerDestinyData data) { return 0; }
}
