/*
 * Defines the /wordle command tree and its four handlers. Bare /wordle opens the player's daily
 * game, refresh drops the player's entry from the shared game list, settings opens a settings
 * inventory, and game <id> rebuilds a stored game from games.yml and words.yml and shows it
 * read-only. Every handler acts only when the executor is a player; for any other executor it
 * sends a plain message, and all handlers return 1.
 */
package cloudy.hi.wordle.command;

import cloudy.hi.wordle.Wordle;
import cloudy.hi.wordle.dialog.WordleSpectator;
import cloudy.hi.wordle.game.WordleGame;
import cloudy.hi.wordle.gui.PlayerSettingsGUI;
import cloudy.hi.wordle.utils.Components;
import cloudy.hi.wordle.utils.GameState;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.dialog.Dialog;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class WordleCmd {
    public static LiteralCommandNode<CommandSourceStack> build() {
        // The id argument is a single word (StringArgumentType.word()), so it cannot hold spaces;
        // it is the same id the Share button in WordlePlayer copies as "/wordle game <id>".
        return Commands.literal("wordle")
                .executes(WordleCmd::openDailyGame)
                .then(Commands.literal("refresh")
                        .executes(WordleCmd::refreshGame))
                .then(Commands.literal("settings")
                        .executes(WordleCmd::openSettings))
                .then(Commands.literal("game")
                        .then(Commands.argument("id", StringArgumentType.word())
                                .executes(WordleCmd::openGame)))
                .build();
    }

    private static int refreshGame(CommandContext<CommandSourceStack> ctx) {
        CommandSender sender = ctx.getSource().getSender();
        org.bukkit.entity.Entity executor = ctx.getSource().getExecutor();

        if (executor instanceof Player player) {
            // Only the first game whose player UUID matches is taken, so one call removes at most
            // one entry; when none matches, nothing is removed.
            WordleGame existingGame = Wordle.games.stream()
                    .filter(g -> g.getPlayerUUID().equals(player.getUniqueId()))
                    .findFirst()
                    .orElse(null);
            if (existingGame != null) {
                Wordle.games.remove(existingGame);
            }
            // Sent whether or not a game was found and removed.
            sender.sendMessage(Components.mm("<green><bold>Wordle</bold> <gray>»</gray> <green>Game is refreshed."));
            return 1;
        }
        sender.sendPlainMessage("This command can only be ran by a player");
        return 1;
    }

    private static int openSettings(CommandContext<CommandSourceStack> ctx) {
        CommandSender sender = ctx.getSource().getSender();
        org.bukkit.entity.Entity executor = ctx.getSource().getExecutor();

        if (executor instanceof Player player) {
            PlayerSettingsGUI gui = new PlayerSettingsGUI(player);
            player.openInventory(gui.getInventory());
            return 1;
        }

        sender.sendPlainMessage("This command can only be ran by a player");
        return 1;
    }

    private static int openDailyGame(CommandContext<CommandSourceStack> ctx) {
        CommandSender sender = ctx.getSource().getSender();
        org.bukkit.entity.Entity executor = ctx.getSource().getExecutor();

        if (executor instanceof Player player) {
            WordleGame.openGame(player);
            return 1;
        }

        sender.sendPlainMessage("This command can only be ran by a player");
        return 1;
    }

    private static int openGame(CommandContext<CommandSourceStack> ctx) {
        CommandSender sender = ctx.getSource().getSender();
        org.bukkit.entity.Entity executor = ctx.getSource().getExecutor();

        if (executor instanceof Player player) {
            String id = ctx.getArgument("id", String.class);

            FileConfiguration gamesConfig = Wordle.configManager.get("games.yml");
            // A null value here is treated as games.yml having no entry under player_games.<id>
            // and is reported as a missing game.
            String gameId = gamesConfig.getString("player_games." + id);

            FileConfiguration wordsConfig = Wordle.configManager.get("words.yml");

            if (gameId == null) {
                player.sendMessage(Components.mm("<green><bold>Wordle</bold> <gray>»</gray> <red>The game you " +
                        "provided does not exist."));
                return 1;
            }

            // Throws if the entry has no player field (requireNonNull) or the stored text is not a
            // valid UUID (UUID.fromString).
            UUID playerUUID = UUID.fromString(Objects.requireNonNull(gamesConfig.getString("player_games." + id + ".player")));
            int max_attempts = gamesConfig.getInt("player_games." + id + ".max_attempts");
            List<String> guesses = gamesConfig.getStringList("player_games." + id + ".guesses");
            String result = gamesConfig.getString("player_games." + id + ".result");
            int game_number = gamesConfig.getInt("player_games." + id + ".game_number");
            // The word is found by game number, e.g. game_number 12 reads words.12 from words.yml.
            String word = wordsConfig.getString("words." + game_number);

            // The attempt count is the number of stored guesses, e.g. three saved guesses give 3;
            // GameState.valueOf throws if result is null or not a constant name.
            WordleGame game = new WordleGame(playerUUID, word, game_number, guesses, guesses.size(), max_attempts,
                    GameState.valueOf(result));

            // The rebuilt game is only displayed through the spectator dialog; it is not added to
            // Wordle.games.
            Dialog dialog = WordleSpectator.build(game);
            game.showDialog(dialog, player);
            return 1;
        }

        sender.sendPlainMessage("This command can only be ran by a player");
        return 1;
    }
}
