// Stand-in for Minecraft's ConfirmScreen (client.gui.screen.ConfirmScreen): a question with Yes/No buttons answering a callback; Escape answers no.
package net.minecraft;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

public class class_410 extends class_437 {
    private final class_2561 field_2401; // message
    protected class_2561 field_2402; // yesText
    protected class_2561 field_2399; // noText
    protected final BooleanConsumer field_2403; // callback

    public class_410(BooleanConsumer callback, class_2561 title, class_2561 message) {
        this(callback, title, message, class_2561.method_43471("gui.yes"), class_2561.method_43471("gui.no"));
    }

    public class_410(BooleanConsumer callback, class_2561 title, class_2561 message, class_2561 yesText, class_2561 noText) {
        super(title);
        this.field_2403 = callback;
        this.field_2401 = message;
        this.field_2402 = yesText;
        this.field_2399 = noText;
    }

    @Override
    protected void method_25426() { // init
        int y = field_22790 / 6 + 96 + field_22793.method_1728(field_2401, field_22789 - 50).size() * 9;
        method_37063(class_4185.method_46430(field_2402, button -> field_2403.accept(true)).method_46434(field_22789 / 2 - 155, y, 150, 20).method_46431());
        method_37063(class_4185.method_46430(field_2399, button -> field_2403.accept(false)).method_46434(field_22789 / 2 - 155 + 160, y, 150, 20).method_46431());
    }

    /** Title and the wrapped message centred above the buttons. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        super.method_25394(context, mouseX, mouseY, delta);
        int titleY = Math.max(field_22790 / 6 + 96 - 30 - 9 * field_22793.method_1728(field_2401, field_22789 - 50).size(), 10) ;
        context.method_27534(field_22793, field_22785, field_22789 / 2, titleY, 0xFFFFFF);
        int y = titleY + 20;
        for (class_5481 line : field_22793.method_1728(field_2401, field_22789 - 50)) {
            context.method_35719(field_22793, line, field_22789 / 2, y, 0xFFFFFF);
            y += 9;
        }
    }

    @Override public boolean method_25422() { return false; } // shouldCloseOnEsc

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) { // keyPressed
        if (keyCode == 256) {
            field_2403.accept(false);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
