// Stand-in for the Minecraft server's API.
package org.bukkit.command;

public record Command(String name) {

	public String getName() {
		return name;
	}
}
