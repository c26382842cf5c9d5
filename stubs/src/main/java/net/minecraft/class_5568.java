// Stand-in for Minecraft's EntityLike (world.entity.EntityLike): what the world's entity index knows of an entity.
package net.minecraft;

public interface class_5568 {
    int method_5628(); // getId
    java.util.UUID method_5667(); // getUuid
    class_238 method_5829(); // getBoundingBox
    class_2338 method_24515(); // getBlockPos
}
