/*
 * Builds a five-row menu that shows the shared AdminSettings values and remembers which slot holds
 * which Setting. The constructor takes the AdminSettings singleton, creates the inventory with
 * this object as holder and draws it. refresh redraws the same inventory after a value changes.
 * The top and bottom rows get orange panes, a title, an exit barrier and a player-settings head,
 * and the middle row lists the settings. Click handling can turn a clicked slot back into its
 * Setting through getSetting.
 */
package cloudy.hi.wordle.gui;

import cloudy.hi.wordle.Wordle;
import cloudy.hi.wordle.manager.AdminSettings;
import cloudy.hi.wordle.manager.Setting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.jspecify.annotations.NonNull;

import static cloudy.hi.wordle.utils.Components.mm;

public class AdminSettingsGUI implements InventoryHolder {

    private final Inventory inventory;
    /**
     * Five rows of nine give 45 slots, and the border rows and the middle settings row are all
     * derived from this count.
     */
    private final int rows = 5;
    private final Player player;
    /**
     * Only slots that render fills with a setting get an entry, so getSetting returns null for
     * borders and fillers.
     */
    private final Map<Integer, Setting> slotMap = new HashMap<>();
    private final AdminSettings settings;

    public AdminSettingsGUI(Player player) {
        this.player = player;
        this.settings = AdminSettings.get();
        this.inventory = Wordle.plugin.getServer().createInventory(this, rows * 9, mm("Settings > Game"));
        render();
    }

    private void render() {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < 9; col++) {
                int slot = row * 9 + col;

                // Every top and bottom slot first gets a blank pane. The later checks overwrite
                // their own slots, so slot 4 ends as the title item and slots 40 and 44 as the
                // exit and the head.
                if (row == 0 || row == rows - 1) {
                    var item = new ItemStack(Material.ORANGE_STAINED_GLASS_PANE);
                    var meta = item.getItemMeta();
                    meta.setHideTooltip(true);
                    item.setItemMeta(meta);
                    inventory.setItem(slot, item);
                }

                if (row == 0 && col == 4) {
                    var item = new ItemStack(Material.COMMAND_BLOCK_MINECART);
                    var meta = item.getItemMeta();
                    meta.displayName(mm("<!i><yellow>Game Settings"));
                    item.setItemMeta(meta);
                    inventory.setItem(slot, item);
                }

                if (row == rows - 1 && col == 8) {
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

                // Odd columns 1, 3, 5 and 7 of row 2 map to indices 0 to 3 and to slots 19, 21, 23
                // and 25. With the two admin settings, slots 23 and 25 get hidden filler buttons.
                if (row == 2 && col % 2 == 1) {
                    int settingIndex = col / 2;
                    Setting setting = settingIndex < settings.getSettings().size()
                            ? settings.getSettings().get(settingIndex)
                            : null;
                    ItemStack item;
                    if (setting != null) {
                        String value = settings.getValue(setting.getKey());
                        // Neighbours wrap around the options: at "6" (index 5) the lore shows 5
                        // and 7, and at "10" the next one is "1". A value missing from the list
                        // gives -1, so before becomes the last option and after becomes the first.
                        int i = setting.getOptions().indexOf(value);
                        String before = i > 0 ? setting.getOptions().get(i - 1) : setting.getOptions().getLast();
                        String after = i < setting.getOptions().size() - 1 ? setting.getOptions().get(i + 1) : setting.getOptions().getFirst();

                        item = new ItemStack(Material.COMMAND_BLOCK);

                        List<Component> lores = new ArrayList<>(setting.getLore());
                        lores.add(mm(""));
                        lores.add(mm("<!i><dark_gray>" + before + " (Right Click)"));
                        lores.add(mm("<!i><white>" + value));
                        lores.add(mm("<!i><dark_gray>" + after + " (Left Click)"));

                        var meta = item.getItemMeta();
                        meta.displayName(setting.getName());
                        meta.lore(lores);
                        item.setItemMeta(meta);
                        slotMap.put(slot, setting);
                    } else {
                        item = new ItemStack(Material.JUNGLE_BUTTON);
                        var meta = item.getItemMeta();
                        meta.setHideTooltip(true);
                        item.setItemMeta(meta);
                    }
                    inventory.setItem(slot, item);
                }

            }
        }
    }

    public Setting getSetting(int slot) {
        return slotMap.get(slot);
    }


    public void refresh() {
        render();
    }

    @Override
    public @NonNull Inventory getInventory() {
        return inventory;
    }
}
