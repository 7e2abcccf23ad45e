/*
 * Models a portal ticket made of a UUID, an optional owner, an expiry string and the worlds it
 * admits. The no-argument and world-list constructors draw a random id and set the expiry to two
 * days after Utils.CurrentDate(); the other two constructors take both from the caller. The
 * constructor taking only an id and expiry, and the no-argument one, seed the world list with
 * world_nether when that world is loaded.
 */
package me.draderix.timeportals.Tickets;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import me.draderix.timeportals.Utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class Ticket
{
    private final UUID ticketId;
    private UUID ownerUUID;
    /**
     * Kept as text, formatted with Utils.format; this class never parses or compares it.
     */
    private final String expires;
    private List<World> allowedWorlds;

    /**
     * ownerUUID stays null until setOwnerUUID is called.
     */
    public Ticket(UUID ticketId, String expires)
    {
        this.ticketId = ticketId;
        this.expires = expires;
        this.allowedWorlds = new ArrayList<>();
        // Bukkit.getWorld returns null when no world has this name; the list is then left empty.
        if (Bukkit.getWorld("world_nether") != null)
            allowedWorlds.add(Bukkit.getWorld("world_nether"));
    }

    public Ticket(UUID ticketId, UUID ownerUUID, String expires, List<World> allowedWorlds){
        this.ticketId = ticketId;
        this.ownerUUID = ownerUUID;
        this.expires = expires;
        this.allowedWorlds = allowedWorlds;
    }

    public Ticket(){
        this.ticketId = UUID.randomUUID();
        Calendar cal = Calendar.getInstance();
        cal.setTime(Utils.CurrentDate());
        // Adding to DAY_OF_WEEK moves the date forward by whole days, so the expiry lands two days
        // later and rolls into the next month or year as needed.
        cal.add(Calendar.DAY_OF_WEEK, 2);
        this.expires = Utils.format.format(cal.getTime());
        this.allowedWorlds = new ArrayList<>();
        if (Bukkit.getWorld("world_nether") != null)
            allowedWorlds.add(Bukkit.getWorld("world_nether"));
    }

    /**
     * Stores the caller's list by reference and adds no default world.
     */
    public Ticket(List<World> allowedWorlds){
        this.ticketId = UUID.randomUUID();
        Calendar cal = Calendar.getInstance();
        cal.setTime(Utils.CurrentDate());
        cal.add(Calendar.DAY_OF_WEEK, 2);
        this.expires = Utils.format.format(cal.getTime());
        this.allowedWorlds = allowedWorlds;
    }

    public List<World> getAllowedWorlds()
    {
        return allowedWorlds;
    }

    /**
     * Builds a new list of names in the same order as allowedWorlds, so changing it leaves the
     * ticket untouched.
     */
    public List<String> getAllowedWorldName(){
        List<String> worlds = new ArrayList<>();
        allowedWorlds.forEach(world -> worlds.add(world.getName()));
        return worlds;
    }

    /**
     * Membership uses World equality, so adding a world already present leaves the list unchanged.
     */
    public void addAllowedWorld(World world)
    {
        if (!allowedWorlds.contains(world))
            allowedWorlds.add(world);
    }

    public void removeAllowedWorld(World world)
    {
        allowedWorlds.remove(world);
    }

    public void setAllowedWorlds(List<World> allowedWorlds)
    {
        this.allowedWorlds = allowedWorlds;
    }


    public void setOwnerUUID(UUID ownerUUID)
    {
        this.ownerUUID = ownerUUID;
    }

    public UUID getTicketId()
    {
        return ticketId;
    }

    public String getExpires()
    {
        return expires;
    }

    public UUID getOwnerUUID()
    {
        return ownerUUID;
    }
}
