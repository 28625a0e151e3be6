// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;

public record World(String getName) {
    /** Only fireworks are spawned by the plugin. */
    public Entity spawnEntity(Location location, EntityType type) {
        return new Firework(location);
    }
}
