// Stand-in of the Bukkit API: a world whose blocks are kept in a map, AIR where none was set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

    public final Map<Block, Material> blocks = new HashMap<>();
    private final String name;

    public World(String name) {this.name = name;}

    public String getName() {return name;}

    /**
     * Only logs; Bukkit's explodes.
     */
    public void createExplosion(Location at, float power) {Bukkit.getLogger().info("explosion of power " + power + " at " + at);}
}
