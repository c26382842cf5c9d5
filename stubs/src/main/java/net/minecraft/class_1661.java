// Stand-in for Minecraft's PlayerInventory (entity.player.PlayerInventory): 36 main slots (0-8 hotbar), 4 armor, 1 offhand; selected hotbar slot; NBT.
package net.minecraft;

import java.util.List;

public class class_1661 implements class_1263 {
    public static final int field_30638 = 36; // MAIN_SIZE
    public static final int field_30641 = 9; // HOTBAR_SIZE
    public static final int field_30639 = 40; // OFF_HAND_SLOT

    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037); // main
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037); // armor
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037); // offHand
    private final List<class_2371<class_1799>> combined = List.of(field_7547, field_7548, field_7544);
    public int field_7545; // selectedSlot
    public final class_1657 field_7546; // player
    private int changeCount;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    public static int method_7368() { return field_30641; } // getHotbarSize
    public static boolean method_7380(int slot) { return slot >= 0 && slot < field_30641; } // isValidHotbarIndex

    public class_1799 method_7391() { return method_7380(field_7545) ? field_7547.get(field_7545) : class_1799.field_8037; } // getMainHandStack
    public class_1799 method_7372(int slot) { return field_7548.get(slot); } // getArmorStack

    // ---- slots 0-35 main, 36-39 armor (feet..head), 40 offhand ----
    private class_2371<class_1799> listOf(int slot) {
        if (slot < 36) return field_7547;
        if (slot < 40) return field_7548;
        return field_7544;
    }

    private int indexIn(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    @Override public int method_5439() { return 41; } // size

    @Override public boolean method_5442() { // isEmpty
        for (class_2371<class_1799> list : combined) for (class_1799 stack : list) if (!stack.method_7960()) return false;
        return true;
    }

    @Override public class_1799 method_5438(int slot) { // getStack
        return slot >= 0 && slot < 41 ? listOf(slot).get(indexIn(slot)) : class_1799.field_8037;
    }

    @Override public void method_5447(int slot, class_1799 stack) { // setStack
        if (slot >= 0 && slot < 41) listOf(slot).set(indexIn(slot), stack);
    }

    @Override public class_1799 method_5434(int slot, int amount) { // removeStack
        class_1799 stack = method_5438(slot);
        return stack.method_7960() ? class_1799.field_8037 : stack.method_7971(amount);
    }

    @Override public class_1799 method_5441(int slot) { // removeStack
        class_1799 stack = method_5438(slot);
        if (stack.method_7960()) return class_1799.field_8037;
        method_5447(slot, class_1799.field_8037);
        return stack;
    }

    public void method_7378(class_1799 stack) { // removeOne
        for (class_2371<class_1799> list : combined) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == stack) { list.set(i, class_1799.field_8037); return; }
            }
        }
    }

    public int method_7376() { // getEmptySlot
        for (int i = 0; i < field_7547.size(); i++) if (field_7547.get(i).method_7960()) return i;
        return -1;
    }

    private boolean canStackAddMore(class_1799 existing, class_1799 stack) {
        return !existing.method_7960() && class_1799.method_31577(existing, stack) && existing.method_7946()
                && existing.method_7947() < method_58350(existing);
    }

    /** The selected slot, the offhand, then any main slot that can take more of the stack; -1 when none. */
    public int method_7390(class_1799 stack) { // getOccupiedSlotWithRoomForStack
        if (canStackAddMore(method_5438(field_7545), stack)) return field_7545;
        if (canStackAddMore(method_5438(field_30639), stack)) return field_30639;
        for (int i = 0; i < field_7547.size(); i++) if (canStackAddMore(field_7547.get(i), stack)) return i;
        return -1;
    }

    /** Puts as much of the stack as fits into one slot; returns the count left over. */
    private int addStack(int slot, class_1799 stack) {
        int count = stack.method_7947();
        int room = Math.min(method_58350(stack), stack.method_7914()) - (method_5438(slot).method_7960() ? 0 : method_5438(slot).method_7947());
        int move = Math.min(count, room);
        if (move <= 0) return count;
        // Minecraft also gives the grown stack a bring-up animation; this stub changes only
        // counts.
        if (method_5438(slot).method_7960()) method_5447(slot, stack.method_46651(move));
        else method_5438(slot).method_7933(move);
        return count - move;
    }

    /** Merges into stacks with room, else fills an empty main slot; returns the count left over. */
    public int method_7366(class_1799 stack) { // addStack
        int slot = method_7390(stack);
        if (slot == -1) slot = method_7376();
        return slot == -1 ? stack.method_7947() : addStack(slot, stack);
    }

    public boolean method_7394(class_1799 stack) { return method_7367(-1, stack); } // insertStack

    /** Inserts the stack (shrinking it by what was taken); creative players take all. True when anything was taken. */
    public boolean method_7367(int slot, class_1799 stack) { // insertStack
        if (stack.method_7960()) return false;
        boolean creative = field_7546 != null && field_7546.method_7337();
        if (stack.method_7986()) {
            if (slot == -1) slot = method_7376();
            if (slot >= 0) {
                // Minecraft also gives the placed stack a bring-up animation; this stub does not.
                method_5447(slot, stack.method_7972());
                stack.method_7939(0);
                return true;
            }
            if (creative) { stack.method_7939(0); return true; }
            return false;
        }
        int original = stack.method_7947();
        int before;
        do {
            before = stack.method_7947();
            stack.method_7939(slot == -1 ? method_7366(stack) : addStack(slot, stack));
        } while (!stack.method_7960() && stack.method_7947() < before);
        if (stack.method_7947() == original && creative) {
            stack.method_7939(0);
            return true;
        }
        return stack.method_7947() < original;
    }

    /** Inserts the stack, dropping what does not fit at the player. */
    public void method_7398(class_1799 stack) { // offerOrDrop
        method_7394(stack);
        if (!stack.method_7960() && field_7546 != null) field_7546.method_7328(stack, false);
    }

    /** True when some slot holds the same item with the same components. */
    public boolean method_7379(class_1799 stack) { // contains
        for (class_2371<class_1799> list : combined) {
            for (class_1799 here : list) if (!here.method_7960() && class_1799.method_31577(here, stack)) return true;
        }
        return false;
    }

    /** Drops every stack at the player and empties the inventory. */
    public void method_7388() { // dropAll
        for (class_2371<class_1799> list : combined) {
            for (int i = 0; i < list.size(); i++) {
                class_1799 stack = list.get(i);
                if (!stack.method_7960()) {
                    if (field_7546 != null) field_7546.method_7328(stack, false);
                    list.set(i, class_1799.field_8037);
                }
            }
        }
    }

    /** Copies every slot and the selected slot from another inventory (respawn). */
    public void method_7377(class_1661 other) { // clone
        for (int i = 0; i < method_5439(); i++) method_5447(i, other.method_5438(i));
        field_7545 = other.field_7545;
    }

    @Override public void method_5431() { changeCount++; } // markDirty
    public int method_7364() { return changeCount; } // getChangeCount

    @Override public boolean method_5443(class_1657 player) { // canPlayerUse
        return field_7546 == null || (!field_7546.method_31481() && player.method_5858(field_7546) <= 64.0);
    }

    @Override public void method_5448() { for (class_2371<class_1799> list : combined) list.clear(); } // clear

    /** Writes {Slot: 0-35 main, 100-103 armor, 150 offhand} plus each stack's NBT into the list. */
    public class_2499 method_7384(class_2499 list) { // writeNbt
        class_7225.class_7874 registries = field_7546 == null ? null : field_7546.method_56673();
        writeList(list, field_7547, 0, registries);
        writeList(list, field_7548, 100, registries);
        writeList(list, field_7544, 150, registries);
        return list;
    }

    private static void writeList(class_2499 out, class_2371<class_1799> stacks, int base, class_7225.class_7874 registries) {
        for (int i = 0; i < stacks.size(); i++) {
            class_1799 stack = stacks.get(i);
            if (stack.method_7960()) continue;
            class_2487 nbt = (class_2487) stack.method_57358(registries);
            nbt.method_10567("Slot", (byte) (base + i));
            out.add(nbt);
        }
    }

    public void method_7397(class_2499 list) { // readNbt
        class_7225.class_7874 registries = field_7546 == null ? null : field_7546.method_56673();
        method_5448();
        for (int i = 0; i < list.size(); i++) {
            class_2487 nbt = list.method_10602(i);
            int slot = nbt.method_10571("Slot") & 255;
            class_1799 stack = class_1799.method_57359(registries, nbt);
            if (slot < field_7547.size()) field_7547.set(slot, stack);
            else if (slot >= 100 && slot < 100 + field_7548.size()) field_7548.set(slot - 100, stack);
            else if (slot >= 150 && slot < 150 + field_7544.size()) field_7544.set(slot - 150, stack);
        }
    }
}
