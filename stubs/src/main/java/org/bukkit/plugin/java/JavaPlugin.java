// Stand-in of the Bukkit API: the base of a plugin, with its config.yml in its data folder.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public abstract class JavaPlugin {

    private File configFile;
    private FileConfiguration config;

    public void init(File dataFolder) {configFile = new File(dataFolder, "config.yml");}

    public CraftServer getServer() {return Bukkit.getServer();}

    public void onEnable() {}

    public void onDisable() {}

    /**
     * Unlike Bukkit, takes no defaults from the jar's config.yml.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration();
            if (configFile.exists()) config.load(configFile);
        }
        return config;
    }

    public void saveConfig() {config.save(configFile);}
}
