// Stand-in for the Paper server API: only the members the plugin calls.
package io.papermc.paper.registry.data.dialog.action;

import net.kyori.adventure.audience.Audience;

@FunctionalInterface
public interface DialogActionCallback {
    void accept(Object response, Audience audience);
}
