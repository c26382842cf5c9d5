// Stand-in for Minecraft's ScreenHandlerProvider (client.gui.screen.ingame.ScreenHandlerProvider): a screen showing a screen handler.
package net.minecraft;

public interface class_3936<T extends class_1703> {
    T method_17577(); // getScreenHandler
}
