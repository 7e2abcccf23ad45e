/*
 * Runs each /timeportals subcommand from the console on a server set up with two portals, then
 * checks what the console printed and what the command wrote back to config.yml. Each test starts
 * fresh: the nether can't teleport and uses active hours that never open, and the end can teleport
 * and ignores hours. Several tests call console() before acting so that the next assertion sees
 * only the output of the command under test.
 */
package me.draderix.timeportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

import me.draderix.timeportals.Utils.Utils;

import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The /timeportals subcommands, run from the console of the stand-in server as an admin would.
 */
public class CommandsTest extends ServerTestBase {
    private World nether, end;

    @BeforeEach
    public void startWithTwoPortals() throws Exception {
        // Both portals are enabled and have a past enable date, so neither is held back by its
        // date.
        config(portal("world_nether", false, false, true, false, PAST), portal("world_the_end", true, false, false, true, PAST));
        start();
        nether = server.getWorld("world_nether");
        end = server.getWorld("world_the_end");
    }

    /**
     * Reads config.yml from disk on each call, so an assertion sees what a command saved and not
     * only what the plugin holds in memory.
     */
    private FileConfiguration saved() {
        return YamlConfiguration.loadConfiguration(data("config.yml"));
    }

    @Test
    public void reloadReadsTheConfigAgain() throws Exception {
        // The appended entry starts with two spaces, so it nests under Portals as a third portal
        // for the main world, which exists.
        Files.writeString(data("config.yml").toPath(), portal("world", true, false, false, true, PAST), StandardOpenOption.APPEND);
        server.console("timeportals reload");
        server.console("timeportals list");
        // The reload reply comes first, then the list, which shows the worlds in their order in
        // the file.
        assertEquals("Config has been reloaded\nIncluded Worlds: world_nether, world_the_end, world\n", console());
    }

    @Test
    public void helpAndWrongArgumentCountsShowTheUsage() {
        // The leading slash is accepted because dispatch strips it before looking up the command.
        server.console("/timeportals help");
        String usage = console();
        // The help text is 11 lines, one of them the online usage checked below.
        assertEquals(11, usage.lines().count());
        assertTrue(usage.contains("/timeportals online <world_name> set <hour open> <hour close> » At what times"));
        // No arguments and six arguments both fall back to the same usage text.
        server.console("timeportals");
        assertEquals(usage, console());
        server.console("timeportals a b c d e f");
        assertEquals(usage, console());
    }

    @Test
    public void currentDate() throws Exception {
        server.console("timeportals current date");
        String shown = console();
        assertTrue(shown.matches("Current Date: \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d\n"));
        // substring(14) skips the 14 characters of "Current Date: ", and the parsed time must lie
        // within 2 seconds of now.
        assertTrue(Math.abs(Utils.format.parse(shown.substring(14)).getTime() - System.currentTimeMillis()) < 2000);
    }

    @Test
    public void info() {
        server.console("timeportals info world_nether");
        // Shows the nether's fields from the config; the &-colour codes of the messages are
        // stripped before the line is printed.
        assertEquals(String.join("\n", "▛-----------------[world_nether]-----------------▜", "Start Date: 01/01/2020 00:00:00",
                "Portal Open Hours: 00:00:00 - 00:00:00", "Portal can teleport: false", "Portal use active hours: true", " ",
                "Disable Message: world_nether closed", "Enable Message: world_nether open",
                "▙-----------------[world_nether]-----------------▟", ""), console());
    }

    @Test
    public void disableSavesBroadcastsAndMovesThePlayersOut() {
        // Widening the nether's hours to the whole day lets bob through its portal, because with
        // active hours in use the gate follows the hours and not can_teleport.
        server.console("timeportals online world_nether set 00:00:00 23:59:59");
        Player bob = server.join("bob"), amy = server.join("amy");
        // Going through the end first makes the end the place recorded when bob enters the nether.
        server.portal(bob, end);
        server.portal(bob, nether);
        // A plain teleport fires no portal event, so no position is recorded for amy.
        amy.teleport(nether.getSpawnLocation());
        console();

        // bob goes back to where he stood before the portal, amy, who came by no portal, to the spawn of world.
        server.console("timeportals disable world_nether");
        // The broadcast comes before the players are moved, in the order they joined.
        assertEquals("[broadcast] world_nether closed\nbob -> world_the_end\namy -> world\n", console());
        assertTrue(saved().getBoolean("Portals.world_nether.disable"));
        // A second disable changes nothing and is refused.
        server.console("timeportals disable world_nether");
        assertEquals("World is already disabled!\n", console());
    }

