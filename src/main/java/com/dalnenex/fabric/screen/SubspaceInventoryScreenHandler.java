/*
 * Builds the container for the subspace storage. The open slot count comes from the player's
 * skills and is clamped to 9–14, which sets how many subspace slots appear and whether the layout
 * has one row or two. Handler indices run subspace first, then 27 player-inventory slots, then 9
 * hotbar slots, and method_7601 computes its merge ranges from that order. method_7595 saves the
 * contents as tags into a class_3222's destiny data.
 */
package com.dalnenex.fabric.screen;

import com.dalnenex.character.CharacterType;
import com.dalnenex.data.DestinyHelper;
import com.dalnenex.data.PlayerDestinyData;
import com.dalnenex.fabric.events.DestinyEvents;
import com.dalnenex.fabric.registry.ModScreenHandlers;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class SubspaceInventoryScreenHandler extends class_1703 {

    private final SubspaceInventory inventory;
    private final int unlockedSlots;

    public SubspaceInventoryScreenHandler(int syncId, class_1661 playerInv) {
        this(syncId, playerInv, new SubspaceInventory(), unlockedSlotsFor(playerInv.field_7546));
    }

    public SubspaceInventoryScreenHandler(int syncId, class_1661 playerInv, SubspaceInventory inv) {
        this(syncId, playerInv, inv, unlockedSlotsFor(playerInv.field_7546));
    }

    private SubspaceInventoryScreenHandler(int syncId, class_1661 playerInv, SubspaceInventory inv, int unlockedSlots) {
        super(ModScreenHandlers.SUBSPACE_INVENTORY, syncId);

        this.inventory = inv;
        // Clamps to 9–14, so a count of 5 becomes 9 and a count of 20 becomes 14.
        this.unlockedSlots = Math.max(SubspaceInventory.SIZE, Math.min(unlockedSlots, SubspaceInventory.MAX_SIZE));
        method_17359(inv, SubspaceInventory.MAX_SIZE);
        inv.method_5435(playerInv.field_7546);

        // A second subspace row pushes the player rows down 18 pixels, from 50 to 68 and from 108
        // to 126.
        boolean wide = this.unlockedSlots > SubspaceInventory.SIZE;
        int playerInvY = wide ? 68 : 50;
        int hotbarY = wide ? 126 : 108;

        for (int i = 0; i < SubspaceInventory.SIZE; ++i) {
            this.method_7621(new class_1735(inv, i, 8 + i * 18, 18));
        }
        // Adds only the unlocked extras. With 12 unlocked, indices 9–11 sit at x 8, 26 and 44;
        // higher indices get no slot, so their stacks can't be reached from this screen.
        for (int i = 0; i < this.unlockedSlots - SubspaceInventory.SIZE; ++i) {
            this.method_7621(new class_1735(inv, SubspaceInventory.SIZE + i, 8 + i * 18, 36));
        }

        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Maps row i and column j to inventory indices 9–35; for example, i=2 and j=8 give
                // 35.
                this.method_7621(new class_1735(playerInv, j + i * 9 + 9, 8 + j * 18, playerInvY + i * 18));
            }
        }

        for (int i = 0; i < 9; ++i) {
            this.method_7621(new class_1735(playerInv, i, 8 + i * 18, hotbarY));
        }
    }

    /**
     * Yields 9, 11, 12 or 14, depending on which of the two skills are unlocked.
     */
    private static int unlockedSlotsFor(class_1657 player) {
        PlayerDestinyData data = DestinyHelper.getData(player);
        int slots = SubspaceInventory.SIZE;
        if (data.isSkillUnlocked("sh_subspace_slots_1")) slots += 3;
        if (data.isSkillUnlocked("sh_subspace_slots_2")) slots += 2;
        return slots;
    }

    public int getUnlockedSlotCount() {
        return this.unlockedSlots;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        class_1799 result = class_1799.field_8037;
        class_1735 s = this.field_7761.get(slot);
        if (!s.method_7681()) return result;

        class_1799 stack = s.method_7677();
        result = stack.method_7972();

        // A stack from a subspace slot is merged into the hotbar range first and then the main
        // range. With 12 unlocked, that is handler indices 39–47, then 12–38.
        if (slot < this.unlockedSlots) {
            if (!this.method_7616(stack, this.unlockedSlots + 27, this.unlockedSlots + 36, false)
                    && !this.method_7616(stack, this.unlockedSlots, this.unlockedSlots + 27, false)) {
                return class_1799.field_8037;
            }
        } else {
            // Stacks from the player side go only to indices below unlockedSlots, so they never
            // land in locked storage.
            if (!this.method_7616(stack, 0, this.unlockedSlots, false)) {
                return class_1799.field_8037;
            }
        }

        if (stack.method_7960()) {
            s.method_53512(class_1799.field_8037);
        } else {
            s.method_7668();
        }

        // An unchanged count means nothing moved, so field_8037 is returned instead of the copy.
        if (stack.method_7947() == result.method_7947()) return class_1799.field_8037;

        s.method_7667(player, stack);
        return result;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // method_5443 always returns true, so access rests on the SHULKLING type and the
        // sh_subspace_unlock skill.
        PlayerDestinyData data = DestinyHelper.getData(player);
        return data.getCharacterType() == CharacterType.SHULKLING
                && data.isSkillUnlocked("sh_subspace_unlock")
                && inventory.method_5443(player);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        inventory.method_5432(player);

        // Only a class_3222 has its contents written back and synced; other players reach only the
        // super and method_5432 calls.
        if (player instanceof class_3222 sp) {
            PlayerDestinyData data = DestinyHelper.getData(sp);
            data.setSubspaceInventoryNbt(inventory.writeToNbt(sp.method_5682().method_30611()));
            DestinyEvents.syncToClient(sp);
        }
    }

    public class_1263 getSubspaceInventory() {
        return inventory;
    }
}
