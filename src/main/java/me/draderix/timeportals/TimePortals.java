/*
 * Plugin entry point: onEnable publishes the static instance, then creates Initialize and metrics;
 * onDisable cancels this plugin's scheduled tasks, including pending AntiMessagesSpam removals.
 */
package me.draderix.timeportals;

import me.draderix.timeportals.Initialize.Initialize;

import org.bukkit.plugin.java.JavaPlugin;

public final class TimePortals extends JavaPlugin {
    public static TimePortals instance;

    @Override
    public void onEnable() {
        instance = this;
        new Initialize();
        new MetricsLite(this, 16138);

    }

    @Override
    public void onDisable() {
        getServer().getScheduler().cancelTasks(this);
    }


    public static TimePortals getInstance() {
        return instance;
    }

}
