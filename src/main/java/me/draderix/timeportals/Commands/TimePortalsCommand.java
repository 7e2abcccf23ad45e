/*
 * Handles the /timeportals command and its tab completion for managing time-gated portal worlds.
 * onCommand dispatches first on the number of arguments and then on keywords. It checks a
 * permission for each subcommand, or the timeportals.* wildcard, and looks the world name up in
 * the shared Tickets instance's allIncludeWords list and wordsInfo map. It then edits that
 * World_Info and hands it to checkWord, enableWorld or disableWorld on Tickets. Replies come from
 * Settings strings passed through Utils.setColor, and convert normalises the hour arguments of the
 * online subcommand.
 */
package me.draderix.timeportals.Commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import me.draderix.timeportals.Settings.Settings;
import me.draderix.timeportals.Tickets.Tickets;
import me.draderix.timeportals.Tickets.Tickets.World_Info;
import me.draderix.timeportals.TimePortals;
import me.draderix.timeportals.Utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TimePortalsCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Each branch matches one exact argument count. Only a count of zero or more than five
        // reaches sendUsage; within one to five, an unmatched keyword gets no reply and the method
        // still returns true.
        if(args.length == 1){
            if(args[0].equalsIgnoreCase("list")){
                if(!sender.hasPermission("timeportals.list") && !sender.hasPermission("timeportals.*")){
                    sender.sendMessage(Utils.setColor(Settings.NO_PERMISSIONS));
                    // Returning false here also makes Bukkit print the registered usage text after
                    // the permission message.
                    return false;
                }
                String message = Settings.INCLUDED_WORLDS;
                // The list's toString brackets are stripped and each comma gets colour codes
                // around it, so [nether, end] becomes nether&8,&6 end.
                message = message.replace("%worlds%", Tickets.getInstance().allIncludeWords.toString().replace("[", "").replace("]", "").replace(",", "&8,&6"));
                sender.sendMessage(Utils.setColor(message));
            }
            if(args[0].equalsIgnoreCase("reload")){
                if(!sender.hasPermission("timeportals.reload") && !sender.hasPermission("timeportals.*")){
                    sender.sendMessage(Utils.setColor(Settings.NO_PERMISSIONS));
                    return false;
                }
                // The config is re-read first so that the Language value passed on the next line
                // comes from the reloaded file.
                TimePortals.getInstance().reloadConfig();
                Settings.setUseLanguage(TimePortals.getInstance().getConfig().getString("Language"));
                Tickets.getInstance().LoadWorldsInfo();
                sender.sendMessage(Utils.setColor(Settings.CONFIG_RELOAD));
            }
            if(args[0].equalsIgnoreCase("help")) {
                if(!sender.hasPermission("timeportals.help") && !sender.hasPermission("timeportals.*")){
                    sender.sendMessage(Utils.setColor(Settings.NO_PERMISSIONS));
                    return false;
                }
                sendUsage(sender);
            }
        }else if(args.length == 2){
            if(args[0].equalsIgnoreCase("current")){
                if(args[1].equalsIgnoreCase("date")){
                    if(!sender.hasPermission("timeportals.currentdate") && !sender.hasPermission("timeportals.*")){
                        sender.sendMessage(Utils.setColor(Settings.NO_PERMISSIONS));
                        return false;
                    }
                    String message = Settings.CURRENT_DATE;
                    message = message.replace("%date%", Utils.CurrentDateString());
                    sender.sendMessage(Utils.setColor(message));
                }
            } else if(args[0].equalsIgnoreCase("info")){
                if(!sender.hasPermission("timeportals.world.info") && !sender.hasPermission("timeportals.*")){
                    sender.sendMessage(Utils.setColor(Settings.NO_PERMISSIONS));
                    return false;
                }
                // A name not in allIncludeWords gets no reply. The lookup below expects wordsInfo
                // to hold an entry for every listed name.
                if(Tickets.getInstance().allIncludeWords.contains(args[1])){
                    World_Info world_info = Tickets.getInstance().wordsInfo.get(args[1]);
                    sender.sendMessage(Utils.setColor("&6▛&m-----------------&8&l[&6&l" + args[1] + "&8&l]&6&m-----------------&6▜"));
                    sender.sendMessage(Utils.setColor("&6Start Date&8: &e" + world_info.getStartDate()));
                    sender.sendMessage(Utils.setColor("&6Portal Open Hours&8: &e" + world_info.getHourOpenString() + " &8- &e" + world_info.getHourCloseString()));
                    // The boolean is printed as its text, green (&2) when true and red (&c) when
                    // false.
                    sender.sendMessage(Utils.setColor("&6Portal can teleport&8: &e" + (world_info.isCanTeleport() ? "&2"+world_info.isCanTeleport() : "&c"+world_info.isCanTeleport())));
                    sender.sendMessage(Utils.setColor("&6Portal use active hours&8: &e" + (world_info.isUseHoursActive() ? "&2"+world_info.isUseHoursActive() : "&c"+world_info.isUseHoursActive())));
                    sender.sendMessage(" ");
                    sender.sendMessage(Utils.setColor("&6Disable Message&8: &e" + world_info.getGlobalDisableMessage()));
                    sender.sendMessage(Utils.setColor("&6Enable Message&8: &e" + world_info.getGlobalEnableMessage()));
                    sender.sendMessage(Utils.setColor("&6▙&m-----------------&8&l[&6&l" + args[1] + "&8&l]&6&m-----------------&6▟"));
                }
            } else if(args[0].equalsIgnoreCase("disable")){
                if(!sender.hasPermission("timeportals.world.disable") && !sender.hasPermission("timeportals.*")){
                    sender.sendMessage(Utils.setColor(Settings.NO_PERMISSIONS));
                    return false;
                }

                if(Tickets.getInstance().allIncludeWords.contains(args[1])){
                    World_Info world_info = Tickets.getInstance().wordsInfo.get(args[1]);
                    // disableWorld runs only while the world is enabled, so repeating the command
                    // just reports that it is already disabled.
                    if(!world_info.isDisabled()){
                        Tickets.getInstance().disableWorld(world_info);
                    }else{
                        sender.sendMessage(Utils.setColor(Settings.WORLD_ALREADY_DISABLED));
                    }
                }

            }
        }else if(args.length == 3){
            if(args[0].equalsIgnoreCase("activehours")){
                if(!sender.hasPermission("timeportals.world.activehours.change") && !sender.hasPermission("timeportals.*")){
                    sender.sendMessage(Utils.setColor(Settings.NO_PERMISSIONS));
                    return false;
                }
                if(Tickets.getInstance().allIncludeWords.contains(args[1])){
                    World_Info world_info = Tickets.getInstance().wordsInfo.get(args[1]);
                    // Any third word other than true or false, in any case, leaves the flag
                    // unchanged, but checkWord still re-evaluates the world.
                    if(args[2].equalsIgnoreCase("true")){
                        world_info.setUseHoursActive(true);
                    }else if(args[2].equalsIgnoreCase("false")){
                        world_info.setUseHoursActive(false);
                    }
                    Tickets.getInstance().checkWord(world_info);
                }else{
                    sender.sendMessage(Utils.setColor(Settings.INVALID_WORLD_NAME));
                }
            }
            if(args[0].equalsIgnoreCase("force")){
                // Here the world name is the third word (force enable <world>), not the second as
                // in the other world subcommands.
                if(args[1].equalsIgnoreCase("enable")){
                    if(!sender.hasPermission("timeportals.world.forceenable") && !sender.hasPermission("timeportals.*")){
                        sender.sendMessage(Utils.setColor(Settings.NO_PERMISSIONS));
                        return false;
                    }

                    if(Tickets.getInstance().allIncludeWords.contains(args[2])){
                        World_Info world_info = Tickets.getInstance().wordsInfo.get(args[2]);
                        if(world_info.isDisabled()){
                            Tickets.getInstance().enableWorld(world_info);
                        }else{
                            sender.sendMessage(Utils.setColor(Settings.WORLD_ALREADY_ENABLED));
                        }
                    }

                }
            }

        }else if(args.length == 4){
            if(args[0].equalsIgnoreCase("enable")){
                if(args[2].equalsIgnoreCase("set")){
                    if(!sender.hasPermission("timeportals.world.enableset") && !sender.hasPermission("timeportals.*")){
                        sender.sendMessage(Utils.setColor(Settings.NO_PERMISSIONS));
                        return false;
                    }
                    if(Tickets.getInstance().allIncludeWords.contains(args[1])){
                        World_Info world_info = Tickets.getInstance().wordsInfo.get(args[1]);
                        // The whole argument must be digits in the shape DD/MM/YYYY-HH:MM:SS. The
                        // hyphen stands in for the space that a single command word cannot
                        // contain, and it is turned back into a space before storing.
                        Pattern pattern = Pattern.compile("\\d{2}/\\d{2}/\\d{4}-\\d{2}:\\d{2}:\\d{2}");
                        String toMatch = args[3];
                        if(toMatch.matches(pattern.pattern())){
                            toMatch = toMatch.replace("-", " ");
                            world_info.setStartDate(toMatch);
                            // The normalised date is written to
                            // Portals.<world>.active_hours.enable_date and saved to disk, and only
                            // then is checkWord run with the new start date.
                            TimePortals.getInstance().getConfig().set("Portals." + args[1]+".active_hours.enable_date", toMatch);
                            TimePortals.getInstance().saveConfig();
                            String mess = Settings.PORTAL_DATE_CHANGE;
                            mess = mess.replace("%date%", toMatch);
                            sender.sendMessage(Utils.setColor(mess));
                            Tickets.getInstance().checkWord(world_info);
                        }else{
                            sender.sendMessage(Utils.setColor(Settings.INVALID_DATE_FORMAT));
                        }
                    }else {
                        sender.sendMessage(Utils.setColor(Settings.INVALID_WORLD_NAME))  ;
                    }
                }

            }

        }else if(args.length == 5){
            if(args[0].equalsIgnoreCase("online")){
                if(args[2].equalsIgnoreCase("set")) {
                    if(!sender.hasPermission("timeportals.world.online.set") && !sender.hasPermission("timeportals.*")){
                        sender.sendMessage(Utils.setColor(Settings.NO_PERMISSIONS));
                        return false;
                    }
                    if(Tickets.getInstance().allIncludeWords.contains(args[1])){
                        World_Info world_info = Tickets.getInstance().wordsInfo.get(args[1]);
                        // Both hours are normalised before anything changes. If either comes back
                        // null, the World_Info is left untouched and INVALID_HOUR is sent.
                        String hour_open = convert(args[3]);
                        String hour_close = convert(args[4]);
                        if(hour_open != null){
                            if(hour_close != null){
                                world_info.setHourOpenString(hour_open);
                                world_info.setHourCloseString(hour_close);
                                String mess = Settings.PORTAL_ACTIVE_HOURS_CHANGED;
                                // The reply shows the normalised form, so an argument of 8 is
                                // reported as 08:00:00.
                                mess = mess.replace("%date_from%", hour_open.replaceAll("[a-z]", ""));
                                mess = mess.replace("%date_to%", hour_close.replaceAll("[a-z]", ""));
                                sender.sendMessage(Utils.setColor(mess));
                                Tickets.getInstance().checkWord(world_info);
                            }else{
                                sender.sendMessage(Utils.setColor(Settings.INVALID_HOUR));
                            }
                        }else{
                            sender.sendMessage(Utils.setColor(Settings.INVALID_HOUR));
                        }
                    }else{
                        sender.sendMessage(Utils.setColor(Settings.INVALID_WORLD_NAME));
                    }
                }
            }

        }
        else{
            // Reached when there are no arguments or more than five.
            sendUsage(sender);
        }
        // Bukkit sends the command's registered usage text whenever this returns false; the replies
        // above are the plugin's own.
        return true;
    }

    private void sendUsage(CommandSender sender) {
        // Without the help permission nothing is printed, and this also applies to the fallback
        // call from onCommand.
        if(!sender.hasPermission("timeportals.help") && !sender.hasPermission("timeportals.*"))return;
        sender.sendMessage(Utils.setColor("&6▛&m-----------------&8&l[&6&lTimePortals&8&l]&6&m-----------------&6▜"));
        sender.sendMessage(Utils.setColor("&7/timeportals list &2»&b show a list of all the worlds that are considered"));
        sender.sendMessage(Utils.setColor("&7/timeportals reload &2»&b Reload this plugin"));
        sender.sendMessage(Utils.setColor("&7/timeportals info &8<&7world_name&8> &2»&b Displays the Status of a given world"));
        sender.sendMessage(Utils.setColor("&7/timeportals disable &8<&7world_name&8> &2»&b Disables the ability to teleport to the world"));
        sender.sendMessage(Utils.setColor("&7/timeportals current date &2»&b The current date and time of the server"));
        sender.sendMessage(Utils.setColor("&7/timeportals force enable &8<&7world_name&8> &2»&b Enables the ability to teleport"));
        sender.sendMessage(Utils.setColor("&7/timeportals &7activehours &8<&7world_name&8> &8<&2true&8/&cfalse&8> &2»&b Displays the Status of a given world"));
        sender.sendMessage(Utils.setColor("&7/timeportals enable &8<&7world_name&8> &7set &8<&7day&8/&7month&8/&7year&8-&7hour&8:&7minute&8:&7second&8> &2»&b The date when the portal is to start automatically"));
        sender.sendMessage(Utils.setColor("&7/timeportals &7online &8<&7world_name&8> &7set &8<&7hour open&8> &8<&7hour close&8> &2»&b At what times is the portal to be active"));
        sender.sendMessage(Utils.setColor("&6▙&m-----------------&8&l[&6&lTimePortals&8&l]&6&m-----------------&6▟"));
    }

    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {

        // Returning null instead of an empty list lets Bukkit fall back to its default completion
        // of online player names.
        if(!sender.hasPermission("timeportals.tabcompleter") && !sender.hasPermission("timeportals.*")) return null;
        // These are the keywords offered for the first word. The same list is cleared and refilled
        // for later positions.
        List<String> arguments = new ArrayList<>(Arrays.asList("reload", "list", "help", "current", "info", "disable", "force", "activehours", "online", "enable"));
        List<String> result = new ArrayList<>();

        if(args.length == 1) {
            for (String a : arguments){
                // Matching is a case-insensitive prefix test, so typing "a" offers only
                // activehours.
                if(a.toLowerCase().startsWith(args[0].toLowerCase())) result.add(a);
            }
            return result;
        } else if(args.length == 2){
            // For the second word, the subcommands that take a world name in that position offer
            // every included world, and current and force offer their fixed next keyword.
            arguments.clear();
            if(args[0].equalsIgnoreCase("current")){
                arguments.add("date");
            }
            if(args[0].equalsIgnoreCase("force")){
                arguments.add("enable");
            }
            if(args[0].equalsIgnoreCase("online")){
                arguments.addAll(Tickets.getInstance().allIncludeWords);
            }
            if(args[0].equalsIgnoreCase("enable")){
                arguments.addAll(Tickets.getInstance().allIncludeWords);
            }
            if(args[0].equalsIgnoreCase("info")){
                arguments.addAll(Tickets.getInstance().allIncludeWords);
            }
            if(args[0].equalsIgnoreCase("disable")){
                arguments.addAll(Tickets.getInstance().allIncludeWords);
            }
            if(args[0].equalsIgnoreCase("activehours")){
                arguments.addAll(Tickets.getInstance().allIncludeWords);
            }
            for (String a : arguments){
                if(a.toLowerCase().startsWith(args[1].toLowerCase())) result.add(a);
            }
            return result;
        }else if(args.length == 3){
            arguments.clear();
            // Third-word suggestions appear only when the second word names a known world. The
            // exception is force enable, where the world itself is the third word.
            if(args[0].equalsIgnoreCase("activehours") && Tickets.getInstance().allIncludeWords.contains(args[1])){
                arguments.add("true");
                arguments.add("false");
            }
            if(args[0].equalsIgnoreCase("force")){
                if(args[1].equalsIgnoreCase("enable")){
                    arguments.addAll(Tickets.getInstance().allIncludeWords);
                }
            }
            if(args[0].equalsIgnoreCase("enable") && Tickets.getInstance().allIncludeWords.contains(args[1])){
                arguments.add("set");
            }
            if(args[0].equalsIgnoreCase("online") && Tickets.getInstance().allIncludeWords.contains(args[1])){
                arguments.add("set");
            }
            for (String a : arguments){
                if(a.toLowerCase().startsWith(args[2].toLowerCase())) result.add(a);
            }
            return result;
        }
        // Beyond three words nothing is suggested, and null hands completion back to Bukkit's
        // default.
        return null;
    }

    /**
     * Turns an hour argument into HH:MM:SS, or returns null. Lowercase letters are removed first,
     * so 8h becomes 8. The rest is split on colons into one to three parts, and four or more parts
     * give null. A part that is not exactly two digits gets a leading zero and must then be two
     * characters long: 8 becomes 08, while 123 becomes 0123 and fails. Missing minutes and seconds
     * are filled with 00, so 8 gives 08:00:00 and 8:5 gives 08:05:00.
     */
    String convert(String path){
        path = path.replaceAll("[a-z]", "");
        if(path.matches("\\d{2}:\\d{2}:\\d{2}"))return path;
        // String.split drops trailing empty strings, so 8: yields the single part 8 and becomes
        // 08:00:00.
        String[] list = path.split(":");
        if(list.length == 3){
            String hours = list[0].matches("\\d{2}") ? list[0] : "0" + list[0];
            if(hours.length()!=2)return null;
            String minutes = list[1].matches("\\d{2}") ? list[1] : "0" + list[1];
            if(minutes.length()!=2)return null;
            String seconds = list[2].matches("\\d{2}") ? list[2] : "0" + list[2];
            if(seconds.length()!=2)return null;
            return hours + ":" + minutes + ":" + seconds;
        }else if(list.length == 2){
            String hours = list[0].matches("\\d{2}") ? list[0] : "0" + list[0];
            if(hours.length()!=2)return null;
            String minutes = list[1].matches("\\d{2}") ? list[1] : "0" + list[1];
            if(minutes.length()!=2)return null;
            return hours + ":" + minutes + ":00";
        }else if(list.length == 1){
            String hours = list[0].matches("\\d{2}") ? list[0] : "0" + list[0];
            if(hours.length()!=2)return null;
            return hours + ":00:00";
        }
        return null;
    }
}
