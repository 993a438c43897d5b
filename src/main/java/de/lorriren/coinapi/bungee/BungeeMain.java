/*
 * BungeeCord plugin entry point that loads chat settings and MySQL credentials from config.yml,
 * connects, and registers the /coins command and the login listener. On first start it creates the
 * data folder and writes a full default config; later starts read the existing file as is. Setup
 * runs only when the database is not "unknown": it opens the connection, builds the static
 * BungeeCoinAPI, registers the command unless BlockCommands is true, registers the listener, and
 * sets couldConnect. onDisable checks couldConnect before closing. The prefix, message template,
 * language and flag live on this instance, which CoinsCommand reaches through the static
 * getBungeeMain.
 */
package de.lorriren.coinapi.bungee;

import de.lorriren.coinapi.MySQLConnection;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class BungeeMain extends Plugin {

	private static BungeeMain bungeeMain;
	private MySQLConnection mySQLConnection;
	private boolean couldConnect = false;
	
	private String prefix;
	private String coinMessage;
	private String language;
	private boolean blockcommands;

	@Override
	public void onEnable() {
		setBungeeMain(this);
		
		if(!getDataFolder().exists()) {
			getDataFolder().mkdirs();
		}
		
		// These are declared outside the try so the connection step below can read them; they stay
		// empty if reading the config throws.
		String user = "";
		String password = "";
		String host = "";
		String database = "";
		String port = "";
		
		File file = new File(getDataFolder(), "config.yml");
		try {
			// Defaults are written only when the file is missing. An existing file is read as is,
			// with none of these keys filled in.
			if(!file.exists()) {
				file.createNewFile();
				Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
				cfg.set("Chat.Prefix", "&8[&cCoins&8] ");
				cfg.set("Chat.CoinMessage", "&7You have &e%coins% coins&7!");
				cfg.set("Chat.Language", "en");
				cfg.set("BlockCommands", false);
				cfg.set("MySQL.User", "root");
				cfg.set("MySQL.Password", "password");
				cfg.set("MySQL.Host", "localhost");
				cfg.set("MySQL.Database", "unknown");
				cfg.set("MySQL.Port", "3306");
				
				ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
			}
			
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			user = cfg.getString("MySQL.User");
			password = cfg.getString("MySQL.Password");
			host = cfg.getString("MySQL.Host");
			database = cfg.getString("MySQL.Database");
			port = cfg.getString("MySQL.Port");
			
			// Every & becomes the section sign, which Minecraft reads as a formatting code, so
			// "&7" in the config turns into "§7". The same is done for the coin message.
			setPrefix(cfg.getString("Chat.Prefix").replaceAll("&", "\u00a7"));
			setCoinMessage(cfg.getString("Chat.CoinMessage").replaceAll("&", "\u00a7"));
			setLanguage(cfg.getString("Chat.Language"));
			setBlockcommands(cfg.getBoolean("BlockCommands"));
		} catch (IOException exc) {
			exc.printStackTrace();
		} 
		
		if(!database.equals("unknown")) {
			setMySQLConnection(new MySQLConnection(user, password, host, database, port));
			getMySQLConnection().connect();
			new BungeeCoinAPI(getMySQLConnection());
			// With BlockCommands true, /coins is left unregistered, while the API and login
			// registration still run.
			if(!isBlockcommands()) {
				ProxyServer.getInstance().getPluginManager().registerCommand(this, new CoinsCommand());
			} 
			// The listener is registered only in this branch because it writes through
			// BungeeCoinAPI, whose static store exists only after the line above.
			ProxyServer.getInstance().getPluginManager().registerListener(this, new LoginListener());
			setCouldConnect(true);
		} else {
			System.out.println("CoinAPI - MySQL Daten bitte erst angeben.");
			setCouldConnect(false);
		}
		
		// If the config could not be read, prefix was never set, and the concatenation then starts
		// with the text "null".
		ProxyServer.getInstance().getConsole().sendMessage(getPrefix() + "\u00a7aCoinAPI enabled! \u00a77by \u00a7bCoinDev(https://coindev.example)");
	}

	@Override
	public void onDisable() {
		if(isCouldConnect()) {
			getMySQLConnection().close();
		}
		
		ProxyServer.getInstance().getConsole().sendMessage(getPrefix() + "\u00a7aCoinAPI disabled! \u00a77by \u00a7bCoinDev(https://coindev.example)");
	}

	public static BungeeMain getBungeeMain() {
		return BungeeMain.bungeeMain;
	}

	public static void setBungeeMain(BungeeMain bungeeMain) {
		BungeeMain.bungeeMain = bungeeMain;
	}

	public MySQLConnection getMySQLConnection() {
		return mySQLConnection;
	}
	public void setMySQLConnection(MySQLConnection mySQLConnection) {
		this.mySQLConnection = mySQLConnection;
	}
	public boolean isCouldConnect() {
		return couldConnect;
	}
	public void setCouldConnect(boolean couldConnect) {
		this.couldConnect = couldConnect;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getCoinMessage() {
		return coinMessage;
	}

	public void setCoinMessage(String coinMessage) {
		this.coinMessage = coinMessage;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public boolean isBlockcommands() {
		return blockcommands;
	}

	public void setBlockcommands(boolean blockcommands) {
		this.blockcommands = blockcommands;
	}
}
