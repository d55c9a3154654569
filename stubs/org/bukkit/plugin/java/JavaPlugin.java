// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {

	public File getDataFolder() {
		return new File("plugins", this.getClass().getSimpleName());
	}

	/**
	 * Ignores replace, so an existing file stays and the copy error is printed, while Bukkit
	 * overwrites it when replace is true.
	 */
	public void saveResource(String path, boolean replace) {
		this.getDataFolder().mkdirs();
		try {
			Files.copy(this.getClass().getResourceAsStream("/" + path), this.getDataFolder().toPath().resolve(path));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Command getCommand(String name) {
		return Bukkit.commands.computeIfAbsent(name, key -> new Command());
	}

	public abstract void onEnable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
