package org.bukkit.command;

/**
 * Stands in for the Bukkit API's ConsoleCommandSender, which is not served.
 */
public interface ConsoleCommandSender {

	void sendMessage(String message);
}
