// Stand-in for Minecraft's ItemUsageContext (item.ItemUsageContext): who used which stack on which block.
package net.minecraft;

/**
 * Vanilla also reports the hit side, hit position and player facing; this stub exposes none of
 * them.
 */
public class class_1838 {
    private final class_1657 player;
    private final class_1268 hand;
    private final class_3965 hit;
    private final class_1937 world;
    private final class_1799 stack;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this(player.method_37908(), player, hand, player.method_5998(hand), hit);
    }

    public class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.player = player;
        this.hand = hand;
        this.hit = hit;
        this.stack = stack;
        this.world = world;
    }

    public class_1657 method_8036() { return player; } // getPlayer
    public class_1268 method_20287() { return hand; } // getHand
    public class_3965 method_30344() { return hit; } // getHitResult
    public class_2338 method_8037() { return hit.method_17777(); } // getBlockPos
    public class_1799 method_8041() { return stack; } // getStack
    public class_1937 method_8045() { return world; } // getWorld
}
