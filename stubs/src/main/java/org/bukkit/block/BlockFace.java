// Stand-in of the Bukkit API: the six sides of a block.
package org.bukkit.block;

public enum BlockFace {
    UP(0, 1, 0), DOWN(0, -1, 0), EAST(1, 0, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0);

    public final int x, y, z;

    BlockFace(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
