// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;

public class ItemMeta {
    public Component name;
    public List<Component> lore = List.of();
    public boolean hideTooltip;

    public void displayName(Component name) {
        this.name = name;
    }

    public void itemName(Component name) {
        this.name = name;
    }

    public void lore(List<Component> lore) {
        this.lore = lore;
    }

    public void setHideTooltip(boolean hideTooltip) {
        this.hideTooltip = hideTooltip;
    }
}
