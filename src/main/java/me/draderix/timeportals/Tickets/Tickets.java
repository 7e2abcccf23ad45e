/*
 * Turns the Portals section of the plugin config into one World_Info per loaded world, keyed by
 * world name, and drives each world's teleport state from it. checkWord follows the active-hours
 * checks and flips canTeleport only on a change of state, while disableWorld and enableWorld are
 * manual switches. Messages go out through AntiMessagesSpam keys, and the closing paths send
 * players in that world elsewhere. The constructor sets the static instance and empty collections,
 * so it must run before getInstance or LoadWorldsInfo.
 */
package me.draderix.timeportals.Tickets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.draderix.timeportals.AntyMessagesSpam.AntiMessagesSpam;
import me.draderix.timeportals.Players.PlayerPosition;
import me.draderix.timeportals.TimePortals;
import me.draderix.timeportals.Utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;

public class Tickets
{

    public Tickets()
    {
        instance = this;
        wordsInfo = new HashMap<>();
        playerPosition = new HashMap<>();
        allIncludeWords = new ArrayList<>();
    }


    /**
     * playerPosition is read here only to choose where players sent out of a world go; this class
     * never writes to it.
     */
    public static Tickets instance;
    /**
     * Keyed by the exact config section name, which is also the name used to look up the Bukkit
     * world at load.
     */
    public HashMap<String, World_Info> wordsInfo;
    /**
     * Names of the worlds that loaded, in the order getKeys yields them; a world missing at load
     * time appears neither here nor in wordsInfo.
     */
    public List<String> allIncludeWords;
    public HashMap<UUID, PlayerPosition> playerPosition;

    /**
     * Rebuilds both collections from scratch, so a reload drops worlds removed from the config.
     * Example: with keys world_nether and old_world and only world_nether loaded, this leaves one
     * entry and logs one warning.
     */
    public void LoadWorldsInfo()
    {
        wordsInfo.clear(); //clear for reload config
        allIncludeWords.clear();
        FileConfiguration config = TimePortals.getInstance().getConfig();
        for (String world_name : config.getConfigurationSection("Portals").getKeys(false))
        {
            String path = "Portals." + world_name + ".";

            World world = Bukkit.getWorld(world_name);
            if (world == null)
            {
                TimePortals.getInstance().getLogger().warning("No world found with given name: " + world_name + ", please check config.yml and correct the name");
                continue;
            }

            // Missing booleans read as false and missing strings as null, so a world with no
            // disable key loads as not disabled.
            boolean canTeleport = config.getBoolean(path + "can_teleport");
            boolean isUseActiveHours = config.getBoolean(path + "active_hours.use");
            boolean isDisable = config.getBoolean(path + "disable");
            String hourOpenString = config.getString(path + "active_hours.hour_open");
            String hourCloseString = config.getString(path + "active_hours.hour_close");
            String globalDisableMessage = config.getString(path + "global_disable_message");
            String globalEnableMessage = config.getString(path + "global_enable_message");
            String enableDate = config.getString(path + "active_hours.enable_date");

            World_Info world_info = new World_Info(canTeleport, isUseActiveHours, enableDate, hourOpenString, hourCloseString, globalDisableMessage, globalEnableMessage, world_name,isDisable);

            wordsInfo.put(world_name, world_info);
            if (!allIncludeWords.contains(world_name))
                allIncludeWords.add(world_name);

        }
    }

    /**
     * Acts only on worlds with active hours, and only when the result differs from canTeleport, so
     * repeated calls change nothing after the first switch. Example: with canTeleport already true
     * and both Utils checks passing, neither inner branch runs.
     */
    public void checkWord(World_Info world_info)
    {
        // Both Utils checks must pass to take the opening branch; if either fails, the closing
        // branch is taken.
        if (Utils.dateAfter(world_info.getHourOpenString()) && Utils.dateBefore(world_info.getHourCloseString()))
        {
            if (world_info.isUseHoursActive() && !world_info.isCanTeleport())
            {
                //CALL ENABLE
                if (!AntiMessagesSpam.getInstance().broadcastExists("enable"))
                {
                    // The key "enable" is the same for every world, so once AntiMessagesSpam
                    // reports it present, another world's enable message is skipped.
                    Bukkit.broadcastMessage(Utils.setColor(world_info.getGlobalEnableMessage()));
                    AntiMessagesSpam.getInstance().addBroadcast("enable");
                }

                // canTeleport flips even when the message was skipped, so the state change never
                // depends on message suppression.
                world_info.setCanTeleport(true);
            }
        } else
        {
            if (world_info.isUseHoursActive() && world_info.isCanTeleport())
            { //CALL DISABLE

                if (!AntiMessagesSpam.getInstance().broadcastExists("disable"))
                {
                    Bukkit.broadcastMessage(Utils.setColor(world_info.getGlobalDisableMessage()));
                    AntiMessagesSpam.getInstance().addBroadcast("disable");
                }

                // move everyone out of the closing world: last known position, else bed, else main world spawn
                World world = Bukkit.getWorld(world_info.getWorldName());
                if (!world.getPlayers().isEmpty())
                {
                    world.getPlayers().forEach(player ->
                    {
                        Location lastLocation = Tickets.getInstance().playerPosition.containsKey(player.getUniqueId()) ? Tickets.getInstance().playerPosition.get(player.getUniqueId()).getLocation() : player.getBedSpawnLocation();
                        // Example: a player with no playerPosition entry and no bed spawn gets
                        // null and lands at the spawn of Bukkit.getWorlds().get(0); a recorded
                        // entry whose location is null ends there too.
                        player.teleport(lastLocation != null ? lastLocation : Bukkit.getWorlds().get(0).getSpawnLocation());
                    });
                }

                // Cleared after the teleports and only in memory; unlike setDisabled, this value
                // is not written to the config.
                world_info.setCanTeleport(false);
            }
        }
    }


