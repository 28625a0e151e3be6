/*
 * Holds one player's Wordle round, together with static helpers that manage the shared daily state
 * kept on Wordle: dailyWord, lastDay and the games list. openGame is the entry point. It refreshes
 * the word when needed, finds or creates the caller's game in the shared list, and shows the
 * dialog over a backdrop inventory. addLetter, removeLetter and enterGuess edit the current row
 * and then call openGame again to redraw. enterGuess checks the guess, colours it, and on a win or
 * on the last attempt ends the game, saving it to games.yml and sending the end messages.
 */
package cloudy.hi.wordle.game;

import cloudy.hi.wordle.Wordle;
import cloudy.hi.wordle.dialog.WordlePlayer;
import cloudy.hi.wordle.gui.DialogBackdrop;
import cloudy.hi.wordle.manager.AdminSettings;
import cloudy.hi.wordle.utils.GameState;
import cloudy.hi.wordle.utils.WordleRenderer;

import io.papermc.paper.dialog.Dialog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import lombok.Getter;
import lombok.Setter;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.sound.Sound;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.object.ObjectContents;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;

@Getter
public class WordleGame {

    public static final int WORD_LENGTH = 5;

    /**
     * Loaded once when the class loads; entries are trimmed and upper-cased so they can match
     * upper-cased guesses.
     */
    private static final List<String> WORDS = new ArrayList<>();

