// Stand-in for Minecraft's SoundEvents (sound.SoundEvents): the vanilla sounds the mod names, registered under their vanilla ids.
package net.minecraft;

/**
 * Only the sounds listed here are defined in this stub, while Minecraft's SoundEvents holds every
 * vanilla sound; hostSound registers any other id on first use.
 */
public class class_3417 {
    public static final class_3414 field_14550 = register("entity.ender_dragon.flap"); // ENTITY_ENDER_DRAGON_FLAP
    public static final class_3414 field_14671 = register("entity.ender_dragon.growl"); // ENTITY_ENDER_DRAGON_GROWL
    public static final class_3414 field_14702 = register("entity.firework_rocket.launch"); // ENTITY_FIREWORK_ROCKET_LAUNCH
    public static final class_3414 field_14704 = register("entity.horse.saddle"); // ENTITY_HORSE_SADDLE
    public static final class_3414 field_14733 = register("entity.ravager.roar"); // ENTITY_RAVAGER_ROAR
    public static final class_6880.class_6883<class_3414> field_14793 = registerReference("block.note_block.chime"); // BLOCK_NOTE_BLOCK_CHIME
    public static final class_3414 field_14858 = register("block.brewing_stand.brew"); // BLOCK_BREWING_STAND_BREW
    public static final class_3414 field_14879 = register("entity.enderman.teleport"); // ENTITY_ENDERMAN_TELEPORT
    public static final class_3414 field_14887 = register("entity.player.splash"); // ENTITY_PLAYER_SPLASH
    public static final class_3414 field_14981 = register("block.end_portal.spawn"); // BLOCK_END_PORTAL_SPAWN
    public static final class_3414 field_37364 = register("block.sculk_catalyst.bloom"); // BLOCK_SCULK_CATALYST_BLOOM
    public static final class_3414 field_38830 = register("entity.warden.sonic_boom"); // ENTITY_WARDEN_SONIC_BOOM
    public static final class_3414 field_38831 = register("entity.warden.sonic_charge"); // ENTITY_WARDEN_SONIC_CHARGE
    public static final class_3414 field_47195 = register("entity.breeze.shoot"); // ENTITY_BREEZE_SHOOT

    private static class_3414 register(String id) {
        class_2960 key = class_2960.method_60656(id);
        return class_2378.method_10230(class_7923.field_41172, key, class_3414.method_47908(key));
    }

    private static class_6880.class_6883<class_3414> registerReference(String id) {
        class_2960 key = class_2960.method_60656(id);
        return class_2378.method_47985(class_7923.field_41172, key, class_3414.method_47908(key));
    }

    /** Host-side: a vanilla sound the host itself plays (registered once, by id). */
    public static class_3414 hostSound(String id) {
        class_2960 key = class_2960.method_60656(id);
        class_3414 existing = class_7923.field_41172.method_10223(key);
        return existing != null ? existing : register(id);
    }
}
