/*
 * Stores one coin balance per player UUID in a MySQL table named Coins, and reads, writes, adds
 * and subtracts it through prepared statements on the given MySQLConnection. The constructor runs
 * CREATE TABLE IF NOT EXISTS at once, and both plugin mains call connect() before building an API
 * that creates this object. Every public method calls isExists first. For an unknown UUID, the
 * four balance methods call registerPlayer to insert a zero row, then call themselves again once
 * the row is seen. SQL errors are printed and swallowed, so callers see false, -1 or no change
 * rather than an exception.
 */
package de.lorriren.coinapi;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

public class CoinsMySQL {
	
	private final MySQLConnection mySQLConnection;
	
	public CoinsMySQL(MySQLConnection mySQLConnection) {
		this.mySQLConnection = mySQLConnection;
		
		// The table has no key or unique constraint, so one row per UUID holds only because
		// registerPlayer checks isExists before inserting.
		try (PreparedStatement preparedStatement = mySQLConnection.getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS Coins(UUID VARCHAR(100), COINS INT)")) {
			preparedStatement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Returns true only when a row with this UUID is found. A query error also yields false, which
	 * makes the balance methods try to register the player.
	 */
	public boolean isExists(UUID uuid) {
		try (PreparedStatement preparedStatement = mySQLConnection.getConnection().prepareStatement("SELECT UUID FROM Coins WHERE UUID = ?")) {
			preparedStatement.setString(1, uuid.toString());
			
			ResultSet resultSet = preparedStatement.executeQuery();
			if(resultSet.next()) {
				if(resultSet.getString("UUID") != null) {
					return true;
				}
			}
		} catch (SQLException exc) {
			exc.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Inserts a row with 0 coins only when none exists, so calling it on every login adds no
	 * duplicate for returning players.
	 */
	public void registerPlayer(UUID uuid) {
		if(!isExists(uuid)) {
			try (PreparedStatement preparedStatement = mySQLConnection.getConnection().prepareStatement("INSERT INTO Coins(UUID, COINS) VALUES (?,?)")) {
				preparedStatement.setString(1, uuid.toString());
				preparedStatement.setInt(2, 0);
				preparedStatement.executeUpdate();
			} catch (SQLException exc) {
				exc.printStackTrace();
			}	
		}
	}
	
	public void setCoins(UUID uuid, int coins) {
		if(isExists(uuid)) {
			// Negative amounts are dropped silently, so setCoins(id, -5) changes nothing.
			if(coins >= 0) {
				try (PreparedStatement preparedStatement = mySQLConnection.getConnection().prepareStatement("UPDATE Coins SET COINS = ? WHERE UUID = ?")) {
					preparedStatement.setInt(1, coins);
					preparedStatement.setString(2, uuid.toString());
					preparedStatement.executeUpdate();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		} else {
			// An unknown player gets a row first, then the update is retried once the row is there.
			registerPlayer(uuid);
			if(isExists(uuid)) {
				setCoins(uuid, coins);
			}
		}
	}
	
	/**
	 * Returns the stored balance, or -1 when the query fails or the row is still missing after
	 * registering. A player seen for the first time therefore reads 0.
	 */
	public Integer getCoins(UUID uuid) {
		if(isExists(uuid)) {
			try (PreparedStatement preparedStatement = mySQLConnection.getConnection().prepareStatement("SELECT COINS FROM Coins WHERE UUID = ?")) {
				preparedStatement.setString(1, uuid.toString());
				ResultSet resultSet = preparedStatement.executeQuery();
				
				if(resultSet.next()) {
					return resultSet.getInt("COINS");
				}
			} catch (SQLException exc) {
				exc.printStackTrace();
			}
		} else {
			registerPlayer(uuid);
			if(isExists(uuid)) {
				return getCoins(uuid);
			}
		}
		return -1;
	}
	
	public void addCoins(UUID uuid, int coins) {
		if(isExists(uuid)) {
			// Only positive amounts act; 0 or a negative number does nothing.
			if(coins > 0) {
				// A failed read (-1) is not added to.
				int balance = getCoins(uuid);
				if(balance >= 0) {
					setCoins(uuid, balance + coins);
				}
			}
		} else {
			registerPlayer(uuid);
			if(isExists(uuid)) {
				addCoins(uuid, coins);
			}
		}
	}
	
	public void removeCoins(UUID uuid, int coins) {
		if(isExists(uuid)) {
			if(coins > 0) {
				// The difference goes through setCoins, which drops negative values. Removing 50
				// from a balance of 30 gives -20 and leaves 30 stored; a failed read of -1
				// likewise gives a negative value and no change.
				setCoins(uuid, getCoins(uuid) - coins);
			}
		} else {
			registerPlayer(uuid);
			if(isExists(uuid)) {
				removeCoins(uuid, coins);
			}
		}
	}
	
}
