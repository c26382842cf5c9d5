// Stand-in for Minecraft's SimpleInventory (inventory.SimpleInventory): a fixed number of slots in a list.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1277 implements class_1263 {
    private final int size;
    public final class_2371<class_1799> field_5828; // heldStacks
    private int changeCount;

    public class_1277(int size) {
        this.size = size;
        this.field_5828 = class_2371.method_10213(size, class_1799.field_8037);
    }

    public class_1277(class_1799... items) {
        this.size = items.length;
        this.field_5828 = class_2371.method_10213(size, class_1799.field_8037);
        for (int i = 0; i < items.length; i++) field_5828.set(i, items[i]);
    }

    @Override public int method_5439() { return size; } // size
    @Override public boolean method_5442() { return field_5828.stream().allMatch(class_1799::method_7960); } // isEmpty
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < size ? field_5828.get(slot) : class_1799.field_8037; } // getStack

    @Override public class_1799 method_5434(int slot, int amount) { // removeStack
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 taken = stack.method_7971(amount);
        method_5431();
        return taken;
    }

    @Override public class_1799 method_5441(int slot) { // removeStack
        class_1799 stack = method_5438(slot);
        if (stack.method_7960()) return class_1799.field_8037;
        field_5828.set(slot, class_1799.field_8037);
        return stack;
    }

    @Override public void method_5447(int slot, class_1799 stack) { // setStack
        field_5828.set(slot, stack);
        if (!stack.method_7960()) stack.method_7939(Math.min(stack.method_7947(), method_58350(stack)));
        method_5431();
    }

    /** Adds to matching stacks, then to empty slots; returns what did not fit. */
    public class_1799 method_5491(class_1799 stack) { // addStack
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 rest = stack.method_7972();
        for (int i = 0; i < size && !rest.method_7960(); i++) {
            class_1799 here = field_5828.get(i);
            if (!here.method_7960() && class_1799.method_31577(here, rest)) {
                int move = Math.min(rest.method_7947(), method_58350(here) - here.method_7947());
                if (move > 0) { here.method_7933(move); rest.method_7934(move); }
            }
        }
        for (int i = 0; i < size && !rest.method_7960(); i++) {
            if (field_5828.get(i).method_7960()) {
                field_5828.set(i, rest.method_7972());
                rest.method_7939(0);
            }
        }
        method_5431();
        return rest.method_7960() ? class_1799.field_8037 : rest;
    }

    public List<class_1799> method_24514() { // clearToList
        List<class_1799> out = new ArrayList<>();
        // This empties slots through removeStack, so it never calls markDirty; SimpleInventory's
        // clearToList ends with clear(), which does.
        for (int i = 0; i < size; i++) if (!field_5828.get(i).method_7960()) out.add(method_5441(i));
        return out;
    }

    public class_2371<class_1799> method_54454() { return field_5828; } // getHeldStacks

    /**
     * Here this only counts calls, which hostChangeCount reads back; SimpleInventory's markDirty
     * notifies its registered listeners instead.
     */
    @Override public void method_5431() { changeCount++; } // markDirty
    public int hostChangeCount() { return changeCount; }
    @Override public boolean method_5443(class_1657 player) { return true; } // canPlayerUse
    @Override public void method_5448() { field_5828.clear(); method_5431(); } // clear

    @Override public String toString() { return field_5828.stream().filter(s -> !s.method_7960()).toList().toString(); }
}
