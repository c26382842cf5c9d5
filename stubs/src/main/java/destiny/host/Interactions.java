// Stand-in for the game's player interaction handling (ServerPlayerInteractionManager and the crafting table): using items and blocks, attacking, crafting a grid.
package destiny.host;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.*;

public final class Interactions {
    private Interactions() {}

    /** Uses the held items in the air, the main hand, then the off hand until one is accepted: for each, UseItemCallback first, then the item's own use. */
    public static class_1269 useItem(class_3222 player) {
        class_3218 world = player.method_51469();
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            if (stack.method_7960()) continue;
            class_1271<class_1799> result = UseItemCallback.EVENT.invoker().interact(player, world, hand);
            // The item's own use runs here even while the item is on cooldown, unlike the game,
            // where an item that is cooling down is not used.
            if (result.method_5467() == class_1269.field_5811) result = stack.method_7913(world, player, hand);
            if (result.method_5466() != player.method_5998(hand)) player.method_6122(hand, result.method_5466());
            if (result.method_5467().method_23665()) return result.method_5467();
        }
        return class_1269.field_5811;
    }

    /** Uses the main hand on the top face of a block: UseBlockCallback first, then the block's own use (not when sneaking with an item), then the item's useOnBlock. */
    public static class_1269 useOnBlock(class_3222 player, class_2338 pos) {
        class_1268 hand = class_1268.field_5808;
        class_3218 world = player.method_51469();
        class_3965 hit = new class_3965(pos.method_46558().method_1031(0, 0.5, 0), class_2350.field_11036, pos, false);
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, hand, hit);
        if (result == class_1269.field_5811 && !(player.method_5715() && !player.method_6047().method_7960())) result = world.method_8320(pos).method_55781(world, player, hit);
        if (result == class_1269.field_5811 && !player.method_5998(hand).method_7960()) {
            result = player.method_5998(hand).method_7981(new class_1838(player, hand, hit));
        }
        return result;
    }

    /** The server's check on a block or entity the client acts on (ServerPlayNetworkHandler): its box is nearer the eyes than the range attribute plus one block. */
    static boolean inReach(class_3222 player, class_238 box, class_6880<class_1320> range) {
        class_243 eye = player.method_33571();
        double dx = Math.max(0.0, Math.max(box.field_1323 - eye.field_1352, eye.field_1352 - box.field_1320));
        double dy = Math.max(0.0, Math.max(box.field_1322 - eye.field_1351, eye.field_1351 - box.field_1325));
        double dz = Math.max(0.0, Math.max(box.field_1321 - eye.field_1350, eye.field_1350 - box.field_1324));
        double reach = player.method_45325(range) + 1.0;
        return dx * dx + dy * dy + dz * dz < reach * reach;
    }

    /** Breaks a block as a survival player's mining does: it becomes air, then PlayerBlockBreakEvents.AFTER with the old state. */
    static void breakBlock(class_3222 player, class_2338 pos) {
        class_3218 world = player.method_51469();
        class_2680 state = world.method_8320(pos);
        // Unlike the game's survival mining, nothing drops, the held tool takes no damage, and
        // PlayerBlockBreakEvents.BEFORE never fires, so no listener can cancel this break.
        if (state.method_26215()) return;
        class_2586 blockEntity = world.method_8321(pos);
        world.method_8501(pos, class_2246.field_10124.method_9564());
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, blockEntity);
    }

    /**
     * Crafts one 3x3 grid as a crafting table does: the items (ids, "-" for an empty slot, row by
     * row) are taken from the player's inventory, the first recipe that matches gives its result
     * and remainders, and the result's item hears onCraftByPlayer.
     */
    public static String craft(class_3222 player, String[] ids) {
        if (ids.length != 9) return "craft takes 9 item ids (- for an empty slot)";
        class_1661 inventory = player.method_31548();
        List<class_1799> grid = new ArrayList<>();
        for (String id : ids) {
            if (id.equals("-")) { grid.add(class_1799.field_8037); continue; }
            class_1792 item = class_7923.field_41178.method_10223(class_2960.method_12829(id));
            int slot = -1;
            for (int i = 0; i < inventory.method_5439() && slot < 0; i++) {
                class_1799 stack = inventory.method_5438(i);
                if (stack.method_31574(item) && stack.method_7947() > countTaken(grid, stack)) slot = i;
            }
            if (slot < 0) return "Missing " + id + " in the inventory";
            grid.add(inventory.method_5438(slot));
        }
        List<class_1799> taken = grid.stream().map(s -> s.method_7960() ? class_1799.field_8037 : s.method_46651(1)).toList();
        class_9694 input = class_9694.method_59986(3, 3, taken);
        class_3218 world = player.method_51469();
        for (class_8786<?> entry : world.method_8503().method_3772().method_8126()) {
            if (!(entry.comp_1933() instanceof class_3955 recipe)) continue;
            if (!recipe.method_8113(3, 3) || !recipe.method_8115(input, world)) continue;
            class_1799 result = recipe.method_8116(input, world.method_30349());
            class_2371<class_1799> remainders = recipe.method_8111(input);
            for (class_1799 stack : grid) if (!stack.method_7960()) stack.method_7934(1);
            result.method_7909().method_54465(result, world, player);
            String made = result.method_7947() + " " + class_7923.field_41178.method_10221(result.method_7909());
            inventory.method_7394(result);
            for (class_1799 rest : remainders) if (!rest.method_7960()) inventory.method_7394(rest);
            return "Crafted " + made + " (" + entry.comp_1932() + ")";
        }
        return "No recipe matches";
    }

    private static int countTaken(List<class_1799> grid, class_1799 stack) {
        int n = 0;
        for (class_1799 s : grid) if (s == stack) n++;
        return n;
    }
}
