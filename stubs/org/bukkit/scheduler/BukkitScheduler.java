// Bukkit stand-in.
package org.bukkit.scheduler;

public interface BukkitScheduler {
	/**
	 * Returns nothing here, while Bukkit's runTask returns a BukkitTask.
	 */
	void runTask(Object plugin, Runnable task);
}
