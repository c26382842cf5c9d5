package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.dimension.BanishedDimension;
import com.dalnenex.skill.SkillMechanics;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

/**
 * Voidspawn — Escape
 *
 * Teleports the player away from danger.  High cooldown (3 min base).
 * The destination is a random one of 3 dimensions (Overworld, Nether, End),
 * never the current one.  The escape itself can fail depending on the
 * escape chance from the skill tree.
 * 1 % chance of being BANISHED on use (configurable via DestinyConfig).
 */
public class EscapeAbility extends BaseAbility {

    @Override public String getId()           { return "voidspawn_escape"; }
    @Override public String getDisplayName()  { return "Escape"; }
    @Override public int getBaseCooldownTicks() { return 3600; } // 3 minutes
    @Override public boolean isPrimary()      { return false; }   // utility / panic button

    @Override
    public List<BaseAbility.TunableField> getTunableFields() {
        return List.of(
            new BaseAbility.TunableField("banish_risk_percent", "Banish Risk (%)", 1.0, 0.0, 25.0),
            new BaseAbility.TunableField("hunger_cost", "Hunger Cost", 1.0, 0.0, 5.0)
        );
    }

    @Override
    public boolean canActivate(class_3222 player, PlayerDestinyData data) {
        if (data.isBanished()) return false;
        // Keys are compared by reference, which relies on the world key being a shared constant
        // instance.
        if (player.method_51469().method_27983() == BanishedDimension.WORLD_KEY) return false;
        // Skill must be unlocked
        if (!SkillMechanics.escapeUnlocked(data)) return false;
        long t = player.method_51469().method_8510();
        return !data.isAbilityOnCooldown(getId(), t);
    }

    @Override
    protected void activate(class_3222 player, PlayerDestinyData data) {
        // Rechecks what canActivate already rejects, so activate called directly still cannot
        // carry a banished player out.
        if (data.isBanished() || player.method_51469().method_27983() == BanishedDimension.WORLD_KEY) {
            player.method_7353(class_2561.method_43470("Escape cannot bypass banishment; use a portal and Banished Key."), true);
            return;
        }

        // ----- Banish roll (default 1 %) -----
        double banishRiskPercent = DestinyConfig.getAbilityNumber(getId(), "banish_risk_percent", 1.0);
        // The config value is already a percentage, so the roll scales Math.random() to [0, 100);
        // 0 disables banishment and 25 is the tunable ceiling.
        if (Math.random() * 100.0 < banishRiskPercent) {
            // Banishment is flagged before the teleport and both callbacks run after it, so
            // restored stats and the client sync see the banished state.
            DestinyHelper.banishPlayer(player);
            BanishedDimension.teleportToBanished(player);
            if (BanishedDimension.RESTORE_STATS_CALLBACK != null)
                BanishedDimension.RESTORE_STATS_CALLBACK.accept(player);
            if (DestinyHelper.SYNC_CALLBACK != null) DestinyHelper.SYNC_CALLBACK.accept(player);
            player.method_7353(class_2561.method_43470("§4§lA dark rift consumed you! You have been Banished..."), false);
            return;
        }

        // ----- Escape chance roll -----
        int escapeChance = SkillMechanics.escapeChance(data);
        // Below 100 % the escape can silently fail
        if (escapeChance < 100 && Math.random() * 100 > escapeChance) {
            // Failure returns before any hunger is spent or message sent, yet the cooldown set by
            // the caller, if any, still applies.
            return;
        }

        // ----- Pick destination dimension (different from current) -----
        class_3218 world = player.method_51469();
        class_5321<class_1937> currentDim = world.method_27983();
        // Removing the current key leaves two choices; from a dimension outside the three (custom
        // worlds), all three remain.
        class_5321<class_1937> targetDim = pickDifferentDimension(currentDim);

        class_3218 targetWorld = player.method_5682().method_3847(targetDim);
        // A missing target world falls back to the overworld, so the message can name a dimension
        // the player did not reach.
        if (targetWorld == null) targetWorld = player.method_5682().method_30002();

        // ----- Find safe location in target world -----
        class_2338 spawnPos = targetWorld.method_43126();
        // Scan upward from spawn for breathable columns
        class_2338 safe = findSafeColumn(targetWorld, spawnPos);

        // ----- Consume hunger -----
        player.method_7344().method_7583((float) DestinyConfig.getAbilityNumber(getId(), "hunger_cost", 1.0));

        player.method_14251(targetWorld,
                safe.method_10263() + 0.5,
                safe.method_10264(),
                safe.method_10260() + 0.5,
                player.method_36454(),
                player.method_36455());

        // Visual
        player.method_51469().method_14199(class_2398.field_11214,
                safe.method_10263() + 0.5, safe.method_10264() + 1, safe.method_10260() + 0.5,
                25, 0.6, 0.8, 0.6, 1.2);

        player.method_7353(class_2561.method_43470("§6Escaped to §d" + dimensionName(targetDim) + "§6!"), true);
    }

    /** Returns a random key from the available 3 dimensions, excluding `current`. */
    private class_5321<class_1937> pickDifferentDimension(class_5321<class_1937> current) {
        List<class_5321<class_1937>> options = new ArrayList<>(List.of(
                class_1937.field_25179,
                class_1937.field_25180,
                class_1937.field_25181
        ));
        // List.remove(Object) uses equals; when current is not in the list nothing is removed.
        options.remove(current);
        // Math.random() is below 1, so the index stays within 0..size-1.
        return options.get((int)(Math.random() * options.size()));
    }

    private String dimensionName(class_5321<class_1937> key) {
        if (key == class_1937.field_25180) return "the Nether";
        if (key == class_1937.field_25181) return "the End";
        return "the Overworld";
    }

    /** Walks upward from start.y until two consecutive AIR blocks over a solid floor are found. */
    public static class_2338 findSafeColumn(class_3218 world, class_2338 start) {
        // Stops below the world's top Y; if no such gap exists the unchanged start is returned,
        // which may be inside blocks.
        for (int y = start.method_10264(); y < world.method_31600(); y++) {
            class_2338 foot = new class_2338(start.method_10263(), y, start.method_10260());
            class_2338 head = foot.method_10084();
            if (world.method_8320(foot).method_26215() && world.method_8320(head).method_26215()
                    && world.method_8320(foot.method_10074()).method_51367()) {
                return foot;
            }
        }
        return start; // fallback
    }

    @Override
    public int getCooldownTicks(PlayerDestinyData data) {
        int redCount = 0;
        if (data.isSkillUnlocked("vs_escape_cooldown_1")) redCount++;
        if (data.isSkillUnlocked("vs_escape_cooldown_2")) redCount++;
        // Each cooldown skill removes 200 ticks (10 s): 3600 → 3400 → 3200; the 200-tick floor
        // never binds here.
        return Math.max(200, getBaseCooldownTicks() - redCount * 20 * 10);
    }
}
