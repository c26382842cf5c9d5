/*
 * Sets up the client side of the mod. It registers seven key bindings and runs two one-time
 * migrations that move them off older default keys. Each client tick turns key presses into
 * packets for the server, while packet receivers update a static mirror of the player's data
 * (clientData), server restrictions and config, and open or refresh screens. The receivers and the
 * tick listener share state through static fields: receivers write clientData and the pending
 * flags, the tick listener reads them, and the disconnect handler resets them all for the next
 * session.
 */
package com.dalnenex.fabric.client;

import com.dalnenex.ability.characters.WaypointAbility;
import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.data.PlayerDestinyDataHolder;
import com.dalnenex.fabric.client.config.DestinyClientConfig;
import com.dalnenex.fabric.client.hud.DestinyHudRenderer;
import com.dalnenex.fabric.client.render.FakeElytraFeatureRenderer;
import com.dalnenex.fabric.client.render.SculkClient;
import com.dalnenex.fabric.client.screen.BanishedPerksScreen;
import com.dalnenex.fabric.client.screen.BranchingSkillTreeScreen;
import com.dalnenex.fabric.client.screen.CharacterSelectScreen;
import com.dalnenex.fabric.client.screen.DestinyConfigScreen;
import com.dalnenex.fabric.client.screen.MimicPickerScreen;
import com.dalnenex.fabric.client.screen.SculkArmyCommandScreen;
import com.dalnenex.fabric.client.screen.ScytheModesScreen;
import com.dalnenex.fabric.client.screen.SkillTreeScreen;
import com.dalnenex.fabric.client.screen.SubspaceInventoryScreen;
import com.dalnenex.fabric.client.screen.WaypointScreen;
import com.dalnenex.fabric.registry.ModScreenHandlers;
import com.dalnenex.item.GrimReaperScytheItem;
import com.dalnenex.network.DestinyPackets;
import com.dalnenex.sculk.SculkDragonEntity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_3929;
import net.minecraft.class_437;
import net.minecraft.class_5617;
import net.minecraft.class_583;
import net.minecraft.class_746;
import net.minecraft.class_922;
import org.lwjgl.glfw.GLFW;

public class DestinyModFabricClient implements ClientModInitializer {

    // ─── Keybindings ──────────────────────────────────────────────────────────
    public static class_304 PRIMARY_ABILITY_KEY;
    public static class_304 SECONDARY_ABILITY_KEY;
    public static class_304 FIFTH_ABILITY_KEY;
    public static class_304 DRAGON_DESCEND_KEY;
    public static class_304 TERTIARY_ABILITY_KEY;
    public static class_304 SKILL_TREE_KEY;
    public static class_304 MIMIC_SLOT_KEY;

    // ─── Client mirror ────────────────────────────────────────────────────────
    public static PlayerDestinyData clientData = new PlayerDestinyData();
    /**
     * Replaced by a new HashSet on each SyncServerRestrictionsPayload and reset to an empty
     * immutable set on disconnect.
     */
    public static Set<String> serverDisabledCharacters = Set.of();
    /**
     * Written by both the config sync and the restrictions sync, and reset to false on disconnect.
     */
    public static boolean canManageDestinyConfig = false;

    /**
     * Set by the open-character-select and open-config packets; the tick listener opens the screen
     * only once no screen is open, so a request waits instead of replacing what the player is
     * looking at.
     */
    private static boolean pendingCharacterSelect = false;
    private static boolean pendingConfig = false;

    /**
     * One entry per dragon attack key (primary, secondary, tertiary), holding whether it was held
     * last tick so that press and release edges can be found.
     */
    private static final boolean[] dragonKeysHeld = new boolean[3];

    /**
     * Turns the continuous jump input into a one-tick press by comparing it with the previous
     * tick.
     */
    private static boolean wasJumpingLastTick = false;
    /**
     * Age tick of the first mid-air jump press. The value -1000 means "none", and it lies far
     * enough back that the gap to any non-negative tick count is beyond the window.
     */
    private static int lastAirborneJumpTick = -1000;
    /**
     * Two mid-air presses at most 10 ticks apart (inclusive) make a double jump.
     */
    private static final int DOUBLE_JUMP_WINDOW_TICKS = 10;

    /**
     * True when client.method_1562() is null, or when a sync packet has granted config management.
     */
    public static boolean canEditServerConfig() {
        class_310 client = class_310.method_1551();
        return client.method_1562() == null || canManageDestinyConfig;
    }

