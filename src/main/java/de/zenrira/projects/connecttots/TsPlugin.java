/*
 * Plugin entry point that serves the /ts command. With no arguments it shows the registered
 * TeamSpeak link, and with "register" it starts the chat registration handled by TsListener. The
 * link is rebuilt from the stored url at startup, and TsListener replaces it through setServerLink
 * after a successful registration.
 */
package de.zenrira.projects.connecttots;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Cct Plugin
 */
public class TsPlugin extends JavaPlugin {

	private String serverLink;

	private Metrics metrics;

	public void onEnable() {
		getServer().getPluginManager().registerEvents(new TsListener(this), this);
		loadConfig();
		try{
			// Start metrics
			metrics = new Metrics(this);
            metrics.start();
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	public void onDisable() {
		saveConfig();
	}

	private void loadConfig() {
		saveDefaultConfig();
		saveConfig();
		serverLink = "http://"+getConfig().getString("ctt.server.url");
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(command.getName().equals("ts"))
		{
			if(args.length == 0){
				return sendTsMessage(sender);
			}

			if(args.length == 1 && args[0].equals("register")){
				return registerServer(sender);
			}
		}
		return false;
	}

	/**
	 * @param sender
	 * @return boolean - Start the Registration
	 */
	private boolean registerServer(CommandSender sender) {
		// Returning false makes Bukkit show the command usage, so only players can start the chat
		// dialogue.
		if(!(sender instanceof Player))
			return false;

		Player p = (Player) sender;
		if(!p.hasPermission("cct.register"))
			return false;

		
		// Both keys are owned by this plugin, so TsListener.getMetadata, which filters by plugin
		// name, finds them. Step 0 expects the address.
		p.setMetadata("registerMode", new FixedMetadataValue(this, true));
		p.setMetadata("registerStep", new FixedMetadataValue(this, 0));

		p.sendMessage( ChatColor.GREEN + "Starting server registration");
		p.sendMessage( ChatColor.GREEN + "Enter the Teamspeak IP / Domain without the port");

		return true;
	}

	/**
	 * @param sender
	 * @return boolean - Send the TS Link from config
	 */
	private boolean sendTsMessage(CommandSender sender)
	{
		if(!(sender instanceof Player))
			return false;
		
		Player p = (Player) sender;

		if(serverLink.contains("null"))
		{
			p.sendMessage("Server is not registerd.");
		}else{
			// %LINK% is replaced in the configured message, and & colour codes are then
			// translated.
			p.sendMessage( BukkitUtil.getColoredText( getConfig().getString("ctt.messages.ts").replaceAll("%LINK%", serverLink)));
		}
		return true;
	}

	/** 
	 * @param serverLink
	 */
	public void setServerLink(String serverLink) {
		this.serverLink = serverLink;
	}

	/** 
	 * @return String - Server Link
	 */
	public String getServerLink() {
		return serverLink;
	}
}
