// Stand-in for Minecraft's Text (text.Text): a text node (content, formatting, siblings) readable as a plain string.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface class_2561 extends com.mojang.brigadier.Message, class_5348 {
    // Host side: the language map translatable texts resolve through (key -> format); the lang files on the class path fill it (DataFiles.loadLanguage).
    Map<String, String> translations = new ConcurrentHashMap<>();

    class_7417 method_10851(); // getContent

    List<class_2561> method_10855(); // getSiblings

    @Override default String getString() {
        StringBuilder sb = new StringBuilder(method_10851().text());
        for (class_2561 sibling : method_10855()) sb.append(sibling.getString());
        return sb.toString();
    }

    static class_5250 method_43470(String text) { return new class_5250(class_8828.method_54232(text)); } // literal
    static class_5250 method_43471(String key) { return new class_5250(new class_2588(key, new Object[0])); } // translatable
    static class_5250 method_43469(String key, Object... args) { return new class_5250(new class_2588(key, args)); } // translatable
    static class_5250 method_43473() { return new class_5250(class_8828.field_46625); } // empty

    // Host side: a text as NBT ({text} or {translate, with}, plus formatting and extra) and back.
    static class_2487 toNbt(class_2561 text) {
        class_2487 nbt = new class_2487();
        if (text.method_10851() instanceof class_2588 tr) {
            nbt.method_10582("translate", tr.method_11022());
            class_2499 with = new class_2499();
            // Non-text arguments become {string} compounds and come back as strings, while
            // Minecraft's text codec keeps number and boolean arguments as they are.
            for (Object arg : tr.method_11023()) with.add(arg instanceof class_2561 t ? toNbt(t) : wrapString(String.valueOf(arg)));
            if (!with.isEmpty()) nbt.method_10566("with", with);
        } else {
            nbt.method_10582("text", text.method_10851().text());
        }
        if (text instanceof class_5250 m && !m.formatting().isEmpty()) {
            class_2499 f = new class_2499();
            // Formatting is written as one list of formatting names, unlike Minecraft's text
            // codec, which writes style fields such as color and bold.
            for (class_124 c : m.formatting()) f.add(class_2519.method_23256(c.name()));
            nbt.method_10566("formatting", f);
        }
        if (!text.method_10855().isEmpty()) {
            class_2499 extra = new class_2499();
            for (class_2561 s : text.method_10855()) extra.add(toNbt(s));
            nbt.method_10566("extra", extra);
        }
        return nbt;
    }

    private static class_2487 wrapString(String s) {
        class_2487 c = new class_2487();
        c.method_10582("string", s);
        return c;
    }

    static class_5250 fromNbt(class_2487 nbt) {
        class_5250 text;
        if (nbt.method_10573("translate", 8)) {
            class_2499 with = nbt.method_10554("with", 10);
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++) {
                class_2487 a = with.method_10602(i);
                args[i] = a.method_10573("string", 8) ? a.method_10558("string") : fromNbt(a);
            }
            text = method_43469(nbt.method_10558("translate"), args);
        } else {
            text = method_43470(nbt.method_10558("text"));
        }
        class_2499 f = nbt.method_10554("formatting", 8);
        for (int i = 0; i < f.size(); i++) text.method_27692(class_124.valueOf(f.method_10608(i)));
        class_2499 extra = nbt.method_10554("extra", 10);
        for (int i = 0; i < extra.size(); i++) text.method_10852(fromNbt(extra.method_10602(i)));
        return text;
    }
}
