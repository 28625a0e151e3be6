// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit;

public enum Material {
    BARRIER, COMMAND_BLOCK, COMMAND_BLOCK_MINECART, GRAY_STAINED_GLASS_PANE, JUNGLE_BUTTON,
    ORANGE_STAINED_GLASS_PANE, PALE_OAK_BUTTON, PAPER, PLAYER_HEAD
}
