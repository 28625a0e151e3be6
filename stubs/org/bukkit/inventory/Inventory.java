// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

public class Inventory {
    private final InventoryHolder holder;
    public final Component title;
    public final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, Component title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    /**
     * The snapshot flag is ignored; the same holder is always returned.
     */
    public InventoryHolder getHolder(boolean useSnapshot) {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }
}
