// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit.event.world;

import org.bukkit.World;

public class TimeSkipEvent extends ClockTimeSkipEvent {
    public TimeSkipEvent(World world, SkipReason skipReason) {
        super(world, skipReason);
    }
}