    @Test
    public void forceEnable() {
        // The end starts enabled, so force enable is refused until it has been disabled.
        server.console("timeportals force enable world_the_end");
        assertEquals("World is already enabled!\n", console());
        server.console("timeportals disable world_the_end");
        console();
        server.console("timeportals force enable world_the_end");
        assertEquals("[broadcast] world_the_end open\n", console());
        assertFalse(saved().getBoolean("Portals.world_the_end.disable"));
        // The end can teleport, so once it is enabled again bob goes through.
        assertTrue(server.portal(server.join("bob"), end));
    }

    @Test
    public void activeHours() {
        server.console("timeportals activehours world_the_end true");
        assertTrue(saved().getBoolean("Portals.world_the_end.active_hours.use"));
        server.console("timeportals activehours nowhere true");
        assertEquals("Invalid world name!\n", console());
    }

    @Test
    public void enableDate() {
        // The date and the time are joined by a dash because dispatch splits the line on spaces;
        // the date is stored and shown with a space instead.
        server.console("timeportals enable world_nether set 24/12/2026-18:30:00");
        assertEquals("The portal will be available from: 24/12/2026 18:30:00\n", console());
        assertEquals("24/12/2026 18:30:00", saved().getString("Portals.world_nether.active_hours.enable_date"));
        server.console("timeportals enable world_nether set 24/12/2026");
        assertEquals("Incorrect date format use this: day/month/year-hour:minutes:seconds\n", console());
    }

    @Test
    public void onlineHours() {
        // Both hours go through convert: "7" becomes 07:00:00 and "23:5" becomes 23:05:00.
        server.console("timeportals online world_the_end set 7 23:5");
        assertEquals("The portal will be open from: 07:00:00 to: 23:05:00\n", console());
        assertEquals("07:00:00", saved().getString("Portals.world_the_end.active_hours.hour_open"));
        assertEquals("23:05:00", saved().getString("Portals.world_the_end.active_hours.hour_close"));
        // convert returns null for "123", which gives "Invalid hour".
        server.console("timeportals online world_the_end set 7 123");
        assertEquals("Invalid hour\n", console());
    }

    @Test
    public void tabCompletion() {
        // tabComplete splits with a limit of -1, so the trailing space leaves an empty last word,
        // and all ten subcommands are offered in this order.
        assertEquals(List.of("reload", "list", "help", "current", "info", "disable", "force", "activehours", "online", "enable"),
                server.tabComplete(server.console, "timeportals "));
        // Matching ignores case: "IN" offers info.
        assertEquals(List.of("info"), server.tabComplete(server.console, "timeportals IN"));
        assertEquals(List.of("world_nether"), server.tabComplete(server.console, "timeportals info world_n"));
        // After force enable, the configured portal worlds are offered.
        assertEquals(List.of("world_nether", "world_the_end"), server.tabComplete(server.console, "timeportals force enable "));
        assertEquals(List.of("true", "false"), server.tabComplete(server.console, "timeportals activehours world_nether "));
        // An unknown world gives an empty list, whereas after set the completer gives null.
        assertEquals(List.of(), server.tabComplete(server.console, "timeportals online nowhere "));
        assertNull(server.tabComplete(server.console, "timeportals online world_nether set "));
    }

    @Test
    public void permissions() {
        Player bob = server.join("bob");
        console();
        server.console("as bob timeportals disable world_nether");
        assertEquals("[to bob] You are not allowed to this command\n", console());
        // Without permission, bob's command is refused and tab completion returns null; after op
        // the same player can list.
        assertNull(server.tabComplete(bob, "timeportals "));
        server.console("op bob");
        server.console("as bob timeportals list");
        assertEquals("[to bob] Included Worlds: world_nether, world_the_end\n", console());
    }
}
