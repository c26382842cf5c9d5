// Stand-in for Minecraft's RenderLayer (client.render.RenderLayer): a named layer kind plus its texture; each factory hands out one shared object per texture, as vanilla memoizes them.
package net.minecraft;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps only a kind name, texture and translucency flag, not the game's render state; each factory
 * returns one shared layer per kind and texture.
 */
public class class_1921 {
    private static final Map<String, class_1921> LAYERS = new ConcurrentHashMap<>();
    private final String name;
    private final class_2960 texture;
    private final boolean translucent;

    protected class_1921(String name, class_2960 texture, boolean translucent) {
        this.name = name;
        this.texture = texture;
        this.translucent = translucent;
    }

    private static class_1921 of(String name, class_2960 texture, boolean translucent) {
        return LAYERS.computeIfAbsent(name + "[" + texture + "]", key -> new class_1921(name, texture, translucent));
    }

    public static class_1921 method_23578(class_2960 texture) { return of("entity_cutout_no_cull", texture, false); } // getEntityCutoutNoCull

    public static class_1921 method_23580(class_2960 texture) { return of("entity_translucent", texture, true); } // getEntityTranslucent

    public static class_1921 method_23586(class_2960 texture) { return of("entity_decal", texture, false); } // getEntityDecal

    public static class_1921 method_23573(class_2960 texture) { return of("entity_alpha", texture, false); } // getEntityAlpha

    public static class_1921 method_23026(class_2960 texture) { return of("eyes", texture, true); } // getEyes

    public static class_1921 method_25448(class_2960 texture) { return of("armor_cutout_no_cull", texture, false); } // getArmorCutoutNoCull

    public static class_1921 method_29379(class_2960 texture) { return of("item_entity_translucent_cull", texture, true); } // getItemEntityTranslucentCull

    public static class_1921 method_23287(class_2960 texture) { return of("outline", texture, false); } // getOutline

    public boolean method_60894() { return translucent; } // isTranslucent

    /** The layer kind, e.g. {@code entity_cutout_no_cull}. */
    public String hostName() { return name; }

    public class_2960 hostTexture() { return texture; }

    @Override
    public String toString() { return name + "[" + Objects.toString(texture) + "]"; }
}
