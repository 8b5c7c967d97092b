// Stand-in for the Minecraft server's API.
package org.bukkit.plugin;

public record PluginDescriptionFile(String name) {

	public String getName() {
		return name;
	}
}
