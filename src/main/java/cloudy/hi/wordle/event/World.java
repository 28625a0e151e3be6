/*
 * When a night is skipped by sleeping in the world named "world", and the admin refresh type is
 * "onSleep", every game in progress is discarded and a new daily word is drawn. Each online player
 * is then told about the reset, by chat and by sound, only if they have turned on those flags in
 * settings.yml.
 */
package cloudy.hi.wordle.event;

import cloudy.hi.wordle.Wordle;
import cloudy.hi.wordle.game.WordleGame;
import cloudy.hi.wordle.manager.AdminSettings;
import cloudy.hi.wordle.utils.Components;

import java.util.UUID;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.sound.Sound;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ClockTimeSkipEvent;
import org.bukkit.event.world.TimeSkipEvent;

public class World implements Listener {

    @EventHandler
    public void onNightSkip(final TimeSkipEvent e) {
        // Other skip reasons, such as commands, do not reset the word.
        if (e.getSkipReason() != ClockTimeSkipEvent.SkipReason.NIGHT_SKIP) return;
        if (!e.getWorld().getName().equals("world")) return;

        if (!AdminSettings.get().getRefreshType().equals("onSleep")) return;

        FileConfiguration settingsConfig = Wordle.configManager.get("settings.yml");
        // Clearing the shared list first means the next openGame for any player starts a fresh
        // game on the new word.
        Wordle.games.clear();
        WordleGame.refreshWord();

        // Tell players daily word reset if they wanted it
        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            String base = "players." + uuid;

            // Both flags default to false, so players who have never saved settings get neither
            // the message nor the sound.
            if (settingsConfig.getBoolean(base + ".notifications.daily_reset", false)) {
                player.sendMessage(Components.mm("<green><bold>Wordle</bold> <gray>»</gray> <click:run_command:'/wordle'><hover:show_text:'<yellow>Open Wordle'><green>Daily word reset! Try today’s challenge</green></hover></click>"));
            }
            if (settingsConfig.getBoolean(base + ".sounds.daily_reset", false)) {
                player.playSound(Sound.sound(Key.key("minecraft:block.note_block.pling"), Sound.Source.RECORD, 1f, 2f));
            }
        }
    }
}
