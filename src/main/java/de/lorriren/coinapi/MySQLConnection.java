package de.lorriren.coinapi;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * One JDBC connection to the MySQL database named in config.yml, shared by CoinsMySQL.
 */
public class MySQLConnection {
	
	private final String user;
	private final String password;
	private final String host;
	private final String database;
	private final String port;
	private Connection connection;
	
	public MySQLConnection(String user, String password, String host, String database, String port) {
		this.user = user;
		this.password = password;
		this.host = host;
		this.database = database;
		this.port = port;
	}
	
	public void connect() {
		try {
			connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, user, password);
		} catch (SQLException exc) {
			exc.printStackTrace();
		}
	}
	
	public Connection getConnection() {
		return connection;
	}
	
	public void close() {
		try {
			// Before a successful connect the field is null and this throws NullPointerException.
			connection.close();
		} catch (SQLException exc) {
			exc.printStackTrace();
		}
	}
	
}
