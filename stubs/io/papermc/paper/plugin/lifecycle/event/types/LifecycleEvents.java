// Stand-in for the Paper server API: only the members the plugin calls.
package io.papermc.paper.plugin.lifecycle.event.types;

import io.papermc.paper.command.brigadier.Commands;

/** A lifecycle event type whose event hands on a registrar R. */
public final class LifecycleEvents<R> {
    public static final LifecycleEvents<Commands> COMMANDS = new LifecycleEvents<>();
}
