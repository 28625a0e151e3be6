// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit;

public record Location(World getWorld) {
}
