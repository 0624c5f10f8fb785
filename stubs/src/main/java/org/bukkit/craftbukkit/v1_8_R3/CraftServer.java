// Stand-in of the server, not the real one: it loads a plugin by plugin.yml, has the flat world "world",
// fires the block events, ticks the scheduler and logs to stdout; it is also its own plugin manager and scheduler.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class CraftServer {

    public final List<World> worlds = new ArrayList<>();
    public final List<Player> players = new ArrayList<>();
    public final List<JavaPlugin> plugins = new ArrayList<>();
    public final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();
    public final List<String> log = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Logger logger = new Logger("server", null) {
        @Override
        public void log(LogRecord r) {
            String line = r.getLevel() + ": " + new SimpleFormatter().formatMessage(r);
            log.add(line);
            System.out.println(line);
        }
    };
    private long tick;

    private static class Task {
        final JavaPlugin owner;
        final Runnable run;
        final long period;
        long next;

        Task(JavaPlugin owner, Runnable run, long next, long period) {
            this.owner = owner;
            this.run = run;
            this.next = next;
            this.period = period;
        }
    }

    public CraftServer() {
        Bukkit.setServer(this);
        World world = new World("world");
        worlds.add(world);
        // flat stone ground, its top at y 63
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) for (int y = 0; y < 64; y++) new Block(world, x, y, z).setType(Material.STONE);
    }

    public Logger getLogger() {return logger;}

    public CraftServer getPluginManager() {return this;}

    public CraftServer getScheduler() {return this;}

    public void load(File jar, File folder) throws Exception {
        load(new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader()), folder);
    }

    // Makes the plugin that plugin.yml's main names, with the data folder plugins/<name>/ under folder, and enables it
    public void load(ClassLoader loader, File folder) throws Exception {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).newInstance();
        plugin.init(new File(folder, "plugins/" + yml.get("name")));
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (!plugins.remove(plugin)) return;
        plugin.onDisable();
        listeners.values().removeIf(p -> p == plugin);
        tasks.removeIf(t -> t.owner == plugin);
    }

    public void stop() {new ArrayList<>(plugins).forEach(this::disablePlugin);}

    public void registerEvents(Listener listener, JavaPlugin plugin) {listeners.put(listener, plugin);}

    /**
     * Calls every matching handler found by reflection in registration order, even after one
     * cancels, unlike Bukkit, which orders handlers by priority and skips ignoreCancelled ones.
     */
    private boolean cancelled(BlockEvent event) throws ReflectiveOperationException {
        for (Listener l : new ArrayList<>(listeners.keySet())) for (Method m : l.getClass().getMethods()) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
                m.setAccessible(true);
                m.invoke(l, event);
            }
        }
        return event.isCancelled();
    }

    /**
     * Returns nothing, unlike Bukkit, which returns a task id.
     */
    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable run, long delay) {schedule(plugin, run, delay, -1);}

    public void schedule(JavaPlugin plugin, Runnable run, long delay, long period) {tasks.add(new Task(plugin, run, tick + delay, period));}

    public void cancel(Runnable run) {tasks.removeIf(t -> t.run == run);}

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick++;
            for (Task t : new ArrayList<>(tasks)) {
                if (t.next > tick || !tasks.contains(t)) continue;
                if (t.period < 0) tasks.remove(t);
                t.next = tick + t.period;
                t.run.run();
            }
        }
    }

    /**
     * Fires no join event, unlike Bukkit, which calls PlayerJoinEvent handlers.
     */
    public Player join(String name, Location at, String... permissions) {
        Player p = new Player(name, at, permissions);
        players.add(p);
        return p;
    }

    // The player breaks the block under his feet and, when it goes, drops into its place
    public boolean digDown(Player p) throws ReflectiveOperationException {
        Location below = p.getLocation().add(0, -1, 0);
        Block b = below.getBlock();
        if (cancelled(new BlockBreakEvent(b, p))) return false;
        b.setType(Material.AIR);
        p.teleport(below, TeleportCause.PLUGIN);
        return true;
    }

    // The player jumps and places a block where his feet were
    public boolean towerUp(Player p, Material type) throws ReflectiveOperationException {
        Block b = p.getLocation().getBlock();
        Material old = b.getType();
        p.teleport(p.getLocation().add(0, 1, 0), TeleportCause.PLUGIN);
        b.setType(type);
        if (!cancelled(new BlockPlaceEvent(b, p))) return true;
        b.setType(old);
        return false;
    }
}
