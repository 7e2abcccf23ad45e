package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Stand-in of the Bukkit API's static entry point: it hands each call to the one running
 * stand-in Server.
 */
public final class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static List<World> getWorlds() {
        return server.getWorlds();
    }

    public static void broadcastMessage(String message) {
        server.broadcastMessage(message);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }
}
