// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit.entity;

import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.registry.data.dialog.ActionButton;

import java.util.List;
import java.util.UUID;

import net.kyori.adventure.dialog.DialogLike;
import net.kyori.adventure.sound.Sound;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.title.Title;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

/** An online player; what they are shown is printed by the server. */
public class Player extends HumanEntity implements CommandSender {
    private final Server server;
    private final String name;
    private final boolean admin;
    private final Location location;
    public Inventory open;
    public Dialog dialog;

    public Player(Server server, String name, boolean admin, World world) {
        this.server = server;
        this.name = name;
        this.admin = admin;
        this.location = new Location(world);
    }

    public UUID getUniqueId() {
        // The id is a name-based UUID built from the name's bytes, so two players of the same name
        // share it.
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    public String getName() {
        return name;
    }

    public Component displayName() {
        return Component.text(name);
    }

    public boolean hasPermission(String permission) {
        // Every permission is granted to an admin and refused to others, while Bukkit checks the
        // named permission.
        return admin;
    }

    public boolean isOnline() {
        // Fixed to true here, while Bukkit reports false once the player has left.
        return true;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public void sendMessage(String message) {
        server.show(this, message);
    }

    @Override
    public void sendMessage(Component message) {
        server.show(this, server.text(message));
    }

    @Override
    public void playSound(Sound sound) {
        server.show(this, "[sound] " + sound.name().asString());
    }

    @Override
    public void showTitle(Title title) {
        server.show(this, "[title] " + server.text(title.title()));
    }

    @Override
    public void showDialog(DialogLike dialog) {
        this.dialog = (Dialog) dialog;
        server.show(this, server.describe(this.dialog));
    }

    @Override
    public void closeDialog() {
        dialog = null;
        server.show(this, "[dialog closed]");
    }

    /** Opening a chest over another closes the old one first. */
    public void openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
    }

    public void closeInventory() {
        Inventory old = open;
        open = null;
        if (old != null) server.getPluginManager().callEvent(new InventoryCloseEvent(this, old));
    }

    /** Clicks the button of the open dialog whose text or number (as printed) is the label. */
    public void click(String label) {
        List<ActionButton> buttons = dialog.buttons();
        for (int i = 0; i < buttons.size(); i++) {
            ActionButton button = buttons.get(i);
            if (!label.equals(String.valueOf(i + 1)) && !label.equals(server.plain(button.label))) continue;
            if (button.action.callback() != null) button.action.callback().accept(null, this);
            else if (button.action.event().action() == ClickEvent.Action.COPY_TO_CLIPBOARD) {
                server.show(this, "[clipboard] " + button.action.event().value());
            }
            return;
        }
        throw new IllegalArgumentException("No button " + label);
    }
}
