/*
 * Runs the built jar under StandInProxy through Host, typing login, player-command, console and
 * call lines, and checks the written config.yml, what players a and b were sent and the Coins
 * rows. Every new Host drops the Coins table, so each proxy call starts from an empty table, while
 * runs on one Host share it.
 */
package de.lorriren.coinapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/** The built jar on the stand-in proxy. */
class BungeeTest {

	static final String PROXY = "StandInProxy";

	static Host proxy(String language, boolean blockCommands) throws Exception {
		return new Host("Chat:\n  Prefix: '&8[Coins] '\n  CoinMessage: '&7You have %coins% coins'\n  Language: " + language + "\nBlockCommands: " + blockCommands + "\n" + Host.MYSQL);
	}

	/** What players a and b were sent. */
	static List<String> said(String out) {
		// StandInProxy prints what a player is sent after its name and a colon; CONSOLE lines and
		// other output are dropped.
		return out.lines().filter(line -> line.matches("[ab]: .*")).toList();
	}

	static UUID player(String name) {
		// Same name-based UUID StandInProxy gives a logged-in player, so Host.coins finds that
		// player's row.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void firstStartWritesTheDefaultsAndWaitsForTheDatabase() throws Exception {
		Host host = new Host(null);
		String out = host.run(PROXY, "login a", "a /coins");
		assertEquals("Chat:\n  Prefix: '&8[&cCoins&8] '\n  CoinMessage: '&7You have &e%coins% coins&7!'\n  Language: en\nBlockCommands: false\n"
				+ "MySQL:\n  User: root\n  Password: password\n  Host: localhost\n  Database: unknown\n  Port: '3306'\n", host.config());
		assertTrue(out.contains("CoinAPI - MySQL Daten bitte erst angeben.\n"), out);
		assertTrue(out.contains("CONSOLE: [Coins] CoinAPI enabled! by CoinDev"), out);
		// Without database settings, /coins gets player a no reply.
		assertEquals(List.of(), said(out));
	}

	@Test
	void blockCommandsLeavesCoinsUnregisteredWhileLoginRegisters() throws Exception {
		assertEquals(List.of(), said(proxy("en", true).run(PROXY, "login a", "a /coins")));
		// The login alone wrote a's row with 0, though /coins answered nothing with BlockCommands
		// on.
		assertEquals(List.of(0), Host.coins(player("a")));
	}

	@Test
	void loginGivesANewPlayerZeroAndKeepsTheBalance() throws Exception {
		Host host = proxy("en", false);
		host.run(PROXY, "login a", "call de.lorriren.coinapi.bungee.BungeeCoinAPI addCoins " + player("a") + " 5");
		// Same Host, so the table survives between runs: a keeps 5 and b starts at 0.
		host.run(PROXY, "login a", "login b");
		assertEquals(List.of(5), Host.coins(player("a")));
		assertEquals(List.of(0), Host.coins(player("b")));
	}

	@Test
	void coinsShowsTheBalanceAndTheUsageOnlyWithPermission() throws Exception {
		String out = proxy("en", false).run(PROXY, "login a", "login b CoinAPI.CoinCommand", "a /coins", "a /coins x", "b /coins");
		// a lacks CoinAPI.CoinCommand, so both its lines, even with an argument, only show the
		// balance; b has it, so bare /coins shows the balance, then the usage.
		assertEquals(List.of("a: [Coins] You have 0 coins", "a: [Coins] You have 0 coins", "b: [Coins] You have 0 coins",
				"b: [Coins] /coins <Player> <set|add|remove> <amount>"), said(out));
	}

	@Test
	void setAddAndRemoveReplyInTheLanguageAndChangeTheBalance() throws Exception {
		String[] lines = { "login a CoinAPI.CoinCommand", "login b", "a /coins b set 10", "a /coins b add 5", "a /coins b remove 3" };
		assertEquals(List.of("a: [Coins] You set b 10 coins.", "a: [Coins] You added b 5 coins.", "a: [Coins] You removed b 3 coins."),
				said(proxy("en", false).run(PROXY, lines)));
		assertEquals(List.of(12), Host.coins(player("b")));
		assertEquals(List.of("a: [Coins] Du hast b 10 Coins gesetzt!", "a: [Coins] Du hast b 5 Coins hinzugefügt!", "a: [Coins] Du hast b 3 Coins abgezogen!"),
				said(proxy("de", false).run(PROXY, lines)));
		assertEquals(List.of(), said(proxy("fr", false).run(PROXY, lines)));
		// Each proxy call drops the table, so 12 again shows the fr run still applied set 10, add
		// 5 and remove 3 while replying nothing.
		assertEquals(List.of(12), Host.coins(player("b")));
	}

	@Test
	void coinsRefusesWhatItCannotDo() throws Exception {
		String out = proxy("en", false).run(PROXY, "login a", "login b CoinAPI.CoinCommand", "a /coins b set 1", "b /coins c set 1", "b /coins a set x", "b /coins a give 1", "coins");
		// a lacks the permission, c never logged in, x is no int and give is no action; the
		// console line coins gets its players-only reply outside said.
		assertEquals(List.of("a: [Coins] You aren't allowed to do this!", "b: [Coins] You can only change the coins from online players!",
				"b: [Coins] <amount> must be an int!", "b: [Coins] /coins <Player> <set|add|remove> <amount>"), said(out));
		assertTrue(out.contains("Nur für Spieler!\n"), out);
		assertEquals(List.of(0), Host.coins(player("a")));
	}

	@Test
	void endClosesTheConnection() throws Exception {
		int abortedClients = Host.abortedClients();
		assertTrue(proxy("en", false).run(PROXY, "end").contains("CONSOLE: [Coins] CoinAPI disabled! by CoinDev"));
		assertEquals(abortedClients, Host.abortedClients());
	}

	@Test
	void apiWorksOnTheConnectedDatabase() throws Exception {
		proxy("en", false).api(PROXY, "de.lorriren.coinapi.bungee.BungeeCoinAPI");
	}
}
