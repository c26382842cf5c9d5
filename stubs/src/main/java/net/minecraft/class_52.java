// Stand-in for Minecraft's LootTable (loot.LootTable): pools rolled one after the other into a list of stacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_52 {
    public static final class_52 field_948 = new class_52(List.of()); // EMPTY

    private final List<class_55> pools;

    private class_52(List<class_55> pools) {
        this.pools = List.copyOf(pools);
    }

    public static class_52.class_53 method_324() { return new class_53(); } // builder

    public List<class_55> hostPools() { return pools; }

    /** Host-side: rolls every pool in the given context. */
    public List<class_1799> hostGenerate(class_47 context) {
        List<class_1799> out = new ArrayList<>();
        for (class_55 pool : pools) pool.method_341(out::add, context);
        return out;
    }

    // Stand-in for LootTable.Builder.
    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>();

        public class_52.class_53 method_336(class_55.class_56 pool) { pools.add(pool.method_355()); return this; } // pool
        public class_52 method_338() { return new class_52(pools); } // build
    }
}
