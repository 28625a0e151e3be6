/*
 * Keeps each player's on/off choices for two notification keys, "daily_reset" and
 * "completion_announcement", each with a message flag and a sound flag. One instance is created
 * per player UUID on first get, and it loads from settings.yml under
 * players.<uuid>.notifications.<key> and players.<uuid>.sounds.<key>. Toggles change only the
 * in-memory maps. saveAll writes back just the values that differ from the file, then confirms to
 * the player if they are online. The settings list supplies the keys that saveAll visits, together
 * with the display name and lore for each.
 */
package cloudy.hi.wordle.manager;

import cloudy.hi.wordle.Wordle;
import cloudy.hi.wordle.utils.Components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.sound.Sound;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class WordleSettings {
    /**
     * Instances are keyed by player UUID, so repeated get calls for the same player return the
     * same object and do not reload the file.
     */
    private static final Map<UUID, WordleSettings> CACHE = new HashMap<>();

    public static WordleSettings get(Player player) {
        return CACHE.computeIfAbsent(player.getUniqueId(), id -> new WordleSettings(player));
    }

    private final UUID uuid;
    /**
     * Both maps read a missing key as false in every getter and toggle.
     */
    private final Map<String, Boolean> message = new HashMap<>();
    private final Map<String, Boolean> sound = new HashMap<>();

    private final List<Setting> settings = new ArrayList<>();

    private WordleSettings(Player player) {
        this.uuid = player.getUniqueId();
        load();
        initSettings();
    }

    private void initSettings() {
        settings.clear();
        settings.add(new Setting(
                "daily_reset",
                Components.mm("<yellow><!i>Daily Wordle"),
                List.of(Components.mm("<gray><!i>Notify when daily resets"))
        ));
        settings.add(new Setting(
                "completion_announcement",
                Components.mm("<yellow><!i>Announce Completion"),
                List.of(Components.mm("<gray><!italic>Share & receive game completions"))
        ));
    }

    /**
     * When a path is absent, the flag for that key defaults to false.
     */
    private void load() {
        FileConfiguration cfg = Wordle.configManager.get("settings.yml");
        for (String key : List.of("daily_reset", "completion_announcement")) {
            message.put(key, cfg.getBoolean(path("notifications." + key), false));
            sound.put(key, cfg.getBoolean(path("sounds." + key), false));
        }
    }

    /**
     * For example, path("sounds.daily_reset") yields players.<uuid>.sounds.daily_reset.
     */
    private String path(String sub) {
        return "players." + uuid + "." + sub;
    }

    public void toggleMessage(String key) {
        message.put(key, !message.getOrDefault(key, false));
    }

    /**
     * The sound flag flips only while the message flag for the same key is on; otherwise the call
     * changes nothing.
     */
    public void toggleSound(String key) {
        if (message.getOrDefault(key, false)) {
            sound.put(key, !sound.getOrDefault(key, false));
        }
    }

    private void save(String key) {
        FileConfiguration cfg = Wordle.configManager.get("settings.yml");
        cfg.set(path("notifications." + key), message.get(key));
        cfg.set(path("sounds." + key), message.get(key) ? sound.get(key) : false);
        Wordle.configManager.save("settings.yml");
    }

    /**
     * Only keys listed in settings are written. The stored sound value is forced to false whenever
     * the message flag is off, even if the in-memory sound flag is still true.
     */
    public void saveAll() {
        FileConfiguration cfg = Wordle.configManager.get("settings.yml");
        boolean changed = false;
        for (Setting setting : settings) {
            String key = setting.getKey();
            boolean msg = message.getOrDefault(key, false);
            boolean snd = msg ? sound.getOrDefault(key, false) : false;
            String msgPath = path("notifications." + key);
            String sndPath = path("sounds." + key);

            // A missing path reads as false, so a false value for a missing path counts as
            // unchanged and is not written.
            if (cfg.getBoolean(msgPath) != msg) {
                cfg.set(msgPath, msg);
                changed = true;
            }
            if (cfg.getBoolean(sndPath) != snd) {
                cfg.set(sndPath, snd);
                changed = true;
            }
        }
        // If nothing differs, the file is not saved and the player gets no confirmation.
        if (!changed) return;
        Wordle.configManager.save("settings.yml");
        Player player = Bukkit.getPlayer(uuid);
        // Bukkit.getPlayer returns null for a player who is not online.
        if (player != null && player.isOnline()) {
            player.sendMessage(Components.mm("<green><bold>Wordle</bold> <gray>»</gray> <green>Settings saved.</green>"));
            player.playSound(Sound.sound(Key.key("minecraft:entity.arrow.hit_player"),
                    Sound.Source.UI, 1f, 2f));
        }
    }

    public boolean isMessageOn(String key) {
        return message.getOrDefault(key, false);
    }
    public boolean isSoundOn(String key) {
        return sound.getOrDefault(key, false);
    }

    public List<Setting> getSettings() {return settings;}

}