    @Override
    public void onInitializeClient() {
        // Passes a supplier rather than a value, so DestinyConfig looks up method_18854() on the
        // client each time it needs it.
        DestinyConfig.configureClientView(() -> class_310.method_1551().method_18854());
        // Clears every per-session static, so config, permissions, player data, pending screens
        // and double-jump state from one server never carry over into the next connection.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            DestinyConfig.clearClientSession();
            serverDisabledCharacters = Set.of();
            canManageDestinyConfig = false;
            clientData = new PlayerDestinyData();
            pendingCharacterSelect = false;
            pendingConfig = false;
            wasJumpingLastTick = false;
            lastAirborneJumpTick = -1000;
        });
        // The client config must be loaded before the migrations, which read and save its flags.
        DestinyClientConfig.load();
        registerKeybindings();
        // Both migrations read the bound keys, so they must run after registerKeybindings, and in
        // this order. For example, a primary key left on G goes to R in the first pass, then from
        // R to Z in the second.
        migrateOldKeybindsIfNeeded();
        migrateBottomRowKeybindsIfNeeded();
        registerClientPacketReceivers();
        registerClientTickListener();
        registerScreens();
        registerHud();
        registerWingRenderer();
        SculkClient.register();
    }

    private static void registerKeybindings() {
        FIFTH_ABILITY_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.destiny.fifth_ability", class_3675.class_307.field_1668, GLFW.GLFW_KEY_B, "category.destiny.keys"));
        DRAGON_DESCEND_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.destiny.dragon_descend", class_3675.class_307.field_1668, GLFW.GLFW_KEY_N, "category.destiny.keys"));
        PRIMARY_ABILITY_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.destiny.primary_ability", class_3675.class_307.field_1668, GLFW.GLFW_KEY_Z, "category.destiny.keys"));
        SECONDARY_ABILITY_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.destiny.secondary_ability", class_3675.class_307.field_1668, GLFW.GLFW_KEY_X, "category.destiny.keys"));
        TERTIARY_ABILITY_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.destiny.tertiary_ability", class_3675.class_307.field_1668, GLFW.GLFW_KEY_C, "category.destiny.keys"));
        SKILL_TREE_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.destiny.skill_tree", class_3675.class_307.field_1668, GLFW.GLFW_KEY_K, "category.destiny.keys"));
        MIMIC_SLOT_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.destiny.mimic_slot", class_3675.class_307.field_1668, GLFW.GLFW_KEY_V, "category.destiny.keys"));
    }

    /**
     * Runs once, guarded by keybindMigrationRGCVApplied. Each key still on its old default is
     * moved. The flag is set and saved even when nothing moved, so keys the user chose are never
     * revisited.
     */
    private static void migrateOldKeybindsIfNeeded() {
        DestinyClientConfig clientCfg = DestinyClientConfig.get();
        if (clientCfg.keybindMigrationRGCVApplied) return;
        boolean changed = false;
        // The |= operator still runs every call after one has returned true, so every binding gets
        // checked.
        changed |= migrateKeyIfAtOldDefault(PRIMARY_ABILITY_KEY,   GLFW.GLFW_KEY_G, GLFW.GLFW_KEY_R);
        changed |= migrateKeyIfAtOldDefault(SECONDARY_ABILITY_KEY, GLFW.GLFW_KEY_H, GLFW.GLFW_KEY_G);
        changed |= migrateKeyIfAtOldDefault(TERTIARY_ABILITY_KEY,  GLFW.GLFW_KEY_T, GLFW.GLFW_KEY_C);
        changed |= migrateKeyIfAtOldDefault(MIMIC_SLOT_KEY,        GLFW.GLFW_KEY_Y, GLFW.GLFW_KEY_V);
        // The binding refresh and the options save happen only when at least one key was actually
        // rebound.
        if (changed) { class_304.method_1426(); class_310.method_1551().field_1690.method_1640(); }
        clientCfg.keybindMigrationRGCVApplied = true;
        DestinyClientConfig.save();
    }

    /**
     * Second one-time pass with its own flag: it moves the primary, secondary, tertiary and mimic
     * keys from any of several earlier defaults to Z, X, C and V. Because a match rebinds the key
     * to the new code, later checks for the same binding no longer match. A primary key on R
     * therefore moves to Z, and the G and T checks then do nothing.
     */
    private static void migrateBottomRowKeybindsIfNeeded() {
        DestinyClientConfig clientCfg = DestinyClientConfig.get();
        if (clientCfg.keybindMigrationZXCVApplied) return;
        boolean changed = false;
        changed |= migrateKeyIfAtOldDefault(PRIMARY_ABILITY_KEY,   GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_Z);
        changed |= migrateKeyIfAtOldDefault(PRIMARY_ABILITY_KEY,   GLFW.GLFW_KEY_G, GLFW.GLFW_KEY_Z);
        changed |= migrateKeyIfAtOldDefault(PRIMARY_ABILITY_KEY,   GLFW.GLFW_KEY_T, GLFW.GLFW_KEY_Z);
        changed |= migrateKeyIfAtOldDefault(SECONDARY_ABILITY_KEY, GLFW.GLFW_KEY_G, GLFW.GLFW_KEY_X);
        changed |= migrateKeyIfAtOldDefault(SECONDARY_ABILITY_KEY, GLFW.GLFW_KEY_H, GLFW.GLFW_KEY_X);
        changed |= migrateKeyIfAtOldDefault(SECONDARY_ABILITY_KEY, GLFW.GLFW_KEY_T, GLFW.GLFW_KEY_X);
        changed |= migrateKeyIfAtOldDefault(TERTIARY_ABILITY_KEY,  GLFW.GLFW_KEY_T, GLFW.GLFW_KEY_C);
        changed |= migrateKeyIfAtOldDefault(MIMIC_SLOT_KEY,        GLFW.GLFW_KEY_Y, GLFW.GLFW_KEY_V);
        changed |= migrateKeyIfAtOldDefault(MIMIC_SLOT_KEY,        GLFW.GLFW_KEY_T, GLFW.GLFW_KEY_V);
        if (changed) { class_304.method_1426(); class_310.method_1551().field_1690.method_1640(); }
        clientCfg.keybindMigrationZXCVApplied = true;
        DestinyClientConfig.save();
    }

    /**
     * Returns true only when it rebinds, so callers can collect changes and persist only when
     * something moved.
     */
    private static boolean migrateKeyIfAtOldDefault(class_304 binding, int oldGlfwCode, int newGlfwCode) {
        // Only rebinds when the key is still on the old keyboard default
        if (binding.method_1417(oldGlfwCode, -1)) {
            binding.method_1422(class_3675.class_307.field_1668.method_1447(newGlfwCode));
            return true;
        }
        return false;
    }

    // ─── Client tick ──────────────────────────────────────────────────────────

    private static void registerClientTickListener() {
        // Does nothing until a player exists. Opening a pending screen ends the tick early.
        // Otherwise the tick handles dragon attack keys, drains the ability key queues, checks for
        // a glide double jump, and copies the phasing flag onto the player.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) return;

            // Config takes precedence when both are pending; the early return leaves character
            // select for a later tick.
            if (pendingConfig && client.field_1755 == null) {
                pendingConfig = false;
                client.method_1507(new DestinyConfigScreen(null));
                return;
            }
            if (pendingCharacterSelect && client.field_1755 == null) {
                pendingCharacterSelect = false;
                client.method_1507(new CharacterSelectScreen());
                return;
            }

            // While riding a SculkDragonEntity, the primary, secondary and tertiary keys become
            // dragon attack modes 0, 1 and 2 instead of abilities.
            if (client.field_1724.method_5854() instanceof SculkDragonEntity) {
                class_304[] attacks = { PRIMARY_ABILITY_KEY, SECONDARY_ABILITY_KEY, TERTIARY_ABILITY_KEY };
                for (int mode = 0; mode < attacks.length; mode++) {
                    boolean queued = false;
                    // Draining the queue here leaves nothing for the ability loops below while
                    // mounted, so a single press never fires both a dragon attack and an ability.
                    while (attacks[mode].method_1436()) {
                        queued = true;
                    }
                    // held is false whenever a screen is open, so opening a screen while holding
                    // primary counts as a release.
                    boolean held = client.field_1755 == null && attacks[mode].method_1434();
                    // Primary sends mode 3 on the tick it goes from held to not held.
                    if (mode == 0 && !held && dragonKeysHeld[mode]) {
                        ClientPlayNetworking.send(new DestinyPackets.DragonAttackPayload(3));
                    }
                    // A mode is sent for a queued press or on the first held tick. Mode 0 also
                    // repeats while held on ticks where field_6012 % 4 == 0: holding primary from
                    // tick 10 sends at 10, 12, 16, 20 and so on. Nothing is sent while a screen is
                    // open.
                    if (client.field_1755 == null && (queued || (held && (!dragonKeysHeld[mode] || (mode == 0 && client.field_1724.field_6012 % 4 == 0))))) {
                        ClientPlayNetworking.send(new DestinyPackets.DragonAttackPayload(mode));
                    }
                    dragonKeysHeld[mode] = held;
                }
            } else {
                // Clearing on dismount stops a stale held state from sending a false release, or
                // from suppressing the first-press send, the next time the player mounts.
                Arrays.fill(dragonKeysHeld, false);
            }

            while (PRIMARY_ABILITY_KEY.method_1436())   ClientPlayNetworking.send(new DestinyPackets.ActivateAbilityPayload(true));
            while (SECONDARY_ABILITY_KEY.method_1436()) ClientPlayNetworking.send(new DestinyPackets.ActivateAbilityPayload(false));
            // Unlike primary and secondary, tertiary presses made while a screen is open are
            // drained and dropped instead of sent.
            while (TERTIARY_ABILITY_KEY.method_1436()) {
                if (client.field_1755 == null) {
                    ClientPlayNetworking.send(new DestinyPackets.ActivateTertiaryPayload());
                }
            }
            // The skill tree opens only when no screen is open and a character other than HUMAN
            // has been chosen; other presses are consumed and ignored.
            while (SKILL_TREE_KEY.method_1436()) {
                if (client.field_1755 != null || !clientData.hasChosenCharacter()
                        || clientData.getCharacterType() == CharacterType.HUMAN) continue;
                client.method_1507(SkillTreeScreen.create());
            }
            while (FIFTH_ABILITY_KEY.method_1436()) {
                if (client.field_1755 != null) continue;
                // With sk_full_sculk_domain unlocked, the fifth key on a dragon opens the army
                // command screen instead of being sent.
                if (client.field_1724.method_5854() instanceof SculkDragonEntity
                        && clientData.isSkillUnlocked("sk_full_sculk_domain")) {
                    client.method_1507(new SculkArmyCommandScreen());
                    continue;
                }
                // Otherwise the press is sent only when method_5765() is false for the player.
                if (client.field_1724.method_5765()) continue;
                ClientPlayNetworking.send(new DestinyPackets.ActivateFifthPayload());
            }
            // Mimic presses are sent even while a screen is open.
            while (MIMIC_SLOT_KEY.method_1436()) {
                ClientPlayNetworking.send(new DestinyPackets.ActivateMimicSlotPayload());
            }

            // Called every tick, so jump-edge tracking stays current even when the player isn't
            // eligible.
            checkGlideDoubleJump(client);

            // Phasing lets the player pass through blocks
            client.field_1724.field_5960 = clientData.isPhasingActive();
        });
    }

    /**
     * Finds two fresh jump presses in the air within DOUBLE_JUMP_WINDOW_TICKS and then asks the
     * server to start gliding. Only SKYRIDER, or DRAGONBORN with db_can_fly, qualifies.
     */
    private static void checkGlideDoubleJump(class_310 client) {
        class_746 player = client.field_1724;
        if (player == null) return;

        boolean eligible = clientData.getCharacterType() == CharacterType.SKYRIDER
                || (clientData.getCharacterType() == CharacterType.DRAGONBORN && clientData.isSkillUnlocked("db_can_fly"));

        boolean isJumpingNow = player.field_3913.field_3904;
        boolean justPressed = isJumpingNow && !wasJumpingLastTick;
        // Updated before the eligibility return, so a press already held when the player becomes
        // eligible isn't taken as new.
        wasJumpingLastTick = isJumpingNow;

        if (!eligible) return;

        // Any of these three checks clears the first press, so both presses of a pair must happen
        // in the same stretch off the ground.
        if (player.method_24828() || player.method_5799() || player.method_5771()) {
            lastAirborneJumpTick = -1000;
            return;
        }
        if (player.method_5765()) return;
        if (!justPressed) return;

        int now = player.field_6012;
        // If the first airborne press is at tick 100, a second at 108 gives 8 <= 10 and sends the
        // request, then resets the tick so a third press starts a new pair. A second at 112 gives
        // 12 > 10 and instead becomes the new first press.
        if (now - lastAirborneJumpTick <= DOUBLE_JUMP_WINDOW_TICKS) {
            ClientPlayNetworking.send(new DestinyPackets.RequestGlideStartPayload());
            lastAirborneJumpTick = -1000;
        } else {
            lastAirborneJumpTick = now;
        }
    }

    // ─── Packet receivers ─────────────────────────────────────────────────────

    private static void registerClientPacketReceivers() {
        // Every receiver hands its work to the client thread with execute before touching client
        // state or screens.
        ClientPlayNetworking.registerGlobalReceiver(DestinyPackets.OpenScytheModesPayload.ID, (payload, ctx) ->
            ctx.client().execute(() -> {
                // Hand values above 1 are dropped. 0 selects field_5808 and any other value
                // selects field_5810, and the screen opens only if that hand holds a
                // GrimReaperScytheItem.
                if (ctx.client().field_1724 == null || payload.hand() > 1) return;
                if (ctx.client().field_1724.method_5998(payload.hand() == 0 ? class_1268.field_5808 : class_1268.field_5810).method_7909()
                        instanceof GrimReaperScytheItem) {
                    ctx.client().method_1507(new ScytheModesScreen(payload.hand()));
                }
            })
        );

        ClientPlayNetworking.registerGlobalReceiver(DestinyPackets.OpenArmyCommandPayload.ID, (payload, ctx) ->
            ctx.client().execute(() -> {
                // Opens the screen only if the local mirror shows SCULKBORN with sk_army_command
                // unlocked.
                if (clientData.getCharacterType() == CharacterType.SCULKBORN
                    && clientData.isSkillUnlocked("sk_army_command")) {
                    ctx.client().method_1507(new SculkArmyCommandScreen());
                }
            })
        );

        // Feedback is shown only while a WaypointScreen is open; otherwise the message is dropped.
        ClientPlayNetworking.registerGlobalReceiver(DestinyPackets.WaypointFeedbackPayload.ID, (payload, ctx) ->
            ctx.client().execute(() -> {
                class_437 currentScreen = ctx.client().field_1755;
                if (currentScreen instanceof WaypointScreen screen) {
                    screen.showMessage(payload.message());
                }
            })
        );

        // Opens unconditionally, replacing any screen already open.
        ClientPlayNetworking.registerGlobalReceiver(DestinyPackets.OpenWaypointPayload.ID, (payload, ctx) ->
            ctx.client().execute(() -> ctx.client().method_1507(new WaypointScreen()))
        );

        // Stores the server config for this session before checking the open screen. An open
        // WaypointScreen is closed if the waypoint ability is no longer unlocked. Any
        // skill-tree-family screen is replaced by a fresh SkillTreeScreen.create().
        ClientPlayNetworking.registerGlobalReceiver(DestinyPackets.SyncConfigPayload.ID, (payload, ctx) ->
            ctx.client().execute(() -> {
                DestinyConfig.setClientSession(DestinyConfig.fromJson(payload.json()));
                canManageDestinyConfig = payload.canManageConfig();
                if (ctx.client().field_1755 instanceof WaypointScreen
                        && !WaypointAbility.unlocked(clientData)) {
                    ctx.client().method_1507(null);
                }
                if (ctx.client().field_1755 instanceof SkillTreeScreen
                        || ctx.client().field_1755 instanceof BranchingSkillTreeScreen
                        || ctx.client().field_1755 instanceof BanishedPerksScreen) {
                    ctx.client().method_1507(SkillTreeScreen.create());
                }
            })
        );

        // Only sets the flag; the tick listener opens the config screen once no screen is open.
        ClientPlayNetworking.registerGlobalReceiver(DestinyPackets.OpenConfigPayload.ID, (payload, ctx) ->
            ctx.client().execute(() -> pendingConfig = true)
        );

        // Ignored before a player exists. Otherwise the NBT is decoded once, and the same object
        // is stored in clientData and on the player through PlayerDestinyDataHolder.
        ClientPlayNetworking.registerGlobalReceiver(DestinyPackets.SyncDestinyDataPayload.ID, (payload, ctx) ->
            ctx.client().execute(() -> {
                if (ctx.client().field_1724 == null) return;
                PlayerDestinyData newData = PlayerDestinyData.fromNbt(payload.dataNbt());
                clientData = newData;
                ((PlayerDestinyDataHolder) ctx.client().field_1724).destiny$setData(newData);

                class_437 currentScreen = ctx.client().field_1755;
                if (currentScreen instanceof WaypointScreen screen) {
                    if (!WaypointAbility.unlocked(newData)) {
                        ctx.client().method_1507(null);
                    } else {
                        // Re-initialises the open WaypointScreen at the window's current size so
                        // it rebuilds from the new data.
                        screen.method_25423(ctx.client(), ctx.client().method_22683().method_4486(), ctx.client().method_22683().method_4502());
                    }
                }
                // The open screen is read again here because the waypoint branch above may have
                // just closed it.
                if (ctx.client().field_1755 instanceof BanishedPerksScreen) {
                    ctx.client().method_1507(SkillTreeScreen.create());
                } else if (ctx.client().field_1755 instanceof SkillTreeScreen
                        || ctx.client().field_1755 instanceof BranchingSkillTreeScreen) {
                    // Skill tree screens are recreated through SkillTreeScreen.create() while
                    // banished perks are incomplete, and only re-initialised in place once they
                    // are complete.
                    if (!newData.banishedPerksComplete()) {
                        ctx.client().method_1507(SkillTreeScreen.create());
                    } else {
                        ctx.client().field_1755.method_25423(ctx.client(),
                                ctx.client().method_22683().method_4486(),
                                ctx.client().method_22683().method_4502());
                    }
                }
            })
        );

        ClientPlayNetworking.registerGlobalReceiver(DestinyPackets.OpenCharacterSelectPayload.ID, (payload, ctx) ->
            ctx.client().execute(() -> pendingCharacterSelect = true)
        );

        ClientPlayNetworking.registerGlobalReceiver(DestinyPackets.OpenMimicPickerPayload.ID, (payload, ctx) ->
            ctx.client().execute(() -> {
                // Skipped when any screen is open, so the picker never replaces one.
                if (ctx.client().field_1755 != null) return;
                ctx.client().method_1507(new MimicPickerScreen(
                    payload.playerNames(), payload.characterIds(),
                    payload.onCooldown(), payload.fullControl(),
                    payload.abilityIds(), payload.abilityNames()
                ));
            })
        );

        ClientPlayNetworking.registerGlobalReceiver(DestinyPackets.SyncServerRestrictionsPayload.ID, (payload, ctx) ->
            ctx.client().execute(() -> {
                // Copies the ids into a new mutable set, then re-initialises an open
                // CharacterSelectScreen so it is rebuilt from the new restrictions.
                serverDisabledCharacters = new HashSet<>(payload.disabledCharacterIds());
                canManageDestinyConfig = payload.canManageConfig();
                class_437 currentScreen = ctx.client().field_1755;
                if (currentScreen instanceof CharacterSelectScreen openScreen) {
                    openScreen.method_25423(ctx.client(), ctx.client().method_22683().method_4486(), ctx.client().method_22683().method_4502());
                }
            })
        );
    }

    // ─── Screens ──────────────────────────────────────────────────────────────

    private static void registerScreens() {
        // Links the SUBSPACE_INVENTORY handler type to SubspaceInventoryScreen's constructor.
        class_3929.method_17542(ModScreenHandlers.SUBSPACE_INVENTORY, SubspaceInventoryScreen::new);
    }

    // ─── HUD overlay ──────────────────────────────────────────────────────────

    private static void registerHud() {
        DestinyHudRenderer.register();
    }

    // ─── Fake elytra wings ────────────────────────────────────────────────────

    private static void registerWingRenderer() {
        // Fires for each living entity renderer; only class_1007 renderers get the wing feature.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, entityRenderer, registrationHelper, context) -> {
            if (entityRenderer instanceof class_1007) {
                addWingFeature(entityRenderer, registrationHelper, context);
            }
        });
    }

    /**
     * Binding the renderer's type parameters to T and M lets the diamond in
     * FakeElytraFeatureRenderer<> infer them.
     */
    private static <T extends class_1309, M extends class_583<T>> void addWingFeature(
            class_922<T, M> entityRenderer,
            LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper registrationHelper,
            class_5617.class_5618 context
    ) {
        registrationHelper.register(new FakeElytraFeatureRenderer<>(entityRenderer, context));
    }
}
