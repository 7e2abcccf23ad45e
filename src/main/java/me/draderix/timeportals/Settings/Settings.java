/*
 * Holds the active language code and the message templates as static strings that the listener and
 * other classes read. The in-code texts apply until Setup copies fourteen keys from the chosen
 * language file held by LanguagesManager. setUseLanguage changes the code and runs Setup at once.
 * Templates keep & colour codes and %name% placeholders, which callers replace with String.replace
 * before passing the text through Utils.setColor.
 */
package me.draderix.timeportals.Settings;

import me.draderix.timeportals.Languages.LanguagesManager;
import me.draderix.timeportals.TimePortals;

import org.bukkit.configuration.file.FileConfiguration;

public class Settings {

    /*****************  Settings   *****************/
    public static String USE_LANGUAGE = "en_EN";


    /*****************  Variables Language *****************/

    public static String INCLUDED_WORLDS = "&eIncluded Worlds&8: &6%worlds%";
    public static String CURRENT_DATE = "&eCurrent Date&8: &6%date%";
    public static String CONFIG_RELOAD = "&eConfig has been reloaded";
    public static String WORLD_ALREADY_DISABLED = "&cWorld is already disabled!";
    public static String WORLD_ALREADY_ENABLED = "&cWorld is already enabled!";
    public static String INVALID_WORLD_NAME = "&cInvalid world name!";
    public static String PORTAL_DATE_CHANGE = "&cThe portal will be on from &c%date%";
    public static String INVALID_DATE_FORMAT = "&cIncorrect date format please use this: &6day&8/&6month&8/&6year&8-&6hour&8:&6minutes&8:&6seconds";
    public static String INVALID_HOUR = "&cInvalid hour";
    public static String PORTAL_ACTIVE_HOURS_CHANGED = "&6The portal will be open from&8:&c %date_from% &6to&8:&c %date_to%";
    public static String NO_PERMISSIONS = "&cYou are not allowed to this command";
    public static String ENTRY_TO_A_DISABLED_PORTAL = "&cThe portal is open from %open% to %close%";
    public static String PORTAL_ENABLE_DATE = "&cThe portal will be on: %date%";
    public static String WORLD_IS_OFF = "&cWorld is off";



    /**
     * Setup needs LanguagesManager to exist, so this must not run before that constructor has set
     * its instance.
     */
    public static void setUseLanguage(String language) {
        Settings.USE_LANGUAGE = language;
        Setup();
    }

    public static void Setup() {
        // Re-reads the file from disk first. If the file is now missing, a copy loaded earlier
        // under the same code still passes the containsKey check below.
        LanguagesManager.getInstance().LoadDefaultLanguage(USE_LANGUAGE);
        if( LanguagesManager.getInstance().languages.containsKey( USE_LANGUAGE ) ){
            FileConfiguration lang = LanguagesManager.getInstance().getData( USE_LANGUAGE );

            // A key absent from the file makes getString return null, so that field becomes null
            // instead of keeping its in-code text.
            INCLUDED_WORLDS = lang.getString("INCLUDED_WORLDS");
            CURRENT_DATE = lang.getString("CURRENT_DATE");
            CONFIG_RELOAD = lang.getString("CONFIG_RELOAD");
            WORLD_ALREADY_DISABLED = lang.getString("WORLD_ALREADY_DISABLED");
            WORLD_ALREADY_ENABLED = lang.getString("WORLD_ALREADY_ENABLED");
            INVALID_WORLD_NAME = lang.getString("INVALID_WORLD_NAME");
            PORTAL_DATE_CHANGE = lang.getString("PORTAL_DATE_CHANGE");
            INVALID_DATE_FORMAT = lang.getString("INVALID_DATE_FORMAT");
            INVALID_HOUR = lang.getString("INVALID_HOUR");
            PORTAL_ACTIVE_HOURS_CHANGED = lang.getString("PORTAL_ACTIVE_HOURS_CHANGED");
            NO_PERMISSIONS = lang.getString("NO_PERMISSIONS");
            ENTRY_TO_A_DISABLED_PORTAL = lang.getString("ENTRY_TO_A_DISABLED_PORTAL");
            PORTAL_ENABLE_DATE = lang.getString("PORTAL_ENABLE_DATE");
            WORLD_IS_OFF = lang.getString("WORLD_IS_OFF");
        }else{
            // If en_EN itself is not loaded, the fields keep whatever values they held before this
            // call.
            TimePortals.getInstance().getLogger().warning("The specified language was not found: " + USE_LANGUAGE + ", Language set to default");
            // Falling back to the default language again would recurse forever if its file is missing too
            if(!USE_LANGUAGE.equals("en_EN"))
                Settings.setUseLanguage("en_EN");
        }
    }


}
