// Stand-in for Fabric API's KeyBindingHelper: registers the mod's key bindings (the options then save and load them with the vanilla ones).
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_304;
import net.minecraft.class_3675;

public final class KeyBindingHelper {
    private static final List<class_304> MODDED = new ArrayList<>();

    /** Fails for a binding registered twice or a second binding with the same translation key. */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        for (class_304 existing : MODDED) {
            if (existing == keyBinding) throw new IllegalArgumentException("Attempted to register a key binding twice: " + keyBinding.method_1431());
            if (existing.method_1431().equals(keyBinding.method_1431())) {
                throw new IllegalArgumentException("Attempted to register two key bindings with equal ID: " + keyBinding.method_1431() + "!");
            }
        }
        MODDED.add(keyBinding);
        return keyBinding;
    }

    public static class_3675.class_306 getBoundKeyOf(class_304 keyBinding) {
        return keyBinding.hostBoundKey();
    }

    /** Host: the bindings registered through this helper, in order. */
    public static List<class_304> hostRegistered() {
        return List.copyOf(MODDED);
    }

    private KeyBindingHelper() {
    }
}
