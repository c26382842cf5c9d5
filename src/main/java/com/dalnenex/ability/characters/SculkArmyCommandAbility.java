/*
 * A non-primary ability with no cooldown whose activation only passes the player to OPEN_MENU,
 * permitted whenever SculkArmy.canCommand allows it. OPEN_MENU is public and static, so whatever
 * consumer other code assigns decides what activation does.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.sculk.SculkArmy;

import java.util.function.Consumer;

import net.minecraft.class_3222;

/** Opens the sculk-army command menu. */
public final class SculkArmyCommandAbility extends BaseAbility {
    /** Opens the command menu; does nothing until replaced. */
    public static Consumer<class_3222> OPEN_MENU = player -> { };
    @Override public String getId() { return "sculkborn_army_command"; }
    @Override public String getDisplayName() { return "Commanding Armies"; }
    @Override public int getBaseCooldownTicks() { return 0; }
    @Override public boolean isPrimary() { return false; }
    /**
     * With a zero base cooldown and no cooldown at activation, the ability can be used again right
     * away.
     */
    @Override public boolean startsCooldownOnActivation() { return false; }
    @Override public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        return SculkArmy.canCommand(player);
    }
    @Override protected void activate(class_3222 player, PlayerDestinyData data) { OPEN_MENU.accept(player); }
}
