// Stand-in for Minecraft's Nameable (util.Nameable): something with a display name.
package net.minecraft;

public interface class_1275 {
    class_2561 method_5477(); // getName

    default class_2561 method_5476() { return method_5477(); } // getDisplayName
}
