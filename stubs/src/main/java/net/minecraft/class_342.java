// Stand-in for Minecraft's TextFieldWidget (client.gui.widget.TextFieldWidget): an editable one-line text (max 32 characters unless set), with cursor/selection, typing while focused, and a change listener.
package net.minecraft;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class class_342 extends class_339 {
    private final class_327 field_2105; // textRenderer
    private String field_2092 = ""; // text
    private int field_2108 = 32; // maxLength
    private boolean field_2095 = true; // drawsBackground
    private boolean field_2094 = true; // editable
    private int field_2102; // selectionStart (the cursor)
    private int field_2101; // selectionEnd
    private Consumer<String> field_2088; // changedListener
    private Predicate<String> field_2104 = Objects::nonNull; // textPredicate
    private class_2561 field_41100; // placeholder

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.field_2105 = textRenderer;
    }

    public class_342(class_327 textRenderer, int width, int height, class_2561 text) {
        this(textRenderer, 0, 0, width, height, text);
    }

    public void method_1863(Consumer<String> changedListener) { this.field_2088 = changedListener; } // setChangedListener
    public void method_1890(Predicate<String> textPredicate) { this.field_2104 = textPredicate; } // setTextPredicate
    public void method_47404(class_2561 placeholder) { this.field_41100 = placeholder; } // setPlaceholder
    public void method_1888(boolean editable) { this.field_2094 = editable; } // setEditable
    public void method_1858(boolean drawsBackground) { this.field_2095 = drawsBackground; } // setDrawsBackground

    private void method_1874(String newText) { // onChanged
        if (field_2088 != null) field_2088.accept(newText);
    }

    /** Replaces the text (cut to the max length) and puts the cursor at the end; the listener hears the new text. */
    public void method_1852(String text) { // setText
        if (!field_2104.test(text)) return;
        this.field_2092 = text.length() > field_2108 ? text.substring(0, field_2108) : text;
        method_1883(field_2092.length(), false);
        method_1874(text);
    }

    public String method_1882() { return field_2092; } // getText
    public int method_1861() { return field_2108; } // getMaxLength

    /** A shorter limit cuts the current text. */
    public void method_1880(int maxLength) { // setMaxLength
        this.field_2108 = maxLength;
        if (field_2092.length() > maxLength) {
            field_2092 = field_2092.substring(0, maxLength);
            method_1874(field_2092);
        }
    }

    public String method_1866() { // getSelectedText
        return field_2092.substring(Math.min(field_2102, field_2101), Math.max(field_2102, field_2101));
    }

    /** Types over the selection at the cursor; what does not fit in the max length is dropped. */
    public void method_1867(String text) { // write
        int start = Math.min(field_2102, field_2101);
        int end = Math.max(field_2102, field_2101);
        int room = field_2108 - field_2092.length() - (start - end);
        if (room <= 0) return;
        String insert = stripInvalidChars(text);
        if (room < insert.length()) insert = insert.substring(0, room);
        String result = new StringBuilder(field_2092).replace(start, end, insert).toString();
        if (!field_2104.test(result)) return;
        field_2092 = result;
        method_1883(start + insert.length(), false);
        method_1874(field_2092);
    }

    /** Deletes the selection, or this many characters from the cursor (negative: backwards). */
    public void method_1878(int offset) { // eraseCharacters
        if (field_2101 != field_2102) { method_1867(""); return; }
        int cursor = field_2102;
        int target = Math.max(0, Math.min(field_2092.length(), cursor + offset));
        int start = Math.min(cursor, target), end = Math.max(cursor, target);
        if (start == end) return;
        String result = new StringBuilder(field_2092).delete(start, end).toString();
        if (!field_2104.test(result)) return;
        field_2092 = result;
        method_1883(start, false);
        method_1874(field_2092);
    }

    public int method_1881() { return field_2102; } // getCursor

    public void method_1883(int cursor, boolean shiftKeyPressed) { // setCursor
        field_2102 = Math.max(0, Math.min(field_2092.length(), cursor));
        if (!shiftKeyPressed) field_2101 = field_2102;
    }

    public void method_1884(int index) { field_2101 = Math.max(0, Math.min(field_2092.length(), index)); } // setSelectionEnd
    public void method_1875(int index) { method_1883(index, true); } // setSelectionStart

    public boolean method_20315() { return field_22764 && method_25370() && field_2094; } // isActive

    @Override
    public boolean method_25400(char chr, int modifiers) { // charTyped
        if (!method_20315()) return false;
        if (chr < ' ' || chr == 127 || chr == '§') return false;
        method_1867(Character.toString(chr));
        return true;
    }

    /** Backspace, Delete, arrows, Home and End; Ctrl+A selects all. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) { // keyPressed
        if (!method_20315()) return false;
        boolean shift = (modifiers & 1) != 0;
        // Only these keys are handled; Minecraft also handles copy, cut, paste and Ctrl word
        // jumps, which return false here.
        switch (keyCode) {
            case 65 -> { if ((modifiers & 2) == 0) return false; method_1883(field_2092.length(), false); field_2101 = 0; return true; }
            case 259 -> { method_1878(-1); return true; }
            case 261 -> { method_1878(1); return true; }
            case 262 -> { method_1883(field_2102 + 1, shift); return true; }
            case 263 -> { method_1883(field_2102 - 1, shift); return true; }
            case 268 -> { method_1883(0, shift); return true; }
            case 269 -> { method_1883(field_2092.length(), shift); return true; }
            default -> { return false; }
        }
    }

    @Override
    public void method_25348(double mouseX, double mouseY) { // onClick
        int innerX = (int) mouseX - method_46426() - (field_2095 ? 4 : 0);
        // No scroll offset is kept and shift is ignored; Minecraft counts from the first visible
        // character and extends the selection while shift is held.
        method_1883(field_2105.method_27523(field_2092, innerX).length(), false);
    }

    /** The field's box, then its text (or the placeholder while empty and unfocused) cut to the inner width. */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) { // renderWidget
        if (field_2095) {
            String sprite = !field_22763 ? "widget/text_field" : method_25370() ? "widget/text_field_highlighted" : "widget/text_field";
            context.method_52706(class_2960.method_60656(sprite), method_46426(), method_46427(), method_25368(), method_25364());
        }
        int x = field_2095 ? method_46426() + 4 : method_46426();
        int y = field_2095 ? method_46427() + (method_25364() - 8) / 2 : method_46427();
        int innerWidth = field_2095 ? method_25368() - 8 : method_25368();
        if (field_2092.isEmpty() && !method_25370() && field_41100 != null) {
            context.method_25303(field_2105, field_41100.getString(), x, y, 0xFF707070);
        } else {
            // Neither the cursor nor the selection highlight is drawn here, and the text always
            // starts at its first character, unlike Minecraft.
            context.method_25303(field_2105, field_2105.method_27523(field_2092, innerWidth), x, y, field_2094 ? 0xFFE0E0E0 : 0xFF707070);
        }
    }

    private static String stripInvalidChars(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) if (c >= ' ' && c != 127 && c != '§') sb.append(c);
        return sb.toString();
    }

    // ---- host side ----
    /** Host: selects all of the text, so typing replaces it (as Ctrl+A would). */
    public void hostSelectAll() {
        method_1883(field_2092.length(), false);
        field_2101 = 0;
    }
}
