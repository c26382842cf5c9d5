// Stand-in for Minecraft's OrderedText (text.OrderedText): a line of text ready to draw; here it carries its plain string.
package net.minecraft;

public interface class_5481 {
    // Host side: the characters this ordered text visits.
    String text();

    static class_5481 of(String s) { return () -> s; }
}
