// Stand-in for Minecraft's ClientPlayNetworkHandler (client.network.ClientPlayNetworkHandler): the client's connection to the integrated server, standing for one server player (found by UUID, so it follows respawns).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_634 {
    private final MinecraftServer server;
    private final GameProfile field_3697; // profile

    /** Host: a connection of the player with this profile to the integrated server. */
    public class_634(MinecraftServer server, GameProfile profile) {
        this.server = server;
        this.field_3697 = profile;
    }

    public GameProfile method_2879() { return field_3697; } // getProfile

    /** Host: the integrated server at the other end. */
    public MinecraftServer hostServer() { return server; }

    /** Host: the open-written-book packet (onOpenWrittenBook): the book in that hand of the client's player opens on a book screen. */
    public void hostOpenWrittenBook(class_1268 hand) {
        class_310 client = class_310.method_1551();
        client.method_1507(new class_3872(class_3872.class_3931.method_17562(client.field_1724.method_5998(hand))));
    }

    /** Host: this connection's player on the server side (the current object after a respawn), or null once it left. */
    public class_3222 hostServerPlayer() {
        UUID id = field_3697.getId();
        return server.method_3760().method_14602(id);
    }
}
