/*
 * Builds a five-row menu for one player's notification settings from that player's WordleSettings.
 * The constructor loads the settings, creates the inventory with this object as holder and draws
 * it, and refresh redraws it in place after a change. Gray panes frame the top and bottom rows.
 * Those rows also carry the player's head as the title, an exit barrier and, for players with the
 * wordle.admin permission, a game-settings item. The middle row shows one paper item per setting
 * with its message and sound state, and getSetting maps a clicked slot back to that setting.
 */
package cloudy.hi.wordle.gui;

import cloudy.hi.wordle.Wordle;
import cloudy.hi.wordle.manager.Setting;
import cloudy.hi.wordle.manager.WordleSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.object.ObjectContents;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.jspecify.annotations.NonNull;

import static cloudy.hi.wordle.utils.Components.mm;
import static net.kyori.adventure.text.format.NamedTextColor.AQUA;
import static net.kyori.adventure.text.format.NamedTextColor.DARK_GRAY;
import static net.kyori.adventure.text.format.NamedTextColor.WHITE;

public class PlayerSettingsGUI implements InventoryHolder {

    private final Inventory inventory;
    /**
     * Five rows of nine give 45 slots, and the border rows and the settings row are derived from
     * this count.
     */
    private final int rows = 5;
    private final Player player;
    /**
     * Only slots holding a setting item get an entry, and other slots make getSetting return null.
     */
    private final Map<Integer, Setting> slotMap = new HashMap<>();
    private final WordleSettings settings;

    public PlayerSettingsGUI(Player player) {
        this.player = player;
        this.settings = WordleSettings.get(player);
        this.inventory = Wordle.plugin.getServer().createInventory(this, rows * 9, mm("Settings > Player"));
        render();
    }

    private void render() {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < 9; col++) {
                int slot = row * 9 + col;

                // Panes go down first so the later checks can overwrite their own slots: slot 4
                // becomes the head, 40 the exit and 44 the game-settings item.
                if (row == 0 || row == rows - 1) {
                    var item = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
                    var meta = item.getItemMeta();
                    meta.setHideTooltip(true);
                    item.setItemMeta(meta);
                    inventory.setItem(slot, item);
                }

                // Without the wordle.admin permission, slot 44 keeps the gray pane placed just
                // above.
                if (row == rows - 1 && col == 8 && player.hasPermission("wordle.admin")) {
                    var item = new ItemStack(Material.COMMAND_BLOCK_MINECART);
                    var meta = item.getItemMeta();
                    meta.displayName(mm("<!i><yellow>Game Settings"));
                    item.setItemMeta(meta);
                    inventory.setItem(slot, item);
                }

                if (row == 0 && col == 4) {
                    var item = new ItemStack(Material.PLAYER_HEAD);
                    var meta = (SkullMeta) item.getItemMeta();
                    meta.setOwningPlayer(player);
                    meta.displayName(mm("<yellow><!i>Player Settings"));
                    item.setItemMeta(meta);
                    inventory.setItem(slot, item);
                }

                if (row == rows - 1 && col == 4) {
                    var item = new ItemStack(Material.BARRIER);
                    var meta = item.getItemMeta();
                    meta.displayName(mm("<red><!i>Exit"));
                    item.setItemMeta(meta);
                    inventory.setItem(slot, item);
                }

                // Odd columns 1, 3, 5 and 7 map to setting indices 0 to 3 (slots 19, 21, 23 and
                // 25). Indices past the end of the list get a hidden filler button instead.
                if (row == 2 && col % 2 == 1) {
                    int settingIndex = col / 2;
                    Setting setting = settingIndex < settings.getSettings().size()
                            ? settings.getSettings().get(settingIndex)
                            : null;
                    ItemStack item;
                    if (setting != null) {
                        // Both flags are read once per render, so the lore reflects the values as
                        // they stood at the last render or refresh.
                        boolean isMessageOn = settings.isMessageOn(setting.getKey());
                        boolean isSoundOn = settings.isSoundOn(setting.getKey());
                        item = new ItemStack(Material.PAPER);

                        List<Component> lores = new ArrayList<>(setting.getLore());
                        // The state strings are formatting tags passed through mm and render as a
                        // green bold ON or a red bold OFF.
                        String messageState = isMessageOn ? "<green><b>ON" : "<red><b>OFF";
                        String soundState = isSoundOn ? "<green><b>ON" : "<red><b>OFF";
                        lores.add(mm(""));
                        lores.add(Component.empty()
                                .append(Component.object(ObjectContents.sprite(Key.key("minecraft:gui"), Key.key("toast/social_interactions"))).color(WHITE))
                                .append(mm("<white><!i> Message: " + messageState + " <dark_gray><!b>(Left Click)"))
                        );
                        // The sound line is greyed out while messages are off
                        lores.add(Component.empty()
                                .append(Component.object(ObjectContents.sprite(Key.key("minecraft:particles"), Key.key("note")))
                                        .color(isMessageOn ? AQUA : DARK_GRAY))
                                .append(isMessageOn
                                        ? mm("<white><!i> Sound: " + soundState + " <dark_gray><!b>(Right Click)")
                                        : mm("<dark_gray><!i> Sound: <bold>OFF <dark_gray><!b>(Right Click)")
                                )
                        );

                        var meta = item.getItemMeta();
                        meta.displayName(setting.getName());
                        meta.lore(lores);
                        item.setItemMeta(meta);
                        slotMap.put(slot, setting);
                    } else {
                        // This filler with a hidden tooltip fills unused setting slots and gets no
                        // slotMap entry.
                        item = new ItemStack(Material.PALE_OAK_BUTTON);
                        var meta = item.getItemMeta();
                        meta.setHideTooltip(true);
                        item.setItemMeta(meta);
                    }
                    inventory.setItem(slot, item);
                }

            }
        }
    }

    /**
     * Returns null for any slot that render did not map to a setting.
     */
    public Setting getSetting(int slot) {
        return slotMap.get(slot);
    }


    /**
     * Rebuilds every item from the current settings and overwrites the existing slots.
     */
    public void refresh() {
        render();
    }

    @Override
    public @NonNull Inventory getInventory() {
        return inventory;
    }
}
