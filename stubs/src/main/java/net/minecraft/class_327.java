// Stand-in for Minecraft's TextRenderer (client.font.TextRenderer): deterministic text metrics, 6 px per character and 9 px lines, "§x" formatting codes have no width.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public static final int CHAR_WIDTH = 6;
    public final int field_2000 = 9; // fontHeight

    public int method_1727(String text) { // getWidth
        if (text == null) return 0;
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '§') { i++; continue; }
            width += CHAR_WIDTH;
        }
        return width;
    }

    public int method_27525(class_5348 text) { return method_1727(text.getString()); } // getWidth
    public int method_30880(class_5481 text) { return method_1727(text.text()); } // getWidth

    /** The longest start of the text that fits in the width. */
    public String method_27523(String text, int maxWidth) { return method_27524(text, maxWidth, false); } // trimToWidth

    /** The longest start (or, backwards, end) of the text that fits in the width. */
    public String method_27524(String text, int maxWidth, boolean backwards) { // trimToWidth
        if (backwards) {
            String reversed = new StringBuilder(text).reverse().toString();
            return new StringBuilder(fit(reversed, maxWidth)).reverse().toString();
        }
        return fit(text, maxWidth);
    }

    private String fit(String text, int maxWidth) {
        int width = 0;
        int i = 0;
        while (i < text.length()) {
            if (text.charAt(i) == '§') { i = Math.min(text.length(), i + 2); continue; }
            if (width + CHAR_WIDTH > maxWidth) break;
            width += CHAR_WIDTH;
            i++;
        }
        return text.substring(0, i);
    }

    public class_5348 method_1714(class_5348 text, int width) { // trimToWidth
        String trimmed = fit(text.getString(), width);
        return () -> trimmed;
    }

    /**
     * Word wrap: lines break at spaces (the space is dropped) so each fits in the width; a word
     * wider than the width is cut; "\n" always breaks. Empty text gives one empty line.
     */
    public List<class_5481> method_1728(class_5348 text, int maxWidth) { // wrapLines
        List<class_5481> lines = new ArrayList<>();
        for (String line : hostWrap(text.getString(), maxWidth)) lines.add(class_5481.of(line));
        return lines;
    }

    public int method_44378(class_5348 text, int maxWidth) { return field_2000 * method_1728(text, maxWidth).size(); } // getWrappedLinesHeight

    /** Host side: {@link #method_1728} as plain strings. */
    public List<String> hostWrap(String text, int maxWidth) {
        List<String> out = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            String rest = paragraph;
            while (method_1727(rest) > maxWidth) {
                String head = fit(rest, Math.max(maxWidth, CHAR_WIDTH));
                int space = head.lastIndexOf(' ');
                if (space > 0) {
                    out.add(head.substring(0, space));
                    rest = rest.substring(space + 1);
                } else if (rest.length() > head.length() && rest.charAt(head.length()) == ' ') {
                    out.add(head);
                    rest = rest.substring(head.length() + 1);
                } else {
                    out.add(head);
                    rest = rest.substring(head.length());
                }
            }
            out.add(rest);
        }
        return out;
    }
}
