// Stand-in for Minecraft's InputUtil (client.util.InputUtil): keyboard/mouse keys by code, with vanilla translation keys and readable names.
package net.minecraft;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates one key object per type and code, caches it, and maps translation keys to these keys and
 * keys to display names. Display names are literal English text built here. Minecraft instead
 * gives translatable text or the name the keyboard layout reports, so here they never follow the
 * game's language or the keyboard layout.
 */
public class class_3675 {
    /** Host side: GLFW key code -> vanilla key name (the part after "key.keyboard."), for the keys that are not a single printable character. */
    private static final Map<Integer, String> KEY_NAMES = new HashMap<>();
    /** Host side: vanilla key name -> readable English name (what en_us shows). */
    private static final Map<String, String> READABLE = new HashMap<>();

    static {
        name(32, "space", "Space"); name(256, "escape", "Escape"); name(257, "enter", "Enter"); name(258, "tab", "Tab");
        name(259, "backspace", "Backspace"); name(260, "insert", "Insert"); name(261, "delete", "Delete");
        name(262, "right", "Right Arrow"); name(263, "left", "Left Arrow"); name(264, "down", "Down Arrow"); name(265, "up", "Up Arrow");
        name(266, "page.up", "Page Up"); name(267, "page.down", "Page Down"); name(268, "home", "Home"); name(269, "end", "End");
        name(280, "caps.lock", "Caps Lock"); name(281, "scroll.lock", "Scroll Lock"); name(282, "num.lock", "Num Lock");
        name(283, "print.screen", "Print Screen"); name(284, "pause", "Pause");
        for (int i = 1; i <= 25; i++) name(289 + i, "f" + i, "F" + i);
        for (int i = 0; i <= 9; i++) name(320 + i, "keypad." + i, "Keypad " + i);
        name(330, "keypad.decimal", "Keypad Decimal"); name(331, "keypad.divide", "Keypad /"); name(332, "keypad.multiply", "Keypad *");
        name(333, "keypad.subtract", "Keypad -"); name(334, "keypad.add", "Keypad +"); name(335, "keypad.enter", "Keypad Enter");
        name(336, "keypad.equal", "Keypad =");
        name(340, "left.shift", "Left Shift"); name(341, "left.control", "Left Control"); name(342, "left.alt", "Left Alt");
        name(343, "left.win", "Left Win"); name(344, "right.shift", "Right Shift"); name(345, "right.control", "Right Control");
        name(346, "right.alt", "Right Alt"); name(347, "right.win", "Right Win"); name(348, "menu", "Menu");
        name(39, "apostrophe", null); name(44, "comma", null); name(45, "minus", null); name(46, "period", null); name(47, "slash", null);
        name(59, "semicolon", null); name(61, "equal", null); name(91, "left.bracket", null); name(92, "backslash", null);
        name(93, "right.bracket", null); name(96, "grave.accent", null);
    }

    public static final class_3675.class_306 field_16237 = class_307.field_1668.method_1447(-1); // UNKNOWN_KEY

    private static void name(int code, String name, String readable) {
        KEY_NAMES.put(code, name);
        if (readable != null) READABLE.put(name, readable);
    }

    /** The key with this translation key (e.g. "key.keyboard.z", "key.mouse.left"); UNKNOWN_KEY when it names no key. */
    public static class_3675.class_306 method_15981(String translationKey) { // fromTranslationKey
        class_306 known = class_306.field_1664.get(translationKey);
        if (known != null) return known;
        for (class_307 type : class_307.values()) {
            String prefix = "key." + type.field_1673 + ".";
            if (!translationKey.startsWith(prefix)) continue;
            String rest = translationKey.substring(prefix.length());
            for (int code = -1; code <= 348; code++) {
                if (type.nameOf(code).equals(rest)) return type.method_1447(code);
            }
        }
        // Minecraft throws an IllegalArgumentException for a name that fits no key type. Here such
        // a name gives UNKNOWN_KEY, as does any name not matched by a code from -1 to 348.
        return field_16237;
    }

    public static final class class_306 {
        static final Map<String, class_306> field_1664 = new ConcurrentHashMap<>(); // KEYS
        private final String field_1663; // translationKey
        private final class_307 field_1666; // type
        private final int field_1665; // code

        class_306(String translationKey, class_307 type, int code) {
            this.field_1663 = translationKey;
            this.field_1666 = type;
            this.field_1665 = code;
            field_1664.put(translationKey, this);
        }

        public String method_1441() { return field_1663; } // getTranslationKey
        public class_307 method_1442() { return field_1666; } // getCategory
        public int method_1444() { return field_1665; } // getCode

        /** Printable keyboard keys read as their upper-case character ("Z"), the others by their English name ("Left Shift"). */
        public class_2561 method_27445() { // getLocalizedText
            String rest = field_1663.substring(("key." + field_1666.field_1673 + ".").length());
            if (field_1666 == class_307.field_1668 && field_1665 >= 32 && field_1665 < 128 && field_1665 != 32) {
                return class_2561.method_43470(String.valueOf((char) field_1665).toUpperCase(Locale.ROOT));
            }
            if (field_1666 == class_307.field_1672) {
                return class_2561.method_43470(switch (field_1665) {
                    case 0 -> "Left Button"; case 1 -> "Right Button"; case 2 -> "Middle Button";
                    default -> "Button " + (field_1665 + 1);
                });
            }
            if (field_1666 == class_307.field_1671) return class_2561.method_43470("Scancode " + field_1665);
            return class_2561.method_43470(READABLE.getOrDefault(rest, field_1665 == -1 ? "Not Bound" : rest));
        }

        @Override public boolean equals(Object o) { return o instanceof class_306 k && k.field_1666 == field_1666 && k.field_1665 == field_1665; }
        @Override public int hashCode() { return field_1666.hashCode() * 31 + field_1665; }
        @Override public String toString() { return field_1663; }
    }

    public static enum class_307 {
        field_1668("keyboard"), // KEYSYM
        field_1671("scancode"), // SCANCODE
        field_1672("mouse"); // MOUSE

        final String field_1673; // name
        private final Map<Integer, class_306> field_1674 = new ConcurrentHashMap<>(); // map

        class_307(String name) { this.field_1673 = name; }

        public class_3675.class_306 method_1447(int code) { // createFromCode
            class_306 key = field_1674.get(code);
            if (key == null) {
                key = new class_306("key." + field_1673 + "." + nameOf(code), this, code);
                field_1674.put(code, key);
            }
            return key;
        }

        String nameOf(int code) {
            if (code == -1) return "unknown";
            return switch (this) {
                case field_1668 -> {
                    String named = KEY_NAMES.get(code);
                    if (named != null) yield named;
                    if ((code >= 48 && code <= 57) || (code >= 65 && code <= 90)) yield String.valueOf((char) code).toLowerCase(Locale.ROOT);
                    yield String.valueOf(code);
                }
                case field_1671 -> String.valueOf(code);
                case field_1672 -> switch (code) {
                    case 0 -> "left"; case 1 -> "right"; case 2 -> "middle";
                    default -> String.valueOf(code + 1);
                };
            };
        }
    }
}
