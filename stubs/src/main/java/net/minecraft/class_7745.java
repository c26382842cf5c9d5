// Stand-in for Minecraft's ExperimentalWarningScreen (client.gui.screen.pack.ExperimentalWarningScreen): warns about experimental packs; Proceed/Back answer the callback.
package net.minecraft;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;
import java.util.Collection;

public class class_7745 extends class_437 {
    private static final class_2561 field_40443 = class_2561.method_43471("selectWorld.experimental.title"); // TITLE
    private static final class_2561 field_40444 = class_2561.method_43471("selectWorld.experimental.message"); // MESSAGE
    private final Collection<?> field_40448; // enabledProfiles
    private final BooleanConsumer field_40447; // callback

    public class_7745(Collection<?> enabledProfiles, BooleanConsumer callback) {
        super(field_40443);
        this.field_40448 = enabledProfiles;
        this.field_40447 = callback;
    }

    @Override
    protected void method_25426() { // init
        // Only Proceed and Back are added, while Minecraft's screen also has a Details button
        // listing the enabled experimental packs.
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.proceed"), button -> field_40447.accept(true))
                .method_46434(field_22789 / 2 - 155, field_22790 - 30, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.back"), button -> field_40447.accept(false))
                .method_46434(field_22789 / 2 + 5, field_22790 - 30, 150, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 20, 0xFFFFFF);
        context.method_51440(field_22793, field_40444, 20, 40, field_22789 - 40, 0xFFFFFF);
    }

    @Override
    public void method_25419() { field_40447.accept(false); } // close
}
