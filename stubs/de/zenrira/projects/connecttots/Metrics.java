// Stand-in for the plug-in statistics client: it sends nothing.
package de.zenrira.projects.connecttots;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {

	public Metrics(Plugin plugin) throws IOException {
	}

	public boolean start() {
		return true;
	}
}
