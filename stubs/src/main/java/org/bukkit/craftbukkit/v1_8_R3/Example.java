// Stand-in of the host, for the README's start: the stand-in server with the plugin jar, one player who digs
// a shaft straight down until the plugin reacts, then towers up until it reacts again; not the real server.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Example {

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer();
        server.load(new File(args[0]), new File("."));
        Player steve = server.join("Steve", new Location(server.worlds.get(0), 0.5, 64, 0.5));
        System.out.println("Steve digs straight down");
        for (int i = 0; i < 64 && server.digDown(steve); i++) ;
        server.tick(20);
        System.out.println("Steve towers up, at y " + steve.getLocation().getY());
        for (int i = 0; i < 64 && server.towerUp(steve, Material.DIRT); i++) ;
        server.tick(20);
        System.out.println("Steve stands at y " + steve.getLocation().getY());
        server.stop();
    }
}