    static {
        try (InputStream in = WordleGame.class.getResourceAsStream("/valid-wordle-words.txt")) {
            if (in == null) {
                // This throw is caught by the catch below, which only prints it, so the class
                // still loads with an empty list and pickRandomWord returns null.
                throw new RuntimeException("valid-wordle-words.txt NOT FOUND in jar");
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                WORDS.add(line.trim().toUpperCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Made fresh for every instance, restored ones included, and used as the key under
     * player_games in saveGame.
     */
    @Getter private final UUID id = UUID.randomUUID();
    @Setter @Getter private String word;
    @Getter private GameState gameState = GameState.PLAYING;
    @Getter private int maxAttempts = 6;
    @Setter @Getter private int attemptsCount = 0;
    @Setter @Getter private UUID playerUUID;
    @Getter private int gameNumber;
    @Setter @Getter private String errorFrame = null;
    /**
     * One slot per attempt, each starting as an empty string; attemptsCount is the zero-based
     * index of the row being typed. With 6 attempts this is six empty strings.
     */
    @Setter @Getter private List<String> guesses = new ArrayList<>(Collections.nCopies(maxAttempts, ""));
    /**
     * Maps each guessed letter to its best colour so far; it is not part of the restored state and
     * starts empty.
     */
    @Getter private final Map<String, TextColor> keyboardColors = new HashMap<>();

    // Restores a game from previously stored state
    public WordleGame(UUID playerUUID, String word, int game_number, List<String> guesses,
                      int attemptsCount, int maxAttempts, GameState gameState) {
        // The given guesses list is stored as is and must hold at least attemptsCount + 1 rows for
        // the letter methods to index it.
        this.playerUUID = playerUUID;
        this.word = word;
        this.gameNumber = game_number;
        this.guesses = guesses;
        this.attemptsCount = attemptsCount;
        this.maxAttempts = maxAttempts;
        this.gameState = gameState;
    }

    // This is a brand-new game
    public WordleGame(Player player) {
        // refreshWord increments this counter whenever it draws a word, so a new game carries the
        // number under which the current word was stored.
        this.gameNumber = Wordle.configManager.get("games.yml").getInt("game");
        this.maxAttempts = AdminSettings.get().getMaxAttempts();
        this.guesses = new ArrayList<>(Collections.nCopies(maxAttempts, ""));

        this.word = Wordle.dailyWord;
        this.playerUUID = player.getUniqueId();
    }

    public Player getPlayer() {
        // Returns null when the player is offline; most methods below use the result without
        // checking.
        return Bukkit.getPlayer(playerUUID);
    }


    public static void openGame(Player player) {
        long today = LocalDate.now().toEpochDay();
        // The word is redrawn when none exists yet, or in "onTime" mode when the local day count
        // has changed since the last draw; in "onSleep" mode only the null case applies here.
        // Clearing games afterwards moves every player onto the new word.
        if (Wordle.dailyWord == null
                || (AdminSettings.get().getRefreshType().equals("onTime") && today != Wordle.lastDay)) {
            refreshWord();
            Wordle.lastDay = today;
            Wordle.games.clear();
        }

        // At most one game per player is expected; the first match by UUID is used.
        WordleGame existing = Wordle.games.stream()
                .filter(g -> g.getPlayerUUID().equals(player.getUniqueId()))
                .findFirst()
                .orElse(null);

        if (existing != null) {
            existing.showDialog(WordlePlayer.build(existing, false), player);
        } else {
            WordleGame game = new WordleGame(player);
            Wordle.games.add(game);
            game.showDialog(WordlePlayer.build(game, false), player);
        }
    }

    public static void closeGame(Player player) {
        player.closeInventory();
        player.closeDialog();
    }

    public void showDialog(Dialog dialog, Player player) {
        if (gameState.equals(GameState.PLAYING)) {
            // The backdrop inventory appears only while playing; a finished game shows the dialog
            // alone.
            player.openInventory(new DialogBackdrop(Wordle.plugin).getInventory());
        }
        player.showDialog(dialog);
    }

    public void addLetter(String letter) {
        if (gameState != GameState.PLAYING) return;

        String guess = guesses.get(attemptsCount);
        // A full row ignores further letters, but the dialog is still redrawn.
        if (guess.length() < WORD_LENGTH)
            guesses.set(attemptsCount, guess + letter);

        // openGame looks this game up again in the shared list and rebuilds its dialog from the
        // updated rows.
        openGame(getPlayer());
    }

    public void removeLetter() {
        if (gameState != GameState.PLAYING) return;

        String guess = guesses.get(attemptsCount);
        if (!guess.isEmpty())
            guesses.set(attemptsCount, guess.substring(0, guess.length() - 1));

        openGame(getPlayer());
    }

    public void enterGuess() {
        if (gameState != GameState.PLAYING) {
            failGuess("Game already ended");
            return;
        }

        // Guards against restored games whose guess list is shorter than the current index.
        if (guesses.size() <= attemptsCount) {
            failGuess("No slot available");
            return;
        }

        String lastGuess = guesses.get(attemptsCount).toUpperCase();

        if (lastGuess.length() < WORD_LENGTH) {
            failGuess("Not enough letters");
            return;
        }

        // The daily word is always accepted, even when it is missing from the list.
        if (!WORDS.contains(lastGuess) && !word.equals(lastGuess)) {
            failGuess("Invalid word");
            return;
        }

        TextColor[] colors = colorGuess(lastGuess);
        updateKeyboard(lastGuess, colors);

        // The win check comes before the attempt limit, so a correct guess on the last row wins.
        if (word.equals(lastGuess)) {
            endGame(GameState.WON);
            return;
        }

        // attemptsCount is zero-based: with 6 attempts the sixth guess is at index 5 = 6 - 1 and
        // loses. It is not incremented on either ending, so it still points at the final row
        // played.
        if (attemptsCount >= maxAttempts - 1) {
            endGame(GameState.LOST);
            return;
        }

        attemptsCount++;
        openGame(getPlayer());
    }

    /**
     * Colours in two passes so that repeated letters are credited correctly. For example, PUPPY
     * against APPLE gives P yellow, U gray, P green, P gray, Y gray.
     */
    public TextColor[] colorGuess(String guess) {
        char[] guessChars = guess.toUpperCase().toCharArray();
        char[] wordChars = word.toUpperCase().toCharArray();

        TextColor[] result = new TextColor[guessChars.length];
        // Marks letters of the word already used for a match, so each letter of the word credits
        // at most one letter of the guess.
        boolean[] consumed = new boolean[wordChars.length];

        // Green pass
        for (int i = 0; i < guessChars.length; i++) {
            if (guessChars[i] == wordChars[i]) {
                result[i] = NamedTextColor.GREEN;
                consumed[i] = true;
            }
        }

        // Yellow / Gray pass
        for (int i = 0; i < guessChars.length; i++) {
            // Exact matches were settled and consumed in the first pass, so they can never be
            // downgraded here.
            if (result[i] == NamedTextColor.GREEN) continue;

            boolean foundYellow = false;
            for (int j = 0; j < wordChars.length; j++) {
                if (!consumed[j] && guessChars[i] == wordChars[j]) {
                    result[i] = NamedTextColor.YELLOW;
                    consumed[j] = true;
                    foundYellow = true;
                    break;
                }
            }

            if (!foundYellow) {
                result[i] = NamedTextColor.GRAY;
            }
        }

        return result;
    }

    private void updateKeyboard(String guess, TextColor[] colors) {
        for (int i = 0; i < guess.length(); i++) {
            String letter = String.valueOf(guess.charAt(i));
            TextColor newColor = colors[i];
            TextColor existing = keyboardColors.get(letter);

            // Green is always highest
            if (existing == NamedTextColor.GREEN) continue;

            // Yellow never downgrades to gray
            if (existing == NamedTextColor.YELLOW && newColor == NamedTextColor.GRAY) continue;

            // A missing or gray entry takes any new colour, and yellow is raised to green.
            keyboardColors.put(letter, newColor);
        }
    }





    /**
     * Draws a new word, raises the game counter by one (e.g. 41 to 42), and records the word under
     * words.42 before saving both files. Callers are responsible for clearing games and updating
     * lastDay.
     */
    public static void refreshWord() {
        // Word reset normally
        Wordle.dailyWord = pickRandomWord();

        FileConfiguration wordsConfig = Wordle.configManager.get("words.yml");
        FileConfiguration gamesConfig = Wordle.configManager.get("games.yml");
        int gameNumber = gamesConfig.getInt("game") + 1;

        wordsConfig.set("words." + gameNumber, Wordle.dailyWord);
        gamesConfig.set("game", gameNumber);

        Wordle.configManager.save("words.yml");
        Wordle.configManager.save("games.yml");
    }

    private static String pickRandomWord() {
        // A null word makes openGame try to refresh again on its next call.
        if (WORDS.isEmpty()) return null;
        return WORDS.get(ThreadLocalRandom.current().nextInt(WORDS.size()));
    }

    public void shutdown() {
        // Empties this game's rows and detaches it from its player.
        guesses.clear();
        playerUUID = null;
        attemptsCount = 0;
    }

    private void failGuess(String message) {
        // errorFrame is set only while openGame rebuilds the dialog, so the error appears in that
        // one redraw and is gone from the next.
        errorFrame = message;
        openGame(getPlayer());
        errorFrame = null;
    }

    private void endGame(GameState condition) {
        if (condition.equals(GameState.WON)) {
            showEndAnimation();

            Player player = getPlayer();
            Location loc = player.getLocation();
            Firework firework = (Firework) loc.getWorld().spawnEntity(loc, EntityType.FIREWORK_ROCKET);

            // Mark the firework as having already flown a few ticks
            firework.setTicksFlown(10);

            // Get the meta
            FireworkMeta fireworkMeta = firework.getFireworkMeta();
            fireworkMeta.setPower(0);

            // Prepare firework effects
            FireworkEffect effect1 = FireworkEffect.builder().flicker(true).withColor(Color.GREEN).withFade(Color.RED).build();
            FireworkEffect effect2 = FireworkEffect.builder().flicker(true).withColor(Color.BLUE).withFade(Color.TEAL).build();

            // Add the effects to the meta
            fireworkMeta.addEffect(effect1);
            fireworkMeta.addEffect(effect2);
            firework.setFireworkMeta(fireworkMeta);

            Sound sound = Sound.sound(Key.key("minecraft:entity.firework_rocket.launch"), Sound.Source.MASTER, 1F, 1F);
            player.playSound(sound);
        }

        // The state is set before saving and closing, so the saved result and the end messages see
        // the final outcome.
        gameState = condition;
        saveGame();
        broadcastCompletion();
        closeGame(getPlayer());
        sendEndMessage();
        playEndSound();
    }


    private void broadcastCompletion() {
        FileConfiguration config = Wordle.configManager.get("settings.yml");

        boolean enabled = config.getBoolean(
                "players." + playerUUID + ".notifications.completion_announcement",
                false
        );
        // Nothing is sent unless the finishing player has turned announcements on, and each
        // receiver must also have opted in.
        if (!enabled) return;

        Component message = buildShareMessage();

        for (Player player : Bukkit.getOnlinePlayers()) {
            // The finisher is skipped here because sendEndMessage gives them the same share
            // message.
            if (player.getUniqueId().equals(playerUUID)) continue;

            boolean receive = config.getBoolean(
                    "players." + player.getUniqueId() + ".notifications.completion_announcement",
                    false
            );
            if (!receive) continue;

            player.sendMessage(message);
        }
    }




    private void showEndAnimation() {
        String text = "Wordle";
        new BukkitRunnable() {

            // Frames run from -2 to text.length() + 1 = 7, one per tick, which makes ten titles;
            // the run after that cancels the task.
            int frame = -2;

            @Override
            public void run() {
                if (frame > text.length() + 1) { cancel(); return; }

                getPlayer().showTitle(Title.title(
                        WordleRenderer.buildFrame(text, frame),
                        Component.empty(),
                        Title.Times.times(Duration.ZERO, Duration.ofMillis(1000), Duration.ofMillis(1000))
                ));

                frame++;
            }
        }.runTaskTimer(Wordle.plugin, 0L, 1L);
    }


    private void sendEndMessage() {
        // The list is empty only after shutdown or when a restored game was given no rows.
        if (guesses.isEmpty()) {
            getPlayer().sendMessage("No guesses found");
            return;
        }

        Component message = buildShareMessage();
        getPlayer().sendMessage(message);
    }

    private void playEndSound() {
        FileConfiguration config = Wordle.configManager.get("settings.yml");
        // Opt-in only; the setting defaults to false.
        if (config.getBoolean("players." + playerUUID + ".sounds.completion_announcement", false))
            getPlayer().playSound(Sound.sound(Key.key("minecraft:entity.arrow.hit_player"), Sound.Source.RECORD, 1f, 2f));
    }

    private Component buildShareMessage() {
        return Component.empty()
                // new Line + Player info
                .appendNewline().append(Component.object(ObjectContents.playerHead(playerUUID)).color(NamedTextColor.WHITE)).appendSpace().append(getPlayer().displayName().color(NamedTextColor.YELLOW))
                    // Wordle logo + Attempts
                    .appendNewline().append(Component.text("Wordle ", NamedTextColor.WHITE, TextDecoration.BOLD)).append(Component.text((attemptsCount + 1) + "/" + maxAttempts, NamedTextColor.WHITE))
                        // New Line Spacing
                        .appendNewline().appendNewline().append(WordleRenderer.getGridComponent(this, true));
    }

    private void saveGame() {
        FileConfiguration gamesConfig = Wordle.configManager.get("games.yml");

        gamesConfig.set("player_games." + id + ".player", playerUUID.toString());
        gamesConfig.set("player_games." + id + ".max_attempts", maxAttempts);
        // Only rows actually played are stored: a win on the third guess saves rows 0 to 2.
        gamesConfig.set("player_games." + id + ".guesses", guesses.subList(0, attemptsCount + 1));
        gamesConfig.set("player_games." + id + ".result", gameState.toString());
        gamesConfig.set("player_games." + id + ".game_number", gameNumber);

        Wordle.configManager.save("games.yml");
    }
}
