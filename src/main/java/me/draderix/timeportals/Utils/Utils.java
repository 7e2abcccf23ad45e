/*
 * Static helpers for chat text and clock checks. setColor turns #RRGGBB codes into hex chat
 * colors, then turns '&' codes into standard colors. CurrentDateString, timeIsGreater and
 * timeIsLess all go through the shared format field, so strings written by the first can be parsed
 * by the other two. dateAfter and dateBefore instead compare the present moment with a time of day
 * today, given as "HH:mm:ss".
 */
package me.draderix.timeportals.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

public class Utils {
    public static String setColor(String message) {
        Pattern pattern = Pattern.compile("#[a-fA-F0-9]{6}");
        if (message.matches(".*#[a-fA-F0-9]{6}.*")) {
            // Replace each #RRGGBB hex code with its chat color
            for(Matcher match = pattern.matcher(message); match.find(); match = pattern.matcher(message)) {
                // The matcher is rebuilt after each replacement because message has changed;
                // String.replace swaps every copy of that code at once, so "#ff0000 a #ff0000" is
                // converted in one pass.
                String color = message.substring(match.start(), match.end());
                message = message.replace(color, "" + ChatColor.of(color));
            }
        }

        return org.bukkit.ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * Day-first pattern used for both formatting and parsing below; text that does not fit it
     * makes parse fail, which the comparisons rethrow as RuntimeException.
     */
    public static SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    public static Date CurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.getTime();
    }

    public static String CurrentDateString() {
        return format.format(CurrentDate());
    }

    /**
     * A null or empty toCompare counts as already passed and returns true; the test is strict, so
     * equal times give false.
     */
    public static boolean timeIsGreater(String currentDateString, String toCompare) {
        try {
            Date currentDate = format.parse(currentDateString);
            if (toCompare == null || toCompare.isEmpty())
                return true;

            Date compare =  format.parse(toCompare);
            return currentDate.after(compare);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean timeIsLess(String currentDateString, String toCompare) {
        try {
            Date currentDate = format.parse(currentDateString);
            if (toCompare == null || toCompare.isEmpty())
                return true;

            Date compare =  format.parse(toCompare);
            return currentDate.before(compare);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getCurrentHour() {
        Calendar calendar = Calendar.getInstance();
        // Fields are not zero-padded: 9:05:03 yields "9:5:3".
        return calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
    }

    public static Calendar CurrentTime() {
        return Calendar.getInstance();
    }

    /**
     * Only two-digit parts are applied; the others keep today's current value, as do milliseconds.
     * At 14:10:20, "08:00" becomes 08:00:20 today, so this returns true.
     */
    public static boolean dateAfter(String hour) {
        String[] path = hour.split(":");

        Calendar calendar = Calendar.getInstance();
        if (path.length > 0 && path[0].matches("\\d{2}"))
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(path[0]));
        if (path.length > 1 && path[1].matches("\\d{2}"))
            calendar.set(Calendar.MINUTE, Integer.parseInt(path[1]));
        if (path.length > 2 && path[2].matches("\\d{2}"))
            calendar.set(Calendar.SECOND, Integer.parseInt(path[2]));

        return CurrentTime().after(calendar);
    }

    public static boolean dateBefore(String hour) {
        String[] path = hour.split(":");

        Calendar calendar = Calendar.getInstance();
        if (path.length > 0 && path[0].matches("\\d{2}"))
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(path[0]));
        if (path.length > 1 && path[1].matches("\\d{2}"))
            calendar.set(Calendar.MINUTE, Integer.parseInt(path[1]));
        if (path.length > 2 && path[2].matches("\\d{2}"))
            calendar.set(Calendar.SECOND, Integer.parseInt(path[2]));

        return CurrentTime().before(calendar);
    }
}
