/*
 * Wires a Minecraft mod's server-side gameplay into Fabric's event and networking hooks, and keeps
 * each player's destiny data in step with the client. register() installs every handler once at
 * startup: config load and unload, payload codecs and receivers, per-tick character logic,
 * join/leave/respawn bookkeeping, point rewards, scythe banishment, and item-use, sleep and damage
 * rules. It also fills static callback fields on core classes so non-Fabric code can reach
 * networking and stat code here. Almost every state change ends in applyBaseStats() and/or
 * syncToClient(), so the client always receives a full data snapshot after the server mutates it.
 */
package com.dalnenex.fabric.events;

import com.dalnenex.DestinyMod;
import com.dalnenex.ability.AbilityManager;
import com.dalnenex.ability.AbilitySessionCleanup;
import com.dalnenex.ability.BaseAbility;
import com.dalnenex.ability.characters.DragonLandingSlam;
import com.dalnenex.ability.characters.GlitchedPhaseAbility;
import com.dalnenex.ability.characters.MimicAbility;
import com.dalnenex.ability.characters.PhaseAbility;
import com.dalnenex.ability.characters.SculkArmyCommandAbility;
import com.dalnenex.ability.characters.SculkSpreadAbility;
import com.dalnenex.ability.characters.SneakAttackAbility;
import com.dalnenex.ability.characters.WaypointAbility;
import com.dalnenex.ability.characters.WebTrapAbility;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.character.characters.SkyriderCharacter;
import com.dalnenex.config.CustomSkillEffectType;
import com.dalnenex.config.CustomSkillEntry;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.dimension.BanishedDimension;
import com.dalnenex.fabric.dimension.BanishedDimensionFabric;
import com.dalnenex.fabric.dimension.BanishmentGuide;
import com.dalnenex.fabric.entity.DeathBoltEntity;
import com.dalnenex.fabric.screen.SubspaceInventory;
import com.dalnenex.fabric.screen.SubspaceInventoryScreenHandler;
import com.dalnenex.fabric.sculk.SculkEntities;
import com.dalnenex.item.GrimReaperScytheItem;
import com.dalnenex.network.DestinyPackets;
import com.dalnenex.registry.CharacterRegistry;
import com.dalnenex.sculk.SculkArmy;
import com.dalnenex.sculk.SculkDragonEntity;
import com.dalnenex.skill.BranchProgressionMigration;
import com.dalnenex.skill.BranchingSkillTree;
import com.dalnenex.skill.BranchingSkillTrees;
import com.dalnenex.skill.FoodSkillRules;
import com.dalnenex.skill.SkillMechanics;
import com.dalnenex.skill.SkillNode;
import com.dalnenex.skill.SkillTreeDefinition;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5218;
import net.minecraft.class_747;
import net.minecraft.class_8103;
import net.minecraft.class_8111;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * All members are static; the class is only a namespace for handlers and helpers, and register()
 * must run exactly once before the server starts, or handlers are missing or doubled.
 */
public class DestinyEvents {
    /**
     * UUIDs of players whose scythe totem fired; filled by TOTEM_BANISH_CALLBACK and drained at
     * the end of the server tick, so banishment happens outside the totem code that triggered it.
     * Cleared on server stop so no entry survives into the next world.
     */
    private static final Set<UUID> PENDING_TOTEM_BANISHMENTS = new HashSet<>();
    /**
     * Fixed set of item types that count as meat for the diet rule; any food outside this set is
     * refused for meat-only characters.
     */
    private static final Set<class_1792> MEAT_ITEMS = Set.of(
            class_1802.field_8046, class_1802.field_8176, class_1802.field_8389, class_1802.field_8261,
            class_1802.field_8726, class_1802.field_8544, class_1802.field_8748, class_1802.field_8347,
            class_1802.field_8504, class_1802.field_8752, class_1802.field_8429, class_1802.field_8373,
            class_1802.field_8209, class_1802.field_8509, class_1802.field_8846, class_1802.field_8323,
            class_1802.field_8511, class_1802.field_8308);
    /**
     * Lowest block Y at which a Skyrider without the sr_sleep_lower skill may sleep; a bed at Y 99
     * is refused, one at Y 100 is allowed.
     */
    private static final int SKYRIDER_MIN_SLEEP_Y = 100;

