// Bukkit stand-in: top-level keys of a YAML file, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	// A missing or unreadable file gives an empty configuration.
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration configuration = new YamlConfiguration();
		Map<String, Object> values = new Yaml().load(reader);
		if (values != null) {
			configuration.values.putAll(values);
		}
		return configuration;
	}

	// A new list on each call, as Bukkit's: changing it changes nothing here.
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = values.get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	/**
	 * A null value is kept and saved here, unlike Bukkit, which removes the key.
	 */
	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void save(File file) throws IOException {
		Files.write(file.toPath(), new Yaml().dump(values).getBytes(StandardCharsets.UTF_8));
	}
}
