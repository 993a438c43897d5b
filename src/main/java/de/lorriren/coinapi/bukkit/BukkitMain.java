/*
 * Bukkit plugin entry point that reads MySQL credentials from config.yml in the plugin folder,
 * opens the connection and sets up the static BukkitCoinAPI. onEnable writes missing defaults back
 * to the file. It connects only when the database name is no longer the default "unknown".
 * couldConnect records that outcome, so onDisable closes the connection only when one was opened.
 * The enabled instance is kept in a static field, which getBukkitMain returns.
 */
package de.lorriren.coinapi.bukkit;

import de.lorriren.coinapi.MySQLConnection;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitMain extends JavaPlugin {

	private static BukkitMain bukkitMain;
	private MySQLConnection mySQLConnection;
	/**
	 * Becomes true only after connect() and the API setup have run; it guards close() in
	 * onDisable.
	 */
	private boolean couldConnect = false;

	public static BukkitMain getBukkitMain() {
		return BukkitMain.bukkitMain;
	}

	public static void setBukkitMain(BukkitMain bukkitMain) {
		BukkitMain.bukkitMain = bukkitMain;
	}

	@Override
	public void onEnable() {
		setBukkitMain(this);
		
		File file = new File(getDataFolder(), "config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// With copyDefaults on, the save below writes any missing keys with these default values
		// into the file. A fresh install thus gets a template to edit, and values already in the
		// file are kept.
		cfg.options().copyDefaults(true);
		cfg.addDefault("MySQL.User", "root");
		cfg.addDefault("MySQL.Password", "password");
		cfg.addDefault("MySQL.Host", "localhost");
		cfg.addDefault("MySQL.Database", "unknown");
		cfg.addDefault("MySQL.Port", "3306");
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}

		String user = cfg.getString("MySQL.User");
		String password = cfg.getString("MySQL.Password");
		String host = cfg.getString("MySQL.Host");
		String database = cfg.getString("MySQL.Database");
		// The port is kept as a string and passed to MySQLConnection as such.
		String port = cfg.getString("MySQL.Port");
		
		// A database still named "unknown", in any letter case, means the config was not filled
		// in. In that case no connection or BukkitCoinAPI is created, so its static methods have
		// no store behind them.
		if(!database.equalsIgnoreCase("unknown")) {
			setMySQLConnection(new MySQLConnection(user, password, host, database, port));
			getMySQLConnection().connect();
			new BukkitCoinAPI(getMySQLConnection());
			setCouldConnect(true);
		} else {
			System.out.println("CoinAPI - Bitte gib die MySQL Daten an.");
			setCouldConnect(false);
		}
		
		Bukkit.getServer().getConsoleSender().sendMessage("\u00a7aCoinAPI enabled! \u00a77by \u00a7bCoinDev(https://coindev.example)");
	}

	@Override
	public void onDisable() {
		if(isCouldConnect()) {
			getMySQLConnection().close();
		}
		
		Bukkit.getServer().getConsoleSender().sendMessage("\u00a7aCoinAPI disabled! \u00a77by \u00a7bCoinDev(https://coindev.example)");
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
}
