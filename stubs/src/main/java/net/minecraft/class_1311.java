// Stand-in for Minecraft's SpawnGroup (entity.SpawnGroup): the spawn category of an entity type.
package net.minecraft;

/**
 * Unlike Minecraft's SpawnGroup, this stub keeps no spawn capacity or despawn distances.
 */
public enum class_1311 {
    field_6302("monster", false, false), // MONSTER
    field_6294("creature", true, true), // CREATURE
    field_6303("ambient", true, false), // AMBIENT
    field_6300("water_creature", true, false), // WATER_CREATURE
    field_17715("misc", true, true); // MISC

    private final String name;
    private final boolean peaceful;
    private final boolean rare;

    class_1311(String name, boolean peaceful, boolean rare) {
        this.name = name;
        this.peaceful = peaceful;
        this.rare = rare;
    }

    public String method_6133() { return name; } // getName
    public boolean method_6136() { return peaceful; } // isPeaceful
    public boolean method_6135() { return rare; } // isRare
}
