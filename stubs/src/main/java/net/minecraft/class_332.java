// Stand-in for Minecraft's DrawContext (client.gui.DrawContext): records what is drawn (text with position, fills, items, sprites, tooltips, scissor) instead of rasterising.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

public class class_332 {
    /**
     * One drawn thing, in the coordinates the caller passed (the matrix stack is not applied).
     * kind: text, fill, sprite, texture, item, tooltip, background, scissor. Clipped: fully outside
     * the scissor area that was active.
     */
    public record Drawn(String kind, int x, int y, int width, int height, String text, int color, boolean clipped) {
        /** The full record as one line, e.g. {@code text "Ready" @12,5 #FFFFFFFF}. */
        public String line() {
            String s = switch (kind) {
                case "text" -> String.format(Locale.ROOT, "text \"%s\" @%d,%d #%08X", text, x, y, color);
                case "fill" -> String.format(Locale.ROOT, "fill %d,%d %dx%d #%08X", x, y, width, height, color);
                case "sprite", "texture" -> String.format(Locale.ROOT, "%s %s @%d,%d %dx%d", kind, text, x, y, width, height);
                case "item" -> String.format(Locale.ROOT, "item %s @%d,%d", text, x, y);
                case "tooltip" -> String.format(Locale.ROOT, "tooltip \"%s\" @%d,%d", text, x, y);
                case "scissor" -> text.isEmpty() ? "scissor off" : String.format(Locale.ROOT, "scissor %d,%d %dx%d", x, y, width, height);
                default -> String.format(Locale.ROOT, "%s %s %d,%d %dx%d", kind, text, x, y, width, height);
            };
            return clipped ? s + " (clipped)" : s;
        }
    }

    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    private final List<Drawn> drawn = new ArrayList<>();
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public class_332(class_310 client) {
        this.client = client;
    }

    public class_4587 method_51448() { return matrices; } // getMatrices

    /**
     * A null client gives 0 here, whereas Minecraft's DrawContext always reads the scaled size
     * from its client's window.
     */
    public int method_51421() { return client == null ? 0 : client.method_22683().method_4486(); } // getScaledWindowWidth
    public int method_51443() { return client == null ? 0 : client.method_22683().method_4502(); } // getScaledWindowHeight

    /**
     * Empty in this stub, while Minecraft's draw flushes the buffered vertex consumers to the
     * screen; here every call is already recorded the moment it is made, so there is nothing to
     * flush.
     */
    public void method_51452() { } // draw

    // ---- shapes ----
    public void method_25294(int x1, int y1, int x2, int y2, int color) { // fill
        int left = Math.min(x1, x2), top = Math.min(y1, y2);
        add("fill", left, top, Math.abs(x2 - x1), Math.abs(y2 - y1), "", color);
    }

    public void method_25292(int x1, int x2, int y, int color) { method_25294(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, color); } // drawHorizontalLine
    public void method_25301(int x, int y1, int y2, int color) { method_25294(x, Math.min(y1, y2) + 1, x + 1, Math.max(y1, y2), color); } // drawVerticalLine

    public void method_49601(int x, int y, int width, int height, int color) { // drawBorder
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    // ---- text ----
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) { // drawText
        if (text == null) return 0;
        add("text", x, y, textRenderer.method_1727(text), textRenderer.field_2000, strip(text), tweakTransparency(color));
        return x + textRenderer.method_1727(text) + (shadow ? 1 : 0);
    }

