// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Player getPlayer(UUID id) {
        return server.getPlayer(id);
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }
}
