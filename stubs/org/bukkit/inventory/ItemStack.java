// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    public final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
        this.meta = type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
    }

    public ItemMeta getItemMeta() {
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }
}
