// Bukkit stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

	private Map<String, Object> values;

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		// A failed read leaves values null here, so later calls throw, while Bukkit returns an
		// empty configuration.
		try {
			config.values = new Yaml().load(Files.readString(file.toPath()));
		} catch (IOException e) {
		}
		return config;
	}

	public List<String> getStringList(String path) {
		return new ArrayList<>((List<String>) this.values.getOrDefault(path, List.of()));
	}

	public void set(String path, Object value) {
		this.values.put(path, value);
	}

	public void save(File file) throws IOException {
		Files.writeString(file.toPath(), new Yaml().dump(this.values));
	}
}