    public static void register() {
        // Load config whenever the server starts. Dedicated servers use the
        // main config directory; other servers use the world's serverconfig path.
        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            // The chosen path is handed to DestinyConfig before any player joins, so handlers that
            // call DestinyConfig.get() later see loaded values.
            Path configPath = server.method_3816()
                    ? FabricLoader.getInstance().getConfigDir().resolve("destiny.json")
                    : server.method_27050(class_5218.field_24188).resolve("serverconfig/destiny.json");
            DestinyConfig.startServer(configPath);
        });
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            // Dropped before the config is released so a later server start in the same process
            // begins with no leftover totem queue.
            PENDING_TOTEM_BANISHMENTS.clear();
            DestinyConfig.stopServer();
        });

        // Register payload types
        registerPayloadTypes();
        // Register server packet receivers
        registerServerPacketReceivers();
        // ── Tick: character ability tick ──────────────────────────────────────
        registerTickEvent();

        // ── Player join / leave ───────────────────────────────────────────────
        registerConnectionEvents();

        // ── Respawn ───────────────────────────────────────────────────────────
        registerRespawnEvent();

        // ── Ability point earning ─────────────────────────────────────────────
        registerAbilityPointEvents();

        // ── Banishment via scythe PvP hit ─────────────────────────────────────
        registerBanishmentEvent();

        // ── No suffocation while phasing; sneak attack hits ──────────────────
        registerNoSuffocationWhilePhasing();
        registerSneakAttackHitDetection();

        // ── Dragonborn weak wings: no firework boost while gliding ────────────
        registerDragonbornWeakWings();

        // ── Orb of Destiny recipe gate and Sculkborn orb sink ────────────────
        registerSculkOrbConsumption();
        registerOrbRecipeGate();

        // ── Meat-only characters: restrict eating to meat ─────────────────────
        registerDietRestriction();

        // ── Sleep restrictions (Skyrider and Spiderling) ──────────────────────
        registerSleepRestrictions();

        // ── Prowler skill: less fire damage (halve fire damage) ──────────────
        registerFireResistanceSkill();

        // ── Register banished dimension ──────────────────────────────────────
        BanishedDimensionFabric.register();
        // These static hooks let core classes without Fabric dependencies trigger a client sync,
        // stat restore or banishment notice by calling back into this class.
        BanishedDimension.SYNC_CALLBACK = DestinyEvents::syncToClient;
        // Restoring stats goes through applyBaseStats with fresh data, so leaving banishment
        // recomputes max health without the banished penalty.
        BanishedDimension.RESTORE_STATS_CALLBACK = player ->
                applyBaseStats(player, DestinyHelper.getData(player));
        PhaseAbility.SYNC_CALLBACK = DestinyEvents::syncToClient;
        SneakAttackAbility.SYNC_CALLBACK = DestinyEvents::syncToClient;
        DestinyHelper.SYNC_CALLBACK = DestinyEvents::syncToClient;
        DestinyHelper.BANISH_EVENT_CALLBACK = BanishmentGuide::onBanished;
        // Runs for each online player at the end of every server tick; BanishmentGuide decides
        // itself whether anything is due.
        ServerTickEvents.END_SERVER_TICK.register(server -> server.method_3760().method_14571()
                .forEach(BanishmentGuide::deliverIfReady));
        GrimReaperScytheItem.OPEN_MENU_CALLBACK = player -> {
            // 0 means the scythe is held in the main hand, 1 that it is assumed to be in the other
            // hand; the client echoes this index back in SetScytheModePayload.
            int hand = player.method_6047().method_7909() instanceof GrimReaperScytheItem ? 0 : 1;
            ServerPlayNetworking.send(player, new DestinyPackets.OpenScytheModesPayload(hand));
        };
        // Full banishment sequence shared by the scythe and the totem path: mark the data, move
        // the player, recompute stats for the banished state, then push the new data to the
        // client. Already banished players are left untouched, so a second trigger is a no-op.
        GrimReaperScytheItem.BANISH_CALLBACK = player -> {
            PlayerDestinyData data = DestinyHelper.getData(player);
            if (data.isBanished()) return;
            DestinyHelper.banishPlayer(player);
            BanishedDimension.teleportToBanished(player);
            applyBaseStats(player, DestinyHelper.getData(player));
            syncToClient(player);
        };
        GrimReaperScytheItem.FIRE_BOLT_CALLBACK = player -> {
            // The bolt is created in the shooter's own world and launched along the player's pitch
            // and yaw with speed 2.1 and spread 0.6 before being spawned.
            DeathBoltEntity bolt = new DeathBoltEntity(SculkEntities.DEATH_BOLT, player, player.method_37908());
            bolt.method_24919(player, player.method_36455(), player.method_36454(), 0f, 2.1f, 0.6f);
            player.method_37908().method_8649(bolt);
        };
        // Only records the UUID; the actual banishment waits for the tick handler below.
        GrimReaperScytheItem.TOTEM_BANISH_CALLBACK = player -> PENDING_TOTEM_BANISHMENTS.add(player.method_5667());
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (PENDING_TOTEM_BANISHMENTS.isEmpty()) return;
            // The set is copied and then cleared before processing, so any UUID added while
            // BANISH_CALLBACK runs is kept for the next tick instead of being lost or causing
            // concurrent modification.
            Set<UUID> pending = Set.copyOf(PENDING_TOTEM_BANISHMENTS);
            PENDING_TOTEM_BANISHMENTS.clear();
            for (UUID id : pending) {
                class_3222 player = server.method_3760().method_14602(id);
                // Players who logged off, died since being queued, or were already banished by
                // another path are skipped rather than banished twice.
                if (player == null || !player.method_5805() || DestinyHelper.getData(player).isBanished()) continue;
                GrimReaperScytheItem.BANISH_CALLBACK.accept(player);
                player.method_7353(class_2561.method_43470("§4The totem saved you. You were banished with your items."), false);
            }
        });
    }

    // ── Payload type registration ─────────────────────────────────────────────

    private static void registerPayloadTypes() {
        // S2C registrations cover data the server pushes (screens to open, syncs, feedback); C2S
        // ones cover requests the client makes. Each ID needs a codec registered in the matching
        // direction before use.
        PayloadTypeRegistry.playS2C().register(DestinyPackets.OpenScytheModesPayload.ID,
                DestinyPackets.OpenScytheModesPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DestinyPackets.SetScytheModePayload.ID,
                DestinyPackets.SetScytheModePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(DestinyPackets.WaypointFeedbackPayload.ID,
                DestinyPackets.WaypointFeedbackPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(DestinyPackets.OpenWaypointPayload.ID,
                DestinyPackets.OpenWaypointPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DestinyPackets.WaypointActionPayload.ID,
                DestinyPackets.WaypointActionPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(DestinyPackets.SyncDestinyDataPayload.ID,
                DestinyPackets.SyncDestinyDataPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(DestinyPackets.OpenCharacterSelectPayload.ID,
                DestinyPackets.OpenCharacterSelectPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(DestinyPackets.OpenMimicPickerPayload.ID,
                DestinyPackets.OpenMimicPickerPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(DestinyPackets.SyncServerRestrictionsPayload.ID,
                DestinyPackets.SyncServerRestrictionsPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(DestinyPackets.SyncConfigPayload.ID,
                DestinyPackets.SyncConfigPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(DestinyPackets.OpenConfigPayload.ID,
                DestinyPackets.OpenConfigPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(DestinyPackets.OpenArmyCommandPayload.ID,
                DestinyPackets.OpenArmyCommandPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DestinyPackets.ArmyOrderPayload.ID,
                DestinyPackets.ArmyOrderPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DestinyPackets.UnlockBranchSkillPayload.ID,
                DestinyPackets.UnlockBranchSkillPayload.CODEC);

        PayloadTypeRegistry.playC2S().register(DestinyPackets.SetConfigPayload.ID,
                DestinyPackets.SetConfigPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DestinyPackets.SelectCharacterPayload.ID,
                DestinyPackets.SelectCharacterPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DestinyPackets.SetDisabledCharactersPayload.ID,
                DestinyPackets.SetDisabledCharactersPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DestinyPackets.ActivateAbilityPayload.ID,
                DestinyPackets.ActivateAbilityPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DestinyPackets.ActivateTertiaryPayload.ID,
                DestinyPackets.ActivateTertiaryPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DestinyPackets.UnlockSkillPayload.ID,
                DestinyPackets.UnlockSkillPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DestinyPackets.UnlockBanishedSkillPayload.ID,
                DestinyPackets.UnlockBanishedSkillPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DestinyPackets.SetMimicPayload.ID,
                DestinyPackets.SetMimicPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DestinyPackets.RequestGlideStartPayload.ID,
                DestinyPackets.RequestGlideStartPayload.CODEC);

        PayloadTypeRegistry.playC2S().register(DestinyPackets.DragonAttackPayload.ID,
                DestinyPackets.DragonAttackPayload.CODEC);

        PayloadTypeRegistry.playC2S().register(DestinyPackets.ActivateFifthPayload.ID,
                DestinyPackets.ActivateFifthPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DestinyPackets.ActivateMimicSlotPayload.ID,
                DestinyPackets.ActivateMimicSlotPayload.CODEC);
    }

    // ── Server packet receivers ───────────────────────────────────────────────

    private static void registerServerPacketReceivers() {
        // Dragon cannon/attack
        ServerPlayNetworking.registerGlobalReceiver(DestinyPackets.DragonAttackPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> {
                    // Modes 0 to 3 are the only accepted values; anything else from a client is
                    // ignored silently.
                    if (payload.mode() < 0 || payload.mode() > 3) return;
                    class_1297 vehicle = ctx.player().method_5854();
                    if (vehicle instanceof SculkDragonEntity dragon) {
                        // Mode 3 ends a held breath; modes 0 to 2 are passed on as firing modes
                        // for the rider.
                        if (payload.mode() == 3) dragon.stopHeldBreath();
                        else dragon.fireForRider(ctx.player(), payload.mode());
                    } else {
                        ctx.player().method_7353(class_2561.method_43470(
                                "§7No dragon mount detected on the server."), true);
                    }
                }));

        // Fifth ability slot
        ServerPlayNetworking.registerGlobalReceiver(DestinyPackets.ActivateFifthPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> {
                    class_3222 player = ctx.player();
                    PlayerDestinyData data = DestinyHelper.getData(player);
                    BaseCharacter character = CharacterRegistry.getCharacter(data.getCharacterType());
                    // A player with no registered character, or one that fails the riding check on
                    // method_5765, gets nothing; the fifth ability is looked up per data so it can
                    // depend on unlocked skills.
                    if (character == null || player.method_5765()) return;
                    var fifth = character.getFifthAbility(data);
                    // The client is only re-synced when the ability actually fired, so a failed
                    // attempt sends no packet.
                    if (fifth != null && fifth.tryActivate(player, data)) syncToClient(player);
                }));

        ServerPlayNetworking.registerGlobalReceiver(DestinyPackets.SetScytheModePayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> {
                    // Any hand, feature or mode above 1 is rejected; hand 0 selects the main-hand
                    // stack and any other accepted value the off-hand stack.
                    if (payload.hand() > 1 || payload.feature() > 1 || payload.mode() > 1) return;
                    var stack = ctx.player().method_5998(payload.hand() == 0
                            ? class_1268.field_5808 : class_1268.field_5810);
                    GrimReaperScytheItem.setMode(stack, payload.feature(), payload.mode());
                }));

        // The army screen is opened by the ability through this hook, and its buttons come back as
        // ArmyOrderPayload actions.
        SculkArmyCommandAbility.OPEN_MENU = player ->
                ServerPlayNetworking.send(player, new DestinyPackets.OpenArmyCommandPayload());
        ServerPlayNetworking.registerGlobalReceiver(DestinyPackets.ArmyOrderPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> {
                    class_3222 player = ctx.player();
                    // Action codes are split by range: 20 to 26 become formation indexes 0 to 6
                    // (action 23 gives formation 3), 10 to 17 are dragon commands passed on
                    // unchanged, and 0 to 6 are army orders; these two ranges skip the canCommand
                    // check.
                    if (payload.action() >= 20 && payload.action() <= 26) {
                        SculkArmy.formation(player, payload.action() - 20);
                        return;
                    }
                    if (payload.action() >= 10 && payload.action() <= 17) {
                        SculkDragonEntity.command(player, payload.action());
                        return;
                    }
                    // Plain army orders require SculkArmy.canCommand; dragon and formation
                    // commands above were already handled before this check.
                    if (!SculkArmy.canCommand(player)) return;
                    int result;
                    switch (payload.action()) {
                        case 0 -> result = SculkArmy.order(player, SculkArmy.Order.FOLLOW, null);
                        case 1 -> result = SculkArmy.order(player, SculkArmy.Order.DEFEND, null);
                        case 2 -> {
                            // Attack needs a target the player is aiming at; without one the
                            // player gets a hint and no order is issued.
                            var target = SculkArmy.aimedTarget(player);
                            if (target == null) {
                                player.method_7353(class_2561.method_43470(
                                "Look at a visible target within 32 blocks before choosing Attack."), true);
                                return;
                            }
                            result = SculkArmy.order(player, SculkArmy.Order.ATTACK, target);
                        }
                        case 3 -> result = SculkArmy.order(player, SculkArmy.Order.SPREAD, null);
                        case 4 -> result = SculkArmy.recruit(player);
                        case 5 -> {
                            // Sacrifice is refused while the world's mob griefing rule is off,
                            // because it changes the world.
                            if (!player.method_51469().method_8450().method_8355(class_1928.field_19388)) {
                                player.method_7353(class_2561.method_43470(
                                "Sacrifice requires mobGriefing."), true);
                                return;
                            }
                            result = SculkArmy.sacrifice(player);
                        }
                        case 6 -> result = SculkArmy.order(player, SculkArmy.Order.PROTECT, null);
                        // Unknown action codes end the handler without sending any message.
                        default -> {
                            return;
                        }
                    }
                    // Every handled order reports how many creatures it affected, as returned by
                    // the SculkArmy call.
                    player.method_7353(class_2561.method_43470(
                            "Army action affected " + result + " creatures."), true);
                }));
        // The client is synced before the waypoint screen opens, so the screen shows current
        // waypoint data.
        WaypointAbility.OPEN_SCREEN = p -> { syncToClient(p); ServerPlayNetworking.send(p, new DestinyPackets.OpenWaypointPayload()); };
        WaypointAbility.FEEDBACK = (p, message) -> ServerPlayNetworking.send(p, new DestinyPackets.WaypointFeedbackPayload(message));
        ServerPlayNetworking.registerGlobalReceiver(DestinyPackets.WaypointActionPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> {
                    var p = ctx.player();
                    // Action 0 saves, 1 travels and any other value clears; the feedback text
                    // follows that same mapping and is only sent when WaypointAbility.action
                    // reports success.
                    boolean done = WaypointAbility.action(p,
                            DestinyHelper.getData(p), payload.slot(), payload.action());
                    if (done) ServerPlayNetworking.send(p,
                            new DestinyPackets.WaypointFeedbackPayload(payload.action() == 0
                                    ? "Waypoint saved." : payload.action() == 1
                                    ? "Travel complete." : "Waypoint cleared."));
                    // Sync happens whether or not the action succeeded, so the client always
                    // reflects the server's waypoint state.
                    syncToClient(p);
                }));
        ServerPlayNetworking.registerGlobalReceiver(DestinyPackets.SetConfigPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> {
                    var player = ctx.player();
                    // Only players at permission level 2 or higher may change settings; others get
                    // their restriction view re-sent so the client's edited form reverts to the
                    // real values.
                    if (!player.method_5687(2)) {
                        player.method_7353(class_2561.method_43470(
                                "You don't have permission to change Destiny server settings."), false);
                        syncServerRestrictionsTo(player);
                        return;
                    }
                    try {
                        // Parsing and validate() report bad input by throwing; the catch below
                        // turns any RuntimeException into a chat message and leaves the current
                        // config untouched.
                        var updated = DestinyConfig.fromJson(payload.json());
                        updated.validate();
                        // Switching between linear and branching skill trees is compared against
                        // the active config before the new one is installed.
                        boolean treeChanged = DestinyConfig.get().useBranchingSkillTree
                                != updated.useBranchingSkillTree;
                        if (treeChanged) {
                            for (var online : ctx.server().method_3760().method_14571()) {
                                // Any open Subspace inventory screen is closed when the tree type
                                // changes, before the skill layout the screen depends on is
                                // replaced.
                                if (online.field_7512 instanceof SubspaceInventoryScreenHandler)
                                    online.method_7346();
                                for (var effect : java.util.List.of(class_1294.field_5910, class_1294.field_5904,
                                        class_1294.field_5913, class_1294.field_5924)) {
                                    var active = online.method_6112(effect);
                                    // Only effect instances that pass all three tests (a duration
                                    // above 1_073_741_823 ticks, amplifier at most 1, and the flag
                                    // read by method_5581 being false) are removed for each of the
                                    // four listed effects; they are cleared so passives can be
                                    // re-granted under the new tree.
                                    if (active != null && active.method_5584() > 1_073_741_823
                                            && active.method_5578() <= 1 && !active.method_5581()) {
                                        online.method_6016(effect);
                                    }
                                }
                            }
                        }
                        // The new config is installed, then persisted, then broadcast; saving
                        // before setServer would write the old values.
                        DestinyConfig.setServer(updated);
                        DestinyConfig.saveServer();
                        broadcastServerRestrictions(ctx.server());
                        // Every online player is recomputed against the new config: base stats
                        // only once a character is chosen, passives and a full sync for everyone.
                        for (var online : ctx.server().method_3760().method_14571()) {
                            if (DestinyHelper.getData(online).hasChosenCharacter()) {
                                applyBaseStats(online, DestinyHelper.getData(online));
                            }
                            SkillPassives.apply(online, DestinyHelper.getData(online));
                            syncToClient(online);
                        }
                        player.method_7353(class_2561.method_43470("Destiny server settings saved."), false);
                    } catch (RuntimeException ex) {
                        player.method_7353(class_2561.method_43470("Destiny settings rejected: "
                                + ex.getMessage()), false);
                        syncServerRestrictionsTo(player);
                    }
                }));

        // ── Character selection ────────────────────────────────────────────────
        ServerPlayNetworking.registerGlobalReceiver(DestinyPackets.SelectCharacterPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> {
                    class_3222 player = ctx.player();
                    PlayerDestinyData data = DestinyHelper.getData(player);
                    // A character can be picked only once; a later selection packet is ignored
                    // without a message.
                    if (data.hasChosenCharacter()) return; // already picked
                    CharacterType chosen = CharacterType.fromId(payload.characterId());
                    // Unknown or unregistered IDs and special characters cannot be picked from the
                    // selection screen.
                    if (!CharacterRegistry.isRegistered(chosen) || chosen.isSpecial()) return;
                    // Server-authoritative enforcement: do not accept a selection for a
                    // character an admin has disabled, even if the client UI somehow showed it.
                    if (!DestinyConfig.get().isCharacterEnabled(chosen)) {
                        player.method_7353(class_2561.method_43470(
                                "§cThat character has been disabled on this server."), true);
                        return;
                    }

                    // The character type is stored before the respawn reset and
                    // onCharacterAssigned, so those steps already see the new character.
                    data.setCharacterType(chosen);
                    // Reset the respawn point to the overworld spawn.
                    class_3218 overworld = player.method_5682().method_30002();
                    // Spawn is set to the overworld's spawn point, dropping any bed or anchor set
                    // earlier.
                    player.method_26284(class_1937.field_25179, overworld.method_43126(), 0f, true, false);
                    BaseCharacter character = CharacterRegistry.getCharacter(chosen);
                    // Banished players are assigned the type but skip the character's on-assign
                    // setup.
                    if (character != null && !data.isBanished()) character.onCharacterAssigned(player, data);
                    applyBaseStats(player, data);
                    syncToClient(player);

                    player.method_7353(
                            class_2561.method_43470("You are now a §6" + chosen.getDisplayName() + "§r!"), false);
                }));

        // ── Server restrictions: disabled character IDs ────────────────────────
        ServerPlayNetworking.registerGlobalReceiver(DestinyPackets.SetDisabledCharactersPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> {
                    // Permission level 2 is required; the incoming list replaces the whole
                    // disabled set rather than merging into it.
                    class_3222 player = ctx.player();
                    if (!player.method_5687(2)) {
                        player.method_7353(class_2561.method_43470(
                                "§cYou don't have permission to change server-disabled characters."), true);
                        return;
                    }
                    DestinyConfig cfg = DestinyConfig.get();
                    cfg.disabledCharacters = new HashSet<>(payload.disabledCharacterIds());
                    // Saved and then broadcast so every client's selection screen reflects the new
                    // list.
                    DestinyConfig.saveServer();
                    broadcastServerRestrictions(ctx.server());
                }));

        // ── Ability activation ────────────────────────────────────────────────
        ServerPlayNetworking.registerGlobalReceiver(DestinyPackets.ActivateAbilityPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> {
                    class_3222 player = ctx.player();
                    PlayerDestinyData data = DestinyHelper.getData(player);
                    // Players without a character have no abilities, so the packet is dropped.
                    if (!data.hasChosenCharacter()) return;

                    // While riding a controllable dragon, the ability keys fire the dragon:
                    // primary maps to mode 0 and secondary to mode 1, and the character ability is
                    // not used.
                    if (player.method_5854() instanceof SculkDragonEntity dragon && dragon.canControl(player)) {
                        dragon.fireForRider(player, payload.isPrimary() ? 0 : 1);
                        return;
                    }
                    // Shulkling primary: open Subspace Inventory
                    if (payload.isPrimary()
                            && data.getCharacterType() == CharacterType.SHULKLING) {
                        // The Shulkling primary key is reserved for the subspace inventory, which
                        // stays locked until sh_subspace_unlock is unlocked.
                        if (!data.isSkillUnlocked("sh_subspace_unlock")) {
                            player.method_7353(class_2561.method_43470(
                                    "§cSubspace Inventory is locked! Unlock it in the skill tree first."), true);
                            return;
                        }
                        openSubspaceInventory(player, data);
                        return;
                    }

                    // Primary or secondary character ability
                    boolean activated = AbilityManager.activate(player, data, payload.isPrimary());
                    if (activated) {
                        if (data.getCharacterType() == CharacterType.BUGGED_FRAGMENT) {
                            // For Bugged Fragment every successful use costs stability; the drain
                            // is applied before the sync so the HUD shows the new value.
                            applyStabilityDrain(player, data);
                        }
                        syncToClient(player);
                    }
                }));

        // ── Tertiary ability (Mimic picker for Bugged Fragment) ───────────────
        ServerPlayNetworking.registerGlobalReceiver(DestinyPackets.ActivateTertiaryPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> {
                    class_3222 player = ctx.player();
                    PlayerDestinyData data = DestinyHelper.getData(player);

                    // The tertiary key fires dragon mode 2 while riding a controllable dragon.
                    if (player.method_5854() instanceof SculkDragonEntity dragon && dragon.canControl(player)) {
                        dragon.fireForRider(player, 2);
                        return;
                    }
                    if (data.getCharacterType() == CharacterType.VOIDSPAWN) {
                        BaseAbility tertiary = CharacterRegistry.getCharacter(
                                CharacterType.VOIDSPAWN).getTertiaryAbility(data);
                        // Voidspawn's tertiary result does not trigger a sync, unlike Sculkborn's
                        // below.
                        if (tertiary != null) tertiary.tryActivate(player, data);
                        return;
                    }
                    if (data.getCharacterType() == CharacterType.SCULKBORN) {
                        var tertiary = CharacterRegistry.getCharacter(
                                CharacterType.SCULKBORN).getTertiaryAbility(data);
                        if (tertiary != null && tertiary.tryActivate(player, data)) syncToClient(player);
                        return;
                    }
                    // From here on only Bugged Fragment remains; its tertiary key opens the mimic
                    // picker instead of firing an ability directly.
                    if (data.getCharacterType() != CharacterType.BUGGED_FRAGMENT) return;
                    if (!SkillMechanics.mimicUnlocked(data)) {
                        player.method_7353(class_2561.method_43470(
                                "§cMimic is locked! Unlock Mimic Stability 1 first."), true);
                        return;
                    }

                    // Cooldown is read against the player's world time and shown in the picker,
                    // but the picker opens either way.
                    long now = player.method_51469().method_8510();
                    boolean onCooldown = data.isAbilityOnCooldown("bugged_mimic", now);

                    java.util.List<String> names = new java.util.ArrayList<>();
                    java.util.List<String> ids = new java.util.ArrayList<>();
                    // Candidates are players whose position falls in the player's bounding box
                    // grown by 20 blocks on every side; the player, players without a character,
                    // and NONE or Bugged Fragment characters are left out.
                    class_238 box = player.method_5829().method_1014(20.0);
                    for (class_3222 nearby : player.method_51469()
                            .method_8390(class_3222.class, box,
                                    p -> !p.equals(player))) {
                        PlayerDestinyData nd = DestinyHelper.getData(nearby);
                        if (!nd.hasChosenCharacter()) continue;
                        CharacterType ct = nd.getCharacterType();
                        if (ct == CharacterType.NONE || ct == CharacterType.BUGGED_FRAGMENT) continue;
                        // names and ids are filled in lockstep, so the entry at index i of each
                        // list describes the same nearby player.
                        names.add(nearby.method_7334().getName() + " (" + ct.getDisplayName() + ")");
                        ids.add(ct.getId());
                    }

                    // Full control also offers every ability in MimicAbility's pool, again as two
                    // parallel lists of IDs and display names.
                    boolean fullControl = data.isSkillUnlocked("bf_full_control_stability");
                    java.util.List<String> abilityIds = new java.util.ArrayList<>();
                    java.util.List<String> abilityNames = new java.util.ArrayList<>();
                    if (fullControl) {
                        for (BaseAbility ba : MimicAbility.buildAbilityPool()) {
                            abilityIds.add(ba.getId());
                            abilityNames.add(ba.getDisplayName());
                        }
                    }
                    ServerPlayNetworking.send(player, new DestinyPackets.OpenMimicPickerPayload(names, ids, onCooldown, fullControl,
                            abilityIds, abilityNames));
                    // Don't sync cooldown text when picker opens — only sync on actual activation or stability change
                }));

        ServerPlayNetworking.registerGlobalReceiver(DestinyPackets.UnlockBranchSkillPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> {
                    class_3222 player = ctx.player();
                    PlayerDestinyData data = DestinyHelper.getData(player);
                    // On success the node is looked up in the character's branching tree;
                    // tryUnlockBranchSkill returning true is what makes the find() result usable
                    // here.
                    if (DestinyHelper.tryUnlockBranchSkill(data, payload.nodeId())) {
                        BranchingSkillTree tree =
                                BranchingSkillTrees.get(data.getCharacterType());
                        SkillNode node = tree.find(payload.nodeId());
                        BaseCharacter character = CharacterRegistry.getCharacter(data.getCharacterType());
                        // The character hook runs first, then the node's stat effect, then a full
                        // base-stat recompute, so health-related nodes are reflected immediately.
                        if (character != null) character.onSkillUnlocked(player, data, node.getId());
                        applySkillStat(player, data, node);
                        applyBaseStats(player, data);
                        player.method_7353(class_2561.method_43470("Skill unlocked: " + node.getDisplayName()), false);
                    } else {
                        player.method_7353(class_2561.method_43470(
                                "Cannot unlock this skill: check your XP, prerequisites and chosen specialization."),
                                true);
                    }
                    // Sync runs on success and failure, so a rejected click still corrects the
                    // client's view.
                    syncToClient(player);
                }));

        // ── Skill node unlock ─────────────────────────────────────────────────
        ServerPlayNetworking.registerGlobalReceiver(DestinyPackets.UnlockSkillPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> {
                    class_3222 player = ctx.player();
                    // The linear unlock path is disabled while the branching tree is active; the
                    // client is re-synced so it switches to the right tree.
                    if (DestinyConfig.get().useBranchingSkillTree) {
                        player.method_7353(class_2561.method_43470("Choose a skill in the branching tree."), true);
                        syncToClient(player);
                        return;
                    }

                    boolean unlocked = DestinyHelper.tryUnlockNextSkill(player);
                    if (unlocked) {
                        PlayerDestinyData data = DestinyHelper.getData(player);
                        SkillTreeDefinition tree = CharacterRegistry.getSkillTree(data.getCharacterType());
                        // Linear nodes unlock in order, so the newest node is at unlockedCount
                        // minus 1: with 3 unlocked the message and stat use node index 2.
                        int idx = tree != null ? tree.getUnlockedCount(data) - 1 : -1;
                        if (tree != null && idx >= 0) {
                            SkillNode node = tree.getNodes().get(idx);
                            player.method_7353(class_2561.method_43470(
                                    "§aSkill unlocked: " + node.getDisplayName()
                                    + " §7(Level " + data.getLevel() + ")"
                                    + (data.hasBeenBanished() ? " §5[2×]" : "")), false);
                            applySkillStat(player, data, node);
                        }
                        syncToClient(player);
                    } else {
                        // ActionBar feedback: tell the player how many XP they need
                        int needed = DestinyHelper.getNextSkillCost(player);
                        if (needed > 0) {
                            player.method_7353(class_2561.method_43470(
                                    "§cNeed §e" + needed + " Ability Points§c (have §e"
                                    + DestinyHelper.getData(player).getXp() + "§c)"), true);
                        } else {
                            player.method_7353(class_2561.method_43470(
                                    "§aYour skill tree is fully unlocked!"), true);
                        }
                    }
                }));

        // ── Banished-only recovery perks ─────────────────────────────────────
        ServerPlayNetworking.registerGlobalReceiver(DestinyPackets.UnlockBanishedSkillPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> {
                    class_3222 player = ctx.player();
                    // Only a successful unlock recomputes stats and syncs; a failure gets only an
                    // action-bar message.
                    if (DestinyHelper.tryUnlockBanishedRecoverySkill(player, payload.skillId())) {
                        applyBaseStats(player, DestinyHelper.getData(player));
                        syncToClient(player);
                    } else {
                        player.method_7353(class_2561.method_43470("Cannot unlock this banishment perk."), true);
                    }
                }));

        // ── Mimic selection ───────────────────────────────────────────────────
        ServerPlayNetworking.registerGlobalReceiver(DestinyPackets.SetMimicPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> {
                    class_3222 player = ctx.player();
                    PlayerDestinyData data = DestinyHelper.getData(player);
                    if (data.getCharacterType() != CharacterType.BUGGED_FRAGMENT) return;
                    // The chosen ID must be one the picker could have offered right now; anything
                    // else from the client is dropped without changing data.
                    if (!isOfferedMimicTarget(player, data, payload.characterId())) return;
                    data.setMimickedCharacterId(payload.characterId());

                    BaseCharacter bugFrag = CharacterRegistry.getCharacter(CharacterType.BUGGED_FRAGMENT);
                    if (bugFrag != null) {
                        BaseAbility mimic = bugFrag.getTertiaryAbility(data);
                        if (mimic != null) {
                            // Choosing a target immediately tries the mimic ability, and stability
                            // is only drained if it actually activated.
                            if (mimic.tryActivate(player, data)) applyStabilityDrain(player, data);
                        }
                    }
                    syncToClient(player);
                }));

        // ── Glide start request: server validates and starts gliding ──────────
        ServerPlayNetworking.registerGlobalReceiver(DestinyPackets.RequestGlideStartPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> {
                    class_3222 player = ctx.player();
                    PlayerDestinyData data = DestinyHelper.getData(player);
                    // Operator precedence makes this Skyrider, or Dragonborn with db_can_fly; a
                    // Dragonborn without that skill cannot glide.
                    boolean eligible = data.getCharacterType() == CharacterType.SKYRIDER
                            || data.getCharacterType() == CharacterType.DRAGONBORN
                            && data.isSkillUnlocked("db_can_fly");
                    if (!eligible) return;
                    // Gliding is refused when any of the three state checks on the player is true;
                    // these mirror what the client should already have checked.
                    if (player.method_24828() || player.method_5799()
                            || player.method_5771()) return;
                    // A player already in the GLIDING set is not restarted, so repeated requests
                    // do not reset an ongoing glide.
                    if (SkyriderCharacter.GLIDING.contains(player.method_5667())) return;
                    if (player.method_5765()) return;
                    SkyriderCharacter.startGliding(player);
                }));

        // ── Mimic slot (Bugged Fragment) / fourth ability (Sculkborn) ─────────
        ServerPlayNetworking.registerGlobalReceiver(DestinyPackets.ActivateMimicSlotPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> {
                    class_3222 player = ctx.player();
                    PlayerDestinyData data = DestinyHelper.getData(player);
                    // This key means a fourth ability for Sculkborn and the mimic slot for Bugged
                    // Fragment; all other characters ignore it.
                    if (data.getCharacterType() == CharacterType.SCULKBORN) {
                        var fourth = CharacterRegistry.getCharacter(
                                CharacterType.SCULKBORN).getFourthAbility(data);
                        if (fourth != null && fourth.tryActivate(player, data)) {
                            syncToClient(player);
                        }
                        return;
                    }
                    if (data.getCharacterType() != CharacterType.BUGGED_FRAGMENT) return;
                    // Bugged Fragment is synced whether or not the slot was used.
                    MimicAbility.tryUseSlot(player, data);
                    syncToClient(player);
                }));

    }

    /**
     * Server-side check that a mimic choice matches what the picker offers, so a client cannot
     * request arbitrary targets. Random sentinels are always accepted; "buff:" IDs and "ability:"
     * IDs only with full control; otherwise the ID must be the character ID of a qualifying nearby
     * player, found with the same 20-block box and exclusions as the picker. Null gives false.
     */
    private static boolean isOfferedMimicTarget(class_3222 player, PlayerDestinyData data, String id) {
        if (id == null) return false;
        if (id.equals(MimicAbility.RANDOM_SENTINEL) || id.equals(MimicAbility.BUFF_RANDOM_SENTINEL)) return true;
        if (data.isSkillUnlocked("bf_full_control_stability")) {
            // "buff:" is 5 characters, so "buff:x" is checked as "x" against both the buff and
            // debuff pools.
            String buff = id.startsWith("buff:") ? id.substring(5) : null;
            if (buff != null && (MimicAbility.BUFF_POOL.containsKey(buff) || MimicAbility.DEBUFF_POOL.containsKey(buff))) return true;
            for (BaseAbility ba : MimicAbility.buildAbilityPool()) {
                // Ability IDs carry an "ability:" prefix, so pool ability "a" is accepted only as
                // "ability:a".
                if (id.equals("ability:" + ba.getId())) return true;
            }
        }
        // Nearby players are evaluated at selection time, so a target who walked out of range
        // after the picker opened is rejected.
        class_238 box = player.method_5829().method_1014(20.0);
        for (class_3222 nearby : player.method_51469()
                .method_8390(class_3222.class, box, p -> !p.equals(player))) {
            PlayerDestinyData nd = DestinyHelper.getData(nearby);
            if (!nd.hasChosenCharacter()) continue;
            CharacterType ct = nd.getCharacterType();
            if (ct == CharacterType.NONE || ct == CharacterType.BUGGED_FRAGMENT) continue;
            if (id.equals(ct.getId())) return true;
        }
        return false;
    }

    // ── Subspace inventory open ───────────────────────────────────────────────

    private static void openSubspaceInventory(class_3222 player, PlayerDestinyData data) {
        // A new inventory is filled from the stored NBT on every open;
        // SubspaceInventoryScreenHandler gets this instance, and persisting changes back to data
        // is left to that handler.
        SubspaceInventory inv = new SubspaceInventory();
        inv.readFromNbt(data.getSubspaceInventoryNbt(), player.method_5682().method_30611());
        // The factory lambda builds the handler with the sync ID and player inventory the server
        // supplies; the title is a translation key, not literal text.
        player.method_17355(new class_747(
            (syncId, playerInv, p) -> new SubspaceInventoryScreenHandler(syncId, playerInv, inv),
            class_2561.method_43471("screen.destiny.subspace_inventory")));
    }

    // ── Main server tick ──────────────────────────────────────────────────────

    private static void registerTickEvent() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Tick parity comes from overworld time, so the once-per-second work below runs when
            // that time is a multiple of 20.
            long tick = server.method_30002().method_8510();
            // Global effects run once per tick before per-player work: landing-slam clouds, then
            // cobweb cleanup in every loaded world.
            DragonLandingSlam.tickClouds(server);
            for (var world : server.method_3738())
                WebTrapAbility.tickCobwebRemoval(world);

            for (class_3222 player : server.method_3760().method_14571()) {
                PlayerDestinyData data = DestinyHelper.getData(player);
                // Players without a character still get passives reconciled, in
                // attribute-then-effect order, and skip everything else.
                if (!data.hasChosenCharacter()) {
                    // Passives are reconciled before a character is chosen as well.
                    SkillPassives.applyAttributes(player, data);
                    SkillPassives.apply(player, data);
                    continue;
                }
                BaseCharacter character =
                        CharacterRegistry.getCharacter(data.getCharacterType());
                if (character == null) continue;

                // Full control pins stability to 100 every tick, before the character tick could
                // read a lower value.
                if (data.isSkillUnlocked("bf_full_control_stability")) data.setStability(100f);
                // Each tick runs the character logic first, then passives and attributes, so
                // passives see any state the character tick changed.
                character.onServerTick(player, data);
                SkillPassives.apply(player, data);
                SkillPassives.applyAttributes(player, data);

                // Every second: extend passive effects
                if (tick % 20 == 0) {
                    character.applyPassiveEffects(player, data);

                    // Apply fire immunity if character has it
                    if (character.isFireImmune()) {
                        // A 60-tick effect refreshed every 20 ticks always has about 40 ticks
                        // left, so fire immunity never lapses between refreshes.
                        player.method_6092(new class_1293(class_1294.field_5918, 60, 0, false, false, true));
                    }

                    // Apply default skill effects
                    applyDefaultSkillEffects(player, data);
                    applyCustomSkillEffects(player, data);
                    // These three helpers run after applyPassiveEffects; the first and last call
                    // SkillPassives again, which also runs every tick above.
                    applySkillAttributes(player, data);

                    // Banished restrictions.
                    if (data.isBanished()) {
                        applyBanishedDebuffs(player, data);
                    }

                    // Stability recovery and HUD sync every second for Bugged Fragment
                    if (data.getCharacterType() == CharacterType.BUGGED_FRAGMENT) {
                        // Bugged Fragment syncs every second because stability changes
                        // continuously, even when nothing else happened.
                        tickStabilityRecovery(player, data);
                        syncToClient(player);
                    }
                }
            }
        });
    }

    /**
     * Banished players without the ban_no_weakness perk get a 40-tick effect, added only when it
     * is missing so an existing instance is not overwritten.
     */
    private static void applyBanishedDebuffs(class_3222 player, PlayerDestinyData data) {
        if (!data.isBanishedSkillUnlocked("ban_no_weakness")) {
            if (!player.method_6059(class_1294.field_5911))
                player.method_6092(new class_1293(class_1294.field_5911, 40, 0, false, false, true));
        }
    }

    // ── Player connect / disconnect ───────────────────────────────────────────

    private static void registerConnectionEvents() {
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // On disconnect active ability sessions are ended and the per-player caches in
            // SkillPassives and DragonLandingSlam drop the UUID, so nothing keyed by a gone player
            // lingers.
            AbilitySessionCleanup.clear(handler.field_14140, DestinyHelper.getData(handler.field_14140), false);
            SkillPassives.forget(handler.field_14140.method_5667());
            DragonLandingSlam.forget(handler.field_14140.method_5667());
        });
        // Sessions are cleared for all still-online players on stopping, while they still exist;
        // the caches are emptied wholesale once the server has stopped.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            for (var player : server.method_3760().method_14571())
                AbilitySessionCleanup.clear(player, DestinyHelper.getData(player), false);
        });
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            SkillPassives.clear();
            DragonLandingSlam.clear();
        });
        // Damage is cancelled only for a player hit by the one damage type tested here when
        // DragonLandingSlam.protectFall returns true; protectFall is never called for other types
        // or for non-players.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) ->
            !(entity instanceof class_3222 player)
            || !(source.method_49708(class_8111.field_42345)
            && DragonLandingSlam.protectFall(player, DestinyHelper.getData(player))));
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            // Join work is deferred to the server thread, where player data can be changed safely.
            server.execute(() -> {
                PlayerDestinyData data = DestinyHelper.getData(player);
                // Migration runs before the first sync, so the client never sees pre-migration
                // progress; a non-empty notice from it is shown in chat.
                BranchProgressionMigration.migrate(data);
                String migrationNotice = data.consumeMigrationNotice();
                if (!migrationNotice.isEmpty()) {
                    player.method_7353(class_2561.method_43470(migrationNotice), false);
                }
                syncToClient(player);
                syncServerRestrictionsTo(player);

                // New players get the character selection screen; returning players get base stats
                // recomputed, since attribute values are rebuilt from data rather than trusted as
                // stored.
                if (!data.hasChosenCharacter()) {
                    ServerPlayNetworking.send(player, new DestinyPackets.OpenCharacterSelectPayload());
                } else {
                    applyBaseStats(player, data);
                }
            });
        });
    }

    // ── Respawn ───────────────────────────────────────────────────────────────

    private static void registerRespawnEvent() {
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // The new player object gets fresh ability sessions and cache entries, so state from
            // the previous life or player object does not carry over.
            AbilitySessionCleanup.clear(newPlayer, DestinyHelper.getData(newPlayer), false);
            DragonLandingSlam.forget(newPlayer.method_5667());
            SkillPassives.forget(newPlayer.method_5667());
            syncToClient(newPlayer);
            PlayerDestinyData data = DestinyHelper.getData(newPlayer);
            // Stats are reapplied after respawn for players with a character, so max health and
            // speed match their data again.
            if (data.hasChosenCharacter()) {
                applyBaseStats(newPlayer, data);
            }
            // Called last, after stats and sync, so BanishedDimension sees the new player already
            // set up.
            BanishedDimension.onPlayerRespawn(newPlayer);
        });
    }

    private static void registerAbilityPointEvents() {
        // Kill mobs → points
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            // Player kills never give points; the killer must be a player who has chosen a
            // character.
            if (entity instanceof class_3222) return;
            class_1297 sourceEntity = damageSource.method_5529();
            if (!(sourceEntity instanceof class_3222 player)) return;
            PlayerDestinyData data = DestinyHelper.getData(player);
            if (!data.hasChosenCharacter()) return;

            // Points are the mob's base value times the configured multiplier, rounded: a warden
            // (25) with multiplier 1.5 gives 37.5, rounded to 38. A multiplier of 0 makes every
            // result 0, which is skipped.
            int pts = (int) Math.round(mobPoints(entity)
                    * DestinyConfig.get().mobKillPointMultiplier);
            if (pts <= 0) return;
            data.addXp(pts);
            player.method_7353(class_2561.method_43470("§e+" + pts + " Ability Points"), true);
            syncToClient(player);
        });

        // Mine ores → points
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (!(player instanceof class_3222 sp)) return;
            PlayerDestinyData data = DestinyHelper.getData(sp);
            if (!data.hasChosenCharacter()) return;

            // Mining uses the same rounding; blocks that are not listed in orePoints give 0 and
            // award nothing.
            int pts = (int) Math.round(orePoints(state.method_26204())
                    * DestinyConfig.get().miningPointMultiplier);
            if (pts <= 0) return;
            data.addXp(pts);
            sp.method_7353(class_2561.method_43470("§e+" + pts + " Ability Points"), true);
            syncToClient(sp);
        });
    }

    /**
     * Base points by entity type path, ignoring namespace: 100 for the two bosses, then 25, 10, 4,
     * 3 and 2 tiers, and 1 for every other non-player entity, including modded ones.
     */
    private static int mobPoints(class_1309 entity) {
        return switch (class_1299.method_5890(entity.method_5864()).method_12832()) {
            case "ender_dragon", "wither"        -> 100;
            case "warden", "elder_guardian"       -> 25;
            case "ravager", "evoker", "hoglin",
                 "piglin_brute", "breeze"         -> 10;
            case "ghast", "blaze", "witch",
                 "guardian", "enderman", "drowned",
                 "stray", "husk", "phantom"       -> 4;
            case "creeper", "pillager",
                 "vindicator", "zombie_villager"  -> 3;
            case "skeleton", "cave_spider",
                 "shulker"                        -> 2;
            default                               -> 1;
        };
    }

    /**
     * Base points per block: 10 for one block type, then 5, 3, 2 and 1 tiers covering pairs of
     * related blocks; any other block returns 0.
     */
    private static int orePoints(class_2248 block) {
        if (block == class_2246.field_22109) return 10;
        if (block == class_2246.field_10442 || block == class_2246.field_29029) return 5;
        if (block == class_2246.field_10013 || block == class_2246.field_29220) return 5;
        if (block == class_2246.field_10571 || block == class_2246.field_29026 || block == class_2246.field_23077) return 3;
        if (block == class_2246.field_10212 || block == class_2246.field_29027) return 2;
        if (block == class_2246.field_10213) return 2;
        if (block == class_2246.field_27120 || block == class_2246.field_29221) return 1;
        if (block == class_2246.field_10090 || block == class_2246.field_29028) return 1;
        if (block == class_2246.field_10080 || block == class_2246.field_29030) return 1;
        if (block == class_2246.field_10418 || block == class_2246.field_29219) return 1;
        return 0;
    }

    // ── Scythe banishment via PvP hit ────────────────────────────────────────

    private static void registerBanishmentEvent() {
        // Direct scythe melee hits on a blocking player interrupt the block.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Only direct hits count: the attacking player must also be the immediate source, so
            // projectiles fired by a scythe holder do not qualify.
            class_1297 sourceEntity = source.method_5529();
            if (!(sourceEntity instanceof class_3222 attacker)) return true;
            if (source.method_5526() != attacker) return true;
            if (!GrimReaperScytheItem.holdsScythe(attacker)) return true;

            if (entity instanceof class_3222 victim) {
                // The handler always returns true; it only changes the victim's blocking state and
                // never cancels damage.
                if (victim.method_6039()) victim.method_7284();
                return true;
            }
            return true;
        });

        // A fatal scythe blow in banishment mode banishes the victim instead of (or through) death.
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amount) -> {
            // Banishment applies only when a player kills another player by a direct melee hit
            // with a scythe, PvP banishment is enabled, melee mode is 0 and the blow is judged
            // fatal; any failed test lets the death proceed normally.
            if (!(entity instanceof class_3222 victim)) return true;
            class_1297 sourceEntity = source.method_5529();
            if (!(sourceEntity instanceof class_3222 attacker)) return true;
            if (source.method_5526() != attacker || !GrimReaperScytheItem.holdsScythe(attacker)) return true;
            if (!DestinyConfig.get().pvpBanishmentEnabled) return true;
            if (GrimReaperScytheItem.meleeMode(attacker.method_6047()) != 0) return true;
            if (!GrimReaperScytheItem.isFatalBanishmentBlow(victim, amount)) return true;

            // In death-first mode the victim is marked banished and still dies (returns true); if
            // prepareDeathBanishment fails, the death happens with no banishment at all.
            if (DestinyConfig.getServer().scytheDeathBeforeBanishment) {
                if (!BanishedDimension.prepareDeathBanishment(victim)) return true;
                DestinyHelper.banishPlayer(victim);
                victim.method_31548().method_7388();
                attacker.method_7353(class_2561.method_43470(
                        "§6You banished §c" + victim.method_7334().getName() + "§6 through death!"), false);
                return true;
            }

            // Otherwise the death is cancelled: health is set back to max (at least 1), then the
            // victim is banished and teleported at once, and false stops the death.
            victim.method_6033(Math.max(1f, victim.method_6063()));
            DestinyHelper.banishPlayer(victim);
            BanishedDimension.teleportToBanished(victim);
            applyBaseStats(victim, DestinyHelper.getData(victim));
            syncToClient(victim);
            victim.method_7353(class_2561.method_43470(
                    "§4§lYOU HAVE BEEN BANISHED\n§7Survive. Earn back your power — permanently stronger."), false);
            attacker.method_7353(class_2561.method_43470(
                    "§6You banished §c" + victim.method_7334().getName() + "§6!"), false);
            return false;
        });
    }

    // ── Dragonborn: fireworks cannot sustain flight ───────────────────────────
    // Using a firework rocket is refused while a Dragonborn is gliding.

    private static void registerDragonbornWeakWings() {
        UseItemCallback.EVENT.register((player, world, hand) -> {
            // Client-side and non-server-player calls pass, so the rule is only decided on the
            // server.
            if (world.method_8608()) return class_1271.method_22430(player.method_5998(hand));
            if (!(player instanceof class_3222 sp))
                return class_1271.method_22430(player.method_5998(hand));

            class_1799 stack = player.method_5998(hand);
            // Only care about firework rockets
            if (!stack.method_31574(class_1802.field_8639)) return class_1271.method_22430(stack);

            PlayerDestinyData data = DestinyHelper.getData(sp);
            if (data.getCharacterType() != CharacterType.DRAGONBORN) return class_1271.method_22430(stack);

            // A Dragonborn holding a rocket while gliding gets a failing result, which refuses the
            // use; on the ground the rocket works normally.
            if (sp.method_6128()) {
                return class_1271.method_22431(stack);
            }

            return class_1271.method_22430(stack);
        });
    }

    // ── Diet restriction: meat-only characters cannot eat anything else ──────
    // Cancels non-meat food usage unless a skill lifts the restriction and
    // sends an action bar message.

    private static void registerDietRestriction() {
        UseItemCallback.EVENT.register((player, world, hand) -> {
            // Same server-only guard as the firework rule; items without the data component tested
            // below are not treated as food and pass.
            if (world.method_8608()) return class_1271.method_22430(player.method_5998(hand));
            if (!(player instanceof class_3222 sp)) return class_1271.method_22430(player.method_5998(hand));

            class_1799 stack = sp.method_5998(hand);
            if (!stack.method_7909().method_57347().method_57832(class_9334.field_50075)) {
                return class_1271.method_22430(stack);
            }

            var item = stack.method_7909();
            // Meat always passes before any character lookup, so the restriction only costs a
            // lookup for non-meat food.
            if (MEAT_ITEMS.contains(item)) return class_1271.method_22430(stack);

            PlayerDestinyData data = DestinyHelper.getData(sp);
            var character = CharacterRegistry.getCharacter(data.getCharacterType());
            if (character == null || !character.canOnlyEatMeat()) return class_1271.method_22430(stack);
            // When FoodSkillRules lifts the restriction, a Skyrider still gets a 1.0 adjustment
            // through method_7583 on the player's food state before the use passes.
            if (FoodSkillRules.unrestricted(data)) {
                if (data.getCharacterType() == CharacterType.SKYRIDER) {
                    sp.method_7344().method_7583(1.0f);
                }
                return class_1271.method_22430(stack);
            }

            sp.method_7353(class_2561.method_43470("§c" + character.getDisplayName()
                    + " can only eat meat!"), true);
            // Refused food gets a failing result plus an action-bar message naming the character.
            return class_1271.method_22431(stack);
        });
    }

    // ── Sleep restrictions: Skyrider sleeps high up, Spiderling away from open sky ──

    private static void registerSleepRestrictions() {
        EntitySleepEvents.ALLOW_SLEEPING.register((player, sleepingPos) -> {
            // Returning null gives no opinion, leaving vanilla sleep rules in charge; only a
            // non-null failure reason blocks sleep.
            if (!(player instanceof class_3222 sp)) return null;
            PlayerDestinyData data = DestinyHelper.getData(sp);
            if (!data.hasChosenCharacter()) return null;

            // Skyrider: cannot sleep below Y=100
            if (data.getCharacterType() == CharacterType.SKYRIDER
                    && !data.isSkillUnlocked("sr_sleep_lower")) {
                // Compared against the bed position's Y, not the player's own position.
                if (sleepingPos.method_10264() < SKYRIDER_MIN_SLEEP_Y) {
                    return class_1657.class_1658.field_7528;
                }
            }

            // Spiderling: cannot sleep where the sky is visible
            if (data.getCharacterType() == CharacterType.SPIDERLING
                    && !data.isSkillUnlocked("sp_sleep_above_ground")) {
                var world = sp.method_51469();
                // The sky check uses the bed position, so a bed with open sky above it is refused
                // unless sp_sleep_above_ground is unlocked.
                if (world.method_8311(sleepingPos)) {
                    return class_1657.class_1658.field_7528;
                }
            }

            return null;
        });
    }

    // ── Prowler skill: less fire damage ───────────────────────────────────────

    private static void registerFireResistanceSkill() {
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamageTaken, damageTaken, blocked) -> {
            if (!(entity instanceof class_3222 victim)) return;
            // Only damage sources carrying the fire tag checked here are considered.
            if (!source.method_48789(class_8103.field_42246)) return;

            PlayerDestinyData data = DestinyHelper.getData(victim);

            if (data.getCharacterType() != CharacterType.PROWLER) return;
            if (!data.isSkillUnlocked("pr_less_fire_damage")) return;

            // Reduce already-applied fire damage by 50% (heal half back)
            victim.method_6025(damageTaken * 0.5f);
        });
    }

    private static void registerSneakAttackHitDetection() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            class_1297 attacker = source.method_5529();
            // Fires for any damage whose attacker is a player with an active sneak attack, not
            // just melee; it only notifies the ability and never cancels damage.
            if (attacker instanceof class_3222 player && SneakAttackAbility.isActive(player.method_5667())) {
                SneakAttackAbility.onPlayerDealtDamage(player);
            }
            return true;
        });
    }

    private static void registerSculkOrbConsumption() {
        // Fresh experience orbs near a sculk catalyst and a Sculkborn feed the catalyst.
        ServerTickEvents.END_SERVER_TICK.register(s -> {
                    // Scans every loaded world each tick; orbs aged 2 ticks or less count as
                    // fresh, so each orb is looked at for only a few ticks after spawning.
                    for (var world : s.method_3738()) {
                        // Capture a fresh snapshot of newly-spawned orbs every tick
                        java.util.List<class_1303> freshOrbs = new java.util.ArrayList<>();
                        for (var entity : world.method_27909()) {
                            if (entity instanceof class_1303 orb && orb.field_6012 <= 2) {
                                freshOrbs.add(orb);
                            }
                        }
                        // Worlds without fresh orbs skip the catalyst search, which is the
                        // expensive part.
                        if (freshOrbs.isEmpty()) continue;

                        // Catalyst positions already fed this tick (dedupe per catalyst)
                        Set<class_2338> fedCatalystsThisTick = new HashSet<>();

                        for (var orb : freshOrbs) {
                            class_2338 orbPos = orb.method_24515();
                            // An orb is consumed only when a catalyst lies within 8 blocks on each
                            // axis and a Sculkborn player is within 16 blocks of the orb.
                            class_2338 catalyst = findNearbySculkCatalyst(world, orbPos, 8);
                            if (catalyst == null) continue;
                            if (!hasNearbySculkbornPlayer(world, orbPos, 16.0)) continue;

                            // Only inject charge if this catalyst hasn't been fed yet this tick.
                            if (!fedCatalystsThisTick.contains(catalyst)) {
                                SculkSpreadAbility.injectMobEquivalentCharge(world, orbPos, 8);
                                fedCatalystsThisTick.add(catalyst);
                            }
                            // Remove the consumed orb
                            orb.method_31472();
                        }
                    }
                });
    }

    /**
     * Linear scan of the world's players; the first Sculkborn within radius of pos gives true, and
     * an empty player list gives false.
     */
    private static boolean hasNearbySculkbornPlayer(class_3218 world, class_2338 pos, double radius) {
        for (var p : world.method_18456()) {
            if (p.method_24515().method_19771(pos, radius)
                    && DestinyHelper.getData(p).getCharacterType() == CharacterType.SCULKBORN) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans the cube of side 2 times radius plus 1 around center (17 by 17 by 17 blocks for radius
     * 8) and returns the first catalyst in x, then y, then z order, or null if none is found.
     */
    private static class_2338 findNearbySculkCatalyst(class_3218 world, class_2338 center, int radius) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    class_2338 check = center.method_10069(dx, dy, dz);
                    if (world.method_8320(check).method_27852(class_2246.field_37570)) {
                        return check;
                    }
                }
            }
        }
        return null;
    }

    private static void registerOrbRecipeGate() {
        final class_2960 ORB_RECIPE_ID =
                class_2960.method_60655("destiny", "orb_of_destiny");
        // Throttle to once every 100 ticks to keep recipe-add/remove overhead negligible.
        ServerTickEvents.END_SERVER_TICK.register(s -> {
            long tick = s.method_30002().method_8510();
            // Runs only on ticks where overworld time is a multiple of 100, about once every five
            // seconds at 20 ticks per second.
            if (tick % 100 != 0L) return;
            boolean enabled = DestinyConfig.get().orbCraftingEnabled;
            var lookup = s.method_3772().method_8130(ORB_RECIPE_ID);
            // If the recipe is not loaded, nothing is granted or revoked.
            if (lookup.isEmpty()) return;
            var recipe = lookup.get();
            for (var p : s.method_3760().method_14571()) {
                boolean known = p.method_14253().method_14878(recipe);
                // With crafting enabled, the recipe is granted only to players who do not know it
                // and carry the item checked by method_7379; with crafting disabled it is taken
                // from everyone who knows it.
                if (enabled) {
                    if (!known && p.method_31548().method_7379(
                                new class_1799(class_1802.field_8137))) {
                        p.method_7254(java.util.List.of(recipe));
                    }
                } else if (known) {
                    p.method_7333(java.util.List.of(recipe));
                }
            }
        });
    }

    // ── No suffocation damage while phasing ──────────────────────────────────

    private static void registerNoSuffocationWhilePhasing() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Only players with phasing active are protected, and only from damage whose message
            // ID is "inWall"; other damage passes.
            if (!(entity instanceof class_3222 player)) return true;
            PlayerDestinyData data = DestinyHelper.getData(player);
            if (!data.isPhasingActive()) return true;
            if (!"inWall".equals(source.method_48792().comp_1242())) return true;
            // During the suffocation glitch, let suffocation damage through
            if (GlitchedPhaseAbility.isSuffocationGlitchActive(player.method_5667())) return true;
            return false;
        });
    }

    // ── Bugged Fragment stability mechanics ───────────────────────────────────

    private static void applyStabilityDrain(class_3222 player, PlayerDestinyData data) {
        // Full control makes every use free. Otherwise the configured drain is scaled by the best
        // decrease skill (0.40 beats 0.70), reduced by 2 per custom reduction level, and never
        // drops below 2. With a drain of 10 and the second skill: 4; with one reduction level: 2;
        // with two levels the floor still gives 2.
        if (data.isSkillUnlocked("bf_full_control_stability")) return;
        float drain = DestinyConfig.get().stabilityDrainPerAbilityUse;
        if (data.isSkillUnlocked("bf_stability_decreases_less_2")) drain *= 0.40f;
        else if (data.isSkillUnlocked("bf_stability_decreases_less_1")) drain *= 0.70f;
        int reductionLevels = sumCustomEffectLevels(data, CustomSkillEffectType.STABILITY_DRAIN_REDUCTION);
        drain = Math.max(2f, drain - reductionLevels * 2f);
        data.adjustStability(-drain);
    }

    private static void tickStabilityRecovery(class_3222 player, PlayerDestinyData data) {
        if (data.isSkillUnlocked("bf_full_control_stability")) { data.setStability(100f); return; }
        // Starts from the configured per-second recovery. Only the first apple-type item in the
        // inventory list adds a bonus (0.40 or 0.15), and the items tallied in
        // netheriteBonusBlocks add 0.05 per item up to 10, so 14 of them add 0.5.
        float recovery = DestinyConfig.get().stabilityPassiveRecoveryPerSecond;
        boolean foundApple = false;
        int netheriteBonusBlocks = 0;
        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_7960()) continue;
            var item = stack.method_7909();
            if (!foundApple) {
                if (item == class_1802.field_8367) { recovery += 0.40f; foundApple = true; }
                else if (item == class_1802.field_8463) { recovery += 0.15f; foundApple = true; }
            }
            if (item == class_1802.field_22018) netheriteBonusBlocks += stack.method_7947();
        }
        recovery += Math.min(netheriteBonusBlocks, 10) * 0.05f;
        // Each custom recovery-boost level adds a flat 1 per second.
        recovery += sumCustomEffectLevels(data, CustomSkillEffectType.STABILITY_RECOVERY_BOOST) * 1f;
        data.adjustStability(recovery);
        float stability = data.getStability();
        // At stability 75 or above no instability roll is made.
        if (stability >= 75f) return;
        float drainMult = data.isSkillUnlocked("bf_stability_decreases_less_2") ? 0.40f
                : data.isSkillUnlocked("bf_stability_decreases_less_1") ? 0.70f : 1f;
        // Chance per second is 15% below 25, 10% below 50 and 5% below 75, scaled by the decrease
        // skill: stability 30 with the first skill gives 0.10 times 0.70, 7%.
        double chance = (stability < 25f ? 0.15 : stability < 50f ? 0.10 : 0.05) * drainMult;
        if (Math.random() < chance)
            applyInstabilityEffect(player, stability, data.isSkillUnlocked("bf_less_random_damage"));
    }

    private static void applyInstabilityEffect(class_3222 player, float stability, boolean reducedDmg) {
        // Picks one of four effects with equal odds.
        int effect = (int)(Math.random() * 4);
        switch (effect) {
            case 0 -> {
                // Distance grows as stability falls: 2 blocks at 75, 15 at 0, and at 30 it is 2 +
                // 13 times 0.6, 9.8 blocks, in a random horizontal direction at the same Y.
                double range = 2.0 + 13.0 * ((75.0 - stability) / 75.0);
                double angle = Math.random() * Math.PI * 2;
                player.method_5859(
                        player.method_23317() + Math.cos(angle) * range,
                        player.method_23318(),
                        player.method_23321() + Math.sin(angle) * range
                );
                player.method_7353(class_2561.method_43470("§5§oGlitched position…"), true);
            }
            case 1 -> {
                // Damage is 0.5 at stability 75 up to 3.5 at 0; at 30 it is 0.5 + 1.8, 2.3, halved
                // to 1.15 with bf_less_random_damage.
                float dmg = (0.5f + (float)(3.0 * ((75.0 - stability) / 75.0))) * (reducedDmg ? 0.5f : 1f);
                player.method_5643(player.method_51469().method_48963().method_48831(), dmg);
                player.method_7353(class_2561.method_43470("§c§oGlitch damage!"), true);
            }
            case 2 -> {
                player.method_6092(new class_1293(class_1294.field_5916, 60, 0, false, false));
                player.method_7353(class_2561.method_43470("§5§oVisual distortion…"), true);
            }
            case 3 -> {
                player.method_6092(new class_1293(class_1294.field_5919, 40, 0, false, false));
                player.method_7353(class_2561.method_43470("§0§oThe glitch blinds you…"), true);
            }
        }
    }

    /**
     * Rebuilds attributes from data each call, so it can be called repeatedly with the same
     * result. Non-Shulkling players lose the Shulkling armor modifier, max health is recalculated,
     * speed is set from the character, and Dragonborn armor comes from skills.
     */
    public static void applyBaseStats(class_3222 player, PlayerDestinyData data) {
        BaseCharacter character = CharacterRegistry.getCharacter(data.getCharacterType());
        // Only Shulkling keeps the base armor modifier.
        if (data.getCharacterType() != CharacterType.SHULKLING) {
            var armorAttribute = player.method_5996(class_5134.field_23724);
            if (armorAttribute != null)
                armorAttribute.method_6200(DestinyMod.id("shulkling_base_armor"));
        }
        var hpAttr = player.method_5996(class_5134.field_23716);
        if (hpAttr != null) {
            // Max health is 20 plus the character's extra value, skill bonuses and 2 per custom
            // health level, minus 4 while banished and plus 4 with ban_restore_hearts, never below
            // 2: a character value of 4 with custom level 3 gives 30, or 26 while banished.
            double baseHp = (character == null) ? 20.0 : 20.0 + character.getExtraHearts();
            baseHp += SkillMechanics.skillHealthBonus(data);            baseHp += sumCustomEffectLevels(data, CustomSkillEffectType.MAX_HEALTH_BOOST) * 2.0;
            if (data.isBanished()) baseHp -= 4.0;                   // −2 hearts while banished
            if (data.isBanishedSkillUnlocked("ban_restore_hearts")) baseHp += 4.0; // restore 2 hearts
            hpAttr.method_6192(Math.max(2.0, baseHp));
            // Current health is lowered to the new max when it is above it, so a reduced cap takes
            // effect at once.
            if (player.method_6032() > player.method_6063()) player.method_6033(player.method_6063());
        }
        var speedAttr = player.method_5996(class_5134.field_23719);
        if (speedAttr != null && character != null) {
            // Speed is set from a base of 0.1 plus the character modifier; without a character the
            // speed attribute is left as it is.
            double base = 0.1;
            base += character.getMovementSpeedModifier();
            speedAttr.method_6192(base);
        }
        if (data.getCharacterType() == CharacterType.DRAGONBORN) {
            var armor = player.method_5996(class_5134.field_23724);
            if (armor != null) armor.method_6192(SkillMechanics.dragonArmor(data));
        }
    }

    /**
     * Called when a default skill is unlocked — applies the passive effect.
     * The amplifier is raised by one when the player has been banished.
     */
    private static void applySkillStat(class_3222 player, PlayerDestinyData data,
                                        SkillNode node) {
        // Players banished at least once get amplifier 1 instead of 0 on the four effect nodes;
        // these are 40-tick effects applied once on unlock, while later upkeep runs through
        // SkillPassives.
        boolean doubled = data.hasBeenBanished();
        int amp = doubled ? 1 : 0;

        switch (node.getId()) {
            case "default_strength" -> player.method_6092(
                    new class_1293(class_1294.field_5910, 40, amp, false, false, true));
            case "default_speed" -> player.method_6092(
                    new class_1293(class_1294.field_5904, 40, amp, false, false, true));
            case "default_jump" -> player.method_6092(
                    new class_1293(class_1294.field_5913, 40, amp, false, false, true));
            case "default_regen" -> player.method_6092(
                    new class_1293(class_1294.field_5907, 40, amp, false, false, true));
            case "default_health" -> applyBaseStats(player, data);  // recalculate max HP
        }

        // Custom max-health nodes also recompute base stats, since their effect only comes from
        // applyBaseStats.
        CustomSkillEntry custom = DestinyConfig.get().findCustomSkill(node.getId());
        if (custom != null && custom.effectType == CustomSkillEffectType.MAX_HEALTH_BOOST) {
            applyBaseStats(player, data);
        }
    }
    /**
     * Apply passive custom-skill effects every second for unlocked custom skills.
     */
    private static void applyCustomSkillEffects(class_3222 player, PlayerDestinyData data) {
        var ct = data.getCharacterType();
        for (CustomSkillEntry entry : DestinyConfig.get().customSkills) {
            if (!entry.targetCharacterIds.contains(ct.getId())) continue;
            if (!data.isSkillUnlocked(entry.id)) continue;

            // Custom level 1 maps to amplifier 0 and level 3 to amplifier 2; level 0 or below is
            // also treated as 0.
            int amp = Math.max(0, entry.level - 1);
            switch (entry.effectType) {
                case SPEED_BOOST -> {
                    // Amplified effects are only added when absent, so a stronger instance from
                    // another source is not overwritten; fire resistance, hunger reduction, night
                    // vision, water breathing and slow falling are reapplied every second
                    // regardless.
                    if (!player.method_6059(class_1294.field_5904))
                        player.method_6092(new class_1293(class_1294.field_5904, 40, amp, false, false, true));
                }
                case JUMP_BOOST -> {
                    if (!player.method_6059(class_1294.field_5913))
                        player.method_6092(new class_1293(class_1294.field_5913, 40, amp, false, false, true));
                }
                case DAMAGE_BOOST -> {
                    if (!player.method_6059(class_1294.field_5910))
                        player.method_6092(new class_1293(class_1294.field_5910, 40, amp, false, false, true));
                }
                case FIRE_RESISTANCE -> {
                    player.method_6092(new class_1293(class_1294.field_5918, 60, 0, false, false, true));
                }
                case HUNGER_REDUCTION -> {
                    player.method_6092(new class_1293(class_1294.field_5922, 20, 0, false, false, true));
                }
                case RESISTANCE_BOOST -> {
                    if (!player.method_6059(class_1294.field_5907))
                        player.method_6092(new class_1293(class_1294.field_5907, 40, amp, false, false, true));
                }
                case REGENERATION_BOOST -> {
                    if (!player.method_6059(class_1294.field_5924))
                        player.method_6092(new class_1293(class_1294.field_5924, 40, amp, false, false, true));
                }
                case NIGHT_VISION -> {
                    player.method_6092(new class_1293(class_1294.field_5925, 60, 0, false, false, true));
                }
                case WATER_BREATHING -> {
                    player.method_6092(new class_1293(class_1294.field_5923, 60, 0, false, false, true));
                }
                case ABSORPTION_BOOST -> {
                    if (!player.method_6059(class_1294.field_5898))
                        player.method_6092(new class_1293(class_1294.field_5898, 40, amp, false, false, true));
                }
                case MAX_HEALTH_BOOST -> {
                    // Handled in applyBaseStats via skill level count
                }
                case SLOW_FALLING -> {
                    player.method_6092(new class_1293(class_1294.field_5906, 40, 0, false, false, true));
                }
                // STABILITY_DRAIN_REDUCTION and STABILITY_RECOVERY_BOOST are applied via separate methods
            }
        }
    }

    /**
     * Stack-sum the tunable stat of all custom-skill nodes of a given effect type.
     * Used for MAX_HEALTH_BOOST, STABILITY_DRAIN_REDUCTION, STABILITY_RECOVERY_BOOST.
     */
    private static int sumCustomEffectLevels(PlayerDestinyData data,
                                              CustomSkillEffectType effectType) {
        // Sums the level of every custom entry of the given type that targets this character and
        // is unlocked: entries at levels 1 and 2 give 3, and none gives 0.
        var ct = data.getCharacterType();
        int total = 0;
        for (CustomSkillEntry entry : DestinyConfig.get().customSkills) {
            if (entry.effectType != effectType) continue;
            if (!entry.targetCharacterIds.contains(ct.getId())) continue;
            if (!data.isSkillUnlocked(entry.id)) continue;
            total += entry.level;
        }
        return total;
    }

    /**
     * Apply default skill passive effects while each skill is unlocked.
     * Called every second from the main server tick event.
     */
    private static void applyDefaultSkillEffects(class_3222 player, PlayerDestinyData data) {
        // Thin wrapper kept for the once-per-second call; the tick handler calls
        // SkillPassives.apply every tick as well.
        SkillPassives.apply(player, data);
    }

    private static void applySkillAttributes(class_3222 player, PlayerDestinyData data) {
        SkillPassives.applyAttributes(player, data);
    }

    // ── Sync helper ───────────────────────────────────────────────────────────

    public static void syncToClient(class_3222 player) {
        // Sends the player's full data as NBT each time, so the client replaces its copy rather
        // than merging partial updates.
        ServerPlayNetworking.send(player,
                new DestinyPackets.SyncDestinyDataPayload(DestinyHelper.getData(player).toNbt()));
    }

    public static void syncServerRestrictionsTo(class_3222 player) {
        // Two packets go out: the server config as JSON and the disabled character list, each with
        // whether the player has permission level 2 so the client can show or hide admin controls.
        ServerPlayNetworking.send(player, new DestinyPackets.SyncConfigPayload(
                DestinyConfig.getServer().toJson(),
                player.method_5687(2)));
        ServerPlayNetworking.send(player, new DestinyPackets.SyncServerRestrictionsPayload(
                new java.util.ArrayList<>(DestinyConfig.get().disabledCharacters),
                player.method_5687(2)));
    }

    public static void broadcastServerRestrictions(MinecraftServer server) {
        // Every online player gets the same restriction payloads, each with their own permission
        // flag.
        for (var player : server.method_3760().method_14571())
            syncServerRestrictionsTo(player);
    }

}
