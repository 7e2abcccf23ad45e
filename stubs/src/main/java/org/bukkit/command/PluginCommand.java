package org.bukkit.command;

import java.util.List;

/**
 * Stand-in of a command that a plugin declares in its plugin.yml; the server hands it to the
 * executor and tab completer that the plugin sets.
 */
public class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor != null && executor.onCommand(sender, this, label, args);
    }

    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        return tabCompleter == null ? null : tabCompleter.onTabComplete(sender, this, label, args);
    }
}
