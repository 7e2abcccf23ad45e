/*
 * Runnable that, each time it runs, passes every non-disabled entry of the Tickets singleton's
 * wordsInfo map to checkWord.
 */
package me.draderix.timeportals.Timer;

import me.draderix.timeportals.Tickets.Tickets;

public class CheckTimeTimer implements Runnable {

    @Override
    public void run() {
        Tickets.getInstance().wordsInfo.forEach((s, world_info) -> {
            if (!world_info.isDisabled())
                Tickets.getInstance().checkWord(world_info);
        });
    }
}
