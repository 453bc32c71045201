/*
 * Loads as a proxy plugin, registers the report command when enabled, and offers sendToTeam to
 * broadcast lines to players holding report.see.
 */
package Main;

import Commands.Command_Report;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;

public class Main extends Plugin {
	
	

	public void onEnable() {
		
		getProxy().getPluginManager().registerCommand(this, new Command_Report(this));
	}
	
	
	public void onDisable() {
		
	}

	
	
	
	/**
	 * Joins prefix and message with a gray colour code, so ("§cGrund §8»", " §eHacking") gives
	 * "§cGrund §8»§7 §eHacking".
	 */
	public void sendToTeam(String prefix, String message) {
		
		for(ProxiedPlayer online : getProxy().getPlayers()) {
			
			if(online.hasPermission("report.see")) {
				online.sendMessage(new TextComponent(prefix + "§7" + message));
			}
			
		}
	}
	
	
	
	
}
