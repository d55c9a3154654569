// Bukkit stand-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	public final Vector<Listener> listeners = new Vector<>();
	public List<String> plugins;

	public void registerEvents(Listener listener, Object plugin) {
		this.listeners.add(listener);
	}

	public void callEvent(Object event) throws Exception {
		for(Listener listener : this.listeners) {
			for(Method method : listener.getClass().getMethods()) {
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
			}
		}
	}

	/**
	 * Returns the name string rather than a Plugin object when the name is listed.
	 */
	public Object getPlugin(String name) {
		return this.plugins.contains(name) ? name : null;
	}
}
