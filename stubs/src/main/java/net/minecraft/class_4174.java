// Stand-in for Minecraft's FoodComponent (component.type.FoodComponent): what eating an item gives (nutrition, saturation) and how long it takes.
package net.minecraft;

public record class_4174(int comp_2491, float comp_2492, boolean comp_2493, float comp_2494) { // nutrition, saturation, canAlwaysEat, eatSeconds
    public int method_58399() { return (int) (comp_2494 * 20.0F); } // getEatTicks

    // Host side: NBT form for saving stacks.
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10569("nutrition", comp_2491);
        nbt.method_10548("saturation", comp_2492);
        nbt.method_10556("can_always_eat", comp_2493);
        nbt.method_10548("eat_seconds", comp_2494);
        return nbt;
    }

    public static class_4174 fromNbt(class_2487 nbt) {
        return new class_4174(nbt.method_10550("nutrition"), nbt.method_10583("saturation"), nbt.method_10577("can_always_eat"),
                nbt.method_10573("eat_seconds", 99) ? nbt.method_10583("eat_seconds") : 1.6F);
    }
}
