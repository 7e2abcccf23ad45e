package org.bukkit;

/**
 * Stand-in of a place in a world; the stand-in server tells places apart by world alone.
 */
public class Location {
    private final World world;

    public Location(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }
}
