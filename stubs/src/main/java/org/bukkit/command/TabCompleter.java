package org.bukkit.command;

import java.util.List;

/**
 * Stand-in of the API's tab completion handler; null leaves the completion to the server.
 */
public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
