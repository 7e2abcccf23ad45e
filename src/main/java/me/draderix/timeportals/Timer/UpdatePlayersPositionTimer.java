package me.draderix.timeportals.Timer;

import java.util.Collection;

import me.draderix.timeportals.Tickets.Tickets;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class UpdatePlayersPositionTimer implements Runnable {
    Tickets plugin = Tickets.getInstance();
    @Override
    public void run() {
        if (!Bukkit.getOnlinePlayers().isEmpty()) {
            // The double cast through raw Collection turns Collection<? extends Player> into
            // Collection<Player>.
            for (Player player : (Collection<Player>) (Collection) Bukkit.getOnlinePlayers()) {

            }
        }
    }
}
