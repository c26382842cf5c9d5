// Stand-in for Minecraft's ChorusFruitItem (item.ChorusFruitItem): a food that, once eaten, teleports the eater up to 8 blocks away.
package net.minecraft;

public class class_1757 extends class_1792 {
    public class_1757(class_1792.class_1793 settings) {
        super(settings);
    }

    /** Eats the fruit, then (server side) tries up to 16 random spots within 8 blocks until a teleport succeeds. */
    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) { // finishUsing
        class_1799 result = super.method_7861(stack, world, user);
        if (!world.field_9236) {
            class_5819 random = world.field_9229;
            for (int i = 0; i < 16; i++) {
                double x = user.method_23317() + (random.method_43058() - 0.5) * 16.0;
                double y = Math.max(world.method_31607(), Math.min(world.method_31600() - 1,
                        user.method_23318() + (random.method_43048(16) - 8)));
                double z = user.method_23321() + (random.method_43058() - 0.5) * 16.0;
                if (user.method_5765()) user.method_5848();
                // Unlike Minecraft, no sound plays and players get no cooldown.
                if (user.method_6082(x, y, z, true)) break;
            }
        }
        return result;
    }
}
