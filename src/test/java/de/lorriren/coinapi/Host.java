package de.lorriren.coinapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A stand-in host of stubs/ in a folder of its own, with the built jar in its plugins folder, and
 * the test database, whose settings match .ci/run unless system properties say otherwise.
 */
class Host {

	static final String USER = System.getProperty("db.user", "coinapi");
	static final String PASSWORD = System.getProperty("db.password", "coinapi");
	static final String DATABASE = System.getProperty("db.name", "coinapi");
	static final String PORT = System.getProperty("db.port", "3306");
	static final String MYSQL = "MySQL:\n  User: " + USER + "\n  Password: " + PASSWORD + "\n  Host: localhost\n  Database: " + DATABASE + "\n  Port: '" + PORT + "'\n";

	private final Path folder;

	/** A host with the given config.yml, or none, on a database without the Coins table. */
	Host(String config) throws Exception {
		folder = Files.createTempDirectory(Files.createDirectories(Path.of("target/hosts")), "host");
		Files.createDirectories(folder.resolve("plugins/CoinAPI"));
		Files.copy(Path.of("target/CoinAPI.jar"), folder.resolve("plugins/CoinAPI.jar"));
		if (config != null) {
			Files.writeString(folder.resolve("plugins/CoinAPI/config.yml"), config);
		}
		try (Connection connection = database()) {
			connection.createStatement().execute("DROP TABLE IF EXISTS Coins");
		}
	}

	String config() throws IOException {
		return Files.readString(folder.resolve("plugins/CoinAPI/config.yml"));
	}

	/** Starts stubs.<main>, types the lines, and gives what it printed without colour codes. */
	String run(String main, String... lines) throws Exception {
		String classpath = Path.of("stubs/target/stubs.jar").toAbsolutePath().toString();
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8", "-cp", classpath, "stubs." + main)
				.directory(folder.toFile()).redirectErrorStream(true).start();
		try (OutputStream in = process.getOutputStream()) {
			in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
		}
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		return out.replaceAll("\u00a7.", "");
	}

	/** The six API calls of another plug-in, by the call line, on the database the plug-in connected to. */
	void api(String main, String api) throws Exception {
		UUID uuid = UUID.randomUUID();
		String call = "call " + api + " ";
		String out = run(main, call + "isExists " + uuid, call + "registerPlayer " + uuid, call + "isExists " + uuid,
				call + "setCoins " + uuid + " 5", call + "addCoins " + uuid + " 4", call + "removeCoins " + uuid + " 2", call + "getCoins " + uuid);
		assertTrue(out.contains("false\ntrue\n7\n"), out);
		assertEquals(List.of(7), coins(uuid));
	}

	static Connection database() throws SQLException {
		return DriverManager.getConnection("jdbc:mysql://localhost:" + PORT + "/" + DATABASE, USER, PASSWORD);
	}

	/** The COINS of each row of the player. */
	static List<Integer> coins(UUID uuid) throws SQLException {
		try (Connection connection = database()) {
			PreparedStatement statement = connection.prepareStatement("SELECT COINS FROM Coins WHERE UUID = ?");
			statement.setString(1, uuid.toString());
			ResultSet resultSet = statement.executeQuery();
			List<Integer> coins = new ArrayList<>();
			while (resultSet.next()) {
				coins.add(resultSet.getInt(1));
			}
			return coins;
		}
	}

	/** Connections the database saw end without being closed. */
	static int abortedClients() throws SQLException {
		try (Connection connection = database()) {
			ResultSet resultSet = connection.createStatement().executeQuery("SHOW GLOBAL STATUS LIKE 'Aborted_clients'");
			resultSet.next();
			return resultSet.getInt(2);
		}
	}
}
