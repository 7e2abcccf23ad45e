package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in of the API's configuration section: values by dotted path, where each dot steps into a
 * nested section, and keys keep the order they were read or set in.
 */
public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();

    public Object get(String path) {
        ConfigurationSection section = this;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            section = section.getConfigurationSection(keys[i]);
            if (section == null)
                return null;
        }
        return section.map.get(keys[keys.length - 1]);
    }

    public void set(String path, Object value) {
        ConfigurationSection section = this;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            ConfigurationSection child = section.getConfigurationSection(keys[i]);
            if (child == null) {
                child = new ConfigurationSection();
                section.map.put(keys[i], child);
            }
            section = child;
        }
        if (value == null)
            section.map.remove(keys[keys.length - 1]);
        else
            section.map.put(keys[keys.length - 1], value);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof ConfigurationSection ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    /**
     * The keys of this section alone; no caller asks for the nested ones.
     */
    public Set<String> getKeys(boolean deep) {
        return map.keySet();
    }
}
