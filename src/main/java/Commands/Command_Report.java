/*
 * Implements the proxy-wide /report command, which lets a player flag another online player to
 * staff for one of five fixed reasons. The sender must be a player and give a target name and a
 * reason. Targets with the report.protection permission cannot be reported. A valid report goes
 * out through Main.sendToTeam as a six-line block to every player who may see reports, and the
 * reporter then gets a confirmation.
 */
package Commands;

import Main.Main;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class Command_Report extends Command {

	
	
	/**
	 * Used both to look up the target on the proxy and to broadcast the report to staff.
	 */
	private Main plugin;
	
	public Command_Report(Main plugin) {
		// Registers under the bare name "report", with no permission or aliases passed to the base
		// command.
		super("report");
		this.plugin = plugin;
	
	}
	
	
	
	@Override
	public void execute(CommandSender sender, String[] args) {
	
		// Console and other non-player senders are turned away before the cast below.
		if(!(sender instanceof ProxiedPlayer)) {
			sender.sendMessage(new TextComponent("§cReport §7| Nur Spieler können Reporten"));
			return;
		}
		
		ProxiedPlayer player = (ProxiedPlayer) sender;
		
		// At least two arguments are needed, and anything after the second is ignored, so "/report
		// Name Hacking extra words" still files a Hacking report.
		if(args.length > 1) {
			
			// The proxy returns null here when no connected player has this name, which the two
			// branches below rely on.
			ProxiedPlayer toReport = plugin.getProxy().getPlayer(args[0]);
			
			// The protection check runs before the reason is looked at, so a protected target gets
			// this refusal even with an invalid reason.
			if(toReport != null && toReport.hasPermission("report.protection")) {
				player.sendMessage(new TextComponent("§cReport §7| Du kannst keine §eTeamitglieder §7Reporten"));
				
				return;
				
			}else {
				
				
				if(toReport != null) {
					
					
					
					// Reasons match case-insensitively, so "hacking" is accepted, but the
					// broadcast always prints the fixed spelling, here "Hacking".
					if(args[1].equalsIgnoreCase("Hacking")) {
						
						
						plugin.sendToTeam("§7§m----§r§8[§bNeuer Report§8]§7§m-----", "");
						plugin.sendToTeam("§cReporter §8»", " §e" + player.getName());
						plugin.sendToTeam("§cReporteter §8»", " §e" + toReport.getName());
						plugin.sendToTeam("§cGrund §8»", " §eHacking");
						// The target's current server name is shown in upper case, so "lobby"
						// appears as "LOBBY".
						plugin.sendToTeam("§cServer §8»", " §e" + toReport.getServer().getInfo().getName().toUpperCase());
						plugin.sendToTeam("§7§m----§r§8[§bNeuer Report§8]§7§m----", "");
						// The reporter is told only after all staff lines are sent.
						player.sendMessage(new TextComponent("§cReport §7| Du hast §6" + toReport.getName() + " §7Reportet"));
						
						
						
					}else if(args[1].equalsIgnoreCase("Spamming")) {
						
						
						plugin.sendToTeam("§7§m----§r§8[§bNeuer Report§8]§7§m-----", "");
						plugin.sendToTeam("§cReporter §8»", " §e" + player.getName());
						plugin.sendToTeam("§cReporteter §8»", " §e" + toReport.getName());
						plugin.sendToTeam("§cGrund §8»", " §eSpamming");
						plugin.sendToTeam("§cServer §8»", " §e" + toReport.getServer().getInfo().getName().toUpperCase());
						plugin.sendToTeam("§7§m----§r§8[§bNeuer Report§8]§7§m----", "");
						player.sendMessage(new TextComponent("§cReport §7| Du hast §6" + toReport.getName() + " §7Reportet"));
						
						
						
					}else if(args[1].equalsIgnoreCase("Beleidigung")) {
						
						
						plugin.sendToTeam("§7§m----§r§8[§bNeuer Report§8]§7§m-----", "");
						plugin.sendToTeam("§cReporter §8»", " §e" + player.getName());
						plugin.sendToTeam("§cReporteter §8»", " §e" + toReport.getName());
						plugin.sendToTeam("§cGrund §8»", " §eBeleidigung");
						plugin.sendToTeam("§cServer §8»", " §e" + toReport.getServer().getInfo().getName().toUpperCase());
						plugin.sendToTeam("§7§m----§r§8[§bNeuer Report§8]§7§m----", "");
						player.sendMessage(new TextComponent("§cReport §7| Du hast §6" + toReport.getName() + " §7Reportet"));
						
						
						
					}else if(args[1].equalsIgnoreCase("Skin")) {
						
						
						plugin.sendToTeam("§7§m----§r§8[§bNeuer Report§8]§7§m-----", "");
						plugin.sendToTeam("§cReporter §8»", " §e" + player.getName());
						plugin.sendToTeam("§cReporteter §8»", " §e" + toReport.getName());
						plugin.sendToTeam("§cGrund §8»", " §eSkin");
						plugin.sendToTeam("§cServer §8»", " §e" + toReport.getServer().getInfo().getName().toUpperCase());
						plugin.sendToTeam("§7§m----§r§8[§bNeuer Report§8]§7§m----", "");
						player.sendMessage(new TextComponent("§cReport §7| Du hast §6" + toReport.getName() + " §7Reportet"));
						
						
						
						
					}else if(args[1].equalsIgnoreCase("Werbung")) {
						
						
						plugin.sendToTeam("§7§m----§r§8[§bNeuer Report§8]§7§m-----", "");
						plugin.sendToTeam("§cReporter §8»", " §e" + player.getName());
						plugin.sendToTeam("§cReporteter §8»", " §e" + toReport.getName());
						plugin.sendToTeam("§cGrund §8»", " §eWerbung");
						plugin.sendToTeam("§cServer §8»", " §e" + toReport.getServer().getInfo().getName().toUpperCase());
						plugin.sendToTeam("§7§m----§r§8[§bNeuer Report§8]§7§m----", "");
						player.sendMessage(new TextComponent("§cReport §7| Du hast §6" + toReport.getName() + " §7Reportet"));
						
						
							
						
					}else {
						
						// Any unrecognised reason ends up here and gets the list of the five
						// accepted reasons, one per line.
						player.sendMessage(new TextComponent("§cReport §7| Bitte wähle folgende Gründe §8» \n" 
								+"§cHacking \n"
								+"§cSpamming \n"
								+"§cBeleidigung \n"
								+"§cSkin \n"
								+"§cWerbung"));
						
						
						
					}
					
					
					
				}else {
					
					// Reached when no online player matched args[0].
					player.sendMessage(new TextComponent("§cReport §7| Der Spieler ist nicht Online"));
					
				}
				
				
				
			}
	
			
	
		}else {
			
			// Shown for zero or one argument.
			player.sendMessage(new TextComponent("§cReport §7| Benutze §8» §7/" + "report [Name] [Grund]"));
			
		}
			
			
		
		
		
		
	}

}
