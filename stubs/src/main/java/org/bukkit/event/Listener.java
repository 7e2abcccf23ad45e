package org.bukkit.event;

/**
 * Stand-in of the API's mark on a class that holds event handlers.
 */
public interface Listener {
}
