// Stand-in for Minecraft's SculkCatalystBlockEntity (block.entity.SculkCatalystBlockEntity): holds the catalyst's listener and its spread manager, ticked by its world.
package net.minecraft;

public class class_7132 extends class_2586 {
    private final class_7132.class_8510 eventListener;

    public class_7132(class_2338 pos, class_2680 state) {
        super(pos, state);
        this.eventListener = new class_8510(state, pos);
    }

    public class_7132.class_8510 method_51357() { return eventListener; } // getEventListener

    /** Each world tick: the spread manager spends its cursors' charge. */
    public static void method_41517(class_1937 world, class_2338 pos, class_2680 state, class_7132 blockEntity) { // tick
        blockEntity.eventListener.spreadManager.method_41479(world, pos, world.field_9229, true);
    }

    // Stand-in for SculkCatalystBlockEntity.Listener: the catalyst's game event listener and its spread manager.
    public static class class_8510 {
        private final class_2680 state;
        private final class_2338 pos;
        private final class_7128 spreadManager = class_7128.method_41478();

        public class_8510(class_2680 state, class_2338 pos) {
            this.state = state;
            this.pos = pos;
        }

        public class_7128 method_51362() { return spreadManager; } // getSpreadManager
        public class_2338 hostPos() { return pos; }
        public class_2680 hostState() { return state; }
    }
}
