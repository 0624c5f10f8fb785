/*
 * Plugin entry point: on enable it writes default settings into the config, stops if the global
 * enable flag is off, and otherwise registers the hole and post listeners according to their own
 * enable flags. It keeps a static reference to itself for code without a plugin handle. It also
 * holds the sound name both listeners use and the launch task they schedule as their poke penalty.
 */
package IxteBex;

import java.util.Arrays;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class IxteBex_2 extends JavaPlugin {
    
    /**
     * Set only after the enable check passes, so getPlugin returns null when the config turned the
     * plugin off.
     */
    private static IxteBex_2 plugin;
    /**
     * Read from sound-name in initConfig and passed to the sound alert by both listeners.
     */
    protected String soundName;
    
    /**
     * Throws the player upward with a random sideways push and creates a zero-power explosion at
     * their location.
     */
    public static class launch implements Runnable{
        private Player p;
        private static Random r = new Random();
        
        public launch(Player player){
            p = player;
        }
        
        @Override
        public void run(){
            // r.nextInt(3) - 1 gives -1, 0 or 1 on x and z, while y is fixed at 9.
            p.setVelocity(new Vector(r.nextInt(3)-1, 9, r.nextInt(3)-1));
            p.getWorld().createExplosion(p.getLocation(), 0F);
        }
    }
    
    @Override
    public void onEnable(){
        FileConfiguration config = getConfig();
        // Defaults must exist before any setting is read, so this runs before the enable check and
        // before the listeners read their sections.
        initConfig();
        
        if(!config.getBoolean("enable")){
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        plugin = this;
        
        // Each listener reads its settings in its constructor, so they are fixed at registration.
        if(config.getConfigurationSection("post").getBoolean("enable"))
            getServer().getPluginManager().registerEvents(new PostListener(this), this);
        
        if(config.getConfigurationSection("hole").getBoolean("enable"))
            getServer().getPluginManager().registerEvents(new HoleListener(this), this);        
        
        getServer().getLogger().info("000          00      0  00000         000     ");
        getServer().getLogger().info(" 0      000   0 00       0   0  00   0      0 ");
        getServer().getLogger().info(" 0     0   0  00    00   0000  0  0   00   000");
        getServer().getLogger().info(" 0   0 0   0  0 0    0   0     0  0     0   0 ");
        getServer().getLogger().info("000000  000  00  00 000 000     00   000    00");
        getServer().getLogger().info("IxteBex enabled!");
    }
    
    @Override
    public void onDisable(){
        getServer().getLogger().info("IxteBex disabled!");
    }
    
    private void initConfig(){
        FileConfiguration c = getConfig();
        // addDefault only fills keys missing from the file; copyDefaults(true) makes them real
        // values, and saveConfig writes them out so the file lists every setting.
        c.addDefault("enable", true);
        c.addDefault("sound-name", "mob.ghast.affectionate scream");
        c.addDefault("hole.enable",true);
        c.addDefault("hole.depth", 10);
        c.addDefault("hole.base", 64);
        c.addDefault("hole.block-fill", true);
        c.addDefault("hole.sound-alert", true);
        c.addDefault("hole.annoy", false);
        c.addDefault("hole.ban", false);
        c.addDefault("hole.kick", false);
        c.addDefault("hole.poke", true);
        c.addDefault("hole.kill", false);
        c.addDefault("hole.chat", true);
        c.addDefault("hole.title", false);
        c.addDefault("hole.kick-message", "Копать вниз запрещено!");
        c.addDefault("hole.chat-message", "Копать вниз запрещено!");
        c.addDefault("hole.annoy-message", "Игрок с ником %name занимается копанием ям!");
        c.addDefault("hole.title-message", "Копать вниз запрещено!");
        // Defaults to the first loaded world plus the name random; Bukkit.getWorlds() must not be
        // empty here, or get(0) throws.
        c.addDefault("hole.worlds", Arrays.asList(Bukkit.getWorlds().get(0).getName(),"random"));
        c.addDefault("post.enable", true);
        c.addDefault("post.height", 10);
        c.addDefault("post.base", 64);
        c.addDefault("post.block-remove", true);
        c.addDefault("post.sound-alert", true);
        c.addDefault("post.annoy", false);
        c.addDefault("post.ban", false);
        c.addDefault("post.kick", false);
        c.addDefault("post.poke", true);
        c.addDefault("post.kill", false);
        c.addDefault("post.chat", true);
        c.addDefault("post.title", false);
        // Semicolon-separated list parsed by Utils.toEnumSet; each entry may be a numeric id, an
        // enum name or an internal name. These materials are kept when a post is removed.
        c.addDefault("post.block", "7;23;25;54;61;62;63;64;68;71;84;96;107;116;117;118;122");
        c.addDefault("post.kick-message",  "Строить столбы запрещено!");
        c.addDefault("post.chat-message", "Строить столбы запрещено!");
        c.addDefault("post.annoy-message", "Игрок с ником %name занимается строительством столбов!");
        c.addDefault("post.title-message", "Строить столбы запрещено!");
        c.addDefault("post.worlds", Arrays.asList(Bukkit.getWorlds().get(0).getName(),"random"));
        c.options().copyDefaults(true);
        // Read after copyDefaults, so a value is present even when the file lacked the key.
        soundName = c.getString("sound-name");
        saveConfig();
    }

    public static IxteBex_2 getPlugin() {
        return plugin;
    }

    
}
