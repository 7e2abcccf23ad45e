package org.bukkit;

/**
 * Stand-in of the Bukkit API's chat colours: an alternate code character followed by a colour or
 * format code becomes the section sign, as the game's chat reads it.
 */
public final class ChatColor {
    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789abcdefklmnorx";

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] text = textToTranslate.toCharArray();
        for (int i = 0; i < text.length - 1; i++) {
            if (text[i] == altColorChar && CODES.indexOf(Character.toLowerCase(text[i + 1])) >= 0) {
                text[i] = COLOR_CHAR;
                text[i + 1] = Character.toLowerCase(text[i + 1]);
            }
        }
        return new String(text);
    }
}
