/*
 * Holds the tickets of one player UUID as a mutable list that can be added to, removed from or
 * replaced whole. The UUID is fixed at construction. The list is shared by reference with the
 * list-taking constructor, setAvailableTickets and getAvailableTickets, so a change made through
 * any of them is seen by all.
 */
package me.draderix.timeportals.Tickets;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlayerTicket
{
    private final UUID playerUUID;
    private List<Ticket> availableTickets;

    public PlayerTicket(UUID playerUUID)
    {
        this.playerUUID = playerUUID;
        this.availableTickets = new ArrayList<>();
    }

    public PlayerTicket(UUID playerUUID, List<Ticket> tickets){
        this.playerUUID = playerUUID;
        this.availableTickets = tickets;
    }

    /**
     * The duplicate check uses Ticket.equals, which Ticket does not override, so only the very
     * same object is skipped.
     */
    public void addTicket(Ticket ticket)
    {
        if (!this.availableTickets.contains(ticket))
        {
            this.availableTickets.add(ticket);
        }
    }

    public void setAvailableTickets(List<Ticket> tickets)
    {
        this.availableTickets = tickets;
    }

    public List<Ticket> getAvailableTickets()
    {
        return this.availableTickets;
    }

    public void removeTicket(Ticket ticket)
    {
        this.availableTickets.remove(ticket);
    }

    public UUID getPlayerUUID()
    {
        return playerUUID;
    }
}
