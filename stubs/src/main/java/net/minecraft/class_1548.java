// Stand-in for Minecraft's CreeperEntity (entity.mob.CreeperEntity): a creeper: near its target it lights its fuse and explodes, hurting what is around.
package net.minecraft;

public class class_1548 extends class_1588 implements class_4582 {
    public class_1548(class_1299<? extends class_1548> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5959() { hostVanillaGoals(true); } // initGoals

    private int field_7229; // lastFuseTime
    private int field_7227; // currentFuseTime
    private int field_7228 = 30; // fuseTime
    private int field_7225 = 3; // explosionRadius
    private int fuseSpeed = -1;
    private boolean charged;
    private boolean ignited;

    public int method_7007() { return fuseSpeed; } // getFuseSpeed
    public void method_7005(int fuseSpeed) { this.fuseSpeed = fuseSpeed; } // setFuseSpeed
    public boolean method_7000() { return ignited; } // isIgnited
    public void method_7004() { ignited = true; } // ignite
    /** Host-side: a lightning-charged creeper (vanilla CHARGED tracked flag). */
    public void hostSetCharged(boolean charged) { this.charged = charged; }
    @Override public boolean method_6872() { return charged; } // shouldRenderOverlay

    @Override
    public void method_5773() { // tick
        if (method_5805()) {
            field_7229 = field_7227;
            class_1309 target = method_5968();
            // Fuse speed comes from target distance here (squared distance under 9, so within 3
            // blocks); in vanilla the creeper's ignite goal sets it.
            if (!method_37908().field_9236) fuseSpeed = ignited || target != null && method_5858(target) < 9.0 ? 1 : -1;
            field_7227 = Math.max(0, field_7227 + fuseSpeed);
            if (field_7227 >= field_7228) {
                field_7227 = field_7228;
                method_7006();
            }
        }
        super.method_5773();
    }

    /** Blows up: everything living within twice the power is hurt by distance (no blocks break here), then the creeper is gone. */
    private void method_7006() { // explode
        if (!method_37908().field_9236) {
            float power = field_7225 * (charged ? 2.0F : 1.0F);
            double reach = power * 2.0;
            class_1282 source = method_48923().method_48819(this, this);
            // Damage here ignores blocks in between and breaks none; a vanilla explosion scales
            // damage by exposure and can destroy blocks.
            for (class_1309 e : method_37908().method_8390(class_1309.class, method_5829().method_1014(reach), e -> e != this)) {
                double dist = Math.sqrt(e.method_5858(this)) / reach;
                if (dist > 1.0) continue;
                double impact = 1.0 - dist;
                e.method_5643(source, (float) ((int) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0)));
            }
            method_37908().effects.add("explosion at " + method_24515() + " power " + power);
            field_6272 = true;
            method_31472();
        }
    }

    @Override
    public void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        super.method_5652(nbt);
        if (charged) nbt.method_10556("powered", true);
        nbt.method_10569("Fuse", field_7228);
        nbt.method_10567("ExplosionRadius", (byte) field_7225);
        nbt.method_10556("ignited", ignited);
    }

    @Override
    public void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        super.method_5749(nbt);
        charged = nbt.method_10577("powered");
        if (nbt.method_10573("Fuse", 99)) field_7228 = nbt.method_10550("Fuse");
        if (nbt.method_10573("ExplosionRadius", 99)) field_7225 = nbt.method_10571("ExplosionRadius");
        if (nbt.method_10577("ignited")) method_7004();
    }
}
