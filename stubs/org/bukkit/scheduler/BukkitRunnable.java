// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private static final List<BukkitRunnable> TASKS = new ArrayList<>();
    private long wait;
    private long period;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.wait = delay;
        this.period = period;
        TASKS.add(this);
    }

    public void cancel() {
        TASKS.remove(this);
    }

    /** One server tick: runs the tasks that are due. */
    public static void tick() {
        for (BukkitRunnable task : List.copyOf(TASKS)) {
            if (TASKS.contains(task) && --task.wait < 0) {
                task.wait = task.period - 1;
                task.run();
            }
        }
    }
}
