// Stand-in for Minecraft's Input (client.input.Input): the movement input of the client player, updated from the key bindings each client tick.
package net.minecraft;

public class class_744 {
    public boolean field_3904; // jumping

    /** Host: one tick of keyboard input (KeyboardInput.tick): jumping follows the jump key. */
    public void hostTick(class_315 options) {
        field_3904 = options.field_1903.method_1434();
    }
}
