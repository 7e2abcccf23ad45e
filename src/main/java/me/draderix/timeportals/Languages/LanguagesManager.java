/*
 * Keeps language message files from the plugin's languages folder as parsed YAML, keyed by
 * language code in two parallel maps. The languages map holds the parsed data, and rFile holds the
 * file it came from and is saved back to. CreateDefaultLanguage makes the en_EN file and fills it
 * with built-in messages, while LoadDefaultLanguage parses any other file that already exists.
 * getData and saveData then look entries up by the same code. The constructor sets the static
 * instance field, and other classes use that field to reach the manager.
 */
package me.draderix.timeportals.Languages;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import me.draderix.timeportals.TimePortals;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LanguagesManager {

    /**
     * Null until the constructor runs, so callers of getInstance depend on the manager being
     * created first.
     */
    public static LanguagesManager instance;

    public HashMap<String, FileConfiguration> languages = new HashMap<String, FileConfiguration>();
    /**
     * Uses the same keys as languages; saveData writes each language back to the file stored here.
     */
    public HashMap<String, File> rFile = new HashMap<String, File>();

    public LanguagesManager() {
        instance = this;
    }

    /*****************  Create File if not exists and set default messages  *****************/
    public void CreateDefaultLanguage(){
        if(!TimePortals.getInstance().getDataFolder().exists()) {
            TimePortals.getInstance().getDataFolder().mkdir();
        }
        File path = new File(TimePortals.getInstance().getDataFolder() + File.separator + "/languages");
        File _rFile = new File(path, File.separator + "en_EN.yml");
        if(!_rFile.exists()) {
            try {
                path.mkdirs();
                _rFile.createNewFile();
            } catch (IOException e) {
                TimePortals.getInstance().getLogger().info("Failed to create the file: en_EN.yml");
            }
        }

        // The file is parsed before the set calls. Keys in the file that are not listed below keep
        // their values, while each listed key is reset to its built-in text every time this runs
        // and is then saved.
        FileConfiguration data = YamlConfiguration.loadConfiguration(_rFile);
        languages.put("en_EN", data);
        rFile.put("en_EN", _rFile);


        getData("en_EN").set("TICKET_REQUIRED_MESSAGE","&cA ticket is required to go through the portal");
        getData("en_EN").set("YOU_DON_T_HAVE_A_TICKET","&cYou don''t have a ticket!");

        getData("en_EN").set("INCLUDED_WORLDS", "&eIncluded Worlds&8: &6%worlds%");
        getData("en_EN").set("CURRENT_DATE", "&eCurrent Date&8: &6%date%");
        getData("en_EN").set("CONFIG_RELOAD", "&eConfig has been reloaded");
        getData("en_EN").set("WORLD_ALREADY_DISABLED","&cWorld is already disabled!");
        getData("en_EN").set("WORLD_ALREADY_ENABLED","&cWorld is already enabled!");
        getData("en_EN").set("INVALID_WORLD_NAME", "&cInvalid world name!");
        getData("en_EN").set("PORTAL_DATE_CHANGE", "&eThe portal will be available from&8: &c%date%");
        getData("en_EN").set("INVALID_DATE_FORMAT", "&eIncorrect date format use this: &6day&8/&6month&8/&6year&8-&6hour&8:&6minutes&8:&6seconds");
        getData("en_EN").set("INVALID_HOUR", "&cInvalid hour");
        getData("en_EN").set("PORTAL_ACTIVE_HOURS_CHANGED", "&6The portal will be open from&8:&c %date_from% &6to&8: &c%date_to%");
        getData("en_EN").set("NO_PERMISSIONS", "&cYou are not allowed to this command");
        getData("en_EN").set("ENTRY_TO_A_DISABLED_PORTAL", "&cThe portal is open from %open% to %close%");
        getData("en_EN").set("PORTAL_ENABLE_DATE","&cThe portal will be enabled on: %date%");
        getData("en_EN").set("WORLD_IS_OFF", "&cThis World is disabled");

        // Writes the merged data to en_EN.yml through the file recorded in rFile just above.
        saveData("en_EN");
    }

    public void LoadDefaultLanguage(String language){
        if(!TimePortals.getInstance().getDataFolder().exists()) {
            TimePortals.getInstance().getDataFolder().mkdir();
        }
        File path = new File(TimePortals.getInstance().getDataFolder() + File.separator + "/languages");
        File _rFile = new File(path, File.separator + language + ".yml");
        // A missing file only logs a warning and leaves both maps untouched. A code loaded earlier
        // keeps its old data, and a new code stays absent, which Settings.Setup detects through
        // containsKey.
        if(_rFile.exists()) {
            // Calling this again for a code already present replaces its entry with a fresh parse
            // from disk.
            FileConfiguration data = YamlConfiguration.loadConfiguration(_rFile);
            languages.put(language, data);
            rFile.put(language, _rFile);
        }else{
            TimePortals.getInstance().getLogger().warning("Failed to load file: " + language + ".yml maybe does not exist");
        }

    }

    /**
     * Returns null for a code that was never loaded; Settings.Setup checks languages before
     * calling this.
     */
    public FileConfiguration getData(String language) {
        if(languages.containsKey(language))
            return languages.get(language);
        return null;
    }
    public void saveData(String language) {
        // An unknown code does nothing, and an IOException while writing is logged as a warning
        // and not rethrown.
        try {
            if(languages.containsKey(language))
                getData(language).save(rFile.get(language));
        } catch (IOException e) {
            TimePortals.getInstance().getLogger().warning("Failed to save the file: " + language + ".yml");
        }
    }


    public static LanguagesManager getInstance(){
        return instance;
    }

}
