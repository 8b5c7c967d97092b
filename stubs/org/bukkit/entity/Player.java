// Stand-in for the Minecraft server's API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.metadata.MetadataValue;

public class Player implements CommandSender {

	private final String name;
	private final List<String> permissions;
	private final Map<String, List<MetadataValue>> metadata = new HashMap<>();

	public Player(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public void setMetadata(String key, MetadataValue value) {
		// Replaces values set by every plugin, whereas Bukkit replaces only the same plugin's
		// value.
		metadata.put(key, List.of(value));
	}

	public List<MetadataValue> getMetadata(String key) {
		return metadata.getOrDefault(key, List.of());
	}
}
