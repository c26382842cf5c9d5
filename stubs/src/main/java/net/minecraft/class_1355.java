// Stand-in for Minecraft's GoalSelector (entity.ai.goal.GoalSelector): goals by priority; each tick stops, starts and ticks them by their controls.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;

public class class_1355 {
    private final Set<Prioritized> goals = new LinkedHashSet<>();
    private final Map<class_1352.class_4134, Prioritized> goalsByControl = new EnumMap<>(class_1352.class_4134.class);
    private final EnumSet<class_1352.class_4134> disabledControls = EnumSet.noneOf(class_1352.class_4134.class);

    public class_1355() { }

    public void method_6277(int priority, class_1352 goal) { goals.add(new Prioritized(priority, goal)); } // add

    public void method_35113(Predicate<class_1352> predicate) { // clear
        for (Prioritized p : List.copyOf(goals)) {
            if (predicate.test(p.goal)) {
                if (p.running) p.stop();
                goals.remove(p);
            }
        }
        goalsByControl.values().removeIf(p -> !p.running);
    }

    public void method_6280(class_1352 goal) { method_35113(g -> g == goal); } // remove

    /** The goals and whether each runs, in insertion order (host-side view). */
    public Set<class_1352> method_35115() { // getGoals
        // Minecraft returns its own set of prioritized entries; this stub builds a new set of the
        // bare goals, so changing it does not change the selector.
        Set<class_1352> out = new LinkedHashSet<>();
        for (Prioritized p : goals) out.add(p.goal);
        return out;
    }

    public boolean hostIsRunning(class_1352 goal) {
        for (Prioritized p : goals) if (p.goal == goal) return p.running;
        return false;
    }

    /** Stops goals that should not continue, starts those that can (taking free or replaceable controls), then ticks the running ones. */
    public void method_6275() { // tick
        for (Prioritized p : List.copyOf(goals)) {
            if (p.running && (usesAny(p, disabledControls) || !p.goal.method_6266())) p.stop();
        }
        goalsByControl.values().removeIf(p -> !p.running);
        for (Prioritized p : List.copyOf(goals)) {
            if (!goals.contains(p) || p.running || usesAny(p, disabledControls) || !canReplaceAll(p) || !p.goal.method_6264()) continue;
            for (class_1352.class_4134 control : p.goal.method_6271()) {
                Prioritized old = goalsByControl.get(control);
                if (old != null && old.running) old.stop();
                goalsByControl.put(control, p);
            }
            p.start();
        }
        method_38849(true);
    }

    public void method_38849(boolean tickAll) { // tickGoals
        for (Prioritized p : List.copyOf(goals)) {
            if (p.running && (tickAll || p.goal.method_38846())) p.goal.method_6268();
        }
    }

    private static boolean usesAny(Prioritized p, EnumSet<class_1352.class_4134> controls) {
        for (class_1352.class_4134 c : p.goal.method_6271()) if (controls.contains(c)) return true;
        return false;
    }

    private boolean canReplaceAll(Prioritized p) {
        for (class_1352.class_4134 c : p.goal.method_6271()) {
            Prioritized holder = goalsByControl.get(c);
            if (holder != null && holder.running && !(holder.goal.method_6267() && p.priority < holder.priority)) return false;
        }
        return true;
    }

    public void method_6274(class_1352.class_4134 control) { disabledControls.add(control); } // disableControl
    public void method_6273(class_1352.class_4134 control) { disabledControls.remove(control); } // enableControl

    public void method_6276(class_1352.class_4134 control, boolean enabled) { // setControlEnabled
        if (enabled) method_6273(control);
        else method_6274(control);
    }

    private static final class Prioritized {
        final int priority;
        final class_1352 goal;
        boolean running;

        Prioritized(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }

        void start() {
            if (running) return;
            running = true;
            goal.method_6269();
        }

        void stop() {
            if (!running) return;
            running = false;
            goal.method_6270();
        }
    }
}
