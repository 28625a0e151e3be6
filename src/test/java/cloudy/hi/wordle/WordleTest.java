/*
 * Tests the Wordle plugin end to end. Each test feeds text lines (joins, commands, button clicks,
 * chest slot clicks, sleep) to a Server that prints to a captured buffer. It then checks the
 * printed text and the YAML files written to a temporary data folder. Wordle keeps static state
 * (dailyWord, lastDay, games) that outlives a test, so enable resets it and starts a fresh server
 * on a new folder before each test. The run helper returns only what the given lines printed. The
 * guess helper turns a word into the clicks a player would make.
 */
package cloudy.hi.wordle;

import cloudy.hi.wordle.manager.AdminSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Drives the plugin on the stand-in server the way players do, and reads what they are shown. */
class WordleTest {
    @TempDir File data;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void enable() throws Exception {
        // as after a server start
        Wordle.dailyWord = null;
        // Static settings survive between tests in one JVM, so they are reset before the server
        // loads the files again.
        AdminSettings.invalidate();
        // Autoflush sends each printed line to the buffer at once, and UTF-8 keeps symbols such as
        // ℹ and ⬛ intact when the buffer is decoded.
        server = new Server(new PrintStream(output, true, StandardCharsets.UTF_8));
        server.enable(data);
    }

    /** Runs the lines; what they showed, with colours when asked. */
    private String run(boolean colours, String... lines) {
        // Clearing first means the result holds only the output of these lines, not that of
        // earlier calls.
        output.reset();
        for (String line : lines) server.line(line);
        String shown = output.toString(StandardCharsets.UTF_8);
        return colours ? shown : shown.replaceAll("\u001B\\[[;\\d]*m", "");
    }

    private String run(String... lines) {
        return run(false, lines);
    }

    private static String[] guess(String player, String word) {
        List<String> lines = new ArrayList<>();
        // For example, guess("Cat", "EERIE") gives five lines "Cat click E", "Cat click E", "Cat
        // click R", "Cat click I", "Cat click E", then "Cat click ENTER".
        for (char letter : word.toCharArray()) lines.add(player + " click " + letter);
        lines.add(player + " click ENTER");
        return lines.toArray(String[]::new);
    }

    private String file(String name) throws Exception {
        return Files.readString(new File(data, name).toPath());
    }

    @Test
    void startLoadsTheFilesAndStopShutsGamesDown() {
        // Both files must exist right after enable, before any player acts.
        assertTrue(new File(data, "games.yml").exists() && new File(data, "settings.yml").exists());
        run("join Ann", "Ann /wordle");
        assertEquals(1, Wordle.games.size());
        server.disable();
        assertTrue(Wordle.games.isEmpty());
    }

    @Test
    void lettersFillTheRowAndBadGuessesTurnItRed() {
        String shown = run("join Bob", "Bob /wordle", "console /wordle");
        assertTrue(shown.contains("Bob: 1/6\nBob: > _ _ _ _ _ <") && !shown.contains("Word: "), shown);
        assertTrue(shown.contains("[21 ENTER] [22 Z]") && shown.contains("[29 DEL]\nBob: [30 Exit]"), shown);
        assertTrue(shown.contains("console: This command can only be ran by a player"), shown);
        // A click on a chest slot of the game screen must be cancelled, so players cannot take the
        // items.
        assertTrue(run("Bob slot 3").contains("[click cancelled]"));

        assertTrue(run("Bob click Q", "Bob click W", "Bob click DEL").contains("> Q _ _ _ _ <"));
        assertTrue(run("Bob click ENTER").contains("(hover: Not enough letters)"));
        shown = run("Bob click Q", "Bob click Q", "Bob click Q", "Bob click Q", "Bob click Q");
        assertTrue(shown.contains("> Q Q Q Q Q <"), shown);
        // With five letters already in the row, a further click leaves the row unchanged.
        assertTrue(run("Bob click 20").contains("> Q Q Q Q Q <"));
        shown = run("Bob click ENTER");
        assertTrue(shown.contains("ℹ > Q Q Q Q Q <") && shown.contains("(hover: Invalid word)"), shown);

        shown = run("Bob click Exit");
        assertTrue(shown.contains("[dialog closed]") && shown.contains("[chest closed]"), shown);
    }

