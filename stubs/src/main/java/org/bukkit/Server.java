/*
 * Stands in for the Bukkit API's Server, which is not served.
 */
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public interface Server {

	ConsoleCommandSender getConsoleSender();
}
