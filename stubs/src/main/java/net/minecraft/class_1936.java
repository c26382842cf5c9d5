// Stand-in for Minecraft's WorldAccess (world.WorldAccess): sounds, particles, difficulty and the server of a world.
package net.minecraft;

public interface class_1936 extends class_4538, class_1924, class_1945 {
    void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch); // playSound

    void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz); // addParticle

    class_1267 method_8407(); // getDifficulty

    net.minecraft.server.MinecraftServer method_8503(); // getServer
}
