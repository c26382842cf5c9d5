// Stand-in for Minecraft's KeyBinding (client.option.KeyBinding): a named binding to a key, counting presses; the host presses bindings by name.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_304 implements Comparable<class_304> {
    private static final Map<String, class_304> field_1657 = new LinkedHashMap<>(); // KEYS_BY_ID
    private static final Map<class_3675.class_306, class_304> field_1658 = new LinkedHashMap<>(); // KEY_TO_BINDINGS
    /** Host side: bindings held down by the host until the next release. */
    private static final List<class_304> HOST_HELD = new ArrayList<>();

    private final String field_1660; // translationKey
    private final class_3675.class_306 field_1654; // defaultKey
    private final String field_1659; // category
    private class_3675.class_306 field_1655; // boundKey
    private boolean field_1653; // pressed
    private int field_1661; // timesPressed

    public class_304(String translationKey, int code, String category) {
        this(translationKey, class_3675.class_307.field_1668, code, category);
    }

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.field_1660 = translationKey;
        this.field_1655 = type.method_1447(code);
        this.field_1654 = this.field_1655;
        this.field_1659 = category;
        field_1657.put(translationKey, this);
        field_1658.put(this.field_1655, this);
    }

    /** A press of the key: the binding it is mapped to counts one more press. */
    public static void method_1420(class_3675.class_306 key) { // onKeyPressed
        class_304 binding = field_1658.get(key);
        if (binding != null) binding.field_1661++;
    }

    public static void method_1416(class_3675.class_306 key, boolean pressed) { // setKeyPressed
        class_304 binding = field_1658.get(key);
        if (binding != null) binding.method_23481(pressed);
    }

    public static void method_1437() { // unpressAll
        for (class_304 binding : field_1657.values()) binding.method_1425();
    }

    /** Rebuilds the key-to-binding map after bound keys changed (the last binding on a key wins). */
    public static void method_1426() { // updateKeysByCode
        field_1658.clear();
        for (class_304 binding : field_1657.values()) field_1658.put(binding.field_1655, binding);
    }

    public boolean method_1434() { return field_1653; } // isPressed

    /** Consumes one counted press. */
    public boolean method_1436() { // wasPressed
        if (field_1661 == 0) return false;
        field_1661--;
        return true;
    }

    public void method_23481(boolean pressed) { this.field_1653 = pressed; } // setPressed

    private void method_1425() { // reset
        field_1661 = 0;
        method_23481(false);
    }

    public String method_1431() { return field_1660; } // getTranslationKey
    public String method_1423() { return field_1659; } // getCategory
    public class_3675.class_306 method_1429() { return field_1654; } // getDefaultKey
    public void method_1422(class_3675.class_306 key) { this.field_1655 = key; } // setBoundKey
    public boolean method_1427() { return field_1655.equals(field_1654); } // isDefault
    public boolean method_1415() { return field_1655.equals(class_3675.field_16237); } // isUnbound
    public String method_1428() { return field_1655.method_1441(); } // getBoundKeyTranslationKey
    public class_2561 method_16007() { return field_1655.method_27445(); } // getBoundKeyLocalizedText

    /** With keyCode -1 (unknown) the scancode decides; otherwise the bound keyboard key must have this code. */
    public boolean method_1417(int keyCode, int scanCode) { // matchesKey
        return keyCode == class_3675.field_16237.method_1444()
                ? field_1655.method_1442() == class_3675.class_307.field_1671 && field_1655.method_1444() == scanCode
                : field_1655.method_1442() == class_3675.class_307.field_1668 && field_1655.method_1444() == keyCode;
    }

    public boolean method_1433(int button) { // matchesMouse
        return field_1655.method_1442() == class_3675.class_307.field_1672 && field_1655.method_1444() == button;
    }

    public boolean method_1435(class_304 other) { return field_1655.equals(other.field_1655); } // equals

    @Override
    public int compareTo(class_304 other) {
        // Raw strings, alphabetically; the game orders categories by a fixed table and keys by
        // translated name.
        int byCategory = field_1659.compareTo(other.field_1659);
        return byCategory != 0 ? byCategory : field_1660.compareTo(other.field_1660);
    }

    @Override public String toString() { return field_1660 + "=" + field_1655.method_1441(); }

    // ---- host side ----

    /** The key currently bound (Fabric's KeyBindingHelper.getBoundKeyOf reads it). */
    public class_3675.class_306 hostBoundKey() { return field_1655; }

    /** Every binding constructed so far (vanilla options' and the mod's), in creation order. */
    public static List<class_304> hostAll() { return List.copyOf(field_1657.values()); }

    /** The binding with this translation key ("key.jump"), or else the first whose key ends with "." + name ("jump", "primary_ability"); null if none. */
    public static class_304 hostFind(String name) {
        class_304 exact = field_1657.get(name);
        if (exact != null) return exact;
        String suffix = name.substring(name.lastIndexOf('.') + 1);
        for (class_304 binding : field_1657.values()) {
            String key = binding.field_1660;
            if (key.substring(key.lastIndexOf('.') + 1).equals(suffix)) return binding;
        }
        return null;
    }

    /** Presses the named binding for one tick: one more counted press, held down until {@link #hostRelease()}. False if no binding has that name. */
    public static boolean hostPress(String name) {
        class_304 binding = hostFind(name);
        if (binding == null) return false;
        binding.field_1661++;
        binding.method_23481(true);
        HOST_HELD.add(binding);
        return true;
    }

    /** Presses a keyboard key by GLFW code as the keyboard would: the binding mapped to it counts a press and is held until {@link #hostRelease()}. */
    public static boolean hostPressKey(int glfwCode) {
        class_3675.class_306 key = class_3675.class_307.field_1668.method_1447(glfwCode);
        class_304 binding = field_1658.get(key);
        if (binding == null) return false;
        method_1420(key);
        method_1416(key, true);
        HOST_HELD.add(binding);
        return true;
    }

    /** Whether any binding the host pressed is still held. */
    public static boolean hostHolding() { return !HOST_HELD.isEmpty(); }

    /** Releases every binding the host pressed (their uncounted presses stay). */
    public static void hostRelease() {
        for (class_304 binding : HOST_HELD) binding.method_23481(false);
        HOST_HELD.clear();
    }

    /** The presses counted but not yet consumed by {@link #method_1436()}. */
    public int hostTimesPressed() { return field_1661; }
}
