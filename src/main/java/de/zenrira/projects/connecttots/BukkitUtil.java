package de.zenrira.projects.connecttots;

import org.bukkit.ChatColor;

public class BukkitUtil {

   
    /** 
     * @param string
     * @return String - Colored String
     */
    public static String getColoredText(String string)
    {
        // Turns '&' codes into Minecraft color codes, so "&aHi" shows "Hi" in green.
        return ChatColor.translateAlternateColorCodes('&', string);
    }
}
