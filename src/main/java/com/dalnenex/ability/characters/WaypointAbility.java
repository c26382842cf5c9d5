/*
 * Lets a Voidspawn player save up to two positions and later teleport back to them. The ability's
 * activation only opens a screen through the OPEN_SCREEN hook. All saving, travel and clearing
 * then goes through the static action method, which the screen's handler must call with a slot and
 * an action code. Every rejected action goes through fail, which shows an action-bar message,
 * forwards it to the FEEDBACK hook, and returns false. The cooldown is not started on activation
 * but only after a successful trip, using the configured cooldown_seconds.
 */
package com.dalnenex.ability.characters;

import com.dalnenex.ability.BaseAbility;
import com.dalnenex.character.CharacterType;
import com.dalnenex.config.DestinyConfig;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.dimension.BanishedDimension;

import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4050;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Both hooks are static, shared by all players, and may be left null; each use checks for null
 * first.
 */
public final class WaypointAbility extends BaseAbility {
    public static Consumer<class_3222> OPEN_SCREEN;
    public static BiConsumer<class_3222, String> FEEDBACK;
    @Override public String getId() { return "voidspawn_waypoint"; }
    @Override public String getDisplayName() { return "Waypoint"; }
    @Override public int getBaseCooldownTicks() { return 600; }
    /**
     * Opening the screen is free; action() starts the cooldown only after a successful teleport.
     */
    @Override public boolean startsCooldownOnActivation() { return false; }
    /**
     * All three conditions must hold: the branching skill tree is enabled, the player is a
     * Voidspawn, and the waypoint skill is unlocked.
     */
    public static boolean unlocked(PlayerDestinyData data) { return DestinyConfig.get().useBranchingSkillTree && data.getCharacterType() == CharacterType.VOIDSPAWN && data.isSkillUnlocked("vs_waypoint_unlock"); }
    @Override public boolean canActivate(class_3222 player, PlayerDestinyData data) { return unlocked(data); }
    @Override protected void activate(class_3222 player, PlayerDestinyData data) { if (OPEN_SCREEN != null) OPEN_SCREEN.accept(player); }
    // action: 0 = save, 1 = travel, 2 = clear
    public static boolean action(class_3222 player, PlayerDestinyData data, int slot, int action) {
        // Only slots 0 and 1 and action codes 0 to 2 are accepted.
        if (!unlocked(data) || slot < 0 || slot > 1 || action < 0 || action > 2) return false;
        // Clearing is checked before the banishment test, so a banished player can still empty a
        // slot.
        if (action == 2) { data.setWaypoint(slot, null); return true; }
        if (data.isBanished() || player.method_51469().method_27983() == BanishedDimension.WORLD_KEY) return fail(player, "Waypoints cannot bypass banishment.");
        // Saving records the dimension id as a string plus position, yaw and pitch, overwriting
        // whatever was in the slot.
        if (action == 0) { if (!safe(player, player.method_51469(), player.method_19538())) return fail(player, "Stand on a safe block before saving a waypoint."); data.setWaypoint(slot, new PlayerDestinyData.Waypoint(player.method_51469().method_27983().method_29177().toString(), player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455())); return true; }
        var point = data.getWaypoint(slot); if (point == null) return fail(player, "This waypoint is empty.");
        long now = player.method_51469().method_8510(); if (data.isAbilityOnCooldown("voidspawn_waypoint", now)) return fail(player, "Waypoint travel is cooling down.");
        // An id that fails to parse comes back null and is rejected, like the banished dimension's
        // id.
        var id = class_2960.method_12829(point.world()); if (id == null || id.equals(BanishedDimension.WORLD_KEY.method_29177())) return fail(player, "That dimension cannot be used for waypoint travel.");
        class_3218 world = player.method_5682().method_3847(class_5321.method_29179(class_7924.field_41223, id)); if (world == null) return fail(player, "That waypoint's dimension is unavailable.");
        class_243 dest = new class_243(point.x(), point.y(), point.z()); if (!world.method_8621().method_11952(class_2338.method_49638(dest))) return fail(player, "The waypoint is outside the world border.");
        // The destination chunk is fetched before safe() runs, so the block and fluid checks read
        // the actual terrain there.
        world.method_22350(class_2338.method_49638(dest)); if (!safe(player, world, dest)) return fail(player, "The saved destination is blocked or no longer safe.");
        if (!player.method_48105(world, point.x(), point.y(), point.z(), Set.of(), point.yaw(), point.pitch())) return fail(player, "Travel was rejected by the destination.");
        // The fall distance is cleared after teleporting. The cooldown is counted from the
        // destination world's time: cooldown_seconds of 30 gives round(600.0) = 600 ticks, and a
        // missing value (NaN) also gives 600.
        player.field_6017 = 0.0F; double seconds = DestinyConfig.getAbilityNumberOrNaN("voidspawn_waypoint", "cooldown_seconds"); data.setAbilityCooldown("voidspawn_waypoint", world.method_8510(), Double.isNaN(seconds) ? 600 : (int) Math.round(seconds * 20.0)); return true;
    }
    /**
     * A spot is safe only if all of these hold: it is inside the world border; it is above the
     * bottom limit with at least 2 blocks of headroom below the top limit; the standing-pose
     * hitbox fits there; the block below has a non-empty collision shape; and the feet and head
     * blocks hold no fluid.
     */
    private static boolean safe(class_3222 player, class_3218 world, class_243 point) { class_2338 pos = class_2338.method_49638(point); return world.method_8621().method_11952(pos) && point.field_1351 > world.method_31607() && point.field_1351 + 2.0 < world.method_31600() && world.method_8587(player, player.method_18377(class_4050.field_18076).method_30757(point)) && !world.method_8320(pos.method_10074()).method_26220(world, pos.method_10074()).method_1110() && world.method_8316(pos).method_15769() && world.method_8316(pos.method_10084()).method_15769(); }
    /**
     * fail always returns false, so callers can return its result directly.
     */
    private static boolean fail(class_3222 player, String message) { player.method_7353(class_2561.method_43470(message), true); if (FEEDBACK != null) FEEDBACK.accept(player, message); return false; }
}
