package com.dalnenex.fabric.client.hud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** What "stacked" layout does: resolve each active bar's position from stackX/stackY + the bar's
 *  rank in stackOrder × STEP. When stack is off, falls back to the independent per-bar positions. */
public final class HudLayout {

    public enum Bar {
        PRIMARY("primary", "Primary"), SECONDARY("secondary", "Secondary"), TERTIARY("tertiary", "Tertiary"),
        MIMIC("mimic", "Fourth Ability"), FIFTH("fifth", "Fifth Ability"),
        STABILITY("stability", "Stability"), XP("xp", "Destiny XP");
        public final String id, label;
        Bar(String id, String label) { this.id = id; this.label = label; }
    }
    /** Vertical spacing between stacked bars. */
    public static final int STEP = 29;

    /** @return the saved bar order, with FIFTH inserted before XP if absent and any missing bars appended. */
    public static List<Bar> order(HudConfig c) {
        List<Bar> out = new ArrayList<>();
        // Unknown ids and duplicates in the saved list are dropped silently.
        if (c.stackOrder != null) for (String id : c.stackOrder)
            for (Bar b : Bar.values()) if (b.id.equals(id) && !out.contains(b)) out.add(b);
        // FIFTH goes just before XP when missing, so older orders keep XP last; with no XP it goes
        // at the end.
        if (!out.contains(Bar.FIFTH)) {
            int xp = out.indexOf(Bar.XP);
            out.add(xp < 0 ? out.size() : xp, Bar.FIFTH);
        }
        // Guarantees every Bar appears exactly once, whatever was saved.
        for (Bar b : Bar.values()) if (!out.contains(b)) out.add(b); // append anything missing
        // Returns an immutable copy; callers must copy before editing.
        return List.copyOf(out);
    }

    /** Resolve the on-screen origin of every requested active bar. */
    public static Map<Bar, Position> resolve(HudConfig c, Set<Bar> active) {
        Map<Bar, Position> result = new EnumMap<>(Bar.class);
        int slot = 0;
        for (Bar b : order(c)) {
            // Inactive bars take no slot, so the stack closes up with no gaps.
            if (!active.contains(b)) continue;
            // Slot counts only active bars; e.g. stackY 5 gives 5, 34, 63 for the first three.
            result.put(b, c.stackBars ? new Position(c.stackX, c.stackY + (slot++) * STEP) : independent(c, b));
        }
        return Collections.unmodifiableMap(result);
    }

    /** The independent (non-stacked) position of a single bar. */
    public static Position independent(HudConfig c, Bar b) {
        return switch (b) {
            case PRIMARY   -> new Position(c.primaryBarX, c.primaryBarY);
            case SECONDARY -> new Position(c.secondaryBarX, c.secondaryBarY);
            case TERTIARY  -> new Position(c.tertiaryBarX, c.tertiaryBarY);
            case MIMIC     -> new Position(c.mimicBarX, c.mimicBarY);
            case FIFTH     -> new Position(c.fifthBarX, c.fifthBarY);
            case STABILITY -> new Position(c.stabilityBarX, c.stabilityBarY);
            case XP        -> new Position(c.xpBarX, c.xpBarY);
        };
    }
    public static void setIndependent(HudConfig c, Bar b, int x, int y) {
        switch (b) {
            case PRIMARY   -> { c.primaryBarX = x; c.primaryBarY = y; }
            case SECONDARY -> { c.secondaryBarX = x; c.secondaryBarY = y; }
            case TERTIARY  -> { c.tertiaryBarX = x; c.tertiaryBarY = y; }
            case MIMIC     -> { c.mimicBarX = x; c.mimicBarY = y; }
            case FIFTH     -> { c.fifthBarX = x; c.fifthBarY = y; }
            case STABILITY -> { c.stabilityBarX = x; c.stabilityBarY = y; }
            case XP        -> { c.xpBarX = x; c.xpBarY = y; }
        }
    }
    /** Move {@code b} one step earlier (dir=-1) / later (+1) in the stacked order. */
    public static void move(HudConfig c, Bar b, int dir) {
        List<Bar> list = new ArrayList<>(order(c));
        // Clamps the target index, so moving the first bar up or the last down swaps it with
        // itself and changes nothing.
        int i = list.indexOf(b), j = Math.max(0, Math.min(list.size() - 1, i + dir));
        Collections.swap(list, i, j);
        // Saves the complete normalised order, including any bars that were appended or inserted.
        c.stackOrder = new ArrayList<>(list.stream().map(x -> x.id).toList());
    }

    public record Position(int x, int y) {}

    private HudLayout() {}
}
