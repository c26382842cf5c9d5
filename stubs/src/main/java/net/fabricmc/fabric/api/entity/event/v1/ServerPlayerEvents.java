// Stand-in for Fabric API's ServerPlayerEvents: only AFTER_RESPAWN, which the mod uses.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3222;

public final class ServerPlayerEvents {
    /** After a player was respawned (new player object); {@code alive} is true when returning from the End. */
    public static final Event<AfterRespawn> AFTER_RESPAWN = EventFactory.createArrayBacked(AfterRespawn.class,
            callbacks -> (oldPlayer, newPlayer, alive) -> {
                for (AfterRespawn callback : callbacks) {
                    callback.afterRespawn(oldPlayer, newPlayer, alive);
                }
            });

    @FunctionalInterface
    public interface AfterRespawn {
        void afterRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
    }

    private ServerPlayerEvents() {
    }
}
