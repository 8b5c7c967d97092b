/*
 * Drives the plug-in through the stub server as the player Steve, feeding commands and chat lines
 * on standard input and comparing what the server prints. Each test gets its own temporary data
 * folder, and every run in that test shares it, so a later run sees the config.yml an earlier one
 * wrote.
 */
package de.zenrira.projects.connecttots;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class TsPluginTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String permission, String input) throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		// UTF-8 on both ends keeps the § colour prefix intact when the output is read back as a
		// string.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Server.main(new String[] { folder.getRoot().getPath(), "Steve", permission });
		System.setOut(stdout);
		return out.toString("UTF-8");
	}

	@Test
	public void enableAndTs() throws Exception {
		// While unregistered, /ts says so, and the plain chat line is echoed because no listener
		// cancelled it.
		assertEquals("[Steve] Server is not registerd.\n<Steve> hello\n", run("", "/ts\nhello\n"));
		assertTrue(Files.readString(folder.getRoot().toPath().resolve("config.yml")).contains("%LINK%"));
	}

	@Test
	public void registerNeedsPermission() throws Exception {
		// The line after the address prompt is taken as the address and is not echoed as chat.
		assertEquals("[Steve] \u00a7aStarting server registration\n[Steve] \u00a7aEnter the Teamspeak IP / Domain without the port\n"
				+ "[Steve] Now enter the Port of the Server\n", run("cct.register", "/ts register\nts.example.org\n"));
		assertEquals("[Steve] /ts [register]\n[Steve] /ts [register]\n", run("", "/ts register\n/ts foo\n"));
	}

	@Test
	public void registersByChat() throws Exception {
		// The proxy properties send the plug-in's HTTP requests to this fake service, whose link
		// reuses the entered address and port.
		register.RegisterServer.main(new String[] { "18087" });
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "18087");
		String dialogue = "/ts register\nts-1.example.org\nabc\n9987\n";
		// admin has no @, so the service's rejection text reaches the player.
		assertTrue(run("cct.register", dialogue + "admin\n").endsWith("] This email address is not valid.\n"));
		String out = run("cct.register", "/ts\n" + dialogue + "admin@example.org\n/ts\n");
		String link = "[Steve] \u00a7aOur TeamSpeak: \u00a7ehttp://ts-1.example.org:9987\n";
		assertTrue(out.startsWith("[Steve] Server is not registerd.\n"));
		assertTrue(out.contains("Port is not valid. Re-enter now"));
		assertTrue(out.endsWith("Sever successfuly registerd\n" + link) && !out.contains("<"));
		assertEquals(link, run("", "/ts\n"));
	}
}
