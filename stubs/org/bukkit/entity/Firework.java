// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
    private final Location location;
    private FireworkMeta meta = new FireworkMeta();

    public Firework(Location location) {
        this.location = location;
    }

    public void setTicksFlown(int ticks) {
    }

    public FireworkMeta getFireworkMeta() {
        return meta;
    }

    /** Launches it: the players standing there see it. */
    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta;
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getLocation() == location) {
                player.sendMessage("[firework] power " + meta.power + ", " + meta.effects.size() + " effects");
            }
        }
    }
}
