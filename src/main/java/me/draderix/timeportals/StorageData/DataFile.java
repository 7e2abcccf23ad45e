/*
 * Keeps a YAML store named tickets.yml in a data folder under the plugin's data folder. Setup
 * creates any missing folders and the file, then loads it. getData hands out the loaded
 * configuration, reloadData reads the disk again and saveData writes memory back. Setup must run
 * first, since data and rFile stay null until then.
 */
package me.draderix.timeportals.StorageData;

import java.io.File;
import java.io.IOException;

import me.draderix.timeportals.TimePortals;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DataFile
{
    /**
     * Publishes itself as the static instance, so the last DataFile built is the one getInstance
     * returns.
     */
    public DataFile() {
        instance = this;
    }

    public static DataFile instance;
    public FileConfiguration data;
    public File rFile;

    /**
     * A failed file creation is only logged, and loadConfiguration still runs after it.
     */
    public void Setup(){
        if(!TimePortals.getInstance().getDataFolder().exists())
            TimePortals.getInstance().getDataFolder().mkdir();

        File path = new File(TimePortals.getInstance().getDataFolder() + File.separator + "/data");
        this.rFile = new File(path, File.separator + "tickets.yml");

        if(!rFile.exists()){
            try {
                path.mkdirs(); rFile.createNewFile();
            } catch(IOException e){
                TimePortals.getInstance().getLogger().info("Failed to create the file: tickets.yml");
            }
        }

        data = YamlConfiguration.loadConfiguration(rFile);
    }

    public FileConfiguration getData(){
        return data;
    }

    /**
     * Replaces the in-memory configuration with a fresh read, so any unsaved changes held in data
     * are dropped.
     */
    public void reloadData(){
        this.data = YamlConfiguration.loadConfiguration(rFile);
    }

    /**
     * Writes the whole in-memory configuration over the file; an IOException is logged as a
     * warning and not rethrown.
     */
    public void saveData(){
        try {
            data.save(rFile);
        } catch(IOException e){
            TimePortals.getInstance().getLogger().warning("Failed to save the file: tickets.yml");
        }
    }

    public static DataFile getInstance() {
        return instance;
    }

}
