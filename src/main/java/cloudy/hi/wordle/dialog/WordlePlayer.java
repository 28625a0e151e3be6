/*
 * Builds the dialog a player sees for a Wordle game, plus a shared message prefix helper. For the
 * owner of a game still in PLAYING state it lays out an on-screen QWERTY keyboard whose buttons
 * call addLetter, enterGuess and removeLetter on the game; once the game has ended it offers a
 * Share button instead, and spectators get only an exit notice. Every button is a one-use click
 * callback, and the exit action closes the game through WordleGame.closeGame.
 */
package cloudy.hi.wordle.dialog;

import cloudy.hi.wordle.game.WordleGame;
import cloudy.hi.wordle.utils.Components;
import cloudy.hi.wordle.utils.GameState;
import cloudy.hi.wordle.utils.WordleRenderer;

import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.action.DialogAction;
import io.papermc.paper.registry.data.dialog.body.DialogBody;
import io.papermc.paper.registry.data.dialog.type.DialogType;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickCallback;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.entity.Player;

@SuppressWarnings("UnstableApiUsage")
public class WordlePlayer {
    /**
     * Letters in keyboard order, ten, nine and seven per row; the insert indices used below for
     * the extra buttons depend on this order and count.
     */
    private static final String[] alphabet = {
            "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P",
            "A", "S", "D", "F", "G", "H", "J", "K", "L",
            "Z", "X", "C", "V", "B", "N", "M"
    };

    public static Dialog build(WordleGame game, boolean isSpectator) {
        List<ActionButton> buttons = new ArrayList<>();

        // if spectator, remove the keyboard.
        if (!isSpectator) {
            // Any state other than PLAYING counts as finished and replaces the keyboard with the
            // Share button.
            if (!game.getGameState().equals(GameState.PLAYING)) {
                buttons.add(ActionButton.builder(
                                Component.text("Share", NamedTextColor.WHITE, TextDecoration.BOLD))
                        .width(60)
                        .action(DialogAction.staticAction(ClickEvent.copyToClipboard(
                                "/wordle game " + game.getId()
                        )))
                        .build());
            } else {   // game is being played

                // keyboard
                for (String l : alphabet) {
                    // Letters with no recorded colour are shown white.
                    TextColor color = game.getKeyboardColors().getOrDefault(l, NamedTextColor.WHITE);
                    buttons.add(ActionButton.builder(Component.text(l, color)).width(20).action(DialogAction.customClick(((
                            response, audience) -> {
                        if (audience instanceof Player p) {
                            game.addLetter(l);
                        }
                    }), ClickCallback.Options.builder()
                            .uses(1)
                            .lifetime(ClickCallback.DEFAULT_LIFETIME)
                            .build())).build());
                }
                // empty button
                buttons.add(19, ActionButton.builder(Component.text("")).width(20).action(DialogAction.customClick(((
                        response, audience) -> {
                    if (audience instanceof Player p) {
                        p.showDialog(build(game, false));
                    }
                }), ClickCallback.Options.builder()
                        .uses(1)
                        .lifetime(ClickCallback.DEFAULT_LIFETIME)
                        .build())).build());
                // enter button
                buttons.add(20, ActionButton.builder(Components.mm("<green>ENTER")).width(38).action(DialogAction.customClick(((
                        response, audience) -> {
                    if (audience instanceof Player p) {
                        game.enterGuess();
                    }
                }), ClickCallback.Options.builder()
                        .uses(1)
                        .lifetime(ClickCallback.DEFAULT_LIFETIME)
                        .build())).build());
                // delete button
                buttons.add(28, ActionButton.builder(Components.mm("<red>DEL")).width(38).action(DialogAction.customClick(((
                        response, audience) -> {
                    if (audience instanceof Player p) {
                        game.removeLetter();
                    }
                }), ClickCallback.Options.builder()
                        .uses(1)
                        .lifetime(ClickCallback.DEFAULT_LIFETIME)
                        .build())).build());
            }
        }

        // Exit button
        ActionButton exitButton = ActionButton.builder(Component.text("Exit")).action(DialogAction.customClick(((
                response, audience) -> {
            if (audience instanceof Player p) {
                WordleGame.closeGame(p);
            }
        }), ClickCallback.Options.builder()
                .uses(1)
                .lifetime(ClickCallback.DEFAULT_LIFETIME)
                .build())).build();

        return Dialog.create(builder -> builder.empty()
                .base(DialogBase.builder(Component.text("Wordle"))
                        .body(List.of(
                                DialogBody.plainMessage(Component.empty()
                                        .append(Component.text("Wordle ", NamedTextColor.WHITE, TextDecoration.BOLD))
                                        .appendNewline()
                                        .appendNewline()
                                        .append(Component.text(game.getAttemptsCount() + 1 + "/" + game.getMaxAttempts()
                                                , NamedTextColor.WHITE))),
                                DialogBody.plainMessage(WordleRenderer.getGridComponent(game, false)
                                )))
                        .build())
                .type(isSpectator ? DialogType.notice(exitButton) : DialogType.multiAction(buttons).columns(10)
                        .exitAction(exitButton).build())
        );
    }


    /**
     * Prefixes a message with a green [WORDLE] tag.
     */
    public static Component wordleMessage(Component message) {
        return Component.text("[WORDLE] ", NamedTextColor.GREEN).append(message);
    }
}
