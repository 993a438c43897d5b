package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

/**
 * Stands in for the Bukkit API's Server, which is not served.
 */
public interface Server {

	ConsoleCommandSender getConsoleSender();
}
