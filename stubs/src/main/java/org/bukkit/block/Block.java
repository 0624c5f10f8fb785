// Stand-in of the Bukkit API: one place in a world; two blocks of one world and place are equal.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * A class built directly from a world and coordinates, unlike Bukkit, where Block is an interface
 * obtained from a world.
 */
public class Block {

    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {return world;}

    public int getX() {return x;}

    public int getY() {return y;}

    public int getZ() {return z;}

    public Material getType() {return world.blocks.getOrDefault(this, Material.AIR);}

    public void setType(Material type) {world.blocks.put(this, type);}

    public Block getRelative(BlockFace face) {return getRelative(face.x, face.y, face.z);}

    public Block getRelative(int dx, int dy, int dz) {return new Block(world, x + dx, y + dy, z + dz);}

    public Location getLocation() {return new Location(world, x, y, z);}

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Block)) return false;
        Block b = (Block) o;
        return b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override
    public int hashCode() {return (x * 31 + y) * 31 + z;}
}
