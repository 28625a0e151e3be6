/*
 * Routes clicks and closes in the plugin's custom inventories, telling them apart by the holder
 * type of the clicked inventory. Clicks in the dialog backdrop and both settings screens are
 * cancelled so that no item can move. In the settings screens, slot 40 closes the screen and slot
 * 44 switches between the two screens. Any other slot is mapped by the open screen to a Setting,
 * which is changed in memory and then redrawn. The changes are written out only when a settings
 * inventory closes.
 */
package cloudy.hi.wordle.event;

import cloudy.hi.wordle.gui.AdminSettingsGUI;
import cloudy.hi.wordle.gui.DialogBackdrop;
import cloudy.hi.wordle.gui.PlayerSettingsGUI;
import cloudy.hi.wordle.manager.AdminSettings;
import cloudy.hi.wordle.manager.Setting;
import cloudy.hi.wordle.manager.WordleSettings;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.sound.Sound;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class GUI implements Listener {

    private final Set<UUID> clickCooldown = new HashSet<>();

    @EventHandler
    public void onInventoryClick(final InventoryClickEvent event) {
        Inventory inventory = event.getInventory();
        Player player = (Player) event.getWhoClicked();

        // Double clicks return before any cancellation, so they are neither blocked nor treated as
        // button presses.
        if (event.getClick() == ClickType.DOUBLE_CLICK) return;

        // The backdrop has no buttons; cancelling is its only handling.
        if (inventory.getHolder(false) instanceof DialogBackdrop) {
            event.setCancelled(true);
        }

        if (inventory.getHolder(false) instanceof AdminSettingsGUI gui) {
            event.setCancelled(true);
            // Raw slot numbers index the top inventory first, so 40 and 44 refer to positions in
            // the settings screen, not in the player's own inventory.
            if (event.getRawSlot() == 40) {
                player.closeInventory();
                player.playSound(Sound.sound(Key.key("minecraft:ui.button.click"), Sound.Source.MASTER, 1F, 1F));
                return;
            }
            if (event.getRawSlot() == 44) {
                player.openInventory(new PlayerSettingsGUI(player).getInventory());
                player.playSound(Sound.sound(Key.key("minecraft:ui.button.click"), Sound.Source.MASTER, 1F, 1F));
                return;
            }
            // Slots that carry no setting, including clicks in the player's own inventory, give
            // null and do nothing further.
            Setting setting = gui.getSetting(event.getRawSlot());
            if (setting != null) {
                AdminSettings settings = AdminSettings.get();
                // Left cycles the value forward and right cycles it backward; other click types
                // fall through the switch but still play the sound and refresh.
                switch (event.getClick()) {
                    case LEFT -> settings.cycleValue(setting.getKey(), true);
                    case RIGHT -> settings.cycleValue(setting.getKey(), false);
                }

                // A key without a namespace takes Adventure's default "minecraft" namespace, so
                // this is the same click sound used above.
                Sound clickSound = Sound.sound(Key.key("ui.button.click"), Sound.Source.MASTER, 1F, 1F);
                player.playSound(clickSound);

                gui.refresh();
            }
        }

        if (inventory.getHolder(false) instanceof PlayerSettingsGUI gui) {
            event.setCancelled(true);
            if (event.getRawSlot() == 40) {
                player.closeInventory();
                player.playSound(Sound.sound(Key.key("minecraft:ui.button.click"), Sound.Source.MASTER, 1F, 1F));
                return;
            }
            // Without the wordle.admin permission, slot 44 is not a button and is handled like any
            // other slot below.
            if (event.getRawSlot() == 44 && player.hasPermission("wordle.admin")) {
                player.openInventory(new AdminSettingsGUI(player).getInventory());
                player.playSound(Sound.sound(Key.key("minecraft:ui.button.click"), Sound.Source.MASTER, 1F, 1F));
                return;
            }

            Setting setting = gui.getSetting(event.getRawSlot());
            if (setting != null) {
                // Settings here are per player: left toggles a setting's chat message and right
                // toggles its sound.
                WordleSettings settings = WordleSettings.get(player);
                switch (event.getClick()) {
                    case LEFT -> settings.toggleMessage(setting.getKey());
                    case RIGHT -> settings.toggleSound(setting.getKey());
                }

                Sound clickSound = Sound.sound(Key.key("ui.button.click"), Sound.Source.MASTER, 1F, 1F);
                player.playSound(clickSound);

                gui.refresh();
            }
        }
    }

    @EventHandler
    public void onInventoryClose(final InventoryCloseEvent event) {
        // Persisting on close also covers switching screens, because opening a new inventory
        // closes the current one first.
        if (event.getPlayer() instanceof Player player) {
            if (event.getInventory().getHolder() instanceof PlayerSettingsGUI) {
                WordleSettings.get(player).saveAll();
            }
            if (event.getInventory().getHolder() instanceof AdminSettingsGUI) {
                AdminSettings.get().saveAll(player);
            }
        }
    }
}
