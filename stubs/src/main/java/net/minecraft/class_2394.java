// Stand-in for Minecraft's ParticleEffect (particle.ParticleEffect): a particle with its parameters.
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295(); // getType
}
