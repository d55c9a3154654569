// Bukkit server stand-in and console.
package org.bukkit;

import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {

	public static final Map<String, Command> commands = new ConcurrentHashMap<>();
	static final Map<String, Player> players = new ConcurrentHashMap<>();
	static final Map<String, Player> online = new ConcurrentHashMap<>();
	static final PluginManager pluginManager = new PluginManager();

	public static void main(String[] args) throws Exception {
		start(args);
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()) run(in.nextLine(), System.out::println);
		System.exit(0);
	}

	public static void start(String... args) throws Exception {
		pluginManager.listeners.clear();
		pluginManager.plugins = Arrays.asList(args);
		((JavaPlugin) Class.forName(args[0]).getConstructor().newInstance()).onEnable();
	}

	public static synchronized void run(String line, CommandSender sender) throws Exception {
		String[] words = line.split(" ");
		String name = words.length > 1 ? words[1].toLowerCase() : "";
		Player player = players.get(name);
		switch(words[0]) {
		case "join" -> {
			online.put(name, players.computeIfAbsent(name, key -> new Player(words[1])));
			pluginManager.callEvent(new PlayerJoinEvent(online.get(name)));
		}
		case "quit" -> online.remove(name);
		case "give" -> player.getInventory().add(words[2]);
		case "inv" -> sender.sendMessage(player.getInventory().toString());
		case "login" -> player.loggedIn = true;
		default -> {
			Command command = commands.get(words[0]);
			command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		}
	}

	public static Player getPlayerExact(String name) {
		return online.get(name.toLowerCase());
	}

	public static Iterable<Player> getOfflinePlayers() {
		return players.values();
	}

	/**
	 * An unknown name gives null in this stub, while Bukkit returns an OfflinePlayer for any name.
	 */
	public static OfflinePlayer getOfflinePlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * runTask runs the task at once on the calling thread, holding the same lock as run, where
	 * Bukkit defers it to the main thread's next tick.
	 */
	public static BukkitScheduler getScheduler() {
		return (plugin, task) -> {
			synchronized(Bukkit.class) {
				task.run();
			}
		};
	}
}
