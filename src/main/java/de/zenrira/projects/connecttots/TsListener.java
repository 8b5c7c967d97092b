/*
 * Runs a three-step chat dialogue that collects a TeamSpeak server address, port and email from a
 * player, then registers the server with a remote HTTP service. TsPlugin's register command sets
 * the player's registerMode and registerStep metadata. This listener reads them through
 * getMetadata, cancels the chat message so it is not broadcast, stores each answer in a field and
 * advances the step. After the email, registerServer sends a GET request, parses a dash-separated
 * reply and writes the returned id, key and link into the plugin configuration.
 */
package de.zenrira.projects.connecttots;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

public class TsListener implements Listener {

    public final String AGENT;
    public static final String DOMAIN = "cct-register.example";
    
    private TsPlugin plugin;

    /**
     * These fields keep the answers from earlier chat steps until registerServer reads them after
     * step 2.
     */
    private String serverAddress;
    private String email;
    private Integer serverPort;

    public TsListener(TsPlugin tsplugin)
    {
        this.plugin = tsplugin;
        this.AGENT = "CCT-" + plugin.getName();
    }

    /* 
     *
     * step 0 = Enter the address of the Teamspeak server
     * step 1 = Enter the port of the server
     * step 2 = Enter the email, then the server gets registered
     * 
     */
    @EventHandler
    public void onPlayerChatEvent(AsyncPlayerChatEvent e)
    {
        // Boolean.TRUE.equals treats missing metadata (null) the same as false, so players outside
        // registration chat normally.
        if(Boolean.TRUE.equals(getMetadata(e.getPlayer(), "registerMode", plugin)))
        {
            e.setCancelled(true);
            switch((Integer) getMetadata(e.getPlayer(), "registerStep", plugin))
            {
                case 0:
                    serverAddress = e.getMessage();
                    e.getPlayer().sendMessage("Now enter the Port of the Server");
                    e.getPlayer().setMetadata("registerStep", new FixedMetadataValue(plugin, 1));
                    break;
                // A non-numeric port leaves the step at 1, so the player's next message is parsed
                // as the port again.
                case 1:
                    try{
                        serverPort = Integer.parseInt( e.getMessage() );
                        e.getPlayer().sendMessage("Now enter your email for SPAM protection");
                        e.getPlayer().setMetadata("registerStep", new FixedMetadataValue(plugin, 2));
                    }catch(Exception ex){
                        e.getPlayer().sendMessage( ChatColor.RED + "Port is not valid. Re-enter now");
                    }
                    break;
                case 2:
                    email = e.getMessage();
                    // Registration mode is cleared before the request, so later chat is no longer
                    // captured even if registration fails.
                    e.getPlayer().setMetadata("registerMode", new FixedMetadataValue(plugin, false));
                    registerServer( e.getPlayer() );
                    break;
            }
        }
    }

    /** 
     * @param player
     * @param key
     * @param plugin
     * @return Object - Object from MetadataValue::value()
     */
    public Object getMetadata(Player player, String key, Plugin plugin)
    {
        List<MetadataValue> values = player.getMetadata(key);  
        for (MetadataValue value : values) 
        {  
            // Matches on the plugin description name, so only the value set by this plugin is
            // returned; with no match the method returns null.
            if (value.getOwningPlugin().getDescription().getName().equals(plugin.getDescription().getName())) {  
                return value.value();  
            }  
        }  
        return null;
    }

    /** 
     * @param p
     */
    private void registerServer(Player p) {
        try {
            URL obj = new URL("http://"+DOMAIN+"/registerServer.php?address="+URLEncoder.encode(this.serverAddress, "UTF-8")+"&port="+this.serverPort+"&email="+URLEncoder.encode(this.email, "UTF-8"));
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();
            
    
            con.setRequestMethod("GET");
            con.setRequestProperty("User-Agent", AGENT);
    
            con.getResponseCode();
    
            String inputLine;
            StringBuffer response = new StringBuffer();
    
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream()))) {
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
            }
    
            String r[] = response.toString().split("-", 4);
            if(r.length == 4 && r[0].equals("success"))
            {
                plugin.getConfig().set("ctt.server.id", Integer.parseInt(r[1]));
                plugin.getConfig().set("ctt.server.key", r[2]);

                plugin.getConfig().set("ctt.server.url", r[3].replaceAll("http://", ""));

                plugin.getConfig().set("ctt.server.address", serverAddress);
                plugin.getConfig().set("ctt.server.port", serverPort);
                plugin.saveConfig(); 

                // Updates the link used by /ts immediately, without reloading the config.
                plugin.setServerLink(r[3]);
                p.sendMessage(ChatColor.GREEN + "Sever successfuly registerd");
            }else{
                // Any other reply text is shown to the player unchanged.
                p.sendMessage( response.toString() );
            }
        }catch(Exception e) {e.printStackTrace(); p.sendMessage( ChatColor.RED + "Registration failed"); }
    }

}
