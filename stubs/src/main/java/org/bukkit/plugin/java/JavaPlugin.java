/*
 * Stands in for the Bukkit API's JavaPlugin, which is not served. The server sets the data folder
 * before onEnable.
 */
package org.bukkit.plugin.java;

import java.io.File;

public abstract class JavaPlugin {

	private File dataFolder;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	public final void setDataFolder(File dataFolder) {
		this.dataFolder = dataFolder;
	}
}
