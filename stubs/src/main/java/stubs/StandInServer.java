/*
 * Stands in for a Bukkit server, which is not served: enables each plug-in jar in ./plugins by its
 * plugin.yml, then reads console lines until "stop". No worlds, players or network.
 */
package stubs;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return System.out::println;
	}

	public static void main(String[] args) throws Exception {
		List<JavaPlugin> plugins = new ArrayList<>();
		for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) {
			URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader());
			Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
			plugin.setDataFolder(new File("plugins", (String) description.get("name")));
			plugins.add(plugin);
		}
		Bukkit.setServer(new StandInServer());
		plugins.forEach(JavaPlugin::onEnable);
		Console.run("stop", () -> plugins.get(0).getClass().getClassLoader(), line -> System.out.println("Unknown command."), () -> plugins.forEach(JavaPlugin::onDisable));
	}
}
