package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in of the server's scheduler: tasks run in tick(), on the thread that calls it, which the
 * stand-in server does 20 times a second on its main thread.
 */
public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    private static final class Task {
        final JavaPlugin plugin;
        final Runnable runnable;
        final long period;
        long nextRun;

        Task(JavaPlugin plugin, Runnable runnable, long nextRun, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }

    public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(plugin, task, currentTick + delay, period));
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(plugin, task, currentTick + delay, -1));
    }

    public void cancelTasks(JavaPlugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    /**
     * Advances the clock by the given number of ticks, running each task that falls due.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.nextRun > currentTick || !tasks.contains(task))
                    continue;
                if (task.period < 0)
                    tasks.remove(task);
                else
                    task.nextRun = currentTick + task.period;
                task.runnable.run();
            }
        }
    }
}
