// Stand-in for Minecraft's StatusEffects (entity.effect.StatusEffects): the vanilla effects, registered with their ids, modifiers and per-tick actions.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5904 = register("speed", new class_1291(class_4081.field_18271, 3402751) // SPEED
            .method_5566(class_5134.field_23719, class_2960.method_60656("effect.speed"), 0.2F, class_1322.class_1323.field_6331));
    public static final class_6880<class_1291> field_5909 = register("slowness", new class_1291(class_4081.field_18272, 9154528) // SLOWNESS
            .method_5566(class_5134.field_23719, class_2960.method_60656("effect.slowness"), -0.15F, class_1322.class_1323.field_6331));
    public static final class_6880<class_1291> field_5917 = register("haste", new class_1291(class_4081.field_18271, 14270531) // HASTE
            .method_5566(class_5134.field_23723, class_2960.method_60656("effect.haste"), 0.1F, class_1322.class_1323.field_6331));
    public static final class_6880<class_1291> field_5901 = register("mining_fatigue", new class_1291(class_4081.field_18272, 4866583) // MINING_FATIGUE
            .method_5566(class_5134.field_23723, class_2960.method_60656("effect.mining_fatigue"), -0.1F, class_1322.class_1323.field_6331));
    public static final class_6880<class_1291> field_5910 = register("strength", new class_1291(class_4081.field_18271, 16762624) // STRENGTH
            .method_5566(class_5134.field_23721, class_2960.method_60656("effect.strength"), 3.0, class_1322.class_1323.field_6328));
    public static final class_6880<class_1291> field_5915 = register("instant_health", new InstantHealthOrDamage(class_4081.field_18271, 16262179, false)); // INSTANT_HEALTH
    public static final class_6880<class_1291> field_5921 = register("instant_damage", new InstantHealthOrDamage(class_4081.field_18272, 11101546, true)); // INSTANT_DAMAGE
    /**
     * Vanilla jump boost also adds a safe fall distance modifier of 1 per level; this one carries
     * no attribute modifier.
     */
    public static final class_6880<class_1291> field_5913 = register("jump_boost", new class_1291(class_4081.field_18271, 16646020)); // JUMP_BOOST
    public static final class_6880<class_1291> field_5916 = register("nausea", new class_1291(class_4081.field_18272, 5578058)); // NAUSEA
    public static final class_6880<class_1291> field_5924 = register("regeneration", new class_1291(class_4081.field_18271, 13458603) { // REGENERATION
        @Override public boolean method_5552(int duration, int amplifier) { int i = 50 >> amplifier; return i <= 0 || duration % i == 0; }
        @Override public boolean method_5572(class_1309 entity, int amplifier) {
            if (entity.method_6032() < entity.method_6063()) entity.method_6025(1.0F);
            return true;
        }
    });
    public static final class_6880<class_1291> field_5907 = register("resistance", new class_1291(class_4081.field_18271, 9520880)); // RESISTANCE
    public static final class_6880<class_1291> field_5918 = register("fire_resistance", new class_1291(class_4081.field_18271, 16750848)); // FIRE_RESISTANCE
    public static final class_6880<class_1291> field_5923 = register("water_breathing", new class_1291(class_4081.field_18271, 10017472)); // WATER_BREATHING
    public static final class_6880<class_1291> field_5905 = register("invisibility", new class_1291(class_4081.field_18271, 16185078)); // INVISIBILITY
    public static final class_6880<class_1291> field_5919 = register("blindness", new class_1291(class_4081.field_18272, 2039587)); // BLINDNESS
    public static final class_6880<class_1291> field_5925 = register("night_vision", new class_1291(class_4081.field_18271, 12779366)); // NIGHT_VISION
    public static final class_6880<class_1291> field_5903 = register("hunger", new class_1291(class_4081.field_18272, 5797459) { // HUNGER
        @Override public boolean method_5552(int duration, int amplifier) { return true; }
        @Override public boolean method_5572(class_1309 entity, int amplifier) {
            if (entity instanceof class_1657 player) player.method_7322(0.005F * (amplifier + 1));
            return true;
        }
    });
    public static final class_6880<class_1291> field_5911 = register("weakness", new class_1291(class_4081.field_18272, 4738376) // WEAKNESS
            .method_5566(class_5134.field_23721, class_2960.method_60656("effect.weakness"), -4.0, class_1322.class_1323.field_6328));
    public static final class_6880<class_1291> field_5899 = register("poison", new class_1291(class_4081.field_18272, 8889187) { // POISON
        @Override public boolean method_5552(int duration, int amplifier) { int i = 25 >> amplifier; return i <= 0 || duration % i == 0; }
        @Override public boolean method_5572(class_1309 entity, int amplifier) {
            if (entity.method_6032() > 1.0F) entity.method_5643(entity.method_48923().method_48831(), 1.0F);
            return true;
        }
    });
    public static final class_6880<class_1291> field_5920 = register("wither", new class_1291(class_4081.field_18272, 7561558) { // WITHER
        @Override public boolean method_5552(int duration, int amplifier) { int i = 40 >> amplifier; return i <= 0 || duration % i == 0; }
        @Override public boolean method_5572(class_1309 entity, int amplifier) {
            // This uses the same damage source call as poison, while vanilla wither damage uses
            // its own wither source.
            entity.method_5643(entity.method_48923().method_48831(), 1.0F);
            return true;
        }
    });
    public static final class_6880<class_1291> field_5914 = register("health_boost", new class_1291(class_4081.field_18271, 16284963) // HEALTH_BOOST
            .method_5566(class_5134.field_23716, class_2960.method_60656("effect.health_boost"), 4.0, class_1322.class_1323.field_6328));
    /**
     * Vanilla absorption also raises the max absorption attribute and ends itself once the
     * absorption hearts reach zero; this one has no modifier and no per-tick action.
     */
    public static final class_6880<class_1291> field_5898 = register("absorption", new class_1291(class_4081.field_18271, 2445989) { // ABSORPTION
        @Override public void method_52520(class_1309 entity, int amplifier) { entity.method_6073(Math.max(entity.method_6067(), 4 * (1 + amplifier))); }
        @Override public void hostOnRemoved(class_1309 entity, int amplifier) { entity.method_6073(0.0F); }
    });
    public static final class_6880<class_1291> field_5922 = register("saturation", new class_1291(class_4081.field_18271, 16262179) { // SATURATION
        // Vanilla saturation is an instant effect, so its isInstant is true; this one keeps the
        // base false.
        @Override public boolean method_5552(int duration, int amplifier) { return duration >= 1; }
        @Override public boolean method_5572(class_1309 entity, int amplifier) {
            if (!entity.method_37908().field_9236 && entity instanceof class_1657 player) player.method_7344().method_7585(amplifier + 1, 1.0F);
            return true;
        }
    });
    public static final class_6880<class_1291> field_5912 = register("glowing", new class_1291(class_4081.field_18273, 9740385)); // GLOWING
    public static final class_6880<class_1291> field_5902 = register("levitation", new class_1291(class_4081.field_18272, 13565951)); // LEVITATION
    /**
     * Vanilla luck and unluck change the luck attribute by +1 and -1 per level; these two carry no
     * modifier.
     */
    public static final class_6880<class_1291> field_5926 = register("luck", new class_1291(class_4081.field_18271, 5882118)); // LUCK
    public static final class_6880<class_1291> field_5908 = register("unluck", new class_1291(class_4081.field_18272, 12624973)); // UNLUCK
    public static final class_6880<class_1291> field_5906 = register("slow_falling", new class_1291(class_4081.field_18271, 15978425)); // SLOW_FALLING
    public static final class_6880<class_1291> field_5927 = register("conduit_power", new class_1291(class_4081.field_18271, 1950417)); // CONDUIT_POWER
    public static final class_6880<class_1291> field_5900 = register("dolphins_grace", new class_1291(class_4081.field_18271, 8954814)); // DOLPHINS_GRACE
    public static final class_6880<class_1291> field_16595 = register("bad_omen", new class_1291(class_4081.field_18273, 745784)); // BAD_OMEN
    public static final class_6880<class_1291> field_18980 = register("hero_of_the_village", new class_1291(class_4081.field_18271, 4521796)); // HERO_OF_THE_VILLAGE
    public static final class_6880<class_1291> field_38092 = register("darkness", new class_1291(class_4081.field_18272, 2696993)); // DARKNESS

    private static class_6880<class_1291> register(String id, class_1291 effect) {
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60656(id), effect);
    }

    /** Instant health heals 4 << amplifier (instant damage hurts 6 << amplifier) on the tick it is applied. */
    private static final class InstantHealthOrDamage extends class_1291 {
        private final boolean damage;

        InstantHealthOrDamage(class_4081 category, int color, boolean damage) {
            super(category, color);
            this.damage = damage;
        }

        @Override public boolean method_5561() { return true; }
        @Override public boolean method_5552(int duration, int amplifier) { return duration >= 1; }
        @Override public boolean method_5572(class_1309 entity, int amplifier) {
            // Vanilla swaps healing and harm for entities with inverted healing, such as undead;
            // here instant damage always hurts and instant health always heals.
            if (damage) entity.method_5643(entity.method_48923().method_48831(), (float) (6 << amplifier));
            else entity.method_6025((float) Math.max(4 << amplifier, 0));
            return true;
        }
    }
}
