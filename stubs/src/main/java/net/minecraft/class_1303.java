// Stand-in for Minecraft's ExperienceOrbEntity (entity.ExperienceOrbEntity): an orb worth some experience, stacked (picking count); players that touch it collect it.
package net.minecraft;

public class class_1303 extends class_1297 {
    private int field_6164; // orbAge
    private int field_6159; // amount
    private int field_27009 = 1; // pickingCount

    public class_1303(class_1299<? extends class_1303> type, class_1937 world) {
        super(type, world);
    }

    public class_1303(class_1937 world, double x, double y, double z, int amount) {
        this(class_1299.field_6044, world);
        method_5814(x, y, z);
        method_36456((float) (field_5974.method_43058() * 360.0));
        method_18800((field_5974.method_43058() * 0.2 - 0.1) * 2.0, field_5974.method_43058() * 0.2 * 2.0, (field_5974.method_43058() * 0.2 - 0.1) * 2.0);
        this.field_6159 = amount;
    }

    public int method_5919() { return field_6159; } // getExperienceAmount

    /** Splits the amount into vanilla orb sizes; an orb of the same size right there takes it as one more stacked orb. */
    public static void method_31493(class_3218 world, class_243 pos, int amount) { // spawn
        while (amount > 0) {
            int size = method_5918(amount);
            amount -= size;
            if (!method_31496(world, pos, size)) world.method_8649(new class_1303(world, pos.field_1352, pos.field_1351, pos.field_1350, size));
        }
    }

    private static boolean method_31496(class_3218 world, class_243 pos, int amount) { // wasMergedIntoExistingOrb
        class_238 box = new class_238(pos.field_1352 - 0.5, pos.field_1351 - 0.5, pos.field_1350 - 0.5, pos.field_1352 + 0.5, pos.field_1351 + 0.5, pos.field_1350 + 0.5);
        // This takes any orb of equal value in the box. Minecraft merges only with an orb whose id
        // modulo 40 matches a random roll.
        for (class_1303 orb : world.method_8390(class_1303.class, box, orb -> orb.field_6159 == amount)) {
            orb.field_27009++;
            orb.field_6164 = 0;
            return true;
        }
        return false;
    }

    public static int method_5918(int value) { // roundToOrbSize
        int[] sizes = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3};
        for (int size : sizes) if (value >= size) return size;
        return 1;
    }

    @Override protected double method_7490() { return 0.03; } // getGravity

    /** Falls and slides; touching players collect one stacked orb per tick; gone after 6000 ticks. */
    @Override
    public void method_5773() { // tick
        super.method_5773();
        method_56990();
        method_5784(class_1313.field_6308, method_18798());
        float friction = method_24828() ? 0.6F * 0.98F : 0.98F;
        method_18799(method_18798().method_1021(friction));
        if (method_37908().field_9236) return;
        if (++field_6164 >= 6000) {
            method_31472();
            return;
        }
        // Unlike Minecraft's orbs, these never fly toward nearby players, and pickup has no delay
        // and no Mending repair.
        for (class_1657 player : method_37908().method_18456()) {
            if (method_31481()) break;
            if (!player.method_7325() && player.method_5805() && player.method_5829().method_1009(1.0, 0.5, 1.0).method_994(method_5829())) {
                player.method_7255(field_6159);
                if (--field_27009 <= 0) method_31472();
            }
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        nbt.method_10569("Age", field_6164);
        nbt.method_10569("Value", field_6159);
        nbt.method_10569("Count", field_27009);
    }

    @Override
    protected void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        field_6164 = nbt.method_10550("Age");
        field_6159 = nbt.method_10550("Value");
        field_27009 = Math.max(nbt.method_10550("Count"), 1);
    }
}
