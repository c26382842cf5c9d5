/*
 * Builds, once per session, a 256×256 texture whose colour is tiled sculk block pixels and whose
 * alpha comes from the dragon skin, so sculk shows only where the skin is opaque. The resulting id
 * is cached in a static field after the first call; a read failure caches the plain skin id
 * instead, so the build is never retried. Both images are read through the client's resource
 * manager and the result is registered with its texture manager, so texture() needs the client's
 * resources to be loaded.
 */
package com.dalnenex.fabric.client.render.dragon;

import com.dalnenex.DestinyMod;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/** Builds a 256×256 texture that tiles sculk colours under the dragon skin's alpha. */
public final class SculkDragonSurface {
    /**
     * Null until texture() first runs; afterwards either the registered surface or the skin
     * fallback.
     */
    private static class_2960 id;

    private SculkDragonSurface() {}

    public static class_2960 texture() {
        if (id != null) {
            return id;
        }

        class_310 client = class_310.method_1551();
        class_2960 sculkSource =
                class_2960.method_60656(
                        "textures/block/sculk.png"
                );

        // Try-with-resources closes both streams and both source images when the pixel copy ends
        // or fails; the new image is not in this list because it is handed to the texture.
        try (InputStream sculkStream =
                     client.method_1478()
                             .getResourceOrThrow(sculkSource)
                             .method_14482();
             var sculk =
                     class_1011.method_4309(sculkStream);
             InputStream dragonStream =
                     client.method_1478()
                             .getResourceOrThrow(
                                     DestinyMod.id(
                                             "textures/entity/sculk_dragon.png"
                                     )
                             )
                             .method_14482();
             var dragon =
                     class_1011.method_4309(dragonStream)) {

            var image =
                    new class_1011(256, 256, false);

            for (int y = 0; y < 256; y++) {
                for (int x = 0; x < 256; x++) {
                    // Modulo tiles the sculk image; with a 16-pixel-wide source, x 37 reads column
                    // 5.
                    int sculkPixel =
                            sculk.method_4315(
                                    x % sculk.method_4307(),
                                    y % sculk.method_4323()
                            );

                    // The skin is stretched to 256 by scaling; for a 128-wide skin, x 200 reads
                    // column 200*128/256 = 100.
                    int dragonPixel =
                            dragon.method_4315(
                                    x * dragon.method_4307() / 256,
                                    y * dragon.method_4323() / 256
                            );

                    // Low three bytes come from sculk and the top byte, the alpha, from the skin.
                    image.method_4305(
                            x,
                            y,
                            sculkPixel & 0x00FFFFFF
                                    | dragonPixel & 0xFF000000
                    );
                }
            }

            class_1043 texture =
                    new class_1043(image);
            // Both filter flags are cleared before the texture is registered.
            texture.method_4527(false, false);
            id = client.method_1531()
                    .method_4617(
                            "destiny_sculk_dragon_surface",
                            texture
                    );
            return id;
        } catch (IOException exception) {
            // Caching the fallback means a missing or unreadable image costs one failed attempt
            // rather than one per frame.
            id = DestinyMod.id(
                    "textures/entity/sculk_dragon.png"
            );
            return id;
        }
    }
}
