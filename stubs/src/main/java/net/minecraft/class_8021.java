// Stand-in for Minecraft's Widget (client.gui.widget.Widget): a positioned rectangle.
package net.minecraft;

public interface class_8021 {
    void method_46421(int x); // setX
    void method_46419(int y); // setY
    int method_25368(); // getWidth
    int method_25364(); // getHeight
    int method_46426(); // getX
    int method_46427(); // getY

    default void method_48229(int x, int y) { method_46421(x); method_46419(y); } // setPosition
}
