// Stand-in for Minecraft's FeatureSet (resource.featuretoggle.FeatureSet): a set of enabled feature flags.
package net.minecraft;

import java.util.Set;

/**
 * Flags are plain strings here, while Minecraft's FeatureSet packs them into a bit mask tied to
 * one feature universe.
 */
public final class class_7699 {
    private final Set<String> flags;

    private class_7699(Set<String> flags) {
        this.flags = Set.copyOf(flags);
    }

    public static class_7699 method_45397() { return new class_7699(Set.of()); } // empty
    public static class_7699 hostOf(String... flags) { return new class_7699(Set.of(flags)); }

    public boolean method_45400(class_7699 other) { return other.flags.containsAll(flags); } // isSubsetOf
    public boolean method_58398() { return flags.isEmpty(); } // isEmpty
    @Override public boolean equals(Object o) { return o instanceof class_7699 f && f.flags.equals(flags); }
    @Override public int hashCode() { return flags.hashCode(); }
    @Override public String toString() { return "FeatureSet" + flags; }
}
