// Stand-in for Minecraft's GameEvent (world.event.GameEvent): a vibration-making event and its emitter.
package net.minecraft;

public record class_5712(int comp_1290) { // notificationRadius

    public record class_7397(class_1297 comp_713, class_2680 comp_714) { // Emitter(sourceEntity, affectedState)
    }
}
