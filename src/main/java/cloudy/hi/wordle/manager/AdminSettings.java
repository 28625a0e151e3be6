/*
 * Holds the game-wide refresh type and maximum attempts in one lazily created shared instance,
 * loaded from the game section of settings.yml. The cycle methods step a value through its fixed
 * option list and only change memory. saveAll later writes whatever differs back to the file. The
 * settings list feeds the admin menu, and getValue and cycleValue let callers address either value
 * by its key.
 */
package cloudy.hi.wordle.manager;

import cloudy.hi.wordle.Wordle;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import net.kyori.adventure.sound.Sound;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import static cloudy.hi.wordle.utils.Components.mm;
import static net.kyori.adventure.key.Key.key;
import static net.kyori.adventure.sound.Sound.sound;

public class AdminSettings {

    // Setting keys
    public static final String REFRESH_TYPE = "refresh_type";
    public static final String MAX_ATTEMPTS  = "max_attempts";

    // Value lists
    public static final List<String> REFRESH_TYPE_OPTIONS = List.of("onSleep", "onTime");
    public static final List<String> MAX_ATTEMPTS_OPTIONS  = List.of("1","2","3","4","5","6","7","8","9","10");

    // Defaults
    private static final String DEFAULT_REFRESH_TYPE = "onTime";
    private static final int    DEFAULT_MAX_ATTEMPTS = 6;

    // Singleton
    private static AdminSettings instance;

    /**
     * Created on the first call by reading the config; later calls return the same object until
     * invalidate clears it.
     */
    public static AdminSettings get() {
        if (instance == null) instance = new AdminSettings();
        return instance;
    }

    /**
     * After this, the next get builds a new instance, which reloads values from settings.yml and
     * drops unsaved changes.
     */
    public static void invalidate() {
        instance = null;
    }

    /**
     * Lombok generates getSettings for this list. Its order decides where each entry appears:
     * refresh type first and max attempts second.
     */
    @Getter
    private final List<Setting> settings = new ArrayList<>();

    // Current values
    private String refreshType;
    private int maxAttempts;

    private AdminSettings() {
        load();
        initSettings();
    }

    private void initSettings() {
        settings.clear();
        settings.add(new Setting(
                REFRESH_TYPE,
                mm("<gold><!i>Refresh Type"),
                List.of(mm("<gray><!i>When the daily word resets")),
                REFRESH_TYPE_OPTIONS));
        settings.add(new Setting(
                MAX_ATTEMPTS,
                mm("<gold><!i>Max Attempts"),
                List.of(mm("<gray><!i>How many guesses players get")),
                MAX_ATTEMPTS_OPTIONS));
    }

    private void load() {
        FileConfiguration cfg = Wordle.configManager.get("settings.yml");
        refreshType  = cfg.getString("game.refresh_type", DEFAULT_REFRESH_TYPE);
        maxAttempts  = cfg.getInt("game.max_attempts",    DEFAULT_MAX_ATTEMPTS);
    }

    public void saveAll(Player admin) {
        FileConfiguration cfg = Wordle.configManager.get("settings.yml");
        boolean changed = false;

        // getString gives null for a missing key, which never equals the current value, so a
        // missing entry is always written.
        if (!refreshType.equals(cfg.getString("game.refresh_type"))) {
            cfg.set("game.refresh_type", refreshType);
            changed = true;
        }
        // getInt yields 0 for a missing key, so a missing entry is written unless maxAttempts is
        // itself 0.
        if (maxAttempts != cfg.getInt("game.max_attempts")) {
            cfg.set("game.max_attempts", maxAttempts);
            changed = true;
        }

        if (!changed) return;

        Wordle.configManager.save("settings.yml");

        if (admin != null && admin.isOnline()) {
            admin.sendMessage(mm("<green><bold>Wordle</bold> <gray>»</gray> <green>Admin settings saved.</green>"));
            admin.playSound(sound(
                    key("minecraft:entity.arrow.hit_player"),
                    Sound.Source.UI, 1.0f, 2.0f));
        }
    }

    public String getRefreshType() { return refreshType; }
    public int    getMaxAttempts()  { return maxAttempts; }

    public String cycleRefreshType(boolean forward) {
        int index = REFRESH_TYPE_OPTIONS.indexOf(refreshType);
        // An unknown stored value is treated as index 0. From there both forward and backward give
        // "onTime", since there are only two options.
        if (index == -1) index = 0;
        int size = REFRESH_TYPE_OPTIONS.size();
        int next = forward
                ? (index + 1) % size
                : (index - 1 + size) % size;
        refreshType = REFRESH_TYPE_OPTIONS.get(next);
        return refreshType;
    }

    public int cycleMaxAttempts(boolean forward) {
        int index = MAX_ATTEMPTS_OPTIONS.indexOf(String.valueOf(maxAttempts));
        if (index == -1) index = 0;
        int size = MAX_ATTEMPTS_OPTIONS.size();
        // Adding size before the modulo keeps the backward step non-negative: from "1" (index 0)
        // it gives (0 - 1 + 10) % 10 = 9, which is "10". Forward from "6" gives "7".
        int next = forward
                ? (index + 1) % size
                : (index - 1 + size) % size;
        maxAttempts = Integer.parseInt(MAX_ATTEMPTS_OPTIONS.get(next));
        return maxAttempts;
    }

    /**
     * Dispatches by key and returns the new value as a string. Any key other than the two
     * constants throws IllegalArgumentException.
     */
    public String cycleValue(String key, boolean forward) {
        return switch (key) {
            case REFRESH_TYPE -> cycleRefreshType(forward);
            case MAX_ATTEMPTS -> String.valueOf(cycleMaxAttempts(forward));
            default -> throw new IllegalArgumentException("Unknown admin setting: " + key);
        };
    }

    /**
     * Returns the in-memory value as text, which may differ from the file until saveAll runs.
     */
    public String getValue(String key) {
        return switch (key) {
            case REFRESH_TYPE -> refreshType;
            case MAX_ATTEMPTS -> String.valueOf(maxAttempts);
            default -> throw new IllegalArgumentException("Unknown admin setting: " + key);
        };
    }
}
