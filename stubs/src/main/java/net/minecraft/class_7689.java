// Stand-in for Minecraft's CamelEntity (entity.passive.CamelEntity): a camel; it sits or stands.
package net.minecraft;

public class class_7689 extends class_1429 {
    public class_7689(class_1299<? extends class_7689> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { hostVanillaGoals(false); } // initGoals

    private boolean sitting;

    public boolean hostIsSitting() { return sitting; }
    /** Host-side: puts the camel down (vanilla sitDown). */
    public void hostSitDown() { sitting = true; method_18380(class_4050.field_18076); }
    public void method_45354() { sitting = false; method_18380(class_4050.field_18076); } // setStanding
}