    @Test
    void guessesColourTheRowAndTheKeysWithoutDowngrading() {
        // Setting lastDay to today alongside the word keeps the plugin from picking a new daily
        // word, so SPEED stays the answer.
        Wordle.dailyWord = "SPEED";
        Wordle.lastDay = LocalDate.now().toEpochDay();
        run("join Cat", "Cat /wordle");
        // the word holds two E: the third E of EERIE is gray
        String shown = run(true, guess("Cat", "EERIE"));
        assertTrue(shown.contains("\u001B[93mE\u001B[0m \u001B[93mE\u001B[0m \u001B[37mR\u001B[0m \u001B[37mI\u001B[0m \u001B[37mE"), shown);
        assertTrue(shown.contains("[3 \u001B[93mE"), shown);
        // In STEEP the E in the third and fourth places match SPEED, so the E key turns green
        // (92).
        assertTrue(run(true, guess("Cat", "STEEP")).contains("[3 \u001B[92mE"));
        shown = run(true, guess("Cat", "EERIE"));
        // Guessing EERIE again would make E yellow, but the key stays green, and after three
        // guesses the counter reads 4/6.
        assertTrue(shown.contains("[3 \u001B[92mE") && shown.contains("4/6"), shown);
    }

    @Test
    void aWinCelebratesIsSavedAndAnnouncedToThoseWhoWantIt() throws Exception {
        run("join Dan", "join Eve", "join Fay",
                "Dan /wordle settings", "Dan slot 21", "Dan slot 21 right", "Dan close",
                "Eve /wordle settings", "Eve slot 21", "Eve close");
        run("Dan /wordle");
        String word = Wordle.dailyWord;
        // The first guess must differ from the answer so that the win comes on the second try and
        // reads 2/6.
        String first = word.equals("CRANE") ? "STEEP" : "CRANE";
        run(guess("Dan", first));
        String shown = run(guess("Dan", word));
        assertTrue(shown.contains("Dan: [title] Wordle") && shown.contains("Dan: [firework] power 0, 2 effects")
                && shown.contains("Dan: [sound] minecraft:entity.firework_rocket.launch"), shown);
        assertTrue(shown.contains("Dan: [dialog closed]") && shown.contains("Dan: [sound] minecraft:entity.arrow.hit_player"), shown);
        // Fay changed no settings and sees nothing, while Dan and Eve both get the announcement.
        assertTrue(shown.contains("Dan: Wordle 2/6") && shown.contains("Eve: Wordle 2/6") && !shown.contains("Fay:"), shown);
        assertTrue(shown.contains("Eve: ⬛⬛⬛⬛⬛\nEve: ⬛⬛⬛⬛⬛\nEve: \n"), shown);
        // The check covers the exact YAML indentation of the saved game, with the guesses in
        // order.
        assertTrue(file("games.yml").contains("guesses:\n    - " + first + "\n    - " + word
                + "\n    result: WON\n    game_number: 1"), file("games.yml"));
        // A finished game reopens with only Share and Exit.
        assertTrue(run("Dan /wordle").contains("Dan: [1 Share]\nDan: [2 Exit]"));
    }

    @Test
    void shareCopiesTheGameThatOthersCanWatch() {
        run("join Ivy", "join Jon", "Ivy /wordle");
        String word = Wordle.dailyWord;
        run(guess("Ivy", word));
        // Share puts a "/wordle game <id>" command on the clipboard, and group 1 captures the id.
        Matcher id = Pattern.compile("\\[clipboard] /wordle game (\\S+)").matcher(run("Ivy /wordle", "Ivy click Share"));
        assertTrue(id.find());
        String shown = run("Jon /wordle game " + id.group(1));
        assertTrue(shown.contains("Jon: [item] PLAYER_HEAD of Ivy") && shown.contains("Jon: 1/6")
                && shown.contains(String.join(" ", word.split(""))) && shown.contains("Jon: [1 Exit]"), shown);
        assertTrue(run("Jon /wordle game nothing").contains("The game you provided does not exist."));
    }

    @Test
    void refreshDropsTheCurrentGame() {
        assertTrue(run("join Kim", "Kim /wordle", "Kim click A", "Kim /wordle").contains("> A _ _ _ _ <"));
        assertTrue(run("Kim /wordle refresh").contains("Game is refreshed."));
        assertTrue(run("Kim /wordle").contains("> _ _ _ _ _ <"));
    }

