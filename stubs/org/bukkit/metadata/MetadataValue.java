// Stand-in for the Minecraft server's API.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {

	Object value();

	Plugin getOwningPlugin();
}
