/*
 * Creates the mod's items and the purification recipe serializer as static singletons, then
 * register() adds them to the game registries, builds the creative tab and installs server-side
 * callbacks on item and helper classes. Each callback reuses DestinyEvents to reapply base stats
 * from the destiny data attached to the player, then syncs that data to the client or opens
 * character selection. The banishment-escape handler also teleports the player to a home dimension
 * chosen from their character and grants an advancement. The fields exist as soon as the class
 * loads, but the game sees them only after register() has run.
 */
package com.dalnenex.fabric.registry;

import com.dalnenex.DestinyMod;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.data.PlayerDestinyDataHolder;
import com.dalnenex.fabric.events.DestinyEvents;
import com.dalnenex.fabric.recipe.PurificationPowderRecipe;
import com.dalnenex.item.BanishedKeyFragmentItem;
import com.dalnenex.item.BanishedKeyItem;
import com.dalnenex.item.CorruptedHeartItem;
import com.dalnenex.item.CorruptedShardItem;
import com.dalnenex.item.GrimReaperScytheItem;
import com.dalnenex.item.OrbOfDestinyItem;
import com.dalnenex.item.PurificationPowderItem;
import com.dalnenex.network.DestinyPackets;
import com.dalnenex.registry.CharacterRegistry;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1865;
import net.minecraft.class_1866;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8779;

