// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public record InventoryCloseEvent(HumanEntity getPlayer, Inventory getInventory) {
}
