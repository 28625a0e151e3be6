// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Nested sections addressed by dotted paths. */
public abstract class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();

    public abstract void save(File file) throws IOException;

    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> section)) return null;
            node = section.get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
        }
        if (value == null) section.remove(keys[keys.length - 1]);
        else section.put(keys[keys.length - 1], value);
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : String.valueOf(value);
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean bool ? bool : def;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        // Every element, nested maps and nulls included, is turned into text here, while Bukkit
        // keeps only strings and primitive wrappers.
        if (get(path) instanceof List<?> values) values.forEach(v -> list.add(String.valueOf(v)));
        return list;
    }
}
