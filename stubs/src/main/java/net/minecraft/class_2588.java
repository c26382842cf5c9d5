// Stand-in for Minecraft's TranslatableTextContent (text.TranslatableTextContent): a translation key with arguments, resolved through class_2561.translations (the lang files on the class path).
package net.minecraft;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_2588 implements class_7417 {
    private static final Pattern ARG_FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String key;
    private final Object[] args;

    /**
     * Takes no fallback text, unlike Minecraft's TranslatableTextContent, so a key missing from
     * the map shows as the key itself.
     */
    public class_2588(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String method_11022() { return key; } // getKey
    public Object[] method_11023() { return args; } // getArgs

    @Override public String text() {
        // Resolves on every call; Minecraft caches the parsed parts per language.
        DataFiles.loadLanguage();
        String format = class_2561.translations.getOrDefault(key, key);
        StringBuilder out = new StringBuilder();
        Matcher m = ARG_FORMAT.matcher(format);
        int last = 0, next = 0;
        while (m.find()) {
            out.append(format, last, m.start());
            last = m.end();
            String type = m.group(2);
            if ("%".equals(type) && "%%".equals(m.group())) { out.append('%'); continue; }
            if (!"s".equals(type)) return key; // unsupported format: Minecraft falls back to the key
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index < 0 || index >= args.length) return key;
            Object arg = args[index];
            out.append(arg instanceof class_2561 t ? t.getString() : String.valueOf(arg));
        }
        return out.append(format.substring(last)).toString();
    }

    @Override public boolean equals(Object o) { return o instanceof class_2588 t && t.key.equals(key) && Arrays.equals(t.args, args); }
    @Override public int hashCode() { return 31 * key.hashCode() + Arrays.hashCode(args); }
    @Override public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
