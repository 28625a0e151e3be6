// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit.event.world;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.World;

@Getter
@RequiredArgsConstructor
public class ClockTimeSkipEvent {
    public enum SkipReason { NIGHT_SKIP, COMMAND }

    private final World world;
    private final SkipReason skipReason;
}
