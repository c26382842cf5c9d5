package com.dalnenex.fabric.dimension;

import com.dalnenex.DestinyMod;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.dimension.BanishedDimension;
import com.dalnenex.dimension.BanishedPortalBlock;
import com.dalnenex.dimension.BanishedPortalFrameValidator;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_141;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_205;
import net.minecraft.class_2090;
import net.minecraft.class_219;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3619;
import net.minecraft.class_44;
import net.minecraft.class_4970;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5341;
import net.minecraft.class_55;
import net.minecraft.class_5662;
import net.minecraft.class_77;
import net.minecraft.class_7923;

/**
 * Registers the Banished Dimension on Fabric:
 *   - {@code destiny:banished_portal} — the portal block.
 *   - A portal-activation callback: right-clicking Crying Obsidian with the banished key tries to
 *     open the surrounding portal frame.
 *   - Chest loot injection: a few vanilla chest tables gain three extra pools, each gated to the
 *     banished world:
 *       (a) 35% chance of 4–8 items
 *       (b) 2 items (always)
 *       (c) 18% chance of a key fragment
 */
public final class BanishedDimensionFabric {

    private BanishedDimensionFabric() {}

    /**
     * Held as a strong reference so the registered instance is the same one referenced by
     * {@link #register} when it wires up {@link BanishedDimension#PORTAL_BLOCK}.
     */
    public static final BanishedPortalBlock BANISHED_PORTAL_BLOCK = class_2378.method_10230(
            class_7923.field_41175,
            DestinyMod.id("banished_portal"),
            new BanishedPortalBlock(
                    class_4970.class_2251.method_9637()
                            .method_9634()
                            .method_9631(state -> 7)
                            .method_9629(50.0F, 1200.0F)
                            .method_42327()
                            .method_50012(class_3619.field_15972)
                            .method_9626(class_2498.field_11537)));

    /**
     * Wires the portal block reference, the portal-activation callback and the loot injection.
     */
    public static void register() {
        // Fill the static reference used by the shared dimension code.
        BanishedDimension.PORTAL_BLOCK = BANISHED_PORTAL_BLOCK;

        registerPortalActivationCallback();
        registerLootInjection();
        DestinyMod.LOGGER.info("[Destiny] Banished Dimension registered.");
    }

    /**
     * Right-clicking a Crying Obsidian block with the banished key checks the surrounding frame,
     * opens the portal if the frame is complete, and consumes one key (unless in creative).
     *
     * <p>Handled on the server only.
     */
    private static void registerPortalActivationCallback() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Client side: leave the interaction to vanilla.
            if (world.method_8608()) return class_1269.field_5811;

