/*
 * Runs the OfflineCI plugin against the stub console. Each test sends comma-separated console
 * commands, then polls until the expected text shows up in the console output joined with
 * ocilist.yml. Every test starts with that file deleted and the plugin newly enabled.
 */
package me.ixnodex;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Test;

public class OfflineCITest {

	/**
	 * Console messages are appended with no separator, so each expected string is consecutive
	 * messages run together, such as "[]" directly after a confirmation.
	 */
	private final StringBuffer out = new StringBuffer();
	private final Path ociList = Path.of("plugins/OfflineCI/ocilist.yml");

	@Before
	public void start() throws Exception {
		Files.deleteIfExists(this.ociList);
		Bukkit.start("me.ixnodex.OfflineCI");
	}

	// Waits for the text on the console or in ocilist.yml.
	private void run(String lines, String text) throws Exception {
		for(String line : lines.split(",")) Bukkit.run(line, this.out::append);
		while(!(this.out + Files.readString(this.ociList)).contains(text)) Thread.sleep(50);
	}

	@Test(timeout = 9000)
	public void clearsOnlinePlayerOrRefuses() throws Exception {
		this.run("join Steve,give Steve dirt,offlineci steve,inv Steve,offlineci a b,offlineci Nobody", "Steve§a's inventory has been cleared.[]§cInvalid arguments.§cPlayer Nobody has never entered");
	}

	@Test(timeout = 9000)
	public void queuesOfflinePlayerUntilJoin() throws Exception {
		this.run("join Bob", "");
		Thread.sleep(99);
		this.run("give Bob dirt,quit Bob,offlineci bob,offlineci Bob,offlineci Bob", "Bob added to OCI Queue.§cPlayer Bob removed from OCI Queue.§aPlayer Bob added");
		// Enables the plugin again as a new instance and drops the old listener.
		Bukkit.start("me.ixnodex.OfflineCI");
		this.run("join Bob", "ocilist: []");
		this.run("inv Bob", "Queue.[]");
	}

	@Test(timeout = 9000)
	public void waitsForAuthMeLogin() throws Exception {
		Bukkit.start("me.ixnodex.OfflineCI", "AuthMe");
		this.run("join Eve,give Eve dirt,quit Eve,offlineci Eve,join Eve", "Eve added to OCI Queue.");
		Thread.sleep(1500);
		this.run("inv Eve,login Eve", "ocilist: []");
		// Seeing "[dirt]" before the login and "[]" after it shows that the clear waited for the
		// login.
		this.run("inv Eve", "[dirt][]");
	}
}
