/*
 * Runnable holding the Tickets instance taken at construction; each run loops over the online
 * players if any are connected.
 */
package me.draderix.timeportals.Timer;

import me.draderix.timeportals.Tickets.Tickets;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class UpdatePlayersPositionTimer implements Runnable {
    Tickets plugin = Tickets.getInstance();
    @Override
    public void run() {
        if (!Bukkit.getOnlinePlayers().isEmpty()) {
            for (Player player : Bukkit.getOnlinePlayers()) {

            }
        }
    }
}
