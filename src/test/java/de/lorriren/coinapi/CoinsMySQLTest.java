package de.lorriren.coinapi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CoinsMySQLTest {

	static CoinsMySQL coinsMySQL;

	@BeforeAll
	static void connect() {
		MySQLConnection mySQLConnection = new MySQLConnection(Host.USER, Host.PASSWORD, "localhost", Host.DATABASE, Host.PORT);
		mySQLConnection.connect();
		coinsMySQL = new CoinsMySQL(mySQLConnection);
	}

	@Test
	void registersEachPlayerOnceWithZero() throws Exception {
		UUID registered = UUID.randomUUID();
		coinsMySQL.registerPlayer(registered);
		coinsMySQL.registerPlayer(registered);
		assertEquals(List.of(0), Host.coins(registered));

		UUID unknown = UUID.randomUUID();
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
		coinsMySQL.removeCoins(uuid, 8);
		assertEquals(List.of(5), Host.coins(uuid));
	}
}
