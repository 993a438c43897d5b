/*
 * Runs the built jar under StandInServer through Host and checks the config.yml it leaves, the
 * console output and the Coins rows.
 */
package de.lorriren.coinapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/** The built jar on the stand-in server. */
class BukkitTest {

	static final String SERVER = "StandInServer";

	@Test
	void startAddsTheMissingDefaultsAndConnectsOnlyToASetDatabase() throws Exception {
		Host host = new Host("MySQL:\n  User: someone\n  Database: UNKNOWN\n");
		String out = host.run(SERVER);
		// Keys from the file keep their values and order; only the three missing defaults are
		// appended, Port as the string '3306'.
		assertEquals("MySQL:\n  User: someone\n  Database: UNKNOWN\n  Password: password\n  Host: localhost\n  Port: '3306'\n", host.config());
		assertTrue(out.contains("CoinAPI - Bitte gib die MySQL Daten an.\nCoinAPI enabled! by CoinDev"), out);

		UUID uuid = UUID.randomUUID();
		assertTrue(new Host(Host.MYSQL).run(SERVER, "call de.lorriren.coinapi.bukkit.BukkitCoinAPI getCoins " + uuid).contains("CoinAPI enabled! by CoinDev"));
		// One row with 0 coins: getCoins on an unknown UUID registered it.
		assertEquals(List.of(0), Host.coins(uuid));
	}

	@Test
	void stopClosesTheConnection() throws Exception {
		int abortedClients = Host.abortedClients();
		assertTrue(new Host(Host.MYSQL).run(SERVER, "stop").contains("CoinAPI disabled! by CoinDev"));
		// An unchanged Aborted_clients count means stop closed the connection.
		assertEquals(abortedClients, Host.abortedClients());
	}

	@Test
	void apiWorksOnTheConnectedDatabase() throws Exception {
		new Host(Host.MYSQL).api(SERVER, "de.lorriren.coinapi.bukkit.BukkitCoinAPI");
	}
}
