/*
 * Keeps a per-world map from packed block positions to the saved state of each non-sculk block
 * that sculk has replaced, so a later purify call can put the real block back. The static spread
 * and purify methods are the entry points: both fetch the world's instance through of, edit the
 * map alongside the block change, and mark the data dirty only once the change succeeds. read and
 * method_75 turn the map into a "Blocks" list of Pos/State entries and back. Positions with no
 * record fall back to a vote among their neighbours.
 */
package com.dalnenex.sculk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_18;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.class_7923;

/**
 * Terrain memory for sculk spread: where sculk converts a non-sculk block it records the original
 * state so purification can restore it later. The map is saved per world and holds non-sculk
 * records only.
 */
public final class SculkGroundMemory extends class_18 {
    /**
     * Save-data type descriptor: a fresh empty memory, the read loader, and a data-fix type,
     * fetched from the world's state manager under one fixed name.
     */
    private static final class_8645<SculkGroundMemory> TYPE = new class_8645<>(
            SculkGroundMemory::new, SculkGroundMemory::read, class_4284.field_19212);

    /**
     * Key is the position packed with method_10063; value is the block state as NBT. It is written
     * only before a successful spread and cleared only after a successful purify.
     */
    private final Map<Long, class_2487> originals = new HashMap<>();

    public static SculkGroundMemory of(class_3218 world) {
        return world.method_17983().method_17924(TYPE, "destiny_sculk_ground");
    }

    private static SculkGroundMemory read(class_2487 nbt, class_7225.class_7874 lookup) {
        SculkGroundMemory memory = new SculkGroundMemory();
        // Type 10 asks for a list of compound tags, so a missing or wrongly typed "Blocks" entry
        // yields an empty list and an empty memory.
        class_2499 list = nbt.method_10554("Blocks", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            // A later entry with the same Pos replaces an earlier one.
            memory.originals.put(entry.method_10537("Pos"), entry.method_10562("State"));
        }
        return memory;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
        class_2499 list = new class_2499();
        originals.forEach((pos, state) -> {
            class_2487 entry = new class_2487();
            entry.method_10544("Pos", pos);
            // Each state is copied so the saved tag doesn't share the live compound held in the
            // map.
            entry.method_10566("State", state.method_10553());
            list.add(entry);
        });
        nbt.method_10566("Blocks", list);
        return nbt;
    }

    /** Converts {@code pos} to sculk, remembering the existing block for later purification. */
    public static boolean spread(class_3218 world, class_2338 pos, class_2680 sculkState) {
        // Positions that are unloaded or outside the world border are refused before anything is
        // read or recorded.
        if (!world.method_22340(pos) || !world.method_8621().method_11952(pos)) {
            return false;
        }
        class_2680 current = world.method_8320(pos);
        // Placing the identical state would change nothing, so it counts as a failed spread.
        if (current.equals(sculkState)) {
            return false;
        }
        SculkGroundMemory memory = of(world);
        long key = pos.method_10063();
        // Only the first non-sculk block at a spot is kept; a spot that spreads again, or that is
        // already sculk, keeps its earlier record.
        boolean rememberedNow = !SculkTerrain.isSculkBlock(current) && !memory.originals.containsKey(key);
        if (rememberedNow) {
            memory.originals.put(key, class_2512.method_10686(current)); // serialize before mutation
        }
        if (!world.method_8652(pos, sculkState, 3)) {
            // If placement fails, the record just added is removed, so the map never holds a
            // position whose block did not change.
            if (rememberedNow) memory.originals.remove(key);
            return false;
        }
        // Mark dirty only after a real change, so failed calls never schedule a save.
        memory.method_80();
        return true;
    }

    /** Restores a remembered block, or picks a replacement from the surroundings when none was recorded. */
    public static boolean purify(class_3218 world, class_2338 pos) {
        if (!world.method_22340(pos) || !world.method_8621().method_11952(pos)) {
            return false;
        }
        class_2680 current = world.method_8320(pos);
        // Only sculk blocks can be purified; anything else is left as it is.
        if (!SculkTerrain.isSculkBlock(current)) {
            return false;
        }

        SculkGroundMemory memory = of(world);
        class_2487 remembered = memory.originals.get(pos.method_10063());
        // The stored NBT is decoded against the block registry; without a record, a replacement is
        // guessed from the surroundings.
        class_2680 restored = remembered != null
                ? class_2512.method_10681(class_7923.field_41175.method_46771(), remembered)
                : fallback(world, pos, current);
        if (!world.method_8652(pos, restored, 3)) {
            return false;
        }
        // The record is dropped only after the block is restored, so a failed placement keeps it
        // for a later try.
        memory.originals.remove(pos.method_10063());
        memory.method_80();
        return true;
    }

    private static class_2680 fallback(class_3218 world, class_2338 pos, class_2680 current) {
        // For this one block type the result is field_10124's default state, with no neighbour
        // vote.
        if (current.method_27852(class_2246.field_37569)) {
            return class_2246.field_10124.method_9564();
        }
        // Each of the six neighbours votes by its block's default state, so variants of one block
        // count together. Unloaded, sculk and other excluded neighbours cast no vote. Example:
        // three of A, two of B, one sculk gives A; ties are settled by map order.
        Map<class_2680, Integer> votes = new HashMap<>();
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighbor = pos.method_10093(direction);
            if (!world.method_22340(neighbor)) continue;
            class_2680 state = world.method_8320(neighbor);
            if (state.method_26215() || !state.method_26227().method_15769() || state.method_31709()
                    || SculkTerrain.isSculkBlock(state)) continue;
            votes.merge(state.method_26204().method_9564(), 1, Integer::sum);
        }
        // With no votes at all, the choice depends only on height: Y below 0 gives field_28888,
        // otherwise field_10340.
        return votes.entrySet().stream()
                .max(Map.Entry.comparingByValue())
                .map(Map.Entry::getKey)
                .orElseGet(() -> pos.method_10264() < 0
                        ? class_2246.field_28888.method_9564()
                        : class_2246.field_10340.method_9564());
    }
}
