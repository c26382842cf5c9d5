// Stand-in for Minecraft's AdvancementDisplay (advancement.AdvancementDisplay): the frame and title of an advancement.
package net.minecraft;

public class class_185 {
    private final class_2561 title;
    private final class_189 frame;

    public class_185(class_2561 title, class_189 frame) {
        this.title = title;
        this.frame = frame;
    }

    public class_2561 method_811() { return title; } // getTitle
    public class_189 method_815() { return frame; } // getFrame
}
