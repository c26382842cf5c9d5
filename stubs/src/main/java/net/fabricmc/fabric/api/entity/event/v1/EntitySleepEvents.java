// Stand-in for Fabric API's EntitySleepEvents: only ALLOW_SLEEPING, which the mod uses.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1657;
import net.minecraft.class_2338;

public final class EntitySleepEvents {
    /** Before a player starts sleeping; the first non-null failure reason refuses sleep, null from all allows it. */
    public static final Event<AllowSleeping> ALLOW_SLEEPING = EventFactory.createArrayBacked(AllowSleeping.class,
            callbacks -> (player, sleepingPos) -> {
                for (AllowSleeping callback : callbacks) {
                    class_1657.class_1658 reason = callback.allowSleep(player, sleepingPos);
                    if (reason != null) {
                        return reason;
                    }
                }
                return null;
            });

    @FunctionalInterface
    public interface AllowSleeping {
        class_1657.class_1658 allowSleep(class_1657 player, class_2338 sleepingPos);
    }

    private EntitySleepEvents() {
    }
}
