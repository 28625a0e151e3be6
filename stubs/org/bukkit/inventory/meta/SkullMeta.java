// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit.inventory.meta;

import org.bukkit.entity.Player;

public class SkullMeta extends ItemMeta {
    public Player owner;

    public void setOwningPlayer(Player owner) {
        this.owner = owner;
    }
}
