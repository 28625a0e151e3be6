package cloudy.hi.wordle.utils;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

/** Utility methods for creating Adventure Components using MiniMessage. */
public final class Components {

    /**
     * Deserialize a MiniMessage string into a Component.
     */
    public static Component mm(String miniMessageString) {
        // Uses the shared default MiniMessage instance, so tags such as <!i> follow its standard
        // tag set.
        return MiniMessage
                .miniMessage()
                .deserialize(miniMessageString);
    }
}
