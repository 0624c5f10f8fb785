// Stand-in of the Bukkit API: the static door to the server.
package org.bukkit;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;

public final class Bukkit {

    private static CraftServer server;

    /**
     * Replaces any earlier server, unlike Bukkit, which refuses a second one.
     */
    public static void setServer(CraftServer server) {Bukkit.server = server;}

    public static CraftServer getServer() {return server;}

    public static List<Player> getOnlinePlayers() {return server.players;}

    public static World getWorld(String name) {
        for (World w : server.worlds) if (w.getName().equals(name)) return w;
        return null;
    }

    public static List<World> getWorlds() {return server.worlds;}

    public static Logger getLogger() {return server.getLogger();}
}
