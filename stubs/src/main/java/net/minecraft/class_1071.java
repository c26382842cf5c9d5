// Stand-in for Minecraft's PlayerSkinProvider (client.texture.PlayerSkinProvider): offline, so every profile gets Minecraft's default skin for its UUID.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1071 {
    /** Minecraft's default skins (DefaultSkinHelper), in its order: the nine slim, then the nine wide. */
    private static final class_8685[] DEFAULT_SKINS;

    static {
        String[] names = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};
        DEFAULT_SKINS = new class_8685[names.length * 2];
        for (int i = 0; i < names.length; i++) {
            DEFAULT_SKINS[i] = new class_8685(class_2960.method_60656("textures/entity/player/slim/" + names[i] + ".png"), class_8685.class_7920.field_41122);
            DEFAULT_SKINS[names.length + i] = new class_8685(class_2960.method_60656("textures/entity/player/wide/" + names[i] + ".png"), class_8685.class_7920.field_41123);
        }
    }

    /** The default skin picked by the profile's UUID hash. */
    public class_8685 method_52862(GameProfile profile) { // getSkinTextures
        return DEFAULT_SKINS[Math.floorMod(profile.getId().hashCode(), DEFAULT_SKINS.length)];
    }
}
