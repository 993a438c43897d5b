/*
 * Calls CoinsMySQL directly on one MySQLConnection opened once for the class, and checks the rows
 * through Host's separate connection to the same database.
 */
package de.lorriren.coinapi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mysql.cj.jdbc.JdbcConnection;

class CoinsMySQLTest {

	static MySQLConnection mySQLConnection;
	static CoinsMySQL coinsMySQL;

	@BeforeAll
	static void connect() {
		mySQLConnection = new MySQLConnection(Host.USER, Host.PASSWORD, "localhost", Host.DATABASE, Host.PORT);
		mySQLConnection.connect();
		coinsMySQL = new CoinsMySQL(mySQLConnection);
	}

	@Test
	void registersEachPlayerOnceWithZero() throws Exception {
		UUID registered = UUID.randomUUID();
		coinsMySQL.registerPlayer(registered);
		// A second registration must not add a row.
		coinsMySQL.registerPlayer(registered);
		assertEquals(List.of(0), Host.coins(registered));

		UUID unknown = UUID.randomUUID();
		// getCoins on an unknown player answers 0 and registers it with 0.
		assertEquals(0, coinsMySQL.getCoins(unknown));
		assertEquals(List.of(0), Host.coins(unknown));
	}

	@Test
	void ignoresAmountsThatBreakTheRules() throws Exception {
		UUID uuid = UUID.randomUUID();
		coinsMySQL.setCoins(uuid, 5);
		coinsMySQL.setCoins(uuid, -1);
		coinsMySQL.addCoins(uuid, -3);
		coinsMySQL.removeCoins(uuid, -2);
		// Only the first set sticks: a negative set, add or remove, and removing 8 from 5, each
		// leave 5.
		coinsMySQL.removeCoins(uuid, 8);
		assertEquals(List.of(5), Host.coins(uuid));
		// No statement of the shared connection may be left open.
		assertEquals(0, mySQLConnection.getConnection().unwrap(JdbcConnection.class).getActiveStatementCount());
	}

	@Test
	void givesUpWhenTheConnectionIsLost() {
		MySQLConnection lost = new MySQLConnection(Host.USER, Host.PASSWORD, "localhost", Host.DATABASE, Host.PORT);
		lost.connect();
		CoinsMySQL store = new CoinsMySQL(lost);
		lost.close();
		UUID uuid = UUID.randomUUID();
		store.setCoins(uuid, 5);
		store.addCoins(uuid, 5);
		store.removeCoins(uuid, 5);
		// With the connection closed the three writes return normally and getCoins answers -1.
		assertEquals(-1, store.getCoins(uuid));
	}
}
