package com.dalnenex.dimension;

import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * The Banished Portal — a thin portal block that sends players into the
 * Banished Dimension and back out of it.
 *
 * <h3>Behaviour</h3>
 * <ul>
 *   <li>A player touching this block outside the Banished Dimension is sent
 *       into it, unless they are banished.</li>
 *   <li>Inside the Banished Dimension, banished players escape and voluntary
 *       visitors return to where they entered.</li>
 *   <li>Ambient particles rise from the block's surface.</li>
 * </ul>
 */
public class BanishedPortalBlock extends class_2248 {

    public BanishedPortalBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    // ── Collision / shape overrides ───────────────────────────────────────────

    /** The block renders as a flat 1-pixel slab sitting on the floor. */
    @Override
    public class_265 method_9549(class_2680 state, class_1922 world,
                                 class_2338 pos, class_3726 ctx) {
        // Selection outline is 1/16 of a block high; the collision shape below is 2/16, so
        // entities stand slightly above it.
        return class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);
    }

    /** The collision shape is 2 pixels high. */
    public class_265 method_9530(class_2680 state, class_1922 world,
                                 class_2338 pos, class_3726 ctx) {
        return class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 2.0, 16.0);
    }

    public boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) {
        return true;
    }

    /** Portal blocks connect seamlessly to each other. */
    @Override
    protected boolean method_9522(class_2680 state, class_2680 adjacentState, class_2350 side) {
        return adjacentState.method_27852(this) || super.method_9522(state, adjacentState, side);
    }

    // ── Teleportation ─────────────────────────────────────────────────────────

    /**
     * Called each time an entity's bounding box intersects this block.
     * Only acts on the logical server, and only for player entities.
     */
    public void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
        // Teleport logic runs only on the server; the client would otherwise predict a move it
        // cannot perform.
        if (level.method_8608()) return;

        if (entity instanceof class_3222 player) {
            // A player just moved by a portal stays put while still touching one.
            if (player.method_30230()) {
                player.method_30229();
                return;
            }
            PlayerDestinyData data = DestinyHelper.getData(player);
            boolean inBanished = level.method_27983() == BanishedDimension.WORLD_KEY;

            if (inBanished) {
                // Unbanish runs before the teleport so that the data is no longer banished when
                // the callbacks run.
                if (data.isBanished()) {
                    // Banished player escapes → original position
                    DestinyHelper.unbanishPlayer(player);
                    BanishedDimension.teleportToOverworld(player);
                } else if (data.hasPreBanishReturn()) {
                    // Voluntary visitor → return to recorded return point
                    BanishedDimension.returnVoluntaryVisitor(player);
                } else {
                    // Returning here also skips the particle burst, so an inactive portal stays
                    // silent.
                    return; // no return point; portal does nothing here
                }
            } else {
                // Banished players outside the dimension cannot use the portal to re-enter it
                // voluntarily.
                if (data.isBanished()) {
                    return;
                }
                // Any other dimension → Banished Dimension
                BanishedDimension.teleportToBanishedVoluntary(player);
            }
            player.method_30229();

            // Bursts appear at the portal's position in the world just left, since the player has
            // already been moved.
            if (level instanceof class_3218 sl) {
                sl.method_14199(
                    class_2398.field_11214,
                    pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5,
                    30, 0.5, 0.5, 0.5, 0.5
                );
                sl.method_14199(
                    class_2398.field_11207,
                    pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5,
                    10, 0.3, 0.3, 0.3, 0.1
                );
            }
        }
    }

    // ── Particle effects ──────────────────────────────────────────────────────

    /**
     * Randomly spawns slow-moving ambient particles just above the block.
     */
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // Roughly one tick in 4 spawns a rising particle, and one in 8 spawns a second type near
        // the surface.
        if (random.method_43048(4) == 0) {
            double px = pos.method_10263() + random.method_43058();
            double py = pos.method_10264() + random.method_43058() * 0.1;
            double pz = pos.method_10260() + random.method_43058();
            level.method_8406(class_2398.field_23190, px, py, pz, 0.0, 0.05, 0.0);
        }
        if (random.method_43048(8) == 0) {
            double px = pos.method_10263() + random.method_43058();
            double py = pos.method_10264() + 0.05;
            double pz = pos.method_10260() + random.method_43058();
            level.method_8406(class_2398.field_22246, px, py, pz, 0.0, 0.02, 0.0);
        }
    }
}