    @Test
    void playerSettingsToggleAndAreSavedOnClose() throws Exception {
        String shown = run("join Hal", "Hal /wordle settings", "Hal slot 55", "Hal slot 19 right");
        assertTrue(shown.contains("Message: OFF (Left Click) | [note@particles] Sound: OFF"), shown);
        assertFalse(shown.contains("Game Settings"), shown);
        shown = run("Hal slot 19", "Hal slot 19 right", "Hal slot 44");
        assertTrue(shown.contains("Message: ON (Left Click) | [note@particles] Sound: ON"), shown);
        assertFalse(shown.contains("Settings > Game"), shown);
        shown = run("Hal slot 40");
        assertTrue(shown.contains("Hal: Wordle » Settings saved.") && shown.contains("[chest closed]"), shown);
        // This matches the id under which the settings file stores Hal's entry.
        String uuid = java.util.UUID.nameUUIDFromBytes("Hal".getBytes()).toString();
        assertTrue(file("settings.yml").contains(uuid + ":\n    notifications:\n      daily_reset: true\n"
                + "    sounds:\n      daily_reset: true\n"), file("settings.yml"));
        // Reopening and closing without a change must not save again.
        assertFalse(run("Hal /wordle settings", "Hal close").contains("Settings saved."));
    }

    @Test
    void gameSettingsCycleAndSetTheRowsOfNewGames() throws Exception {
        String shown = run("join Gus admin", "Gus /wordle settings", "Gus slot 44");
        assertTrue(shown.contains("[chest] Settings > Game")
                && shown.contains("onSleep (Right Click) | onTime | onSleep (Left Click)"), shown);
        run("Gus slot 19");
        // Six right clicks and then one left click land on 1. The neighbours 10 and 2 show that
        // the attempt count wraps around between 10 and 1.
        for (int i = 0; i < 6; i++) run("Gus slot 21 right");
        shown = run("Gus slot 21");
        assertTrue(shown.contains("10 (Right Click) | 1 | 2 (Left Click)"), shown);
        shown = run("Gus slot 44");
        assertTrue(shown.contains("[chest] Settings > Player") && shown.contains("Gus: Wordle » Admin settings saved.")
                && shown.contains("[click cancelled]"), shown);
        run("Gus slot 44");
        shown = run("Gus slot 40");
        assertTrue(shown.contains("[chest closed]") && shown.contains("[click cancelled]"), shown);
        // The file holds the new refresh type and the one-attempt limit.
        assertTrue(file("settings.yml").contains("game:\n  refresh_type: onSleep\n  max_attempts: 1\n"), file("settings.yml"));

        run("Gus /wordle");
        String word = Wordle.dailyWord;
        shown = run(guess("Gus", word.equals("CRANE") ? "STEEP" : "CRANE"));
        // With one attempt allowed, a single wrong guess ends the game at 1/1, and the game is
        // stored as LOST.
        assertTrue(shown.contains("Gus: [dialog closed]") && shown.contains("Gus: Wordle 1/1"), shown);
        assertTrue(file("games.yml").contains("result: LOST"));
    }

    @Test
    void sleepingResetsTheWordWhenRefreshTypeIsOnSleep() throws Exception {
        run("join Lou admin", "Lou /wordle settings", "Lou slot 19", "Lou slot 19 right", "Lou close",
                "Lou /wordle", "Lou click A");
        // The refresh type is still onTime here, so sleeping must not reset the word.
        assertFalse(run("sleep").contains("Daily word reset!"));
        // On the game page, slot 19 moves the refresh type to onSleep, so the next sleep resets
        // the word.
        run("Lou /wordle settings", "Lou slot 44", "Lou slot 19", "Lou close");
        String shown = run("sleep");
        assertTrue(shown.contains("Lou: Wordle » Daily word reset! Try today’s challenge\nLou:   (hover: Open Wordle)")
                && shown.contains("Lou: [sound] minecraft:block.note_block.pling"), shown);
        shown = run("Lou /wordle");
        // The new word is recorded under key '2', the second daily word.
        assertTrue(shown.contains("> _ _ _ _ _ <") && file("words.yml").contains("'2': " + Wordle.dailyWord), shown);
        assertTrue(file("games.yml").contains("game: 2"));
    }

    @Test
    void aNewDateResetsTheWordWhenRefreshTypeIsOnTime() throws Exception {
        run("join Max", "Max /wordle", "Max click A");
        // Moving lastDay back one day makes the next open see a new date and draw a new word.
        Wordle.lastDay--;
        String shown = run("Max /wordle");
        assertTrue(shown.contains("> _ _ _ _ _ <") && file("words.yml").contains("'2': " + Wordle.dailyWord), shown);
    }
}
