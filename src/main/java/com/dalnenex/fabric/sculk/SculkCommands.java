/*
 * Builds the sculk command tree. corrupt and inspect require method_9259(2), while army is offered
 * only to a class_3222 source that SculkArmy.canCommand accepts. Each executor returns the number
 * of affected entities as its command result, or 0 when it rejects the input. Every army order
 * except recruit goes through order(), which checks the target before SculkArmy.order runs.
 */
package com.dalnenex.fabric.sculk;

import com.dalnenex.sculk.SculkArmy;
import com.dalnenex.sculk.SculkCorruption;
import com.dalnenex.sculk.SculkData;
import com.dalnenex.sculk.SculkRelations;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Command branch for sculk corruption, inspection and army orders. */
public final class SculkCommands {
    private SculkCommands() {
    }

    /**
     * Returns an unattached builder, which takes effect only once the caller adds it under a root
     * command.
     */
    public static LiteralArgumentBuilder<class_2168> branch() {
        return class_2170.method_9247("sculk")
                .then(class_2170.method_9247("corrupt")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9244("targets", class_2186.method_9306()).executes(context -> {
                            // Counts only class_1308 targets for which SculkCorruption.convert
                            // returns true. It passes null where the death hooks pass a player
                            // UUID or the attacker's colony.
                            int converted = 0;
                            for (class_1297 entity : class_2186.method_9317(context, "targets")) {
                                if (entity instanceof class_1308 mob && SculkCorruption.convert(mob, null)) {
                                    converted++;
                                }
                            }
                            // The lambda below needs an effectively final copy of the counter.
                            int finalConverted = converted;
                            context.getSource().method_9226(() -> class_2561.method_43470("Corrupted " + finalConverted + " supported mobs."), true);
                            return converted;
                        })))
                .then(class_2170.method_9247("inspect")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9244("target", class_2186.method_9309()).executes(context -> {
                            class_1297 entity = class_2186.method_9313(context, "target");
                            // A target that isn't living ends with result 0 and no message.
                            if (!(entity instanceof class_1309 living)) {
                                return 0;
                            }
                            SculkData data = SculkCorruption.data(living);
                            // exposureTicks is divided by 20 to print seconds, so 130 ticks shows
                            // as 6.5s; a null colony prints as wild.
                            context.getSource().method_9226(() -> class_2561.method_43470(
                                    entity.method_5477().getString()
                                            + ": corrupted=" + SculkCorruption.isCorrupted(entity)
                                            + ", exposure=" + (data.exposureTicks / 20.0D) + "s"
                                            + ", colony=" + (data.colony == null ? "wild" : data.colony)
                                            + ", order=" + data.order), false);
                            return 1;
                        })))
                .then(class_2170.method_9247("army")
                        .requires(source -> source.method_9228() instanceof class_3222 player
                                && SculkArmy.canCommand(player))
                        .then(class_2170.method_9247("recruit").executes(context -> {
                            // The requires check above lets only class_3222 sources reach this
                            // point.
                            int count = SculkArmy.recruit(context.getSource().method_9207());
                            reply(context.getSource(), "Recruited " + count + " wild sculk creatures.");
                            return count;
                        }))
                        .then(class_2170.method_9247("follow").executes(context ->
                                order(context.getSource(), SculkArmy.Order.FOLLOW, null)))
                        .then(class_2170.method_9247("defend").executes(context ->
                                order(context.getSource(), SculkArmy.Order.DEFEND, null)))
                        .then(class_2170.method_9247("spread").executes(context ->
                                order(context.getSource(), SculkArmy.Order.SPREAD, null)))
                        .then(class_2170.method_9247("attack")
                                .then(class_2170.method_9244("target", class_2186.method_9309()).executes(context -> {
                                    // attack is the one order that takes a target, and that target
                                    // must be a class_1309; follow, defend and spread pass null.
                                    class_1297 target = class_2186.method_9313(context, "target");
                                    if (!(target instanceof class_1309 living)) {
                                        context.getSource().method_9213(class_2561.method_43470("Choose a living target."));
                                        return 0;
                                    }
                                    return order(context.getSource(), SculkArmy.Order.ATTACK, living);
                                }))));
    }

    private static int order(class_2168 source, SculkArmy.Order order, class_1309 target) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        // Rejects the commanding player, or a non-null target that SculkRelations.isSculk reports.
        // A null target, as sent by follow, defend and spread, always passes this check.
        if (target == player || target != null && SculkRelations.isSculk(target)) {
            source.method_9213(class_2561.method_43470("Choose an ordinary creature or player as the target."));
            return 0;
        }
        int count = SculkArmy.order(player, order, target);
        // The order name is lowercased in the reply, so ATTACK becomes attack.
        reply(source, "Ordered " + count + " sculk creatures: " + order.name().toLowerCase() + ".");
        return count;
    }

    private static void reply(class_2168 source, String message) {
        source.method_9226(() -> class_2561.method_43470(message), false);
    }
}
