/*
 * Keeps one YAML configuration per file name under the plugin's data folder; load reads it into
 * the map, get returns that cached copy and save writes it back. A name must be loaded first, or
 * get gives null and save throws.
 */
package cloudy.hi.wordle.manager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/** Loads and saves the plugin's YAML files in its data folder. */
public class ConfigManager {
    private final JavaPlugin plugin;
    private final Map<String, FileConfiguration> configs = new HashMap<>();

    public ConfigManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void load(String name) {
        File file = new File(plugin.getDataFolder(), name);
        configs.put(name, YamlConfiguration.loadConfiguration(file));
        // A missing file is written at once, so it exists on disk after the first load.
        if (!file.exists()) save(name);
    }

    public FileConfiguration get(String name) {
        return configs.get(name);
    }

    public void save(String name) {
        try {
            configs.get(name).save(new File(plugin.getDataFolder(), name));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
