package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in of the API's YAML configuration, reading and writing through SnakeYAML.
 */
public class YamlConfiguration extends FileConfiguration {

    /**
     * A file that is missing or can't be read gives an empty configuration, and the reason is
     * logged.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        // A missing file is logged here too, whereas Bukkit returns the empty configuration
        // without logging anything.
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException | RuntimeException e) {
            Logger.getLogger("Server").log(Level.SEVERE, "Cannot load " + file, e);
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration configuration = new YamlConfiguration();
        // Malformed YAML throws out of this method, whereas Bukkit logs it and returns an empty
        // configuration; a top level that is not a map is dropped silently here.
        Object root = new Yaml().load(reader);
        if (root instanceof Map)
            read(configuration, (Map<?, ?>) root);
        return configuration;
    }

    private static void read(ConfigurationSection section, Map<?, ?> values) {
        values.forEach((key, value) -> {
            if (value instanceof Map) {
                ConfigurationSection child = new ConfigurationSection();
                read(child, (Map<?, ?>) value);
                section.set(String.valueOf(key), child);
            } else {
                section.set(String.valueOf(key), value);
            }
        });
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String yaml = new Yaml(options).dump(write(this));
        return yaml.equals("{}\n") ? "" : yaml;
    }

    private static Map<String, Object> write(ConfigurationSection section) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key);
            values.put(key, value instanceof ConfigurationSection ? write((ConfigurationSection) value) : value);
        }
        return values;
    }
}
