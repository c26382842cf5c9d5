/*
 * Hooks server events to run sculk corruption. Loaded class_1634 entities inherit corruption,
 * damage is filtered by sculk relations, and deaths of supported mobs become conversions or
 * revivals. Players killed by corrupted mobs or by exposure leave a SculkPlayerEntity corpse.
 * ALLOW_DEATH and AFTER_DEATH share DEATH_INVENTORIES across one death. Exposure is counted once a
 * second; at the configured limit the player is killed with exposureDeath set, so both death hooks
 * treat that death as a sculk one.
 */
package com.dalnenex.fabric.sculk;

import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.fabric.registry.DestinyItems;
import com.dalnenex.sculk.SculkArmy;
import com.dalnenex.sculk.SculkCorruption;
import com.dalnenex.sculk.SculkData;
import com.dalnenex.sculk.SculkDragonEntity;
import com.dalnenex.sculk.SculkDragonRegistry;
import com.dalnenex.sculk.SculkPlayerEntity;
import com.dalnenex.sculk.SculkRelations;
import com.dalnenex.sculk.SculkShriekerInfection;
import com.dalnenex.sculk.SculkTerrain;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1267;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1634;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7260;

/** Server-authoritative integration for corruption, armies, relations, and Sculkborn. */
public final class SculkEvents {
    /**
     * Keyed by player UUID. ALLOW_DEATH stores a copy of the inventory, and AFTER_DEATH removes it
     * when it builds the corpse, falling back to a fresh copy when none was stored.
     */
    private static final Map<UUID, List<class_1799>> DEATH_INVENTORIES = new HashMap<>();

    private SculkEvents() {
    }

