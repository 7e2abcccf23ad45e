package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/**
 * Stand-in of an online player: where the player stands, whether the player is an operator (every
 * permission) or has none, and the messages the player was sent.
 */
public class Player implements CommandSender {
    private final String name;
    private final UUID uniqueId;
    private Location location;
    private boolean op;
    public final List<String> messages = new ArrayList<>();

    public Player(String name, Location location) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * No player here has slept in a bed.
     */
    public Location getBedSpawnLocation() {
        return null;
    }

    public boolean teleport(Location location) {
        this.location = location;
        Bukkit.getServer().print(name + " -> " + location.getWorld().getName());
        return true;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().print("[to " + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }
}
