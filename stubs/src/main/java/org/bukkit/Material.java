// Stand-in of the Bukkit API: the block kinds with their numeric ids and internal names.
package org.bukkit;

/**
 * Holds only a few of Bukkit's materials; any other id gives null here.
 */
public enum Material {
    AIR(0), STONE(1), DIRT(3), BEDROCK(7), DISPENSER(23), NOTE_BLOCK(25, "noteblock"), CHEST(54), FURNACE(61),
    BURNING_FURNACE(62, "lit_furnace"), SIGN_POST(63, "standing_sign"), WOODEN_DOOR(64), WALL_SIGN(68),
    IRON_DOOR_BLOCK(71, "iron_door"), JUKEBOX(84), TRAP_DOOR(96, "trapdoor"), FENCE_GATE(107),
    ENCHANTMENT_TABLE(116, "enchanting_table"), BREWING_STAND(117), CAULDRON(118), DRAGON_EGG(122);

    private final int id;
    public final String internalName;

    Material(int id, String... internalName) {
        this.id = id;
        this.internalName = internalName.length > 0 ? internalName[0] : name().toLowerCase();
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) if (m.id == id) return m;
        return null;
    }
}
