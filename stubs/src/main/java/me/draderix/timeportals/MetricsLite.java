package me.draderix.timeportals;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in of the bStats metrics client, which reports to an outside metrics service that can't be
 * reached here: it sends nothing.
 */
public class MetricsLite {

    public MetricsLite(JavaPlugin plugin, int serviceId) {
    }
}
