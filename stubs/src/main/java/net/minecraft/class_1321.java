// Stand-in for Minecraft's TameableEntity (entity.passive.TameableEntity): a mob a player can tame; its owner and the owner's teammates are its teammates.
package net.minecraft;

import java.util.UUID;

/**
 * Keeps owner, tamed and sitting state in plain fields rather than in tracked entity data, while
 * owner lookup, the teammate check and the Owner and Sitting NBT keys follow the game's class.
 */
public abstract class class_1321 extends class_1314 implements class_8046 {
    private UUID ownerUuid;
    private boolean tamed;
    private boolean sitting;
    private boolean inSittingPose;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

    public boolean method_6181() { return tamed; } // isTamed
    /**
     * The updateAttributes argument is ignored in this stub, whereas the game's method uses it to
     * refresh the attributes that depend on being tamed.
     */
    public void method_6173(boolean tamed, boolean updateAttributes) { this.tamed = tamed; } // setTamed
    public UUID hostOwnerUuid() { return ownerUuid; }
    public void method_6174(UUID uuid) { this.ownerUuid = uuid; } // setOwnerUuid

    public void method_6170(class_1657 player) { // setOwner
        method_6173(true, true);
        method_6174(player.method_5667());
    }

    @Override
    public class_1309 method_24921() { // getOwner
        if (ownerUuid == null || !(method_37908() instanceof class_3218 world)) return null;
        return world.method_14190(ownerUuid) instanceof class_1309 living ? living : null;
    }

    public boolean method_6171(class_1309 entity) { return entity == method_24921(); } // isOwner
    public boolean method_24345() { return sitting; } // isSitting
    public void method_24346(boolean sitting) { this.sitting = sitting; } // setSitting
    public boolean method_6172() { return inSittingPose; } // isInSittingPose
    public void method_6179(boolean inSittingPose) { this.inSittingPose = inSittingPose; } // setInSittingPose

    @Override
    public boolean method_5722(class_1297 other) { // isTeammate
        if (method_6181()) {
            class_1309 owner = method_24921();
            if (other == owner) return true;
            if (owner != null) return owner.method_5722(other);
        }
        return super.method_5722(other);
    }

    @Override
    public void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        super.method_5652(nbt);
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
        nbt.method_10556("Sitting", sitting);
    }

    @Override
    public void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        super.method_5749(nbt);
        if (nbt.method_25928("Owner")) {
            ownerUuid = nbt.method_25926("Owner");
            tamed = true;
        }
        sitting = nbt.method_10577("Sitting");
        inSittingPose = sitting;
    }
}
