// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT, DOUBLE_CLICK
}
