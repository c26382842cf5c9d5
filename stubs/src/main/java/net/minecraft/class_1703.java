// Stand-in for Minecraft's ScreenHandler (screen.ScreenHandler): the slots of an open container, with shift-click moving and a cursor stack.
package net.minecraft;

/**
 * Holds a container screen's slots and cursor stack; shift-click merging follows Minecraft's
 * rules, but nothing is synced to clients.
 */
public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211(); // slots
    public final int field_7763; // syncId
    private final class_3917<?> type;
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() { // getType
        if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return type;
    }

    protected static void method_17359(class_1263 inventory, int expectedSize) { // checkSize
        int size = inventory.method_5439();
        if (size < expectedSize) throw new IllegalArgumentException("Container size " + size + " is smaller than expected " + expectedSize);
    }

    protected class_1735 method_7621(class_1735 slot) { // addSlot
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) { return field_7761.get(index); } // getSlot

    public abstract class_1799 method_7601(class_1657 player, int slot); // quickMove

    public abstract boolean method_7597(class_1657 player); // canUse

    public class_1799 method_34255() { return cursorStack; } // getCursorStack
    public void method_34254(class_1799 stack) { cursorStack = stack; } // setCursorStack

    /** On close the cursor stack goes back to the player's inventory, or is dropped. */
    public void method_7595(class_1657 player) { // onClosed
        // Runs on either side and always offers the stack to the inventory, unlike Minecraft,
        // which does this only for server players and drops it for removed or disconnected ones.
        if (!cursorStack.method_7960()) {
            player.method_31548().method_7398(cursorStack);
            cursorStack = class_1799.field_8037;
        }
    }

    /**
     * Empty here; Minecraft's version sends changed slots and the cursor stack to the screen's
     * listeners.
     */
    public void method_7623() {} // sendContentUpdates

    /** Moves the stack into slots [start, end): first onto equal stacks, then into empty slots. True when anything moved. */
    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) { // insertItem
        boolean moved = false;
        if (stack.method_7946()) {
            int i = fromLast ? endIndex - 1 : startIndex;
            while (!stack.method_7960() && (fromLast ? i >= startIndex : i < endIndex)) {
                class_1735 slot = field_7761.get(i);
                class_1799 here = slot.method_7677();
                if (!here.method_7960() && class_1799.method_31577(stack, here)) {
                    int total = here.method_7947() + stack.method_7947();
                    int max = slot.method_7676(here);
                    if (total <= max) {
                        stack.method_7939(0);
                        here.method_7939(total);
                        slot.method_7668();
                        moved = true;
                    } else if (here.method_7947() < max) {
                        stack.method_7934(max - here.method_7947());
                        here.method_7939(max);
                        slot.method_7668();
                        moved = true;
                    }
                }
                i += fromLast ? -1 : 1;
            }
        }
        if (!stack.method_7960()) {
            int i = fromLast ? endIndex - 1 : startIndex;
            while (fromLast ? i >= startIndex : i < endIndex) {
                class_1735 slot = field_7761.get(i);
                if (!slot.method_7681() && slot.method_7680(stack)) {
                    int max = slot.method_7676(stack);
                    slot.method_53512(stack.method_7971(Math.min(stack.method_7947(), max)));
                    slot.method_7668();
                    moved = true;
                    break;
                }
                i += fromLast ? -1 : 1;
            }
        }
        return moved;
    }
}
