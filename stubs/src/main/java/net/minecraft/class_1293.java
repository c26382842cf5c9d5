// Stand-in for Minecraft's StatusEffectInstance (entity.effect.StatusEffectInstance): an effect with duration, amplifier and display flags, counted down each tick.
package net.minecraft;

public class class_1293 implements Comparable<class_1293> {
    public static final int field_42106 = -1; // INFINITE
    private final class_6880<class_1291> type;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;
    private boolean showIcon;

    public class_1293(class_6880<class_1291> type) { this(type, 0, 0); }
    public class_1293(class_6880<class_1291> type, int duration) { this(type, duration, 0); }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier) { this(type, duration, amplifier, false, true); }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(type, duration, amplifier, ambient, showParticles, showParticles);
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = Math.max(0, Math.min(255, amplifier));
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_1293(class_1293 that) {
        this(that.type, that.duration, that.amplifier, that.ambient, that.showParticles, that.showIcon);
    }

    public class_6880<class_1291> method_5579() { return type; } // getEffectType
    public int method_5584() { return duration; } // getDuration
    public int method_5578() { return amplifier; } // getAmplifier
    public boolean method_5591() { return ambient; } // isAmbient
    public boolean method_5581() { return showParticles; } // shouldShowParticles
    public boolean method_5592() { return showIcon; } // shouldShowIcon
    public boolean method_48559() { return duration == field_42106; } // isInfinite
    public boolean method_48557(int ticks) { return !method_48559() && duration < ticks; } // isDurationBelow
    public boolean method_48562() { return method_48559() || duration > 0; } // isActive
    public boolean method_55654(class_6880<class_1291> effect) { return type.equals(effect) || type.comp_349() == effect.comp_349(); } // equals

    private boolean method_48561(class_1293 other) { // lastsShorterThan
        return !method_48559() && (duration < other.duration || other.method_48559());
    }

    /** Takes over a stronger or longer instance of the same effect; true when something changed. */
    public boolean method_5590(class_1293 that) { // upgrade
        boolean changed = false;
        // Vanilla keeps the weaker but longer instance as a hidden effect that comes back when
        // this one runs out; this stub just overwrites it.
        if (that.amplifier > amplifier) {
            amplifier = that.amplifier;
            duration = that.duration;
            changed = true;
        } else if (method_48561(that) && that.amplifier == amplifier) {
            duration = that.duration;
            changed = true;
        }
        if (!that.ambient && ambient || changed) {
            ambient = that.ambient;
            changed = true;
        }
        if (that.showParticles != showParticles) {
            showParticles = that.showParticles;
            changed = true;
        }
        if (that.showIcon != showIcon) {
            showIcon = that.showIcon;
            changed = true;
        }
        return changed;
    }

    public void method_24276(class_1293 that) { // copyFrom
        duration = that.duration;
        amplifier = that.amplifier;
        ambient = that.ambient;
        showParticles = that.showParticles;
        showIcon = that.showIcon;
    }

    /** One tick: runs the effect's action when due and counts down; false once it has run out. */
    public boolean method_5585(class_1309 entity, Runnable overwriteCallback) { // update
        if (method_48562()) {
            // Vanilla passes the entity's age here for an infinite effect; this passes -1, so
            // regeneration at amplifier 0 never heals while infinite, since -1 % 50 is -1.
            int current = duration;
            if (type.comp_349().method_5552(current, amplifier) && !type.comp_349().method_5572(entity, amplifier)) {
                // Vanilla removes the effect from the entity on a false result; here only the
                // duration is zeroed, and overwriteCallback is ignored.
                duration = 0;
            }
            if (!method_48559() && duration > 0) duration--;
        }
        return method_48562();
    }

    /**
     * Empty in this stub; vanilla forwards to the effect's onApplied(entity, amplifier), so
     * absorption hearts are not filled through this call.
     */
    public void method_52523(class_1309 entity) { } // onApplied

    public String method_5586() { return type.comp_349().method_5567(); } // getTranslationKey

    public class_2520 method_5582() { // writeNbt
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", String.valueOf(type.method_40230().map(k -> k.method_29177().toString()).orElse("")));
        nbt.method_10567("amplifier", (byte) amplifier);
        nbt.method_10569("duration", duration);
        nbt.method_10556("ambient", ambient);
        nbt.method_10556("show_particles", showParticles);
        nbt.method_10556("show_icon", showIcon);
        return nbt;
    }

    public static class_1293 method_5583(class_2487 nbt) { // fromNbt
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        if (id == null) return null;
        class_1291 effect = class_7923.field_41174.method_10223(id);
        if (effect == null) return null;
        return new class_1293(class_7923.field_41174.method_47983(effect), nbt.method_10550("duration"), nbt.method_10571("amplifier") & 0xFF,
                nbt.method_10577("ambient"), nbt.method_10577("show_particles"), nbt.method_10577("show_icon"));
    }

    @Override public int compareTo(class_1293 other) {
        if (duration > 32147 && other.duration > 32147 || ambient && other.ambient) {
            int c = Boolean.compare(ambient, other.ambient);
            return c != 0 ? c : Integer.compare(type.comp_349().method_5556(), other.type.comp_349().method_5556());
        }
        int c = Boolean.compare(ambient, other.ambient);
        if (c != 0) return c;
        c = Boolean.compare(method_48559(), other.method_48559());
        if (c != 0) return c;
        c = Integer.compare(duration, other.duration);
        return c != 0 ? c : Integer.compare(type.comp_349().method_5556(), other.type.comp_349().method_5556());
    }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof class_1293 that && duration == that.duration && amplifier == that.amplifier
                && ambient == that.ambient && showParticles == that.showParticles && showIcon == that.showIcon && type.equals(that.type);
    }

    @Override public int hashCode() { return java.util.Objects.hash(type, duration, amplifier, ambient); }

    @Override public String toString() {
        String s = method_5586() + " x " + (amplifier + 1) + ", Duration: " + (method_48559() ? "infinite" : String.valueOf(duration));
        return s;
    }
}
