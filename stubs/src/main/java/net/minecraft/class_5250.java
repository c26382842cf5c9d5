// Stand-in for Minecraft's MutableText (text.MutableText): a text node with content, formatting and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_5250 implements class_2561 {
    private final class_7417 content;
    private final List<class_2561> siblings = new ArrayList<>();
    private final List<class_124> formatting = new ArrayList<>();

    class_5250(class_7417 content) { this.content = content; }

    @Override public class_7417 method_10851() { return content; } // getContent
    @Override public List<class_2561> method_10855() { return siblings; } // getSiblings

    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; } // append

    public class_5250 method_27692(class_124 f) { // formatted
        if (f.method_543()) formatting.removeIf(class_124::method_543); // a new color replaces the old one
        if (!formatting.contains(f)) formatting.add(f);
        return this;
    }

    // Host side: the formatting applied to this node (color and modifiers), in the order set.
    public List<class_124> formatting() { return Collections.unmodifiableList(formatting); }

    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && t.content.equals(content) && t.siblings.equals(siblings) && t.formatting.equals(formatting);
    }
    @Override public int hashCode() { return content.hashCode() * 31 + siblings.hashCode(); }
    /**
     * Gives the plain string; Minecraft's toString prints the content, siblings and style instead.
     */
    @Override public String toString() { return getString(); }
}
