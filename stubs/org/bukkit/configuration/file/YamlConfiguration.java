// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** An empty configuration when the file is not there yet. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                // Malformed YAML throws out of this method here, whereas Bukkit logs it and
                // returns an empty configuration.
                if (new Yaml().load(reader) instanceof Map<?, ?> map) config.root = textKeys(map);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    private static Map<String, Object> textKeys(Map<?, ?> map) {
        Map<String, Object> section = new LinkedHashMap<>();
        map.forEach((k, v) -> section.put(String.valueOf(k), v instanceof Map<?, ?> sub ? textKeys(sub) : v));
        return section;
    }

    @Override
    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new FileWriter(file)) {
            new Yaml(options).dump(root, writer);
        }
    }
}
