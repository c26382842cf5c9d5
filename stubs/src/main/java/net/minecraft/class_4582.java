// Stand-in for Minecraft's SkinOverlayOwner (entity.SkinOverlayOwner): an entity drawn with an extra overlay (a charged creeper).
package net.minecraft;

public interface class_4582 {
    boolean method_6872(); // shouldRenderOverlay
}
