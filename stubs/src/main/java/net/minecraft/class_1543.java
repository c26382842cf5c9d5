// Stand-in for Minecraft's IllagerEntity (entity.mob.IllagerEntity): an illager; illagers count each other as teammates.
package net.minecraft;

public abstract class class_1543 extends class_1588 {
    protected class_1543(class_1299<? extends class_1543> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public boolean method_5722(class_1297 other) { // isTeammate
        if (super.method_5722(other)) return true;
        return other instanceof class_1543;
    }
}
