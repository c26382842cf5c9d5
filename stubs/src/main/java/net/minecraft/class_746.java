// Stand-in for Minecraft's ClientPlayerEntity (client.network.ClientPlayerEntity): the local player; one JVM hosts both sides, so its position, age and state mirror its server player, whose vehicle, flags and items it reads.
package net.minecraft;

public class class_746 extends class_1657 {
    protected final class_310 field_3937; // client
    public final class_634 field_3944; // networkHandler
    public class_744 field_3913 = new class_744(); // input

    /** Host: the local player of this connection, in this client world, placed where its server player is. */
    public class_746(class_310 client, class_638 world, class_634 networkHandler) {
        super(world, spawnOf(networkHandler, world), 0.0F, networkHandler.method_2879());
        this.field_3937 = client;
        this.field_3944 = networkHandler;
        hostSync();
    }

    private static class_2338 spawnOf(class_634 handler, class_638 world) {
        class_3222 server = handler.hostServerPlayer();
        return server != null ? server.method_24515() : world.method_43126();
    }

    /** Host: this player's server side (null once it left). */
    public class_3222 hostServerPlayer() { return field_3944 == null ? null : field_3944.hostServerPlayer(); }

    /** Host: copies position, rotation, velocity and age from the server player (done at the start of every client tick). */
    public void hostSync() {
        class_3222 server = hostServerPlayer();
        if (server == null) return;
        method_5808(server.method_23317(), server.method_23318(), server.method_23321(), server.method_36454(), server.method_36455());
        method_18799(server.method_18798());
        field_6012 = server.field_6012;
    }

    @Override public boolean method_7340() { return true; } // isMainPlayer

    // ---- state read from the server player ----
    @Override public class_1297 method_5854() { class_3222 s = hostServerPlayer(); return s != null ? s.method_5854() : super.method_5854(); } // getVehicle
    @Override public boolean method_5765() { class_3222 s = hostServerPlayer(); return s != null ? s.method_5765() : super.method_5765(); } // hasVehicle
    @Override public boolean method_24828() { class_3222 s = hostServerPlayer(); return s != null ? s.method_24828() : super.method_24828(); } // isOnGround
    @Override public boolean method_5799() { class_3222 s = hostServerPlayer(); return s != null ? s.method_5799() : super.method_5799(); } // isTouchingWater
    @Override public boolean method_5869() { class_3222 s = hostServerPlayer(); return s != null ? s.method_5869() : super.method_5869(); } // isSubmergedInWater
    @Override public boolean method_5771() { class_3222 s = hostServerPlayer(); return s != null ? s.method_5771() : super.method_5771(); } // isInLava
    @Override public boolean method_5715() { class_3222 s = hostServerPlayer(); return s != null ? s.method_5715() : super.method_5715(); } // isSneaking
    @Override public boolean method_5624() { class_3222 s = hostServerPlayer(); return s != null ? s.method_5624() : super.method_5624(); } // isSprinting
    @Override public class_1661 method_31548() { class_3222 s = hostServerPlayer(); return s != null ? s.method_31548() : super.method_31548(); } // getInventory
    @Override public class_1799 method_6118(class_1304 slot) { class_3222 s = hostServerPlayer(); return s != null ? s.method_6118(slot) : super.method_6118(slot); } // getEquippedStack

    /** Closes the open container on both sides (the close packet reaches the server player), then the screen. */
    @Override
    public void method_7346() { // closeHandledScreen
        class_3222 server = hostServerPlayer();
        if (server != null && server.field_7512 != null) field_3937.hostRunServerSide(server::method_7346);
        super.method_7346();
        field_3937.method_1507(null);
    }
}
