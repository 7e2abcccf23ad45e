package me.draderix.timeportals.Players;

import org.bukkit.Location;

/**
 * Where a player stood before going through a portal: the place Tickets sends the player back to
 * when the world closes.
 */
public class PlayerPosition {
    private Location location;

    public PlayerPosition(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
