// Stand-in for Minecraft's BlockSoundGroup (sound.BlockSoundGroup): the sounds of a block, with volume and pitch.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11544 = new class_2498("stone", 1.0F, 1.0F); // STONE
    public static final class_2498 field_11537 = new class_2498("glass", 1.0F, 1.0F); // GLASS

    private final String name;
    private final float volume;
    private final float pitch;

    /**
     * Holds a name in place of the game's five sound events.
     */
    public class_2498(String name, float volume, float pitch) {
        this.name = name;
        this.volume = volume;
        this.pitch = pitch;
    }

    public float method_10597() { return volume; } // getVolume
    public float method_10599() { return pitch; } // getPitch
    @Override public String toString() { return "BlockSoundGroup[" + name + "]"; }
}
