// Stand-in for Minecraft's Identifier (util.Identifier): a namespace and a path.
package net.minecraft;

public final class class_2960 implements Comparable<class_2960> {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        if (!valid(namespace, false) || !valid(path, true)) throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    private static boolean valid(String s, boolean path) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-' || path && c == '/')) return false;
        }
        return !s.isEmpty();
    }

    public static class_2960 method_12829(String id) { // tryParse
        int i = id.indexOf(':');
        // ":stone" gives null here; Minecraft reads an empty namespace as minecraft.
        String ns = i < 0 ? "minecraft" : id.substring(0, i);
        String path = i < 0 ? id : id.substring(i + 1);
        return valid(ns, false) && valid(path, true) ? new class_2960(ns, path) : null;
    }

    public String method_12832() { return path; } // getPath
    public String method_12836() { return namespace; } // getNamespace
    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); } // of
    public static class_2960 method_60656(String path) { return new class_2960("minecraft", path); } // ofVanilla

    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    /**
     * Compares whole namespace:path strings; Minecraft compares paths first, then namespaces.
     */
    @Override public int compareTo(class_2960 o) { return toString().compareTo(o.toString()); }
}
