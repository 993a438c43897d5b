/*
 * On each proxy login, creates a zero-coin row for the player's UUID through BungeeCoinAPI unless
 * one already exists.
 */
package de.lorriren.coinapi.bungee;

import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class LoginListener implements Listener {

	@EventHandler
	public void onLogin(LoginEvent event) {
		BungeeCoinAPI.registerPlayer(event.getConnection().getUniqueId());
	}

}
