// Stand-in for Minecraft's PandaEntity (entity.passive.PandaEntity): a panda with its sitting, lying, playing and eating poses.
package net.minecraft;

public class class_1440 extends class_1429 {
    public class_1440(class_1299<? extends class_1440> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { hostVanillaGoals(false); } // initGoals

    private boolean sitting;
    private boolean lyingOnBack;
    private boolean playing;
    private boolean eating;

    public boolean method_6535() { return sitting; } // isSitting
    public void method_6513(boolean sitting) { this.sitting = sitting; } // setSitting
    public boolean method_6514() { return lyingOnBack; } // isLyingOnBack
    public void method_6505(boolean lyingOnBack) { this.lyingOnBack = lyingOnBack; } // setLyingOnBack
    public boolean method_6526() { return playing; } // isPlaying
    public void method_6541(boolean playing) { this.playing = playing; } // setPlaying
    public boolean method_6527() { return eating; } // isEating
    public void method_6552(boolean eating) { this.eating = eating; } // setEating
}
