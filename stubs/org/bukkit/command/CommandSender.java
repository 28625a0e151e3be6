// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {
    void sendMessage(String message);

    default void sendPlainMessage(String message) {
        sendMessage(message);
    }
}
