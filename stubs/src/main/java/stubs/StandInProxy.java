/*
 * Stands in for the BungeeCord proxy, which is not served: bungeecord-api's own PluginManager loads
 * the plug-ins in ./plugins, then console lines log players in and run their commands until "end".
 * No network and no servers; players are answering proxies of ProxiedPlayer.
 */
package stubs;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class StandInProxy extends ProxyServer {

	private final Logger logger = Logger.getLogger("Proxy");
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<String, ProxiedPlayer> players = new HashMap<>();
	/**
	 * With no permissions the console fails every hasPermission check, unlike BungeeCord's
	 * console, which has every permission.
	 */
	private final CommandSender console = sender("CONSOLE", List.of(), CommandSender.class);

	public static void main(String[] args) throws Exception {
		StandInProxy proxy = new StandInProxy();
		ProxyServer.setInstance(proxy);
		proxy.pluginManager.detectPlugins(proxy.getPluginsFolder());
		proxy.pluginManager.loadPlugins();
		proxy.pluginManager.enablePlugins();
		Collection<Plugin> plugins = proxy.pluginManager.getPlugins();
		Console.run("end", () -> plugins.iterator().next().getClass().getClassLoader(), proxy::line, () -> plugins.forEach(Plugin::onDisable));
	}

	/** "login <name> [permission ...]", "<name> /<command line>", or a command of the console. */
	private void line(String line) {
		String[] words = line.split(" ");
		if (words[0].equals("login")) {
			List<String> permissions = Arrays.asList(words).subList(2, words.length);
			// Only LoginEvent is fired and its result is ignored: the player is added even if a
			// listener cancels the login, which BungeeCord would refuse, and no PostLoginEvent
			// follows.
			pluginManager.callEvent(new LoginEvent(sender(words[1], permissions, PendingConnection.class), (event, error) -> {}));
			players.put(words[1], sender(words[1], permissions, ProxiedPlayer.class));
		} else if (words.length > 1 && words[1].startsWith("/")) {
			pluginManager.dispatchCommand(players.get(words[0]), line.substring(words[0].length() + 2));
		} else {
			pluginManager.dispatchCommand(console, line);
		}
	}

	/** A sender with an offline-mode UUID that prints what it is sent after its name. */
	@SuppressWarnings("unchecked")
	private <T> T sender(String name, List<String> permissions, Class<?>... types) {
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		return (T) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), types, (proxy, method, args) -> switch (method.getName()) {
			case "getName" -> name;
			case "getUniqueId" -> uuid;
			case "hasPermission" -> permissions.contains(args[0]);
			case "sendMessage" -> {
				System.out.println(name + ": " + args[0]);
				yield null;
			}
			default -> method.getReturnType() == boolean.class ? false : null;
		});
	}

	public Logger getLogger() { return logger; }
	/**
	 * Exact-name lookup, unlike BungeeCord, which matches player names regardless of case.
	 */
	public ProxiedPlayer getPlayer(String name) { return players.get(name); }
	public PluginManager getPluginManager() { return pluginManager; }
	public CommandSender getConsole() { return console; }
	public File getPluginsFolder() { return new File("plugins"); }
	public Collection<String> getDisabledCommands() { return List.of(); }
	public ProxyConfig getConfig() { return sender("config", List.of(), ProxyConfig.class); }

	// Nothing calls these.
	public String getName() { return null; }
	public String getVersion() { return null; }
	public String getTranslation(String name, Object... args) { return null; }
	public Collection<ProxiedPlayer> getPlayers() { return null; }
	/**
	 * Gives null even for a logged-in player, unlike BungeeCord.
	 */
	public ProxiedPlayer getPlayer(UUID uuid) { return null; }
	public Map<String, ServerInfo> getServers() { return null; }
	public ServerInfo getServerInfo(String name) { return null; }
	public ConfigurationAdapter getConfigurationAdapter() { return null; }
	public void setConfigurationAdapter(ConfigurationAdapter adapter) {}
	public ReconnectHandler getReconnectHandler() { return null; }
	public void setReconnectHandler(ReconnectHandler handler) {}
	public void stop() {}
	public void stop(String reason) {}
	public void registerChannel(String channel) {}
	public void unregisterChannel(String channel) {}
	public Collection<String> getChannels() { return null; }
	public String getGameVersion() { return null; }
	public int getProtocolVersion() { return 0; }
	public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { return null; }
	public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { return null; }
	public TaskScheduler getScheduler() { return null; }
	public int getOnlineCount() { return 0; }
	public void broadcast(String message) {}
	public void broadcast(BaseComponent... message) {}
	public void broadcast(BaseComponent message) {}
	public Collection<ProxiedPlayer> matchPlayer(String match) { return null; }
	public Title createTitle() { return null; }
	public Unsafe unsafe() { return null; }
}
