// Stand-in for Minecraft's PlainTextContent (text.PlainTextContent): literal text content.
package net.minecraft;

public interface class_8828 extends class_7417 {
    class_8828 field_46625 = new class_2585(""); // EMPTY

    String comp_737(); // string

    static class_8828 method_54232(String s) { return s.isEmpty() ? field_46625 : new class_2585(s); } // of

    @Override default String text() { return comp_737(); }

    // Stand-in for PlainTextContent.Literal.
    record class_2585(String comp_737) implements class_8828 {
        @Override public String toString() { return "literal{" + comp_737 + "}"; }
    }
}