            // Only the main hand counts, so one click does not run the check twice, once per hand.
            if (hand != class_1268.field_5808) return class_1269.field_5811;
            if (!(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;

            class_1799 heldItem = player.method_6047();
            if (heldItem.method_7960()) return class_1269.field_5811;
            class_1792 heldType = heldItem.method_7909();
            // The key is looked up by id at click time; if it is not registered the lookup gives
            // air, and the check below treats that as no key.
            class_1792 keyItem  = class_7923.field_41178.method_10223(BanishedDimension.BANISHED_KEY_ID);
            // Without the air check, clicking with an empty-handed air stack could be taken as
            // holding the key.
            if (keyItem == class_1802.field_8162 || heldType != keyItem) {
                return class_1269.field_5811;
            }

            class_2338 clickedPos = hitResult.method_17777();
            if (!world.method_8320(clickedPos).method_27852(class_2246.field_22423)) {
                return class_1269.field_5811;
            }

            // The key only works in the banished world and the Overworld.
            boolean inBanished  = world.method_27983() == BanishedDimension.WORLD_KEY;
            boolean inOverworld = world.method_27983() == class_1937.field_25179;
            if (!inBanished && !inOverworld) {
                player.method_7353(class_2561.method_43470("§8This key only works in the Banished Dimension or the Overworld..."), true);
                // Stops further handling so vanilla does not also act on the click after the
                // message.
                return class_1269.field_5814;
            }

            // In the banished world only banished players or those with a pending return may
            // open a portal; the Overworld has no such check.
            PlayerDestinyData data = DestinyHelper.getData(serverPlayer);
            // A player with a pending return may still open a portal here even after being
            // unbanished.
            if (inBanished && !data.isBanished() && !data.hasPreBanishReturn()) {
                player.method_7353(class_2561.method_43470("§8This key only works for those who belong here..."), true);
                return class_1269.field_5814;
            }

            boolean activated = BanishedPortalFrameValidator.tryActivate(world, clickedPos);
            if (activated) {
                // One key is used only when the portal actually opens; a failed frame keeps the
                // key.
                if (!player.method_7337()) heldItem.method_7934(1);
                world.method_8396(null, clickedPos, class_3417.field_14981,
                        class_3419.field_15245, 1.0F, 0.8F);
                player.method_7353(class_2561.method_43470("§d§lThe portal trembles open..."), false);
                return class_1269.field_5812;
            }

            // Failure is also reported as handled, so the click does not fall through to vanilla
            // use of the key.
            player.method_7353(class_2561.method_43470(
                    "§cThe frame is incomplete. Arrange 12 Crying Obsidian blocks in the End Portal pattern."),
                    true);
            return class_1269.field_5814;
        });
    }

    /**
     * Adds banished-world-only pools, including the key fragment, to a few vanilla chest tables.
     */
    private static void registerLootInjection() {
        LootTableEvents.MODIFY.register((lootTableId, tableBuilder, source, registries) -> {
            // Only touch built-in loot tables.
            if (!source.isBuiltin()) return;

            class_1792 fragmentItem = class_7923.field_41178.method_10223(BanishedDimension.BANISHED_KEY_FRAGMENT_ID);
            // If the fragment item is not registered, no pools are added at all, including the two
            // that do not use it.
            if (fragmentItem == class_1802.field_8162) return;
            if (isTargetLootTable(lootTableId)) {
                // Every added pool only rolls inside the banished world.
                class_5341.class_210 onlyBanished =
                        class_205.method_884(class_2090.class_2091.method_53182(BanishedDimension.WORLD_KEY));

                // (a) 4–8 items — 35%
                tableBuilder.method_336(class_55.method_347()
                        .method_352(class_44.method_32448(1.0F))
                        .method_351(class_77.method_411(class_1802.field_22421)
                                .method_438(class_141.method_621(
                                        class_5662.method_32462(4.0F, 8.0F))))
                        .method_356(onlyBanished)
                        .method_356(class_219.method_932(0.35F)));

                // (b) 2 items — always
                tableBuilder.method_336(class_55.method_347()
                        .method_352(class_44.method_32448(1.0F))
                        .method_351(class_77.method_411(class_1802.field_27063)
                                .method_438(class_141.method_621(
                                        class_44.method_32448(2.0F))))
                        .method_356(onlyBanished));

                // (c) Key fragment — 18%
                tableBuilder.method_336(class_55.method_347()
                        .method_352(class_44.method_32448(1.0F))
                        .method_351(class_77.method_411(fragmentItem).method_437(1))
                        .method_353(class_141.method_621(
                                class_44.method_32448(1.0F)))
                        .method_356(class_219.method_932(0.18F))
                        .method_356(onlyBanished));
            }
        });
    }

    private static boolean isTargetLootTable(class_5321<class_52> key) {
        class_2960 id = key.method_29177();
        // Matching is by exact id, so other village house tables do not gain the pools.
        return id.equals(class_2960.method_60656("chests/village/village_desert_house"))
                || id.equals(class_2960.method_60656("chests/abandoned_mineshaft"))
                || id.equals(class_2960.method_60656("chests/shipwreck_supply"))
                || id.equals(class_2960.method_60656("chests/shipwreck_treasure"))
                || id.equals(class_2960.method_60656("chests/ruined_portal"));
    }
}
