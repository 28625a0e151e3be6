/*
 * Bootstraps the Wordle plugin: on enable it keeps itself and a ConfigManager in static fields,
 * loads three YAML files, registers the /wordle command tree and two listeners, and on disable
 * shuts down and drops every tracked game. The public static fields act as state the rest of the
 * plugin can reach without a plugin reference.
 */
package cloudy.hi.wordle;

import cloudy.hi.wordle.command.WordleCmd;
import cloudy.hi.wordle.event.GUI;
import cloudy.hi.wordle.event.World;
import cloudy.hi.wordle.game.WordleGame;
import cloudy.hi.wordle.manager.ConfigManager;

import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public final class Wordle extends JavaPlugin {
    public static JavaPlugin plugin;
    public static ConfigManager configManager;
    /**
     * Games currently tracked; WordleCmd searches it by player UUID and onDisable empties it after
     * shutting each one down.
     */
    public static final List<WordleGame> games = new ArrayList<>();
    public static String dailyWord = null;
    public static long lastDay = -1;

    @Override
    public void onEnable() {
        plugin = this;

        // Config files
        configManager = new ConfigManager(this);
        // Loaded before commands are registered, so handlers that read games.yml and words.yml
        // through configManager.get find them.
        configManager.load("games.yml");
        configManager.load("words.yml");
        configManager.load("settings.yml");

        // Commands
        this.getLifecycleManager()
                .registerEventHandler(LifecycleEvents.COMMANDS, (event -> {
                    Commands commands = event.registrar();
                    commands.register(WordleCmd.build());
                }));

        // Events
        getServer().getPluginManager().registerEvents(new GUI(), this);
        getServer().getPluginManager().registerEvents(new World(), this);
    }

    @Override
    public void onDisable() {
        // close all games
        if (!games.isEmpty()) {
            games.forEach(WordleGame::shutdown);
            games.clear();
        }
    }
}
