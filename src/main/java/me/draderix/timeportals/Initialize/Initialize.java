/*
 * Starts the plugin in a fixed order. It creates the LanguagesManager singleton, writes the
 * default config, wires up the timeportals command and the portal listener, and chooses the
 * message language. It then builds Tickets and AntiMessagesSpam and starts the repeating
 * CheckTimeTimer. Each singleton is reached through a static getInstance(), so it must exist
 * before any step that uses it.
 */
package me.draderix.timeportals.Initialize;

import me.draderix.timeportals.AntyMessagesSpam.AntiMessagesSpam;
import me.draderix.timeportals.Commands.TimePortalsCommand;
import me.draderix.timeportals.Languages.LanguagesManager;
import me.draderix.timeportals.Listeners.PlayerListener;
import me.draderix.timeportals.Settings.Settings;
import me.draderix.timeportals.Tickets.Tickets;
import me.draderix.timeportals.TimePortals;
import me.draderix.timeportals.Timer.CheckTimeTimer;

import org.bukkit.configuration.file.FileConfiguration;

public class Initialize {

    public Initialize(){
        // Must come first, because InitializeLanguages and Settings.Setup both call
        // LanguagesManager.getInstance().
        new LanguagesManager();

        InitializeConfigs();
        InitializeCommands();
        InitializeListeners();
        InitializeLanguages();

        new Tickets();
        Tickets.getInstance().LoadWorldsInfo();
        new AntiMessagesSpam();

        // Runs CheckTimeTimer on the main thread with no delay and then every 200 ticks, which is
        // about ten seconds at the normal 20 ticks per second.
        TimePortals.getInstance().getServer().getScheduler().scheduleSyncRepeatingTask(TimePortals.getInstance(), new CheckTimeTimer(), 0, 200);

        TimePortals.getInstance().getLogger().info("Plugin Loaded");
    }

    private void InitializeLanguages(){
        FileConfiguration configuration = TimePortals.getInstance().getConfig();


        /***************** Set Config Language *****************/
        if(!configuration.contains("Language")){
            configuration.set("Language", "en_EN");
            Settings.setUseLanguage("en_EN");

            TimePortals.getInstance().saveConfig();
        }

        // The match ignores case. For en_EN, CreateDefaultLanguage rewrites the file with the
        // built-in text before Settings reloads it. Any other code is read from
        // languages/<code>.yml.
        if(TimePortals.getInstance().getConfig().getString("Language").equalsIgnoreCase("en_EN")) {
            LanguagesManager.getInstance().CreateDefaultLanguage();
            Settings.setUseLanguage("en_EN");
        }else{
            String lang = configuration.getString("Language");
            Settings.setUseLanguage(lang);
            LanguagesManager.getInstance().LoadDefaultLanguage(lang);
        }
    }

    private void InitializeListeners(){
        TimePortals.getInstance().getServer().getPluginManager().registerEvents( new PlayerListener(), TimePortals.getInstance());
    }

    private void InitializeCommands(){
        TimePortals.getInstance().getCommand("timeportals").setExecutor( new TimePortalsCommand() );
        TimePortals.getInstance().getCommand("timeportals").setTabCompleter(new TimePortalsCommand());

    }

    private void InitializeConfigs(){
        TimePortals.getInstance().saveDefaultConfig();
    }

}
