// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit.event.inventory;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

@Getter
@RequiredArgsConstructor
public class InventoryClickEvent {
    private final Inventory inventory;
    private final HumanEntity whoClicked;
    private final ClickType click;
    /** The slot in the view: the chest's, then the player's inventory from its slot 9, then the hotbar. */
    private final int rawSlot;
    @Setter private boolean cancelled;
}
