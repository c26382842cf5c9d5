/*
 * Builds the /destiny command tree when Fabric's command registration event fires. It attaches a
 * sculk subtree and the config, set, xp, banish, unbanish and stats branches to one root, then
 * registers the root last. Every branch defined here except config requires permission level 2.
 * Executors read or change the PlayerDestinyData from DestinyHelper, and the branches that change
 * it then call DestinyEvents.syncToClient. Each executor returns 1 on success and 0 after sending
 * an error to the source.
 */
package com.dalnenex.fabric.command;

import com.dalnenex.ability.AbilitySessionCleanup;
import com.dalnenex.character.BaseCharacter;
import com.dalnenex.character.CharacterType;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.dimension.BanishedDimension;
import com.dalnenex.fabric.events.DestinyEvents;
import com.dalnenex.fabric.sculk.SculkCommands;
import com.dalnenex.network.DestinyPackets;
import com.dalnenex.registry.CharacterRegistry;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.stream.Collectors;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class DestinyCommands {

    public static void register() {
        // The lambda runs on each registration event and builds a fresh tree every time, so
        // nothing is shared between runs.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {

            LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("destiny");

            // The sculk subtree is attached as is, so it keeps whatever requirements
            // SculkCommands.branch() sets on its own nodes.
            root.then(SculkCommands.branch());

            // /destiny config — any player, opens config screen
            root.then(class_2170.method_9247("config")
                    .executes(ctx -> {
                        // Config has no permission requirement, so any source reaches it. A null
                        // player means the source is not a player, for example the server console,
                        // and the command fails with 0.
                        class_3222 player = ctx.getSource().method_44023();
                        if (player == null) {
                            ctx.getSource().method_9213(class_2561.method_43470("Must be a player."));
                            return 0;
                        }
                        // Re-sync restrictions first, then open screen
                        DestinyEvents.syncServerRestrictionsTo(player);
                        // Restrictions are pushed before the open-screen payload, so the screen
                        // opens with the server's current restrictions already on the client.
                        ServerPlayNetworking.send(player, new DestinyPackets.OpenConfigPayload());
                        return 1;
                    }));

            // /destiny set <character> — OP level 2
            root.then(class_2170.method_9247("set")
                    .requires(src -> src.method_9259(2))
                    .then(class_2170.method_9244("character", StringArgumentType.word())
                            .suggests((ctx, builder) -> {
                                // Suggests the id of every registered character, unsorted, unlike
                                // the sorted list that buildCharacterList shows after an error.
                                return class_2172.method_9264(
                                        CharacterRegistry.getAllCharacters().stream()
                                                .map(c -> c.getType().getId()),
                                        builder);
                            })
                            .executes(ctx -> {
                                class_2168 src = ctx.getSource();
                                // The id is read as a single word, so it cannot contain spaces.
                                String id = StringArgumentType.getString(ctx, "character");
                                class_3222 player = src.method_44023();
                                if (player == null) {
                                    src.method_9213(class_2561.method_43470("Must be a player."));
                                    return 0;
                                }

                                // The typed id is mapped to a type and then checked against the
                                // registry. Any id that does not name a registered character fails
                                // with an error followed by the sorted list of valid ids.
                                CharacterType type = CharacterType.fromId(id);
                                if (!CharacterRegistry.isRegistered(type)) {
                                    src.method_9213(class_2561.method_43470("Unknown character: " + id));
                                    src.method_9226(
                                            () -> buildCharacterList(),
                                            false);
                                    return 0;
                                }

                                PlayerDestinyData data = DestinyHelper.getData(player);
                                // Cleanup receives the data before reset, while it still describes
                                // the previous character. Reset wipes it next, and only after that
                                // is the new type set.
                                AbilitySessionCleanup.clear(player, data, false);

                                data.reset();
                                data.setCharacterType(type);

                                // Move the player's respawn point to the Overworld spawn
                                class_3218 overworld = player.method_5682().method_30002();
                                // No dimension check comes before this, so the respawn point moves
                                // to the Overworld spawn wherever the player currently stands.
                                player.method_26284(class_1937.field_25179, overworld.method_43126(), 0.0F, true, false);

                                BaseCharacter character = CharacterRegistry.getCharacter(type);
                                // The assignment hook runs only if the registry returns a
                                // character, but base stats and the sync below run either way.
                                if (character != null) character.onCharacterAssigned(player, data);

                                // Stats are applied after the hook so they reflect the new type
                                // and anything the hook changed. Syncing comes last so the client
                                // receives the final state.
                                DestinyEvents.applyBaseStats(player, data);
                                DestinyEvents.syncToClient(player);

                                // This feedback passes true as its second argument, as banish
                                // does, while the other branches pass false.
                                src.method_9226(() -> class_2561.method_43470("§6Set §e" + player.method_7334().getName()
                                        + "§6's destiny to §e" + type.getDisplayName() + "§6."), true);
                                return 1;
                            })
                    )
            );

            // /destiny xp <amount> — OP level 2
            root.then(class_2170.method_9247("xp")
                    .requires(src -> src.method_9259(2))
                    .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1, 100_000))
                            .executes(ctx -> {
                                class_2168 src = ctx.getSource();
                                // Brigadier rejects amounts outside 1 to 100000 before this
                                // executor runs, so the amount here always lies in that range.
                                int amount = IntegerArgumentType.getInteger(ctx, "amount");
                                class_3222 player = src.method_44023();
                                if (player == null) {
                                    src.method_9213(class_2561.method_43470("Must be a player."));
                                    return 0;
                                }

                                PlayerDestinyData data = DestinyHelper.getData(player);
                                data.addXp(amount);
                                DestinyEvents.syncToClient(player);

                                // The total is read lazily from data after addXp has run, so it
                                // shows whatever addXp stored, not a sum computed here.
                                src.method_9226(() -> class_2561.method_43470("§aAdded §e" + amount
                                        + " §aAbility Points to §e" + player.method_7334().getName()
                                        + "§a. Total: §e" + data.getXp()), false);
                                return 1;
                            })
                    )
            );

            // /destiny banish <player> — OP level 2
            root.then(class_2170.method_9247("banish")
                    .requires(src -> src.method_9259(2))
                    .then(class_2170.method_9244("target", class_2186.method_9305())
                            .executes(ctx -> {
                                class_2168 src = ctx.getSource();
                                // The target comes from a player argument, not from the source.
                                // The caller may therefore be the console, and there is no null
                                // check as in the other branches.
                                class_3222 target = class_2186.method_9315(ctx, "target");

                                PlayerDestinyData data = DestinyHelper.getData(target);
                                // A second banish is refused with 0 and leaves the target's data
                                // and position unchanged.
                                if (data.isBanished()) {
                                    src.method_9213(class_2561.method_43470(
                                            target.method_7334().getName() + " is already banished!"));
                                    return 0;
                                }

                                // The data is marked banished first, then the player is moved,
                                // then stats are recomputed from data fetched again after
                                // banishPlayer, and only then is the client synced.
                                DestinyHelper.banishPlayer(target);
                                BanishedDimension.teleportToBanished(target);
                                DestinyEvents.applyBaseStats(target, DestinyHelper.getData(target));
                                DestinyEvents.syncToClient(target);

                                // The target and the source each get their own message, and both
                                // go to the same player when an operator banishes themselves.
                                target.method_7353(class_2561.method_43470("§4§lYOU HAVE BEEN BANISHED BY AN ADMINISTRATOR."), false);
                                src.method_9226(() -> class_2561.method_43470("§6Banished §c"
                                        + target.method_7334().getName() + "§6."), true);
                                return 1;
                            })
                    )
            );

            // /destiny unbanish — OP level 2, unbanishes the calling player
            root.then(class_2170.method_9247("unbanish")
                    .requires(src -> src.method_9259(2))
                    .executes(ctx -> {
                        class_2168 src = ctx.getSource();
                        // There is no target argument, so only the calling player can be
                        // unbanished this way.
                        class_3222 player = src.method_44023();
                        if (player == null) {
                            src.method_9213(class_2561.method_43470("Must be a player."));
                            return 0;
                        }
                        PlayerDestinyData data = DestinyHelper.getData(player);
                        if (!data.isBanished()) {
                            src.method_9213(class_2561.method_43470("You are not banished."));
                            return 0;
                        }
                        // Mirrors banish in reverse: the data flag is cleared before the teleport
                        // to the Overworld, and stats and sync follow.
                        data.unbanish();
                        BanishedDimension.teleportToOverworld(player);
                        DestinyEvents.applyBaseStats(player, data);
                        DestinyEvents.syncToClient(player);
                        src.method_9226(() -> class_2561.method_43470("§aUnbanished successfully."), false);
                        return 1;
                    })
            );

            // /destiny stats — OP level 2, shows the caller's destiny data
            root.then(class_2170.method_9247("stats")
                    .requires(src -> src.method_9259(2))
                    .executes(ctx -> {
                        class_2168 src = ctx.getSource();
                        class_3222 player = src.method_44023();
                        if (player == null) {
                            src.method_9213(class_2561.method_43470("Must be a player."));
                            return 0;
                        }
                        PlayerDestinyData data = DestinyHelper.getData(player);
                        // Unlocked skills are shown only as a count. Each field sits on its own
                        // line, separated by newlines inside one message.
                        src.method_9226(() -> class_2561.method_43470(
                                "§6=== Destiny Stats ===\n"
                                + "§eCharacter: §f" + data.getCharacterType().getDisplayName() + "\n"
                                + "§eXP: §f" + data.getXp() + "\n"
                                + "§eLevel: §f" + data.getLevel() + "\n"
                                + "§eBanished: §f" + data.isBanished() + "\n"
                                + "§eUnlocked Skills: §f" + data.getUnlockedSkills().size()
                        ), false);
                        return 1;
                    })
            );

            // The root is registered only after every branch is attached, so the whole tree
            // reaches the dispatcher in one call.
            dispatcher.register(root);
        });
    }

    private static class_2561 buildCharacterList() {
        StringBuilder sb = new StringBuilder("§7Valid IDs: ");
        // Ids are sorted before joining. For example, registered ids c, a and b give "§7Valid IDs:
        // a, b, c", and an empty registry leaves only the prefix.
        sb.append(CharacterRegistry.getAllCharacters().stream()
                .map(c -> c.getType().getId())
                .sorted()
                .collect(Collectors.joining(", ")));
        return class_2561.method_43470(sb.toString());
    }

    /**
     * The constructor is private because the class is used only through its static register
     * method.
     */
    private DestinyCommands() {}
}