    /**
     * Manual closing: unlike checkWord it runs whatever the active-hours setting or current state,
     * so every call saves disable=true again and moves the world's players out again.
     */
    public void disableWorld(World_Info world_info)
    {
        // setDisabled writes the config and saves it at once; the canTeleport change that follows
        // stays in memory only.
        world_info.setDisabled(true);
        world_info.setCanTeleport(false); // establish the prohibition of the world

        if (!AntiMessagesSpam.getInstance().broadcastExists("disable"))
        {
            Bukkit.broadcastMessage(Utils.setColor(world_info.getGlobalDisableMessage()));
            AntiMessagesSpam.getInstance().addBroadcast("disable");
        }

        World world = Bukkit.getWorld(world_info.getWorldName());
        if (!world.getPlayers().isEmpty())
        {
            world.getPlayers().forEach(player ->
            {
                Location lastLocation = Tickets.getInstance().playerPosition.containsKey(player.getUniqueId()) ? Tickets.getInstance().playerPosition.get(player.getUniqueId()).getLocation() : player.getBedSpawnLocation();
                player.teleport(lastLocation != null ? lastLocation : Bukkit.getWorlds().get(0).getSpawnLocation());
            });
        }
    }

    public void enableWorld(World_Info world_info)
    {
        // A world without active hours opens again here; checkWord keeps canTeleport in line for one
        // with them.
        world_info.setDisabled(false);
        if (!world_info.isUseHoursActive())
            world_info.setCanTeleport(true);

        // The enable message goes out even when active hours keep canTeleport false, and it is
        // gated by the same shared "enable" key.
        if (!AntiMessagesSpam.getInstance().broadcastExists("enable"))
        {
            Bukkit.broadcastMessage(Utils.setColor(world_info.getGlobalEnableMessage()));
            AntiMessagesSpam.getInstance().addBroadcast("enable");
        }
    }


    /**
     * Returns null until a Tickets has been constructed.
     */
    public static Tickets getInstance()
    {
        return instance;
    }


    /**
     * Per-world settings plus the runtime canTeleport flag. As a non-static inner class it needs
     * an enclosing Tickets to be built. Setters that touch the config write under
     * Portals.<worldName> and call saveConfig each time, so every change reaches disk;
     * setCanTeleport, setStartDate and setWorldName change memory only.
     */
    public class World_Info
    {
        /**
         * Set from can_teleport on each load, then changed by checkWord, disableWorld and
         * enableWorld without being saved.
         */
        private boolean canTeleport;
        private boolean useHoursActive;
        private boolean isUseHoursActive; //if yes, then adjust to currentDate and canTeleport
        private int hourOpen;
        private String hourOpenString;
        private int hourClose;
        private String hourCloseString;

        private String globalDisableMessage; //when is disable
        private String globalEnableMessage; //when is enable

        /**
         * Loaded from active_hours.enable_date and only exposed through its getter and setter
         * here.
         */
        private String startDate;

        private String worldName;
        private boolean isDisabled;

        /**
         * Integer-hour form: it fills hourOpen and hourClose and leaves both hour strings null,
         * and those strings are what checkWord reads.
         */
        public World_Info(boolean CanTeleport, boolean isUseHoursActive, String startDate, int hourOpen, int hourClose, String globalDisableMessage, String globalEnableMessage, String worldName, boolean isDisabled)
        {
            this.canTeleport = CanTeleport;
            this.isUseHoursActive = isUseHoursActive;
            this.startDate = startDate;
            this.hourOpen = hourOpen;
            this.hourClose = hourClose;
            this.globalDisableMessage = globalDisableMessage;
            this.globalEnableMessage = globalEnableMessage;
            this.worldName = worldName;
            this.isDisabled = isDisabled;
        }

