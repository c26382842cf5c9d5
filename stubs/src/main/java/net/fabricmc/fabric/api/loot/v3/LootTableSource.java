// Stand-in for Fabric API's LootTableSource: where a loot table being loaded came from.
package net.fabricmc.fabric.api.loot.v3;

public enum LootTableSource {
    VANILLA(true),
    MOD(true),
    DATA_PACK(false),
    REPLACED(false);

    private final boolean builtin;

    LootTableSource(boolean builtin) {
        this.builtin = builtin;
    }

    /** True for tables shipped with the game or a mod, false for data packs and replaced tables. */
    public boolean isBuiltin() {
        return builtin;
    }
}
