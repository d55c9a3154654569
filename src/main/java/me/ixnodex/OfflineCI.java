/*
 * A Bukkit plugin that wipes a named player's inventory: at once if they are online, otherwise by
 * queuing their UUID in a YAML list that is consumed when they next join. The command toggles a
 * player's queue entry. The join handler waits for AuthMe authentication when AuthMe is installed,
 * then clears the inventory, drops the entry and saves the file. Both paths share ociListConfig,
 * which onEnable loads, so it must run before any event or command.
 */
package me.ixnodex;

import fr.xephi.authme.api.v3.AuthMeApi;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class OfflineCI extends JavaPlugin implements Listener {
	
	/**
	 * Stores the queue as a string list under the key "ocilist", one UUID string per queued
	 * player.
	 */
	private final File ociListFile = new File(this.getDataFolder(), "ocilist.yml");
	private YamlConfiguration ociListConfig;
	
	private boolean hasAuthMe;
	private AuthMeApi authmeApi;
	
	public void onEnable() {
		// Copies the bundled default only when no file exists, so a saved queue survives restarts.
		if(!this.ociListFile.exists()) this.saveResource("ocilist.yml", false);
		this.ociListConfig  = YamlConfiguration.loadConfiguration(this.ociListFile);
		
		final PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(this, this);
		this.getCommand("offlineci").setExecutor(this);
		
		// Detects AuthMe by plugin name; hasAuthMe decides whether onLogin waits for
		// authentication.
		if(pm.getPlugin("AuthMe") != null) {
			this.hasAuthMe = true;
			this.authmeApi = AuthMeApi.getInstance();
			System.out.println("Has AUTHME");
		}else {
			this.hasAuthMe = false;
		}
	}
	
	YamlConfiguration getOciListConfig() {
		return this.ociListConfig;
	}
    
	@EventHandler
    public boolean onLogin(PlayerJoinEvent event) {
		// Runs on a separate thread so the one-second sleeps below don't hold up the join event.
		Thread thread = new Thread(() -> {
			// Wait until the player has authenticated through AuthMe
			if(this.hasAuthMe) {
				// Polls once a second with no upper bound, so the thread lives until the player
				// authenticates in AuthMe or leaves.
				while(!this.authmeApi.isAuthenticated(event.getPlayer())) {
					// If the player has left, the thread ends without clearing and the UUID stays
					// queued for the next join.
					if(Bukkit.getPlayerExact(event.getPlayer().getName()) == null) return;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}
			
			// Runs on the server thread, after any AuthMe wait above.
			Bukkit.getScheduler().runTask(this, () -> {
				// Only queued players are touched; the match is on the UUID string.
				if(this.getOciListConfig().getStringList("ocilist").contains(event.getPlayer().getUniqueId().toString())) {
					event.getPlayer().getInventory().clear();
					List<String> ociList = this.getOciListConfig().getStringList("ocilist");
					// Removes one occurrence of the UUID, so the player is cleared once per queue
					// entry.
					ociList.remove(event.getPlayer().getUniqueId().toString());
					this.getOciListConfig().set("ocilist", ociList);
				
					try {
						this.getOciListConfig().save(this.ociListFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		});
		thread.start();
		return true;
	}
	
	@Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// The lambda runs through run() below, on the calling thread, so all checks and saves
		// finish before onCommand returns.
		Thread thread = new Thread(() -> {
			if(sender instanceof Player) {
				Player s = (Player) sender;
    			// Only players are checked here; console senders skip the permission test.
    			if(!s.hasPermission("offlineci.oci")) {
    				sender.sendMessage("§cYou do not have permission to use this command.");
    				return;
    			}
			}
			
			if (args.length != 1) {
				sender.sendMessage("§cInvalid arguments.");
				return;
			}
	        		
			// Online players are cleared immediately and never queued.
			if(Bukkit.getPlayerExact(args[0]) != null) {
				Bukkit.getPlayerExact(args[0]).getInventory().clear();
				sender.sendMessage("§aPlayer §f" + Bukkit.getPlayerExact(args[0]).getName() + "§a's inventory has been cleared.");
				return;
			}
			
			String exactIgn = "";
			// Matches case-insensitively against players the server has seen, so "steve" finds
			// "Steve" and the stored casing is used below.
			for(OfflinePlayer op : Bukkit.getOfflinePlayers()) {
				if(args[0].equalsIgnoreCase(op.getName())) {
					exactIgn = op.getName();
					break;
				}
			}
			
			// The empty string means no known player matched.
			if(exactIgn.equalsIgnoreCase("")) {
				sender.sendMessage("§cPlayer " + args[0] + " has never entered the server.");
				return;
			}
			
			String uuid = Bukkit.getOfflinePlayer(exactIgn).getUniqueId().toString();
			
			// Toggles the entry: running the command twice for the same player cancels the queue.
			if(this.getOciListConfig().getStringList("ocilist").contains(uuid)) {
				List<String> ociList = this.getOciListConfig().getStringList("ocilist");
				ociList.remove(uuid);
				this.getOciListConfig().set("ocilist", ociList);
				try {
					this.getOciListConfig().save(this.ociListFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
				sender.sendMessage("§cPlayer " + exactIgn + " removed from OCI Queue.");
			}else {
				List<String> ociList = this.getOciListConfig().getStringList("ocilist");
				ociList.add(uuid);
				this.getOciListConfig().set("ocilist", ociList);
				try {
					this.getOciListConfig().save(this.ociListFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
				sender.sendMessage("§aPlayer " + exactIgn + " added to OCI Queue.");
			}
		});
		thread.run();
		return true;
    }
}
