/*
 * Supplies a three-row inventory whose 27 slots all hold a barrier item with an empty name and a
 * hidden tooltip, giving a blank, inert grid. The grid is built once in the constructor, and
 * getInventory hands back that same inventory.
 */
package cloudy.hi.wordle.gui;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.jspecify.annotations.NonNull;

public class DialogBackdrop implements InventoryHolder {

    private final Inventory inventory;

    public DialogBackdrop(JavaPlugin plugin) {
        this.inventory = plugin.getServer().createInventory(this, 27);

        for (int i = 0; i < this.inventory.getSize(); i++) {
            // Each slot gets its own freshly built stack.
            ItemStack nothing = new ItemStack(Material.BARRIER);
            ItemMeta nothingMeta = nothing.getItemMeta();
            nothingMeta.itemName(Component.text(""));
            nothingMeta.setHideTooltip(true);
            nothing.setItemMeta(nothingMeta);
            inventory.setItem(i, nothing);
        }
    }

    @Override
    public @NonNull Inventory getInventory() {
        return this.inventory;
    }
}