    public static void register() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // A class_1634 loaded with a non-null method_7182 takes corruption from that entity
            // through SculkCorruption.inherit.
            if (entity instanceof class_1634 vex && vex.method_7182() != null) {
                SculkCorruption.inherit(vex.method_7182(), vex);
            }
        });

        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Returning false cancels the damage. The checks run in order, so a class_7260 never
            // hurts a corrupted entity, whatever the later rules say.
            if (source.method_5529() instanceof class_7260 && SculkCorruption.isCorrupted(entity)) {
                return false;
            }
            // Wardens never damage players that SculkRelations reports as warden-friendly.
            if (source.method_5529() instanceof class_7260 && entity instanceof class_3222 playerVictim
                    && SculkRelations.friendlyWarden(playerVictim)) {
                return false;
            }
            // A corrupted class_1308 attacker may hurt only what SculkRelations.canAttack allows.
            if (source.method_5529() instanceof class_1308 corrupted && SculkCorruption.isCorrupted(corrupted)
                    && !SculkRelations.canAttack(corrupted, entity)) {
                return false;
            }
            // Provoking happens only for damage that got past every cancelling check above.
            if (entity instanceof class_1308 mob && source.method_5529() instanceof class_1309 attacker) {
                SculkRelations.provoke(mob, attacker);
            }
            return true;
        });

        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amount) -> {
            // Copies the inventory while the player still holds it, in the two cases AFTER_DEATH
            // checks for a corpse: an exposure death, or a kill by a corrupted class_1308.
            if (entity instanceof class_3222 player && DestinyConfig.getServer().sculkPlayerConversion
                    && DestinyConfig.getServer().sculkCorruptionEnabled) {
                SculkData data = SculkCorruption.data(player);
                if (!data.exposureDeath) {
                    if (source.method_5529() instanceof class_1308 attacker && SculkCorruption.isCorrupted(attacker)) {
                        DEATH_INVENTORIES.put(player.method_5667(), SculkPlayerEntity.copyInventory(player));
                    }
                } else {
                    DEATH_INVENTORIES.put(player.method_5667(), SculkPlayerEntity.copyInventory(player));
                }
            }

            // Returning true lets the death go ahead, so already-corrupted entities, and
            // everything while corruption is disabled, die normally.
            if (!DestinyConfig.getServer().sculkCorruptionEnabled || SculkCorruption.isCorrupted(entity)) {
                return true;
            }

            if (entity instanceof class_1308 mob && SculkCorruption.supports(mob)) {
                // Returning false cancels the death, and the first branch that applies wins. A
                // player allowed by SculkArmy.canTouch converts the mob and sets it to FOLLOW with
                // that player as creator. Otherwise a corrupted attacker converts it into its own
                // colony and passes on its data, and failing both, a shrieker revive is tried.
                if (source.method_5529() instanceof class_3222 player && SculkArmy.canTouch(player)
                        && SculkCorruption.convert(mob, player.method_5667())) {
                    SculkData data = SculkCorruption.data(mob);
                    data.creator = player.method_5667();
                    data.order = SculkArmy.Order.FOLLOW;
                    return false;
                } else if (source.method_5529() instanceof class_1308 attacker && SculkCorruption.isCorrupted(attacker)
                        && SculkCorruption.convert(mob, SculkCorruption.data(attacker).colony)) {
                    SculkCorruption.data(mob).inherit(SculkCorruption.data(attacker));
                    return false;
                } else if (SculkShriekerInfection.tryRevive(mob)) {
                    return false;
                } else {
                    return true;
                }
            }
            return true;
        });

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // A class_7260 drops a CORRUPTED_HEART only when method_8355(class_1928.field_19391)
            // is true and method_43057 returns below 0.25.
            if (entity instanceof class_7260 && entity.method_37908() instanceof class_3218 world
                    && world.method_8450().method_8355(class_1928.field_19391)
                    && world.field_9229.method_43057() < 0.25F) {
                entity.method_5706(DestinyItems.CORRUPTED_HEART);
            }

            if (entity instanceof class_1510 dragon && source.method_5529() instanceof class_3222 player
                    && DestinyConfig.getServer().sculkCorruptionEnabled) {
                PlayerDestinyData data = DestinyHelper.getData(player);
                // Only a SCULKBORN player with sk_full_sculk_domain and no dragon already in
                // SculkDragonRegistry gets one.
                if (data.getCharacterType() != CharacterType.SCULKBORN
                        || !data.isSkillUnlocked("sk_full_sculk_domain")
                        || SculkDragonRegistry.of(player.method_5682()).hasDragon(player.method_5667())) {
                    // Not eligible for a controlled dragon.
                } else {
                    SculkDragonEntity slave = SculkEntities.SCULK_DRAGON.method_5883(player.method_51469());
                    if (slave != null) {
                        // Placed 12 blocks along x and 3 above the dead dragon, taking its
                        // method_36454 value.
                        slave.method_5808(dragon.method_23317() + 12.0D, dragon.method_23318() + 3.0D, dragon.method_23321(),
                                dragon.method_36454(), 0.0F);
                        slave.bind(player);
                        // The claim is made before spawning. If method_8649 returns false, the
                        // claim is released, so the registry doesn't keep a dragon that was never
                        // added.
                        if (SculkDragonRegistry.of(player.method_5682()).claim(player.method_5667(), slave.method_5667())) {
                            if (!player.method_51469().method_8649(slave)) {
                                SculkDragonRegistry.of(player.method_5682()).release(player.method_5667(), slave.method_5667());
                            } else {
                                player.method_7353(class_2561.method_43470("§3The dragon's dying breath yields to your sculk domain."), false);
                            }
                        }
                    }
                }
            }

            if (!(entity instanceof class_3222 player) || !DestinyConfig.getServer().sculkPlayerConversion
                    || !DestinyConfig.getServer().sculkCorruptionEnabled) {
                return;
            }
            SculkData data = SculkCorruption.data(player);
            boolean sculkDeath = source.method_5529() instanceof class_1308 mob && SculkCorruption.isCorrupted(mob);
            // corpseCreated allows one corpse per player's data, and only a kill by a corrupted
            // class_1308 or an exposure death makes one.
            if (data.corpseCreated || !sculkDeath && !data.exposureDeath) {
                return;
            }
            data.corpseCreated = true;
            SculkPlayerEntity corpse = SculkEntities.SCULK_PLAYER.method_5883(player.method_51469());
            if (corpse == null) {
                return;
            }
            corpse.copySkin(player.method_7334());
            // remove both takes the captured copy and clears its entry.
            List<class_1799> capturedInventory = DEATH_INVENTORIES.remove(player.method_5667());
            corpse.copyPlayer(DestinyHelper.getData(player).getCharacterType(),
                    capturedInventory != null ? capturedInventory : SculkPlayerEntity.copyInventory(player),
                    player.method_31548().field_7545);
            corpse.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), 0.0F);
            // A corpse made by a corrupted mob takes on that mob's sculk data through inherit.
            if (source.method_5529() instanceof class_1308 mob && SculkCorruption.isCorrupted(mob)) {
                SculkCorruption.data(corpse).inherit(SculkCorruption.data(mob));
            }
            corpse.method_5952(false);
            corpse.method_5971();
            player.method_51469().method_8649(corpse);
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Runs once every 20 server ticks, so each pass advances exposure by 20 ticks.
            if (server.method_3780() % 20 != 0) {
                return;
            }
            DestinyConfig config = DestinyConfig.getServer();
            for (class_3222 player : server.method_3760().method_14571()) {
                SculkData data = SculkCorruption.data(player);
                // If any condition fails, exposure resets to 0, so it never carries across a
                // period of ineligibility.
                boolean eligible = config.sculkCorruptionEnabled && config.sculkPlayerConversion
                        && player.method_5805() && !player.method_7337() && !player.method_7325()
                        && !SculkRelations.isSculkborn(player) && player.method_37908().method_8407() != class_1267.field_5801;
                if (!eligible) {
                    data.exposureTicks = 0;
                    continue;
                }
                boolean exposed = SculkTerrain.isExposed(player);
                data.exposureTicks = SculkData.advanceExposure(data.exposureTicks, exposed, 20);
                // The limit is in ticks, so a sculkExposureSeconds of 30 means 600.
                if (exposed && data.exposureTicks >= config.sculkExposureSeconds * 20) {
                    data.exposureTicks = 0;
                    data.exposureDeath = true;
                    // exposureDeath is true only during the method_5643 call, so the death hooks
                    // reached from it capture the inventory and build a corpse.
                    try {
                        player.method_5643(player.method_48923().method_48831(), Float.MAX_VALUE);
                    } finally {
                        // Clear the flag so a later, unrelated death is not treated as an exposure death.
                        data.exposureDeath = false;
                    }
                }
            }
        });
    }
}
