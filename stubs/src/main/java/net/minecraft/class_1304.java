// Stand-in for Minecraft's EquipmentSlot (entity.EquipmentSlot): the hands and armor slots, with their inventory indices.
package net.minecraft;

public enum class_1304 {
    field_6173(true, 0, "mainhand"), // MAINHAND
    field_6171(true, 1, "offhand"), // OFFHAND
    field_6166(false, 0, "feet"), // FEET
    field_6172(false, 1, "legs"), // LEGS
    field_6174(false, 2, "chest"), // CHEST
    field_6169(false, 3, "head"), // HEAD
    field_48824(false, 0, "body"); // BODY

    private final boolean hand;
    private final int entityId;
    private final String name;

    class_1304(boolean hand, int entityId, String name) {
        this.hand = hand;
        this.entityId = entityId;
        this.name = name;
    }

    public int method_5927() { return entityId; } // getEntitySlotId
    public boolean method_46643() { return !hand && this != field_48824; } // isArmorSlot
    public boolean hostIsHand() { return hand; }
    public String method_5923() { return name; } // getName

    public static class_1304 method_5924(String name) { // byName
        for (class_1304 slot : values()) if (slot.name.equals(name)) return slot;
        throw new IllegalArgumentException("Invalid slot '" + name + "'");
    }
}
