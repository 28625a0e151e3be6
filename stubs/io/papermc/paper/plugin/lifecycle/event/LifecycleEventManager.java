// Stand-in for the Paper server API: only the members the plugin calls.
package io.papermc.paper.plugin.lifecycle.event;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class LifecycleEventManager {
    public record RegistrarEvent<R>(R registrar) {
    }

    private final Map<LifecycleEvents<?>, List<Consumer<?>>> handlers = new HashMap<>();

    public <R> void registerEventHandler(LifecycleEvents<R> type, Consumer<RegistrarEvent<R>> handler) {
        handlers.computeIfAbsent(type, t -> new ArrayList<>()).add(handler);
    }

    /** Called by the server when the event happens. */
    @SuppressWarnings("unchecked")
    public <R> void fire(LifecycleEvents<R> type, R registrar) {
        handlers.getOrDefault(type, List.of()).forEach(h -> ((Consumer<RegistrarEvent<R>>) h).accept(new RegistrarEvent<>(registrar)));
    }
}
