// Stand-in for Minecraft's AnimalEntity (entity.passive.AnimalEntity): a farm or wild animal; killed by a player, it gives 1 to 3 experience.
package net.minecraft;

public abstract class class_1429 extends class_1314 {
    protected class_1429(class_1299<? extends class_1429> type, class_1937 world) {
        super(type, world);
    }

    @Override protected int method_6110() { return 1 + field_5974.method_43048(3); } // getXpToDrop
}
