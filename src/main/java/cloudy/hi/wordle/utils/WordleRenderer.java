/*
 * Turns a WordleGame into Adventure Components for display. getGridComponent walks the attempt
 * rows. buildRow adds the cursor markers or padding around each row, and buildCell chooses a
 * letter, an underscore or a square for each column. applyErrorFrame recolors the current row red
 * when the game holds an error message. buildFrame and resolveFrameColor are separate from the
 * game: they colour one string for an animation frame, where the caller steps the frame index.
 */
package cloudy.hi.wordle.utils;

import cloudy.hi.wordle.game.WordleGame;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.format.TextDecoration;

/**
 * Pure rendering logic for the Wordle grid.
 * All methods are stateless; game data is passed in as arguments.
 */
public final class WordleRenderer {

    private WordleRenderer() {}

    /**
     * Builds the full Wordle grid as a Component.
     *
     * @param game        the current WordleGame instance
     * @param hidden      if true, renders an anonymous grid without letters
     * @return grid Component
     */
    public static Component getGridComponent(WordleGame game, boolean hidden) {
        Component grid = Component.empty();

        for (int i = 0; i < game.getMaxAttempts(); i++) {
            // In hidden mode, rendering stops one row past the attempt count. With 2 attempts,
            // rows 0, 1 and 2 are drawn and the loop breaks at i = 3.
            if (hidden && i > game.getAttemptsCount()) break;

            // Rows with no stored guess, or a null guess, become an empty string and render as
            // blanks.
            String guess = (i < game.getGuesses().size() && game.getGuesses().get(i) != null)
                    ? game.getGuesses().get(i).toUpperCase()
                    : "";

            TextColor[] colors = game.colorGuess(guess);
            // Take attemptsCount 3: rows 0 to 2 count as submitted, and row 3 counts as submitted
            // only once the state is WON or LOST.
            boolean isSubmitted = game.getAttemptsCount() > i
                    || (i == game.getAttemptsCount() && game.getGameState() != GameState.PLAYING);

            Component row = buildRow(game, i, guess, colors, isSubmitted, hidden);
            grid = grid.append(row).appendNewline();
        }
        return grid;
    }

    private static Component buildRow(WordleGame game, int rowIndex,
                                      String guess, TextColor[] colors,
                                      boolean isSubmitted, boolean hidden) {
        Component row = Component.empty();

        if (!hidden) {
            // The active row, at the attempt index while still PLAYING, is wrapped in "> " and
            // "<". Other rows get U+FFA0 padding in place of those markers.
            if (rowIndex == game.getAttemptsCount() && game.getGameState() == GameState.PLAYING) {
                row = row.append(Component.text("> ", NamedTextColor.WHITE));
            } else {
                row = row.append(Component.text("\uFFA0\uFFA0"));
            }
        }

        for (int j = 0; j < WordleGame.WORD_LENGTH; j++) {
            Component cell = buildCell(guess, colors, j, isSubmitted, hidden);
            row = row.append(cell);
            // Hidden grids put no separator between squares.
            if (!hidden) row = row.append(Component.text("\uFFA0"));
        }

        if (!hidden) {
            if (rowIndex == game.getAttemptsCount() && game.getGameState() == GameState.PLAYING) {
                row = row.append(Component.text("<", NamedTextColor.WHITE));
            } else {
                row = row.append(Component.text("\uFFA0"));
            }
        }

        // Overlay error frame if applicable
        if (game.getErrorFrame() != null && rowIndex == game.getAttemptsCount()) {
            row = applyErrorFrame(row, game.getErrorFrame());
        }

        return row;
    }

    private static Component buildCell(String guess, TextColor[] colors,
                                       int col, boolean isSubmitted, boolean hidden) {
        // A visible row that has not been submitted shows typed letters in white and underscores
        // for empty columns, and it ignores colors.
        if (!isSubmitted && !hidden) {
            return col < guess.length()
                    ? Component.text(String.valueOf(guess.charAt(col)), NamedTextColor.WHITE)
                    : Component.text("_", NamedTextColor.WHITE);
        }
        // When a letter exists, it takes the color that colorGuess gave its column. In hidden mode
        // the letter becomes a square in that color, so the pattern shows without revealing the
        // word.
        if (col < guess.length()) {
            TextColor color = colors[col];
            return Component.text(hidden ? "⬛" : String.valueOf(guess.charAt(col)), color);
        }
        // Columns past the end of the guess show an uncolored square when hidden, or a white
        // underscore otherwise.
        return hidden
                ? Component.text("⬛")
                : Component.text("_", NamedTextColor.WHITE);
    }

    private static Component applyErrorFrame(Component row, String errorMessage) {
        // The children are copied into a mutable list. The "ℹ " prefix and trailing padding are
        // added only when the row has children, then every child is set to red and the message
        // becomes the row's hover text.
        List<Component> children = new ArrayList<>(row.children());
        if (!children.isEmpty()) {
            children.addFirst(Component.text("ℹ "));
            children.addLast(Component.text("  \uFFA0"));
        }
        children.replaceAll(component -> component.color(NamedTextColor.RED));
        return row.children(children)
                .hoverEvent(Component.text(errorMessage, NamedTextColor.RED));
    }

    /**
     * Builds an animated frame.
     *
     * @param text  the string to render
     * @param frame -1 = first char yellow, len = last char yellow, otherwise highlighted char index
     * @return Component with color-coded characters
     */
    public static Component buildFrame(String text, int frame) {
        // Each character becomes its own component so that each one can take its own color.
        int len = text.length();
        Component result = Component.empty();
        for (int i = 0; i < len; i++) {
            String ch = String.valueOf(text.charAt(i));
            TextColor color = resolveFrameColor(i, len, frame);
            result = result.append(Component.text(ch).color(color));
        }
        return result.decorate(TextDecoration.BOLD);
    }

    private static TextColor resolveFrameColor(int charIndex, int len, int frame) {
        // Frame -1 lights only the first character and frame len only the last, with the rest
        // green. With "WORDLE" (len 6), frame 2 makes index 2 white, indices 1 and 3 yellow, and
        // indices 0, 4 and 5 green.
        if (frame == -1 || frame == len) {
            if (charIndex == 0 && frame == -1)     return NamedTextColor.YELLOW;
            if (charIndex == len - 1 && frame == len) return NamedTextColor.YELLOW;
            return NamedTextColor.GREEN;
        }
        if (charIndex == frame)                         return NamedTextColor.WHITE;
        if (charIndex == frame - 1 || charIndex == frame + 1) return NamedTextColor.YELLOW;
        return NamedTextColor.GREEN;
    }
}
