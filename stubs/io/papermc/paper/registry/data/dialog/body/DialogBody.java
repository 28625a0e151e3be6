// Stand-in for the Paper server API: only the members the plugin calls.
package io.papermc.paper.registry.data.dialog.body;

import net.kyori.adventure.text.Component;

import org.bukkit.inventory.ItemStack;

/** A message or an item; it is its own builder. */
public record DialogBody(Component message, ItemStack item) {
    public static DialogBody plainMessage(Component message) {
        return new DialogBody(message, null);
    }

    public static DialogBody item(ItemStack item) {
        return new DialogBody(null, item);
    }

    public DialogBody build() {
        return this;
    }
}
