/*
 * Builds a read-only dialog for viewing someone's Wordle game: the owner's head with their name,
 * the attempt counter and the rendered grid, closed only through an Exit notice button that calls
 * WordleGame.closeGame. It is what WordleCmd's game subcommand shows for a game rebuilt from
 * config.
 */
package cloudy.hi.wordle.dialog;

import cloudy.hi.wordle.game.WordleGame;
import cloudy.hi.wordle.utils.WordleRenderer;

import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.action.DialogAction;
import io.papermc.paper.registry.data.dialog.body.DialogBody;
import io.papermc.paper.registry.data.dialog.type.DialogType;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickCallback;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

@SuppressWarnings("UnstableApiUsage")
public class WordleSpectator {
    public static Dialog build(WordleGame game) {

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

        // The head item shows whose game is being viewed, using the game's player as skull owner
        // and their name in yellow, non-bold, as its display name.
        ItemStack playerHead = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta playerHeadMeta = (SkullMeta) playerHead.getItemMeta();
        playerHeadMeta.setOwningPlayer(game.getPlayer());
        playerHeadMeta.displayName(Component.text(game.getPlayer().getName(), NamedTextColor.YELLOW)
                .decoration(TextDecoration.BOLD, false));

        // Changes to the meta only reach the item once it is set back, so this step is needed for
        // the owner and name to appear.
        playerHead.setItemMeta(playerHeadMeta);

        return Dialog.create(builder -> builder.empty()
                .base(DialogBase.builder(Component.text("Wordle"))
                        .body(List.of(
                                DialogBody.item(playerHead).build(),
                                DialogBody.plainMessage(Component.empty()
                                        .append(Component.text("Wordle ", NamedTextColor.WHITE, TextDecoration.BOLD))
                                        .appendNewline()
                                        .appendNewline()
                                        .append(Component.text(game.getGuesses().size() + "/" + game.getMaxAttempts()
                                                , NamedTextColor.WHITE))),
                                DialogBody.plainMessage(WordleRenderer.getGridComponent(game, false)
                                )))
                        .build())
                .type(DialogType.notice(exitButton))
        );
    }


    /**
     * Same green [WORDLE] prefix helper as in WordlePlayer.
     */
    public static Component wordleMessage(Component message) {
        return Component.text("[WORDLE] ", NamedTextColor.GREEN).append(message);
    }
}
