package org.bukkit;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

/**
 * Stand-in of a server world: a name and a spawn location; its players are the online players
 * standing in it.
 */
public class World {
    private final String name;
    private final Location spawnLocation = new Location(this);

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return spawnLocation;
    }

    public List<Player> getPlayers() {
        return Bukkit.getOnlinePlayers().stream().filter(player -> player.getLocation().getWorld() == this).collect(Collectors.toList());
    }
}
