// Stand-in for Minecraft's WorldView (world.WorldView): heightmaps, chunks and registries of a world.
package net.minecraft;

public interface class_4538 extends class_1920, class_1941 {
    class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos); // getTopPosition

    boolean method_8608(); // isClient

    boolean method_22340(class_2338 pos); // isChunkLoaded

    class_2791 method_22350(class_2338 pos); // getChunk

    class_5455 method_30349(); // getRegistryManager
}
