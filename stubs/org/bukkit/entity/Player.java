// Bukkit stand-in.
package org.bukkit.entity;

import java.util.UUID;
import java.util.Vector;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender, OfflinePlayer {

	private final String name;
	private final Vector<String> inventory = new Vector<>();
	public boolean op;
	public volatile boolean loggedIn;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + this.name).getBytes());
	}

	/**
	 * Grants any permission exactly when op is set, where Bukkit checks the named permission.
	 */
	public boolean hasPermission(String permission) {
		return this.op;
	}

	public Vector<String> getInventory() {
		return this.inventory;
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}
}
