// Stand-in of the Bukkit API: config values read by dotted paths from nested maps.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigurationSection {

    protected final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) {this.map = map;}

    /**
     * Reads only the loaded values, unlike Bukkit, which falls back to an added default for an
     * unset path.
     */
    public Object get(String path) {
        Object o = map;
        for (String key : path.split("\\.")) o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
        return o;
    }

    public int getInt(String path) {
        Object o = get(path);
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    public boolean getBoolean(String path) {return Boolean.TRUE.equals(get(path));}

    public String getString(String path) {
        Object o = get(path);
        return o == null ? null : o.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object o = get(path);
        if (o instanceof List) for (Object e : (List<?>) o) list.add(String.valueOf(e));
        return list;
    }
}
