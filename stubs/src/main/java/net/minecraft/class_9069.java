// Stand-in for Minecraft's ArmadilloEntity (entity.passive.ArmadilloEntity): an armadillo; it rolls up and unrolls.
package net.minecraft;

public class class_9069 extends class_1429 {
    public class_9069(class_1299<? extends class_9069> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { hostVanillaGoals(false); } // initGoals

    private boolean rolledUp;

    public boolean method_55711() { return rolledUp; } // isRolledUp
    /** Host-side: rolls the armadillo up (vanilla rollUp). */
    public void hostRollUp() { rolledUp = true; }
    public void method_55724() { rolledUp = false; } // unroll
}
