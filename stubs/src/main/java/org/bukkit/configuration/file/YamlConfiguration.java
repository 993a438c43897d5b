/*
 * Stands in for the Bukkit API's YamlConfiguration, which is not served: a missing file reads as
 * empty.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		if (file.isFile()) {
			try (Reader reader = new FileReader(file)) {
				Map<String, Object> values = new Yaml().load(reader);
				if (values != null) {
					configuration.values = values;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return configuration;
	}
}