    public int method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) { // drawText
        return method_51433(textRenderer, text.text(), x, y, color, shadow);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) { // drawText
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) { return method_51433(textRenderer, text, x, y, color, true); } // drawTextWithShadow
    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) { return method_51439(textRenderer, text, x, y, color, true); } // drawTextWithShadow
    public int method_35720(class_327 textRenderer, class_5481 text, int x, int y, int color) { return method_51430(textRenderer, text, x, y, color, true); } // drawTextWithShadow

    /** Drawn with its centre at x. */
    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        method_25303(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        method_25300(textRenderer, text.getString(), centerX, y, color);
    }

    public void method_35719(class_327 textRenderer, class_5481 text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        method_25300(textRenderer, text.text(), centerX, y, color);
    }

    /** Word-wrapped text, one line every 9 px. */
    public void method_51440(class_327 textRenderer, class_5348 text, int x, int y, int width, int color) { // drawTextWrapped
        for (class_5481 line : textRenderer.method_1728(text, width)) {
            method_51430(textRenderer, line, x, y, color, false);
            y += textRenderer.field_2000;
        }
    }

    // ---- sprites, textures, items ----
    public void method_52706(class_2960 sprite, int x, int y, int width, int height) { // drawGuiTexture
        add("sprite", x, y, width, height, sprite.toString(), -1);
    }

    /**
     * The u and v arguments are ignored in this stub; Minecraft samples the texture region that
     * starts at u,v, while here only the texture id and the destination box are recorded.
     */
    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) { // drawTexture
        add("texture", x, y, width, height, texture.toString(), -1);
    }

    public void method_51427(class_1799 stack, int x, int y) { // drawItem
        if (stack.method_7960()) return;
        String id = String.valueOf(class_7923.field_41178.method_10221(stack.method_7909()));
        add("item", x, y, 16, 16, stack.method_7947() > 1 ? id + " x" + stack.method_7947() : id, -1);
    }

    // ---- tooltips ----
    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) { // drawTooltip
        add("tooltip", x, y, textRenderer.method_1727(text.getString()), textRenderer.field_2000, strip(text.getString()), -1);
    }

    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) { // drawTooltip
        StringBuilder sb = new StringBuilder();
        for (class_2561 line : lines) sb.append(sb.isEmpty() ? "" : " / ").append(line.getString());
        // All lines are joined into one record with width 0 and height of one font line per entry;
        // Minecraft instead draws a single tooltip box sized to the widest line.
        add("tooltip", x, y, 0, textRenderer.field_2000 * lines.size(), strip(sb.toString()), -1);
    }

    // ---- scissor ----
    /** Later drawing outside this area is recorded as clipped; nested areas intersect. */
    public void method_44379(int x1, int y1, int x2, int y2) { // enableScissor
        int[] area = {x1, y1, x2, y2};
        int[] outer = scissors.peek();
        if (outer != null) area = new int[] {Math.max(x1, outer[0]), Math.max(y1, outer[1]), Math.min(x2, outer[2]), Math.min(y2, outer[3])};
        scissors.push(area);
        drawn.add(new Drawn("scissor", area[0], area[1], area[2] - area[0], area[3] - area[1], "on", 0, false));
    }

    public void method_44380() { // disableScissor
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
        drawn.add(new Drawn("scissor", 0, 0, 0, 0, "", 0, false));
    }

    public boolean method_58135(int x, int y) { // scissorContains
        int[] area = scissors.peek();
        return area == null || (x >= area[0] && x < area[2] && y >= area[1] && y < area[3]);
    }

    // ---- host side ----
    /** Host: records a drawn thing (used by the stand-in widgets and screens, e.g. for a screen background). */
    public void hostRecord(String kind, int x, int y, int width, int height, String text, int color) {
        add(kind, x, y, width, height, text, color);
    }

    public List<Drawn> hostDrawn() { return List.copyOf(drawn); }

    /** Every record as a line, in drawing order. */
    public List<String> hostLines() {
        List<String> out = new ArrayList<>();
        for (Drawn d : drawn) out.add(d.line());
        return out;
    }

    /** The readable part: text, items and tooltips that were not clipped, e.g. {@code "Ready" @12,5}. */
    public List<String> hostTextLines() {
        List<String> out = new ArrayList<>();
        for (Drawn d : drawn) {
            if (d.clipped()) continue;
            switch (d.kind()) {
                case "text" -> out.add(String.format(Locale.ROOT, "\"%s\" @%d,%d", d.text(), d.x(), d.y()));
                case "item" -> out.add(String.format(Locale.ROOT, "[item %s] @%d,%d", d.text(), d.x(), d.y()));
                case "tooltip" -> out.add(String.format(Locale.ROOT, "[tooltip \"%s\"] @%d,%d", d.text(), d.x(), d.y()));
                default -> { }
            }
        }
        return out;
    }

    public long hostCount(String kind) { return drawn.stream().filter(d -> d.kind().equals(kind)).count(); }

    public void hostClear() {
        drawn.clear();
        scissors.clear();
    }

    private void add(String kind, int x, int y, int width, int height, String text, int color) {
        int[] area = scissors.peek();
        // Only a record that lies wholly outside the active area counts as clipped, e.g. area 0,0
        // to 100,50 and text at 95,10 of width 30 is not clipped, whereas Minecraft's scissor cuts
        // pixels so that text would show only its first 5 px.
        boolean clipped = area != null && (x >= area[2] || y >= area[3] || x + Math.max(width, 1) <= area[0] || y + Math.max(height, 1) <= area[1]);
        drawn.add(new Drawn(kind, x, y, width, height, text, color, clipped));
    }

    /** Minecraft draws colours whose alpha is below 4 as opaque. */
    private static int tweakTransparency(int argb) {
        return (argb & 0xFC000000) == 0 ? argb | 0xFF000000 : argb;
    }

    private static String strip(String text) {
        return text.replaceAll("§.?", "");
    }
}
