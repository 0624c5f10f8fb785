// Stand-in of the Bukkit API: a config kept as YAML, with defaults that fill the keys the file lacks.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

    private final Map<String, Object> defaults = new LinkedHashMap<>();

    public FileConfiguration() {super(new LinkedHashMap<>());}

    public void addDefault(String path, Object value) {defaults.put(path, value);}

    public FileConfiguration options() {return this;}

    public void copyDefaults(boolean copy) {
        if (copy) defaults.forEach((path, value) -> {if (get(path) == null) set(path, value);});
    }

    @SuppressWarnings("unchecked")
    private void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> m = map;
        for (int i = 0; i < keys.length - 1; i++) m = (Map<String, Object>) m.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
        m.put(keys[keys.length - 1], value);
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object o = get(path);
        return o instanceof Map ? new ConfigurationSection((Map<String, Object>) o) : null;
    }

    /**
     * Wraps a read failure in UncheckedIOException, unlike Bukkit, whose load declares IOException
     * and InvalidConfigurationException.
     */
    public void load(File file) {
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> read = new Yaml().load(in);
            if (read != null) map.putAll(read);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Like load, it throws unchecked, whereas Bukkit's save declares IOException.
     */
    public void save(File file) {
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(map, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
