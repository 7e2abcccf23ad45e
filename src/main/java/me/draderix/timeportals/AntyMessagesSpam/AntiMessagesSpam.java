/*
 * Keeps two short-lived lists, one of player UUIDs and one of strings, where each added entry is
 * removed again 100 server ticks later by a task on the Bukkit scheduler. Callers test membership
 * with the exists methods and then add. Adding an entry that is already present neither duplicates
 * it nor restarts its timer. The constructor publishes itself as the static instance, and the
 * scheduled tasks go through TimePortals.getInstance(), so the plugin must be enabled before
 * anything is added.
 */
package me.draderix.timeportals.AntyMessagesSpam;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.draderix.timeportals.TimePortals;

public class AntiMessagesSpam {

    public List<UUID> spamList;
    public List<String> spamBroadcastList;
    public static AntiMessagesSpam instance;

    public AntiMessagesSpam(){
        instance = this;
        spamList = new ArrayList<>();
        spamBroadcastList = new ArrayList<>();
    }

    public boolean playerIsExists(UUID playerId){
        return spamList.contains(playerId);
    }

    public void addPlayer(UUID playerId){
        if(!playerIsExists(playerId)){
            spamList.add(playerId);
            // 100 ticks is about five seconds at the normal 20 ticks per second; the task removes
            // only the UUID it captured.
            TimePortals.getInstance().getServer().getScheduler().runTaskLater(TimePortals.getInstance(), new Runnable() {
                @Override
                public void run() {
                    removePlayer(playerId);
                }
            }, 100);
        }
    }

    public void removePlayer(UUID playerId){
        if(playerIsExists(playerId)){
            spamList.remove(playerId);
        }
    }

    public boolean broadcastExists(String method){
        return spamBroadcastList.contains(method);
    }

    public void addBroadcast(String method){
        if(!broadcastExists(method)){
            spamBroadcastList.add(method);
            TimePortals.getInstance().getServer().getScheduler().runTaskLater(TimePortals.getInstance(), new Runnable() {
                @Override
                public void run() {
                    removeBroadcast(method);
                }
            }, 100);
        }
    }

    public void removeBroadcast(String method){
        spamBroadcastList.remove(method);
    }

    public static AntiMessagesSpam getInstance() {
        return instance;
    }

}
