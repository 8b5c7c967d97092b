// Stand-in for the Minecraft server: loads the plug-in and plays one player from standard input.
package org.bukkit;

import java.io.*;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) yml.get("commands");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		Server server = new Server();
		plugin.init(server, new PluginDescriptionFile((String) yml.get("name")), new File(args[0]));
		plugin.onEnable();
		Player player = new Player(args[1], List.of(args).subList(2, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (line.startsWith("/")) {
				String[] words = line.substring(1).split(" ");
				// Usage is sent as written, unlike Bukkit, which replaces <command> with the label
				// and sends each line separately.
				if (!commands.containsKey(words[0]))
					player.sendMessage("Unknown command.");
				else if (!plugin.onCommand(player, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length)))
					player.sendMessage(commands.get(words[0]).get("usage"));
			} else {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line);
				// Handlers run on this reading thread, whereas Bukkit fires player chat
				// asynchronously.
				server.pluginManager.callEvent(event);
				if (!event.isCancelled())
					System.out.println("<" + player.getName() + "> " + line);
			}
		}
		plugin.onDisable();
	}
}