public final class DestinyItems {
    /**
     * The orb stacks to one; the fragment and the powder below stack to 64.
     */
    public static final OrbOfDestinyItem ORB_OF_DESTINY = new OrbOfDestinyItem(new class_1792.class_1793().method_7889(1));
    /**
     * The scythe stacks to one, has 750 durability and takes its attributes from
     * class_1829.method_57394 with field_8923, a value of 3 and a value of -3.2F.
     */
    public static final GrimReaperScytheItem GRIM_REAPER_SCYTHE = new GrimReaperScytheItem(
        new class_1792.class_1793().method_7889(1).method_7895(750).method_57348(class_1829.method_57394(class_1834.field_8923, 3, -3.2F))
    );
    /**
     * A plain item with no custom class; it is registered but left out of the creative tab.
     */
    public static final class_1792 DEATH_BOLT_VISUAL = new class_1792(new class_1792.class_1793().method_7889(1));
    public static final BanishedKeyItem BANISHED_KEY = new BanishedKeyItem(new class_1792.class_1793().method_7889(1));
    public static final BanishedKeyFragmentItem BANISHED_KEY_FRAGMENT = new BanishedKeyFragmentItem(new class_1792.class_1793().method_7889(64));
    public static final CorruptedShardItem CORRUPTED_SHARD = new CorruptedShardItem(new class_1792.class_1793().method_7889(1));
    public static final CorruptedHeartItem CORRUPTED_HEART = new CorruptedHeartItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904));
    public static final PurificationPowderItem PURIFICATION_POWDER = new PurificationPowderItem(new class_1792.class_1793().method_7889(64));
    /**
     * The serializer is built from the recipe's one-argument constructor, so each recipe it
     * creates receives only its category; PurificationPowderRecipe.method_8119 returns this same
     * instance.
     */
    public static final class_1865<PurificationPowderRecipe> PURIFICATION_RECIPE = new class_1866<>(PurificationPowderRecipe::new);

    public static final class_5321<class_1761> DESTINY_GROUP_KEY = class_5321.method_29179(
        class_7924.field_44688, DestinyMod.id("destiny_items"));

    public static void register() {
        // Register all items
        class_2378.method_10230(class_7923.field_41178, DestinyMod.id("banished_key"), BANISHED_KEY);
        class_2378.method_10230(class_7923.field_41178, DestinyMod.id("banished_key_fragment"), BANISHED_KEY_FRAGMENT);
        class_2378.method_10230(class_7923.field_41178, DestinyMod.id("orb_of_destiny"), ORB_OF_DESTINY);
        class_2378.method_10230(class_7923.field_41178, DestinyMod.id("grim_reaper_scythe"), GRIM_REAPER_SCYTHE);
        class_2378.method_10230(class_7923.field_41178, DestinyMod.id("death_bolt_visual"), DEATH_BOLT_VISUAL);
        class_2378.method_10230(class_7923.field_41178, DestinyMod.id("corrupted_shard"), CORRUPTED_SHARD);
        class_2378.method_10230(class_7923.field_41178, DestinyMod.id("purification_powder"), PURIFICATION_POWDER);
        // The serializer goes into a separate registry, so it can share the purification_powder id
        // with the item.
        class_2378.method_10230(class_7923.field_41189, DestinyMod.id("purification_powder"), PURIFICATION_RECIPE);
        class_2378.method_10230(class_7923.field_41178, DestinyMod.id("corrupted_heart"), CORRUPTED_HEART);

        // Create the Item Group
        registerItemGroup();

        // Wire orb/corrupted shard server callbacks
        wireOrbCallback();
        wireCorruptedItemCallbacks();

        // Wire the escape-ban teleport + advancement handler
        wireBanEscapeHandler();

        DestinyMod.LOGGER.info("[Destiny] Registered {} items.", 5);
    }

    /**
     * Builds a tab whose icon is an orb stack, whose title is a translation key, and whose entries
     * list seven items in display order.
     */
    private static void registerItemGroup() {
        class_1761 group = FabricItemGroup.builder()
            .method_47320(() -> new class_1799(ORB_OF_DESTINY))
            .method_47321(class_2561.method_43471("itemGroup.destiny.destiny_items"))
            .method_47317((context, entries) -> {
                entries.method_45421(ORB_OF_DESTINY);
                entries.method_45421(GRIM_REAPER_SCYTHE);
                entries.method_45421(BANISHED_KEY);
                entries.method_45421(BANISHED_KEY_FRAGMENT);
                entries.method_45421(CORRUPTED_SHARD);
                entries.method_45421(CORRUPTED_HEART);
                entries.method_45421(PURIFICATION_POWDER);
            })
            .method_47324();

        // The group is registered under DESTINY_GROUP_KEY rather than under a fresh id, which ties
        // it to the key declared above.
        class_2378.method_39197(class_7923.field_44687, DESTINY_GROUP_KEY, group);
    }

    // ── Orb of Destiny ────────────────────────────────────────────
    private static void wireOrbCallback() {
        // Assigning the static field replaces any callback set before it; base stats are reapplied
        // first, then the client is told to open character selection and the player gets a chat
        // line.
        OrbOfDestinyItem.SERVER_USE_CALLBACK = (player) -> {
            DestinyEvents.applyBaseStats(player, ((PlayerDestinyDataHolder) player).destiny$getData());
            ServerPlayNetworking.send(player, new DestinyPackets.OpenCharacterSelectPayload());
            player.method_7353(class_2561.method_43470("§6Your destiny fades… choose a new path."), false);
        };
    }

    // ── Corrupted Heart and Shard ─────────────────────────────────
    private static void wireCorruptedItemCallbacks() {
        // The heart and the shard run the same steps: reapply base stats from the holder data,
        // then push the changed data to the client.
        CorruptedHeartItem.SERVER_USE_CALLBACK = (player) -> {
            DestinyEvents.applyBaseStats(player, ((PlayerDestinyDataHolder) player).destiny$getData());
            DestinyEvents.syncToClient(player);
        };
        CorruptedShardItem.SERVER_USE_CALLBACK = (player) -> {
            DestinyEvents.applyBaseStats(player, ((PlayerDestinyDataHolder) player).destiny$getData());
            DestinyEvents.syncToClient(player);
        };
    }

    // ── Escape from eternal banishment ────────────────────────────
    private static void wireBanEscapeHandler() {
        DestinyHelper.BAN_ESCAPE_HANDLER = (class_3222 p) -> {
            // Each step relies on the PlayerDestinyDataHolder cast, so the player object must
            // implement that interface or the cast throws.
            PlayerDestinyData data = ((PlayerDestinyDataHolder) p).destiny$getData();

            // Re-apply base stats
            DestinyEvents.applyBaseStats(p, data);

            // Teleport to home dimension
            teleportToHomeDimension(p);

            grantEscapeAdvancement(p);

            // Syncing comes after the stats, the teleport and the advancement, so the client
            // receives the state left by all three.
            DestinyEvents.syncToClient(p);

            p.method_7353(class_2561.method_43470(
                "§5§lYOU ARE FREE\n§7Your power returns... permanently stronger."), false);
        };
    }

    private static void teleportToHomeDimension(class_3222 p) {
        PlayerDestinyData data = ((PlayerDestinyDataHolder) p).destiny$getData();
        // A character type with no registered character yields null and falls through to the
        // overworld.
        BaseCharacter character = CharacterRegistry.getCharacter(data.getCharacterType());
        class_5321<class_1937> homeDim = class_1937.field_25179; // overworld
        if (character != null && character.spawnInNether()) {
            homeDim = class_1937.field_25180;
        }
        class_3218 homeWorld = p.method_5682().method_3847(homeDim);
        // If the server has no world for the chosen key, the world from method_30002 is used
        // instead.
        if (homeWorld == null) homeWorld = p.method_5682().method_30002();
        class_2338 spawnPos = homeWorld.method_43126();
        // The 0.5 offsets center the player on the spawn block, and the player's current rotation
        // values are passed through unchanged.
        p.method_14251(homeWorld, spawnPos.method_10263() + 0.5, spawnPos.method_10264(),
            spawnPos.method_10260() + 0.5, p.method_36454(), p.method_36455());
        // Also sets the player's respawn point to the world the player was sent to.
        p.method_26284(homeWorld.method_27983(), spawnPos, 0.0F, true, false);
    }

    private static void grantEscapeAdvancement(class_3222 p) {
        try {
            // Grants the "escaped" criterion of the escaped_banishment advancement directly
            class_8779 adv = p.method_5682().method_3851()
                .method_12896(DestinyMod.id("escaped_banishment"));
            // A missing advancement is skipped quietly, and any thrown exception is only logged,
            // so the escape handler still syncs and messages the player.
            if (adv != null) {
                p.method_14236().method_12878(adv, "escaped");
            }
        } catch (Exception e) {
            DestinyMod.LOGGER.warn("[Destiny] Could not grant escape advancement: {}", e.getMessage());
        }
    }

    /**
     * The private constructor keeps a class that holds only static members from being
     * instantiated.
     */
    private DestinyItems() {}
}