        /**
         * String-hour form, the one LoadWorldsInfo uses; hourOpen and hourClose stay 0.
         */
        public World_Info(boolean CanTeleport, boolean isUseHoursActive, String startDate, String hourOpenString, String hourCloseString, String globalDisableMessage, String globalEnableMessage, String worldName, boolean isDisabled)
        {
            this.canTeleport = CanTeleport;
            this.isUseHoursActive = isUseHoursActive;
            this.startDate = startDate;
            this.hourOpenString = hourOpenString;
            this.hourCloseString = hourCloseString;
            this.globalDisableMessage = globalDisableMessage;
            this.globalEnableMessage = globalEnableMessage;
            this.worldName = worldName;
            this.isDisabled = isDisabled;
        }

        public String getStartDate()
        {
            return startDate;
        }

        public void setStartDate(String startDate)
        {
            this.startDate = startDate;
        }

        public boolean isCanTeleport()
        {
            return canTeleport;
        }

        public void setCanTeleport(boolean canTeleport)
        {
            this.canTeleport = canTeleport;
        }

        public boolean isUseHoursActive()
        {
            return isUseHoursActive;
        }

        /**
         * Writes to active_hours.use, the key LoadWorldsInfo reads, so the change survives a
         * reload.
         */
        public void setUseHoursActive(boolean useHoursActive)
        {
            isUseHoursActive = useHoursActive;
            TimePortals.getInstance().getConfig().set("Portals." + worldName + ".active_hours.use", useHoursActive);
            TimePortals.getInstance().saveConfig();
        }

        public int getHourOpen()
        {
            return hourOpen;
        }

        /**
         * setHourOpen and setHourOpenString write the same key, active_hours.hour_open, one as a
         * number and one as text; whichever runs last decides what is stored.
         */
        public void setHourOpen(int hourOpen)
        {
            this.hourOpen = hourOpen;
            TimePortals.getInstance().getConfig().set("Portals." + worldName + ".active_hours.hour_open", hourOpen);
            TimePortals.getInstance().saveConfig();
        }

        public int getHourClose()
        {
            return hourClose;
        }

        public void setHourClose(int hourClose)
        {
            this.hourClose = hourClose;
            TimePortals.getInstance().getConfig().set("Portals." + worldName + ".active_hours.hour_close", hourClose);
            TimePortals.getInstance().saveConfig();
        }


        public String getGlobalDisableMessage()
        {
            return globalDisableMessage;
        }

        public void setGlobalDisableMessage(String globalDisableMessage)
        {
            this.globalDisableMessage = globalDisableMessage;
            TimePortals.getInstance().getConfig().set("Portals." + worldName + ".global_disable_message", globalDisableMessage);
            TimePortals.getInstance().saveConfig();
        }

        public String getGlobalEnableMessage()
        {
            return globalEnableMessage;
        }

        public void setGlobalEnableMessage(String globalEnableMessage)
        {
            this.globalEnableMessage = globalEnableMessage;
            TimePortals.getInstance().getConfig().set("Portals." + worldName + ".global_enable_message", globalEnableMessage);
            TimePortals.getInstance().saveConfig();
        }

        public String getWorldName()
        {
            return worldName;
        }

        /**
         * Later config writes from this object go under the new name's section; the wordsInfo key
         * and the old section stay as they were.
         */
        public void setWorldName(String worldName)
        {
            this.worldName = worldName;
        }


        public boolean isDisabled()
        {
            return isDisabled;
        }

        /**
         * The persisted part of disableWorld and enableWorld; LoadWorldsInfo reads it back from
         * the disable key.
         */
        public void setDisabled(boolean disabled)
        {
            this.isDisabled = disabled;
            TimePortals.getInstance().getConfig().set("Portals." + worldName + ".disable", disabled);
            TimePortals.getInstance().saveConfig();
        }


        public String getHourCloseString()
        {
            return hourCloseString;
        }

        public void setHourCloseString(String hourCloseString)
        {
            this.hourCloseString = hourCloseString;
            TimePortals.getInstance().getConfig().set("Portals." + worldName + ".active_hours.hour_close", hourCloseString);
            TimePortals.getInstance().saveConfig();

        }

        public String getHourOpenString()
        {
            return hourOpenString;
        }

        public void setHourOpenString(String hourOpenString)
        {
            this.hourOpenString = hourOpenString;
            TimePortals.getInstance().getConfig().set("Portals." + worldName + ".active_hours.hour_open", hourOpenString);
            TimePortals.getInstance().saveConfig();
        }
    }
}
