package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Stand-in of the event of a player stepping into a portal; when no listener cancels it, the
 * server teleports the player to getTo().
 */
public class PlayerPortalEvent {
    private final Player player;
    private final Location to;
    private boolean cancelled;

    public PlayerPortalEvent(Player player, Location to) {
        this.player = player;
        this.to = to;
    }

    public Player getPlayer() {
        return player;
    }

    public Location getTo() {
        return to;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
