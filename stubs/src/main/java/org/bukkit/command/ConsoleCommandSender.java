/*
 * Stands in for the Bukkit API's ConsoleCommandSender, which is not served.
 */
package org.bukkit.command;

public interface ConsoleCommandSender {

	void sendMessage(String message);
}
