// Stand-in for Minecraft's Inventory (inventory.Inventory): numbered stack slots.
package net.minecraft;

public interface class_1263 {
    int method_5439(); // size
    boolean method_5442(); // isEmpty
    class_1799 method_5438(int slot); // getStack
    class_1799 method_5434(int slot, int amount); // removeStack
    class_1799 method_5441(int slot); // removeStack
    void method_5447(int slot, class_1799 stack); // setStack
    void method_5431(); // markDirty
    boolean method_5443(class_1657 player); // canPlayerUse
    void method_5448(); // clear

    default int method_5444() { return 99; } // getMaxCountPerStack
    default int method_58350(class_1799 stack) { return Math.min(method_5444(), stack.method_7914()); } // getMaxCount
    default void method_5435(class_1657 player) {} // onOpen
    default void method_5432(class_1657 player) {} // onClose
    default boolean method_5437(int slot, class_1799 stack) { return true; } // isValid

    default int method_18861(class_1792 item) { // count
        int count = 0;
        for (int i = 0; i < method_5439(); i++) {
            class_1799 stack = method_5438(i);
            if (stack.method_7909() == item) count += stack.method_7947();
        }
        return count;
    }
}
