/*
 * Gates portal travel into worlds listed in Tickets.wordsInfo and records where a player stood
 * before crossing. A portal whose destination is not listed passes untouched. For a listed world,
 * the stored World_Info decides the outcome. Disabled worlds always block, and worlds that allow
 * teleport pass. The rest pass only after their start date, and only inside their open hours when
 * hours are active. A refusal sends a message only if AntiMessagesSpam has no record of the
 * player, and then records them. The position map is shared with Tickets.
 */
package me.draderix.timeportals.Listeners;

import me.draderix.timeportals.AntyMessagesSpam.AntiMessagesSpam;
import me.draderix.timeportals.Players.PlayerPosition;
import me.draderix.timeportals.Settings.Settings;
import me.draderix.timeportals.Tickets.Tickets;
import me.draderix.timeportals.Utils.Utils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPortalEvent;

public class PlayerListener implements Listener {

    @EventHandler
    public void onPortalEnter(PlayerPortalEvent e){
        String worldName = e.getTo().getWorld().getName();
        if(Tickets.getInstance().wordsInfo.containsKey(worldName)){
            Tickets.World_Info world_info = Tickets.getInstance().wordsInfo.get(worldName);

            if(world_info.isDisabled()){
                if(!AntiMessagesSpam.getInstance().playerIsExists(e.getPlayer().getUniqueId())){
                    e.getPlayer().sendMessage(Utils.setColor(Settings.WORLD_IS_OFF));

                    AntiMessagesSpam.getInstance().addPlayer(e.getPlayer().getUniqueId());
                }

                e.setCancelled(true);
                return;
            }

            // A world that allows teleport skips this whole block and goes straight to recording
            // the position.
            if(!world_info.isCanTeleport()){
                if( world_info.isUseHoursActive() ){

                    // Entry is refused until Utils.timeIsGreater judges the current date string to
                    // be later than the stored start date.
                    if( !Utils.timeIsGreater(Utils.CurrentDateString(), world_info.getStartDate()) ){
                        if(!AntiMessagesSpam.getInstance().playerIsExists(e.getPlayer().getUniqueId())){
                            String mess = Settings.PORTAL_ENABLE_DATE;
                            mess = mess.replace("%date%", world_info.getStartDate());
                            e.getPlayer().sendMessage(Utils.setColor(mess));

                            AntiMessagesSpam.getInstance().addPlayer(e.getPlayer().getUniqueId());
                        }

                        e.setCancelled(true);
                    }else{

                        // The portal is open only when now is after the open hour and before the
                        // close hour. Failing either bound leads to the else branch, which cancels
                        // the entry and fills %open% and %close% with the two stored hour strings.
                        if( Utils.dateAfter(world_info.getHourOpenString()) && Utils.dateBefore(world_info.getHourCloseString()) ){

                            // The location taken is the player's current one at the source portal,
                            // before the teleport. Trips into a world named world, compared
                            // ignoring case, are not recorded.
                            if(!e.getTo().getWorld().getName().equalsIgnoreCase("world")) {
                                if (Tickets.getInstance().playerPosition.containsKey(e.getPlayer().getUniqueId())) {
                                    Tickets.getInstance().playerPosition.get(e.getPlayer().getUniqueId()).setLocation(e.getPlayer().getLocation());
                                } else {
                                    Tickets.getInstance().playerPosition.put(e.getPlayer().getUniqueId(), new PlayerPosition(e.getPlayer().getLocation()));
                                }
                            }

                        }else{
                            if(!AntiMessagesSpam.getInstance().playerIsExists(e.getPlayer().getUniqueId())){
                                String mess = Settings.ENTRY_TO_A_DISABLED_PORTAL;
                                mess = mess.replace("%open%", world_info.getHourOpenString());
                                mess = mess.replace("%close%", world_info.getHourCloseString());
                                e.getPlayer().sendMessage(Utils.setColor(mess));

                                AntiMessagesSpam.getInstance().addPlayer(e.getPlayer().getUniqueId());
                            }

                            e.setCancelled(true);
                        }

                    }

                }else{
                    // When hours are inactive and teleport is not allowed, the entry is blocked
                    // without any message.
                    e.setCancelled(true);
                }
            }

            // Reached for every listed world; a cancelled entry leaves the player where he is, so it
            // keeps the place remembered before.
            if(!e.isCancelled() && !e.getTo().getWorld().getName().equalsIgnoreCase("world")) {
                if (Tickets.getInstance().playerPosition.containsKey(e.getPlayer().getUniqueId())) {
                    Tickets.getInstance().playerPosition.get(e.getPlayer().getUniqueId()).setLocation(e.getPlayer().getLocation());
                } else {
                    Tickets.getInstance().playerPosition.put(e.getPlayer().getUniqueId(), new PlayerPosition(e.getPlayer().getLocation()));
                }
            }
        }


    }


}
