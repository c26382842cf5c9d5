// Stand-in for Minecraft's EntityModelLayers (client.render.entity.model.EntityModelLayers): the vanilla model layers the mod asks for.
package net.minecraft;

public class class_5602 {
    public static final class_5601 field_27559 = method_32079("elytra"); // ELYTRA
    public static final class_5601 field_27577 = method_32079("player"); // PLAYER
    public static final class_5601 field_27579 = method_32081("player"); // PLAYER_INNER_ARMOR
    public static final class_5601 field_27580 = method_32083("player"); // PLAYER_OUTER_ARMOR
    public static final class_5601 field_27581 = method_32079("player_slim"); // PLAYER_SLIM
    public static final class_5601 field_27582 = method_32081("player_slim"); // PLAYER_SLIM_INNER_ARMOR
    public static final class_5601 field_27583 = method_32083("player_slim"); // PLAYER_SLIM_OUTER_ARMOR

    /**
     * Vanilla's three helpers here also add each layer to a set of known layers and throw on a
     * duplicate, while this stub only builds the layer.
     */
    private static class_5601 method_32079(String id) { return method_32082(id, "main"); } // registerMain

    private static class_5601 method_32081(String id) { return method_32082(id, "inner_armor"); } // createInnerArmor

    private static class_5601 method_32083(String id) { return method_32082(id, "outer_armor"); } // createOuterArmor

    private static class_5601 method_32082(String id, String layer) { return new class_5601(class_2960.method_60656(id), layer); } // create
}
