// Stand-in for Minecraft's SculkCatalystBlockEntity (block.entity.SculkCatalystBlockEntity): holds the catalyst's listener and its spread manager.
package net.minecraft;

public class class_7132 extends class_2586 {
    private final class_7132.class_8510 eventListener;

    public class_7132(class_2338 pos, class_2680 state) {
        super(pos, state);
        this.eventListener = new class_8510(state, pos);
    }

    public class_7132.class_8510 method_51357() { return eventListener; } // getEventListener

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
