// Stand-in for Minecraft's SkinTextures (client.util.SkinTextures): a player's skin texture id and arm model.
package net.minecraft;

public record class_8685(class_2960 comp_1626, class_8685.class_7920 comp_1629) { // texture, model

    public static enum class_7920 {
        field_41122("slim"), // SLIM
        field_41123("default"); // WIDE

        private final String field_41124; // name

        class_7920(String name) { this.field_41124 = name; }

        public String method_52856() { return field_41124; } // getName

        public static class_7920 method_52857(String name) { // fromName
            return "slim".equals(name) ? field_41122 : field_41123;
        }
    }
}
