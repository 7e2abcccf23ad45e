/*
 * Drives the portal gate through server.portal and the check timer through scheduler ticks, then
 * asserts on the messages sent to bob and on the console lines. startWith writes the config,
 * starts the server, joins bob and clears the console, so each assertion sees only the steps that
 * follow it.
 */
package me.draderix.timeportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.draderix.timeportals.Tickets.Tickets;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * The portal gate and the check timer, with portal events and ticks from the stand-in server.
 */
public class PortalTest extends ServerTestBase {
    private World nether, end;
    private Player bob;

    private void startWith(String... portals) throws Exception {
        config(portals);
        start();
        nether = server.getWorld("world_nether");
        end = server.getWorld("world_the_end");
        bob = server.join("bob");
        console();
    }

    @Test
    public void theGateFollowsDisableAndCanTeleport() throws Exception {
        // The nether could teleport but is disabled, while the end is enabled but can't teleport
        // and uses no hours.
        startWith(portal("world_nether", true, true, false, true, PAST), portal("world_the_end", false, false, false, true, PAST));
        assertFalse(server.portal(bob, nether));
        // Only the disabled refusal sends bob a message; the end is refused without one.
        assertEquals("[to bob] This World is disabled\nportal bob -> world_nether: cancelled\n", console());
        assertFalse(server.portal(bob, end));
        assertEquals("portal bob -> world_the_end: cancelled\n", console());

        server.console("timeportals force enable world_nether");
        assertTrue(server.portal(bob, nether));
        // The main world is not a configured portal, so the gate lets bob through to it.
        assertTrue(server.portal(bob, server.getWorld("world")));
    }

    @Test
    public void withActiveHoursTheGateFollowsTheEnableDateAndTheHours() throws Exception {
        // The nether's enable date lies in the future, and the end uses hours that span the whole
        // day.
        startWith(portal("world_nether", false, false, true, false, FUTURE), portal("world_the_end", false, false, true, true, PAST));
        assertFalse(server.portal(bob, nether));
        assertEquals("[to bob] The portal will be enabled on: 01/01/2099 00:00:00\nportal bob -> world_nether: cancelled\n", console());

        // Inside the hours, before the timer has opened the end.
        assertTrue(server.portal(bob, end));
        // Waiting 100 ticks lets the anti-spam entry from the first refusal expire, so the next
        // refusal sends its message again.
        server.getScheduler().tick(100);
        // With the date moved into the past, the nether is now refused by its hours of 00:00:00 to
        // 00:00:00.
        server.console("timeportals enable world_nether set 01/01/2020-00:00:00");
        console();
        assertFalse(server.portal(bob, nether));
        assertEquals("[to bob] The portal is open from 00:00:00 to 00:00:00\nportal bob -> world_nether: cancelled\n", console());
        // The refused step keeps the place bob left for the end.
        assertEquals(server.getWorld("world"), Tickets.getInstance().playerPosition.get(bob.getUniqueId()).getLocation().getWorld());
    }

    @Test
    public void aRefusalIsNotRepeatedWithin100Ticks() throws Exception {
        startWith(portal("world_nether", false, true, false, true, PAST));
        // The second refusal, and one at tick 99, send no message, because one refusal mutes the
        // next for 100 ticks.
        server.portal(bob, nether);
        server.portal(bob, nether);
        server.getScheduler().tick(99);
        server.portal(bob, nether);
        assertEquals(1, bob.messages.size());
        // At tick 100 the mute has ended and a second message is sent.
        server.getScheduler().tick(1);
        server.portal(bob, nether);
        assertEquals(2, bob.messages.size());
    }

    @Test
    public void theCheckTimerOpensAndClosesByTheHoursEvery200Ticks() throws Exception {
        startWith(portal("world_nether", false, false, true, true, PAST));
        // The timer's first run, on the first tick, opens the all-day nether.
        server.getScheduler().tick(1);
        assertEquals("[broadcast] world_nether open\n", console());
        server.portal(bob, nether);
        console();

        // Changes only the close hour held in memory, so the change shows up at the next check and
        // not before.
        Tickets.getInstance().wordsInfo.get("world_nether").setHourCloseString("00:00:00");
        server.getScheduler().tick(199);
        assertEquals("", console());
        // The check runs again 200 ticks after the first run, closes the nether and sends bob back
        // to world, where he entered.
        server.getScheduler().tick(1);
        assertEquals("[broadcast] world_nether closed\nbob -> world\n", console());
    }
}
