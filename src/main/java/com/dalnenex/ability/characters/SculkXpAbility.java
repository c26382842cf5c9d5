/*
 * Banks experience taken from nearby orbs as a charge capped at CAPACITY, and spends it either as
 * slow healing or by feeding it to a nearby catalyst block. The static tick pulls orbs into the
 * charge every 10 game ticks and, while healing is on, trades one charge for one health. activate
 * switches between the two modes when the player sneaks; otherwise it releases the bank in burst
 * mode or flips healing on and off. Both paths read and write the same PlayerDestinyData fields,
 * and tick fires DestinyHelper.SYNC_CALLBACK whenever the charge changes.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.character.CharacterType;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.mixin.SculkXpOrbAccessor;
import com.dalnenex.sculk.SculkTerrain;
import com.dalnenex.skill.SkillMechanics;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1303;
import net.minecraft.class_1928;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7132;

public final class SculkXpAbility extends BaseAbility {
    /** Upper bound of the stored charge. */
    public static final int CAPACITY = 200;

    @Override public String getId() { return "sculkborn_xp_absorption"; }
    @Override public String getDisplayName() { return "XP Absorption"; }
    @Override public int getBaseCooldownTicks() { return 40; }
    /**
     * The base class starts no cooldown on use; activate calls startCooldownNow itself, so the
     * early return for a locked mode switch leaves the ability ready.
     */
    @Override public boolean startsCooldownOnActivation() { return false; }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        return player.method_5805() && !player.method_7325()
                && SkillMechanics.branching()
                && data.getCharacterType() == CharacterType.SCULKBORN
                && data.isSkillUnlocked("sk_xp_healing")
                && super.canActivate(player, data);
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        boolean burst = data.isSkillUnlocked("sk_xp_burst");
        // Sneaking turns the press into a mode switch. Healing is switched off on every toggle, so
        // going back to healing mode needs another press to restart regeneration. The 5-tick
        // cooldown spaces out repeated toggles.
        if (player.method_5715() && data.getCharacterType() == CharacterType.SCULKBORN) {
            if (!burst) {
                player.method_7353(class_2561.method_43470("Unlock Catalyst Burst to switch absorption modes."), true);
                return;
            }
            data.sculkXpHealing = false;
            data.setSculkXpBurstMode(!data.isSculkXpBurstMode());
            player.method_7353(class_2561.method_43470(data.isSculkXpBurstMode()
                    ? "§3XP mode: Catalyst Burst — absorb and release XP into a nearby catalyst."
                    : "§aXP mode: Healing — absorb XP to restore health."), true);
            data.setAbilityCooldown(getId(), player.method_51469().method_8510(), 5);
            return;
        }
        class_3218 level = player.method_51469();
        if (burst && data.isSculkXpBurstMode()) {
            int absorbed = 0;
            data.setSculkXpCharge(data.getSculkXpCharge() + absorbed);
            class_2338 catalyst = SculkTerrain.findCatalyst(level, player.method_24515(), 12);
            // Release needs four things: a catalyst found by SculkTerrain.findCatalyst around the
            // player's block with search value 12, a positive charge, the checked game rule
            // enabled, and a class_7132 block entity at that spot. Otherwise the charge is only
            // reported.
            if (catalyst != null && data.getSculkXpCharge() > 0
                    && level.method_8450().method_8355(class_1928.field_19388)
                    && level.method_8321(catalyst) instanceof class_7132) {
                int feed = data.getSculkXpCharge();
                // Only the amount feedCatalyst returns is subtracted: if it returns 40 from a 150
                // charge, 110 stays banked, and a zero return keeps everything.
                feed = SculkTerrain.feedCatalyst(level, catalyst, feed);
                if (feed == 0) {
                    player.method_7353(class_2561.method_43470("§7Catalyst needs exposed terrain or has a full queue; XP retained."), true);
                    if (absorbed > 0) startCooldownNow(player, data);
                    return;
                }
                data.setSculkXpCharge(data.getSculkXpCharge() - feed);
                level.method_14199(class_2398.field_38002, catalyst.method_10263() + 0.5,
                        catalyst.method_10264() + 1, catalyst.method_10260() + 0.5,
                        30, 0.8, 0.5, 0.8, 0.04);
                level.method_8396(null, catalyst, class_3417.field_37364,
                        class_3419.field_15248, 1.0f, 0.8f);
                player.method_7353(class_2561.method_43470("§3Catalyst Burst: " + feed + " XP transferred."), true);
                startCooldownNow(player, data);
                return;
            }
            // Reached with no usable catalyst or an empty bank; the mobGriefing note is appended
            // only when the checked game rule is off.
            player.method_7353(class_2561.method_43470("§3Stored " + data.getSculkXpCharge()
                    + "/" + CAPACITY + " XP. Find a nearby catalyst to release it."
                    + (!level.method_8450().method_8355(class_1928.field_19388)
                    ? " Block spreading is disabled by mobGriefing." : "")), true);
            if (absorbed > 0) startCooldownNow(player, data);
            return;
        }
        // A press turns healing off if it was on, and on only if it was off and the bank holds
        // charge, so with an empty bank the result is always off.
        data.sculkXpHealing = !data.sculkXpHealing && data.getSculkXpCharge() > 0;
        player.method_7353(class_2561.method_43470(data.sculkXpHealing
                ? "§aXP regeneration enabled: one health every 2.5 seconds for one stored XP."
                : "§7XP regeneration stopped (or bank empty)."), true);
        startCooldownNow(player, data);
    }

    /**
     * Expected to run every game tick. It clears healing and stops when any prerequisite fails;
     * otherwise it does its work only once the time reaches sculkXpTickAt, which it pushes 10
     * ticks ahead.
     */
    public static void tick(class_3222 player, PlayerDestinyData data) {
        long now = player.method_51469().method_8510();
        if (!SkillMechanics.branching() || !data.isSkillUnlocked("sk_xp_healing")
                || !player.method_5805() || player.method_7325()) {
            data.sculkXpHealing = false;
            return;
        }
        if (now < data.sculkXpTickAt) return;
        data.sculkXpTickAt = now + 10;
        int before = data.getSculkXpCharge();
        // The absorb budget is the free space CAPACITY - before, so absorbing cannot push the
        // charge past CAPACITY: at 195 only 5 more can be taken.
        data.setSculkXpCharge(before + absorb(player, CAPACITY - before));
        // Passes run 10 ticks apart, so now % 50 < 10 holds on one pass in five, giving one heal
        // per 50 ticks (2.5 s) as the enabling message says. A heal also needs healing mode,
        // missing health and charge.
        if (data.sculkXpHealing && !data.isSculkXpBurstMode() && now % 50 < 10
                && player.method_6032() < player.method_6063() && data.getSculkXpCharge() > 0) {
            player.method_6025(1.0f);
            data.setSculkXpCharge(data.getSculkXpCharge() - 1);
            player.method_51469().method_14199(class_2398.field_11211, player.method_23317(),
                    player.method_23323(0.6), player.method_23321(), 3, 0.3, 0.4, 0.3, 0.01);
        }
        // An empty bank switches healing off, so the player must enable it again after collecting
        // more.
        if (data.getSculkXpCharge() == 0) data.sculkXpHealing = false;
        // The sync is sent only when the charge differs from its value before absorbing and
        // healing.
        if (before != data.getSculkXpCharge() && DestinyHelper.SYNC_CALLBACK != null) {
            DestinyHelper.SYNC_CALLBACK.accept(player);
        }
    }

    /**
     * Gathers live orbs inside the player's box grown by 6.0 that have method_5858 at most 36.0
     * and pass the player's method_6057 check. It takes from the nearest first until budget is met
     * and returns the total taken.
     */
    private static int absorb(class_3222 player, int budget) {
        if (budget <= 0) return 0;
        class_3218 level = player.method_51469();
        List<class_1303> orbs = level.method_8390(class_1303.class,
                player.method_5829().method_1014(6.0),
                orb -> orb.method_5805() && orb.method_5858(player) <= 36.0 && player.method_6057(orb));
        orbs.sort(Comparator.comparingDouble(player::method_5858));
        int collected = 0;
        for (class_1303 orb : orbs) {
            if (collected >= budget) break;
            int value = orb.method_5919();
            SculkXpOrbAccessor access = (SculkXpOrbAccessor) orb;
            int count = access.destiny$getPickingCount();
            if (value <= 0 || count <= 0) continue;
            // An orb holds count copies of value experience; take is capped by the budget left,
            // with the product in long so it cannot overflow int. touched rounds take up to whole
            // copies, and remainder is the excess spawned back as a new orb. Example: budget 10,
            // value 3, count 5 gives take 10, touched 4, remainder 2, so the orb keeps 1 copy and
            // a 2-value orb appears.
            int take = (int) Math.min((long) budget - collected, (long) value * count);
            int touched = (take - 1) / value + 1;
            int remainder = (int) ((long) touched * value - take);
            // The orb is removed only when every copy is used; otherwise its count drops by the
            // copies touched.
            if (touched == count) orb.method_31472(); else access.destiny$setPickingCount(count - touched);
            if (remainder > 0) class_1303.method_31493(level, orb.method_19538(), remainder);
            collected += take;
        }
        return collected;
    }
}
