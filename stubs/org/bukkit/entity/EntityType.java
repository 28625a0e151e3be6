// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit.entity;

public enum EntityType {
    FIREWORK_ROCKET
}
