/*
 * Keeps settings as strings in memory and syncs them with a YAML file through
 * Wordle.configManager. Each player gets one cached instance, keyed by UUID and stored under
 * players.<uuid> in settings.yml. A single admin instance stores its entries at the root of
 * admin-settings.yml. Construction loads every setting and fills defaults for missing ones. cycle
 * and toggleSound change only the map, and saveAll writes the entries that differ and saves the
 * file.
 */
package cloudy.hi.wordle.manager;

import cloudy.hi.wordle.Wordle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.sound.Sound;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import static cloudy.hi.wordle.utils.Components.mm;
import static net.kyori.adventure.key.Key.key;
import static net.kyori.adventure.sound.Sound.sound;

public class SettingsManager {

    private static final Map<UUID, SettingsManager> PLAYER_CACHE = new HashMap<>();
    private static SettingsManager adminInstance;

    public static SettingsManager forPlayer(Player player) {
        // computeIfAbsent builds and loads the instance only on a player's first call. Later calls
        // share it, including its unsaved changes.
        return PLAYER_CACHE.computeIfAbsent(
                player.getUniqueId(),
                id -> new SettingsManager(
                        "settings.yml",
                        "players." + id,
                        List.of(
                                new Setting(
                                        "daily_reset",
                                        mm("<yellow><!i>Daily Wordle"),
                                        List.of(mm("<gray><!i>Notify when daily resets"))
                                ),
                                new Setting(
                                        "completion_announcement",
                                        mm("<yellow><!i>Announce Completion"),
                                        List.of(mm("<gray><!i>Share & receive game completions"))
                                )
                        )
                )
        );
    }

    public static SettingsManager forAdmin() {
        if (adminInstance == null) {
            adminInstance = new SettingsManager(
                    "admin-settings.yml",
                    "",
                    List.of(
                            new Setting(
                                    "refresh_type",
                                    mm("<gold><!i>Refresh Type"),
                                    List.of(mm("<gray><!i>When the daily word resets")),
                                    List.of("onSleep", "onTime")
                            ),
                            new Setting(
                                    "max_attempts",
                                    mm("<gold><!i>Max Attempts"),
                                    List.of(mm("<gray><!i>How many guesses players get")),
                                    List.of("1", "2", "3", "4", "5", "6", "7", "8", "9", "10")
                            )
                    )
            );
        }
        return adminInstance;
    }

    /**
     * The next forAdmin builds a fresh instance that rereads admin-settings.yml.
     */
    public static void invalidateAdmin() { adminInstance = null; }

    private final String configFile;
    private final String pathPrefix;
    private final List<Setting> settings;

    /**
     * Holds the current value for each setting key. toggleSound also puts entries under
     * sounds.<key> here.
     */
    private final Map<String, String> values = new HashMap<>();

    public SettingsManager(String configFile, String pathPrefix, List<Setting> settings) {
        this.configFile = configFile;
        this.pathPrefix = pathPrefix;
        this.settings = List.copyOf(settings);
        load();
    }

    private String path(String sub) {
        // An empty prefix keeps keys at the root, e.g. max_attempts; otherwise a player key
        // becomes players.<uuid>.daily_reset.
        return pathPrefix.isEmpty() ? sub : pathPrefix + "." + sub;
    }

    private void load() {
        FileConfiguration cfg = Wordle.configManager.get(configFile);
        for (Setting s : settings) {
            String stored = cfg.getString(path(s.getKey()));
            if (stored == null) {
                // Missing entries default to "false" for toggles and to the first option for
                // selects, e.g. onSleep for refresh_type.
                stored = s.getType() == SettingType.TOGGLE
                        ? "false"
                        : s.getOptions().get(0);
            }
            values.put(s.getKey(), stored);
        }
    }

    public void saveAll(Player feedback) {
        FileConfiguration cfg = Wordle.configManager.get(configFile);
        boolean changed = false;

        for (Setting s : settings) {
            String key = s.getKey();
            // An entry is written when its text differs from the file, including when the file has
            // no entry for it yet.
            String val = values.getOrDefault(key, defaultFor(s));
            String cPath = path(key);
            if (!val.equals(cfg.getString(cPath))) {
                cfg.set(cPath, val);
                changed = true;
            }
        }

        if (!changed) return;

        Wordle.configManager.save(configFile);

        if (feedback != null && feedback.isOnline()) {
            feedback.sendMessage(mm("<green><bold>Wordle</bold> <gray>»</gray> <green>Settings saved.</green>"));
            feedback.playSound(sound(
                    key("minecraft:entity.arrow.hit_player"),
                    Sound.Source.UI, 1.0f, 2.0f));
        }
    }

    public String getValue(String key) {
        // The default argument is evaluated before the lookup, so any key not among the settings
        // throws IllegalArgumentException from byKey.
        return values.getOrDefault(key, defaultFor(byKey(key)));
    }

    public boolean isOn(String key) {
        // Boolean.parseBoolean treats only "true", ignoring case, as on, and any other text as
        // off.
        return Boolean.parseBoolean(getValue(key));
    }

    public String cycle(String key, boolean forward) {
        Setting s = byKey(key);
        String next;
        if (s.getType() == SettingType.TOGGLE) {
            next = String.valueOf(!isOn(key));
        } else {
            List<String> opts = s.getOptions();
            int idx = opts.indexOf(getValue(key));
            int size = opts.size();
            // For a value missing from the options, idx is -1. Forward then gives the first
            // option, and backward with ten options gives (-2 + 10) % 10 = 8, which is "9".
            int newIndex = forward ? (idx + 1) % size : (idx - 1 + size) % size;
            next = opts.get(newIndex);
        }
        values.put(key, next);
        return next;
    }

    public void toggleSound(String key) {
        // The sound flag flips only while the main toggle is on. A missing sounds entry parses as
        // false, so the first flip makes it "true".
        if (!isOn(key)) return;
        values.put("sounds." + key, String.valueOf(!Boolean.parseBoolean(values.get("sounds." + key))));
    }

    public String getBefore(String key) {
        List<String> opts = byKey(key).getOptions();
        int index = opts.indexOf(getValue(key));
        // There is no wrap-around here: the first option has no predecessor, so null comes back,
        // e.g. for max attempts at "1".
        return index > 0 ? opts.get(index - 1) : null;
    }

    public String getAfter(String key) {
        List<String> opts = byKey(key).getOptions();
        int index = opts.indexOf(getValue(key));
        // Returns null at the last option, e.g. "10". A value missing from the list gives -1 and
        // so returns the first option.
        return index < opts.size() - 1 ? opts.get(index + 1) : null;
    }

    public List<Setting> getSettings() {
        return settings;
    }

    private Setting byKey(String key) {
        return settings.stream()
                .filter(s -> s.getKey().equals(key))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown setting: " + key));
    }

    private String defaultFor(Setting s) {
        return s.getType() == SettingType.TOGGLE
                ? "false"
                : s.getOptions().get(0);
    }
}
