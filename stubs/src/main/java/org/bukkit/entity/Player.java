// Stand-in of the Bukkit API: a player, a client that prints what it is shown and keeps it for tests.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.util.Vector;

public class Player {

    public final List<String> shown = new ArrayList<>();
    private final String name;
    private final List<String> permissions;
    private Location location;
    private double health = 20;

    public Player(String name, Location location, String... permissions) {
        this.name = name;
        this.location = location;
        this.permissions = Arrays.asList(permissions);
    }

    private void show(String what) {
        shown.add(what);
        System.out.println(name + " sees: " + what);
    }

    public String getName() {return name;}

    /**
     * Only the listed permissions count; Bukkit also grants operators and default permissions.
     */
    public boolean hasPermission(String permission) {return permissions.contains(permission);}

    public void sendMessage(String message) {show("chat " + message);}

    public void sendTitle(String title, String subtitle) {show("title " + title + " / " + subtitle);}

    public void playSound(Location at, String sound, float volume, float pitch) {show("sound " + sound);}

    public Location getEyeLocation() {return getLocation().add(0, 1.62, 0);}

    public Location getLocation() {return new Location(location.world, location.x, location.y, location.z);}

    /**
     * Moves the player at once and returns nothing, unlike Bukkit, whose teleport fires
     * PlayerTeleportEvent and returns a boolean.
     */
    public void teleport(Location to, TeleportCause cause) {location = to;}

    public void setVelocity(Vector velocity) {show("velocity " + velocity);}

    public World getWorld() {return location.world;}

    public void damage(double amount) {
        health -= amount;
        show("damage " + amount + (health <= 0 ? ", dead" : ""));
    }

    public void kickPlayer(String message) {
        Bukkit.getOnlinePlayers().remove(this);
        show("kicked: " + message);
    }

    public void setBanned(boolean banned) {show(banned ? "banned" : "unbanned");}
}
