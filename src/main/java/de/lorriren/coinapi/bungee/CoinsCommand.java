/*
 * Handles the /coins proxy command, for players only. With no arguments, or any count other than
 * three, it shows the sender's balance in the configured message, with %coins% replaced by
 * BungeeCoinAPI.getCoins; with no arguments, holders of CoinAPI.CoinCommand also see the usage
 * line. With three arguments and that permission, it finds an online target by name and runs set,
 * add or remove with the parsed amount. Replies are in English or German according to the
 * configured language. All texts use BungeeMain's prefix and settings, read through the static
 * getBungeeMain.
 */
package de.lorriren.coinapi.bungee;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CoinsCommand extends Command {

	public CoinsCommand() {
		super("coins");
	}

	@Override
	public void execute(CommandSender commandSender, String[] args) {
		// The console and other non-player senders only get a line printed to standard output.
		if(commandSender instanceof ProxiedPlayer) {

			ProxiedPlayer player = (ProxiedPlayer) commandSender;
			if(args.length == 0) {
				// getCoins registers an unknown sender first, so a new player sees 0, and a failed
				// read shows -1. replaceAll replaces every occurrence of %coins% in the template.
				player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + BungeeMain.getBungeeMain().getCoinMessage().replaceAll("%coins%", BungeeCoinAPI.getCoins(player.getUniqueId()).toString()));
				if(player.hasPermission("CoinAPI.CoinCommand")) {
					player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + "\u00a7c/coins <Player> <set|add|remove> <amount>");
				}
			} else if(args.length == 3) {
				if(player.hasPermission("CoinAPI.CoinCommand")) {
					// getPlayer finds only players connected to the proxy; an offline name returns
					// null and gets the not-online reply.
					ProxiedPlayer target = ProxyServer.getInstance().getPlayer(args[0]);
					if(target != null) {
						// The action word is matched ignoring case, so SET or Set work as well.
						if(args[1].equalsIgnoreCase("set")) {
							try {
								// A non-numeric or out-of-int-range amount throws
								// NumberFormatException before any reply or change, and the catch
								// below answers it.
								int coins = Integer.parseInt(args[2]);
								// Only the languages en and de produce a reply. With any other
								// configured value the sender gets no confirmation, but the change
								// still runs.
								if(BungeeMain.getBungeeMain().getLanguage().equals("en")) {
									// The reply comes before the store call, which applies its own
									// rules: a set of -5 is still announced, while setCoins drops
									// negative values.
									player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + "\u00a77You set \u00a7e" + target.getName() + " " + coins + " \u00a77coins.");	
								} else if(BungeeMain.getBungeeMain().getLanguage().equals("de")) {
									player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + "\u00a77Du hast \u00a7e" + target.getName() + " " + coins + " \u00a77Coins gesetzt!");
								}
								BungeeCoinAPI.setCoins(target.getUniqueId(), coins);
							} catch (NumberFormatException exc) {
								if(BungeeMain.getBungeeMain().getLanguage().equals("en")) {
									player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + "\u00a7c<amount> must be an int!");
								} else if(BungeeMain.getBungeeMain().getLanguage().equals("de")) {
									player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + "\u00a7c<amount> muss eine Zahl sein!");	
								}
							}
						} else if(args[1].equalsIgnoreCase("add")) {
							try {
								int coins = Integer.parseInt(args[2]);
								if(BungeeMain.getBungeeMain().getLanguage().equals("en")) {
									player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + "\u00a77You added \u00a7e" + target.getName() + " " + coins + " \u00a77coins.");	
								} else if(BungeeMain.getBungeeMain().getLanguage().equals("de")) {
									player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + "\u00a77Du hast \u00a7e" + target.getName() + " " + coins + " \u00a77Coins hinzugef\u00fcgt!");
								}
								// addCoins ignores zero and negative amounts, so "add -10" neither
								// adds nor subtracts.
								BungeeCoinAPI.addCoins(target.getUniqueId(), coins);
							} catch (NumberFormatException exc) {
								if(BungeeMain.getBungeeMain().getLanguage().equals("en")) {
									player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + "\u00a7c<amount> must be an int!");
								} else if(BungeeMain.getBungeeMain().getLanguage().equals("de")) {
									player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + "\u00a7c<amount> muss eine Zahl sein!");	
								}
							}
						} else if(args[1].equalsIgnoreCase("remove")) {
							try {
								int coins = Integer.parseInt(args[2]);
								if(BungeeMain.getBungeeMain().getLanguage().equals("en")) {
									player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + "\u00a77You removed \u00a7e" + target.getName() + " " + coins + " \u00a77coins.");	
								} else if(BungeeMain.getBungeeMain().getLanguage().equals("de")) {
									player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + "\u00a77Du hast \u00a7e" + target.getName() + " " + coins + " \u00a77Coins abgezogen!");
								}
								// removeCoins keeps the old balance when the result would be
								// negative; removing 50 from 30 leaves 30.
								BungeeCoinAPI.removeCoins(target.getUniqueId(), coins);
							} catch (NumberFormatException exc) {
								if(BungeeMain.getBungeeMain().getLanguage().equals("en")) {
									player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + "\u00a7c<amount> must be an int!");
								} else if(BungeeMain.getBungeeMain().getLanguage().equals("de")) {
									player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + "\u00a7c<amount> muss eine Zahl sein!");	
								}
							}
						} else {
							// Any other action word gets the usage line, in English whatever the
							// language setting.
							player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + "\u00a7c/coins <Player> <set|add|remove> <amount>");
						}
					} else {
						if(BungeeMain.getBungeeMain().getLanguage().equals("en")) {
							player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + "\u00a7cYou can only change the coins from online players!");	
						} else if(BungeeMain.getBungeeMain().getLanguage().equals("de")) {
							player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + "\u00a7cDu kannst nur die Coins von Spielern ver\u00e4ndern, welche online sind.");
						}
					}
				} else {
					if(BungeeMain.getBungeeMain().getLanguage().equals("en")) {
						player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + "\u00a7cYou aren't allowed to do this!");	
					} else if(BungeeMain.getBungeeMain().getLanguage().equals("de")) {
						player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + "\u00a7cKeine Rechte.");
					}
				}
			} else {
				// Argument counts other than 0 and 3, such as "/coins a b", show the balance
				// without the usage hint.
				player.sendMessage(BungeeMain.getBungeeMain().getPrefix() + BungeeMain.getBungeeMain().getCoinMessage().replaceAll("%coins%", BungeeCoinAPI.getCoins(player.getUniqueId()).toString()));
			}
		} else {
			System.out.println("Nur f\u00fcr Spieler!");
		}

	}

}
