/*
 * Exposes the CoinsMySQL balance operations as static methods for other code on a Bukkit server,
 * each forwarding its arguments unchanged.
 */
package de.lorriren.coinapi.bukkit;

import de.lorriren.coinapi.CoinsMySQL;
import de.lorriren.coinapi.MySQLConnection;

import java.util.UUID;

public class BukkitCoinAPI {
	
	private MySQLConnection mySQLConnection;
	/**
	 * Static and set only by the constructor, so the static methods need an instance to have been
	 * created first; BukkitMain does this after connecting. A later construction replaces the
	 * shared store.
	 */
	private static CoinsMySQL coinsMySQL;
	
	public BukkitCoinAPI(MySQLConnection mySQLConnection) {
		this.mySQLConnection = mySQLConnection;
		coinsMySQL = new CoinsMySQL(mySQLConnection);

	}
	
	public static void registerPlayer(UUID uuid) {
		coinsMySQL.registerPlayer(uuid);
	}
	
	public static boolean isExists(UUID uuid) {
		return coinsMySQL.isExists(uuid);
	}
	
	public static void setCoins(UUID uuid, int coins) {
		coinsMySQL.setCoins(uuid, coins);
	}
	
	public static Integer getCoins(UUID uuid) {
		return coinsMySQL.getCoins(uuid);
	}
	
	public static void addCoins(UUID uuid, int coins) {
		coinsMySQL.addCoins(uuid, coins);
	}
	
	public static void removeCoins(UUID uuid, int coins) {
		coinsMySQL.removeCoins(uuid, coins);
	}
}
