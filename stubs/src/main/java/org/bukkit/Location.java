// Stand-in of the Bukkit API: a point in a world.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

    public final World world;
    public double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getY() {return y;}

    public Location add(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
        return this;
    }

    public Block getBlock() {return new Block(world, (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));}

    /**
     * Prints the world name and coordinates separated by spaces, unlike Bukkit's
     * Location{world=...} form.
     */
    @Override
    public String toString() {return world.getName() + " " + x + " " + y + " " + z;}
}
