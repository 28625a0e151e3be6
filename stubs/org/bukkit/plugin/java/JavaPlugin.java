// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit.plugin.java;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;

import java.io.File;

import lombok.Getter;

import org.bukkit.Server;

@Getter
public abstract class JavaPlugin {
    private Server server;
    private File dataFolder;
    private final LifecycleEventManager lifecycleManager = new LifecycleEventManager();

    /** Called by the server that loads the plugin, before onEnable. */
    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
