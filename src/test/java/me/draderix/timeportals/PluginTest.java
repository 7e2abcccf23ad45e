/*
 * Starts the plugin under different configs, languages and main-world names, then checks the files
 * it writes, the warnings it logs, the timer it schedules and cancels, and the ticket records with
 * their file storage.
 */
package me.draderix.timeportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import me.draderix.timeportals.AntyMessagesSpam.AntiMessagesSpam;
import me.draderix.timeportals.StorageData.DataFile;
import me.draderix.timeportals.Tickets.PlayerTicket;
import me.draderix.timeportals.Tickets.Ticket;
import me.draderix.timeportals.Utils.Utils;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class PluginTest extends ServerTestBase {

    @Test
    public void enablingWritesItsFilesAndListsThePortals() throws Exception {
        // With no config.yml present, enabling writes a default config and the English language
        // file.
        start();
        assertTrue(data("config.yml").isFile());
        assertTrue(data("languages/en_EN.yml").isFile());

        server.console("timeportals list");
        assertEquals("Included Worlds: world_nether, world_the_end\n", console());
    }

    @Test
    public void enablingLoadsThePortalsAndStartsTheTimerAndDisablingCancelsIt() throws Exception {
        // mining_world does not exist on the server, so it is logged and left out of the list,
        // while the other two portals load.
        config(portal("world_nether", false, false, true, true, PAST), portal("mining_world", true, false, false, true, PAST),
                portal("world_the_end", false, false, false, true, PAST));
        start();
        assertTrue(log.contains("WARNING: No world found with given name: mining_world, please check config.yml and correct the name"));
        // "Plugin Loaded" is the last log record, after the warning for the missing world.
        assertEquals("INFO: Plugin Loaded", log.get(log.size() - 1));
        server.console("timeportals list");
        assertEquals("Included Worlds: world_nether, world_the_end\n", console());

        // The listener refuses the end, which can't be teleported to; the timer opens the nether.
        Player bob = server.join("bob");
        assertFalse(server.portal(bob, server.getWorld("world_the_end")));
        // The check timer first runs on the first tick, and it opens the nether because its hours
        // span the whole day.
        server.getScheduler().tick(1);
        assertTrue(console().endsWith("[broadcast] world_nether open\n"));

        // After the plugins are disabled, 200 ticks neither clear bob's anti-spam entry nor print
        // anything, which shows that the plugin's scheduled tasks were cancelled.
        AntiMessagesSpam.getInstance().addPlayer(bob.getUniqueId());
        server.disablePlugins();
        server.getScheduler().tick(200);
        assertTrue(AntiMessagesSpam.getInstance().playerIsExists(bob.getUniqueId()));
        assertEquals("", console());
    }

    @Test
    public void theConfiguredLanguageGivesTheMessages() throws Exception {
        write("config.yml", "Language: pl_PL\nPortals: {}\n");
        // %worlds% is filled with nothing because Portals is empty, and the colour codes are
        // stripped, which leaves "Swiaty: ".
        write("languages/pl_PL.yml", "INCLUDED_WORLDS: '&eSwiaty&8: &6%worlds%'\n");
        start();
        server.console("timeportals list");
        assertEquals("Swiaty: \n", console());
    }

    @Test
    public void aLanguageWithNoFileFallsBackToEnglish() throws Exception {
        start();
        Path config = data("config.yml").toPath();
        // Points Language at a language with no file, then gives the English file a single key, so
        // the reply proves that the English file was read.
        Files.writeString(config, Files.readString(config).replace("Language: en_EN", "Language: xx_XX"));
        write("languages/en_EN.yml", "CONFIG_RELOAD: '&eReloaded in English'\n");

        server.console("timeportals reload");
        assertTrue(log.contains("WARNING: The specified language was not found: xx_XX, Language set to default"));
        assertEquals("Reloaded in English\n", console());
    }

    @Test
    public void aMainWorldWithAnotherName() throws Exception {
        // With level-name set to survival, the worlds are survival, survival_nether and
        // survival_the_end.
        Files.writeString(folder.toPath().resolve("server.properties"), "level-name=survival\n");
        config(portal("survival_the_end", true, false, false, true, PAST));
        start();
        assertEquals(List.of(), new Ticket().getAllowedWorldName());

        // amy, who came by no portal, leaves the closing world for the spawn of the main world.
        Player amy = server.join("amy");
        amy.teleport(server.getWorld("survival_the_end").getSpawnLocation());
        console();
        server.console("timeportals disable survival_the_end");
        // amy goes to survival, the first world in getWorlds, and not to a world named "world".
        assertEquals("[broadcast] survival_the_end closed\namy -> survival\n", console());
    }

    @Test
    public void ticketRecords() throws Exception {
        start();
        Ticket ticket = new Ticket();
        // Two days is 2 × 24 × 3600 × 1000 = 172,800,000 ms, and the expiry must fall within 2
        // seconds of now plus that.
        long twoDays = 2 * 24 * 3600 * 1000L;
        assertTrue(Math.abs(Utils.format.parse(ticket.getExpires()).getTime() - System.currentTimeMillis() - twoDays) < 2000);
        assertEquals(List.of("world_nether"), ticket.getAllowedWorldName());

        PlayerTicket holder = new PlayerTicket(UUID.randomUUID());
        // Adding the same ticket twice leaves only one entry in the list.
        holder.addTicket(ticket);
        holder.addTicket(ticket);
        assertEquals(List.of(ticket), holder.getAvailableTickets());

        DataFile file = new DataFile();
        // Setup creates data/tickets.yml in the data folder.
        file.Setup();
        assertTrue(data("data/tickets.yml").isFile());
        // The expiry survives a save followed by a reload from disk.
        file.getData().set("tickets." + ticket.getTicketId() + ".expires", ticket.getExpires());
        file.saveData();
        file.reloadData();
        assertEquals(ticket.getExpires(), file.getData().getString("tickets." + ticket.getTicketId() + ".expires"));
    }
}
