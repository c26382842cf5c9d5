// Stand-in for Minecraft's Tooltip (client.gui.tooltip.Tooltip): the text shown when hovering a widget.
package net.minecraft;

public class class_7919 {
    private final class_2561 field_41102; // content
    private final class_2561 field_41104; // narration

    private class_7919(class_2561 content, class_2561 narration) {
        this.field_41102 = content;
        this.field_41104 = narration;
    }

    public static class_7919 method_47407(class_2561 content) { return new class_7919(content, content); } // of
    public static class_7919 method_47408(class_2561 content, class_2561 narration) { return new class_7919(content, narration); } // of

    /** Host side: the tooltip's text. */
    public class_2561 hostContent() { return field_41102; }
}
