/*
 * Keeps a MAX_SIZE-slot inventory and converts it to and from a list of compound tags, each
 * holding a "Slot" byte and an "Item" compound. readFromNbt resets every slot before filling it
 * from the list, and writeToNbt writes only the slots whose stack fails method_7960.
 */
package com.dalnenex.fabric.screen;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_7225;

public class SubspaceInventory extends class_1277 {

    /**
     * SIZE slots are open from the start; MAX_SIZE is 9 plus the 3 and 2 extra slots that the
     * screen handler can unlock.
     */
    public static final int SIZE = 9;
    public static final int MAX_SIZE = 14;

    public SubspaceInventory() {
        super(MAX_SIZE);
    }

    public void readFromNbt(class_2499 list, class_7225.class_7874 registries) {
        for (int i = 0; i < MAX_SIZE; i++) {
            method_5447(i, class_1799.field_8037);
        }
        for (int i = 0; i < list.size(); i++) {
            // Only compound entries (tag type 10) hold slot data.
            if (list.method_10534(i).method_10711() != 10) continue;
            class_2487 nbt = list.method_10602(i);
            // Masking reads the byte as 0–255, so a stored -1 becomes 255 and then fails the
            // MAX_SIZE check.
            int slot = nbt.method_10571("Slot") & 0xFF;
            if (slot < MAX_SIZE) {
                method_5447(slot, class_1799.method_57359(registries, nbt.method_10562("Item")));
            }
        }
    }

    public class_2499 writeToNbt(class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (int i = 0; i < MAX_SIZE; i++) {
            class_1799 stack = method_5438(i);
            if (!stack.method_7960()) {
                class_2487 nbt = new class_2487();
                nbt.method_10567("Slot", (byte) i);
                nbt.method_10566("Item", stack.method_57358(registries));
                list.add(nbt);
            }
        }
        return list;
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return true;
    }
}
