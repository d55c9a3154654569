package me.ixnodex;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Test;

public class OfflineCITest {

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

	private boolean cleared(String name) {
		return Bukkit.getPlayerExact(name).getInventory().isEmpty();
	}

	@Test(timeout = 9000)
	public void clearsOnlinePlayer() throws Exception {
		this.run("join Steve,give Steve dirt,offlineci steve", "Steve§a's inventory has been cleared.");
		assertTrue(this.cleared("Steve"));
	}

	@Test(timeout = 9000)
	public void queuesOfflinePlayerUntilJoin() throws Exception {
		this.run("join Bob,give Bob dirt,quit Bob,offlineci bob", "Bob added to OCI Queue.");
		this.run("offlineci Bob", "Bob removed from OCI Queue.");
		this.out.setLength(0);
		this.run("offlineci Bob", "Bob added to OCI Queue.");
		Bukkit.start("me.ixnodex.OfflineCI");
		this.run("join Bob", "ocilist: []");
		assertTrue(this.cleared("Bob"));
	}

	@Test(timeout = 9000)
	public void refusesBadArguments() throws Exception {
		this.run("offlineci a b", "§cInvalid arguments.");
		this.run("offlineci Nobody", "Nobody has never entered the server.");
	}

	@Test(timeout = 9000)
	public void waitsForAuthMeLogin() throws Exception {
		Bukkit.start("me.ixnodex.OfflineCI", "AuthMe");
		this.run("join Eve,give Eve dirt,quit Eve,offlineci Eve", "Eve added to OCI Queue.");
		Bukkit.run("join Eve", this.out::append);
		Thread.sleep(1500);
		this.run("inv Eve", "[dirt]");
		this.run("login Eve", "ocilist: []");
		assertTrue(this.cleared("Eve"));
	}
}
