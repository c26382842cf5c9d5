// Stand-in for Minecraft's Targeter (entity.Targeter): something with an attack target.
package net.minecraft;

public interface class_8152 {
    class_1309 method_5968(); // getTarget
}
