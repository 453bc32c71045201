/*
 * Tests the plug-in's report command by enabling a real Main against a mocked proxy that knows
 * four players, typing commands as Bob through a real PluginManager and comparing the plain text
 * of the messages each mocked player received. The proxy and players are deep-stubbed mocks, and
 * Main is a mock that runs its real methods except getProxy, so onEnable registers its command on
 * that PluginManager before every test.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.PluginManager;

public class MainTest {

	private final ProxyServer proxy = mock(ProxyServer.class, RETURNS_DEEP_STUBS);
	private final ProxiedPlayer alice = player("Alice", "lobby", "report.see");
	private final ProxiedPlayer bob = player("Bob", "bedwars");
	private final ProxiedPlayer carl = player("Carl", "lobby", "report.see", "report.protection");
	private final ProxiedPlayer dave = player("Dave", "skywars");
	private Main plugin;

	@Before
	public void enable() {
		PluginManager pluginManager = new PluginManager(proxy);
		when(proxy.getPluginManager()).thenReturn(pluginManager);
		when(proxy.getPlayers()).thenReturn(Arrays.asList(alice, bob, carl, dave));
		// Mockito uses the latest matching stubbing, so this catch-all must precede the per-name
		// stubs; any other name, such as "Eve", then gives null.
		when(proxy.getPlayer(anyString())).thenReturn(null);
		for(ProxiedPlayer player : proxy.getPlayers()) {
			when(proxy.getPlayer(player.getName())).thenReturn(player);
		}
		// Runs the real onEnable and sendToTeam without calling Main's constructor, while getProxy
		// is redirected to the mocked proxy.
		plugin = mock(Main.class, CALLS_REAL_METHODS);
		doReturn(proxy).when(plugin).getProxy();
		plugin.onEnable();
	}

	private static ProxiedPlayer player(String name, String server, String... permissions) {
		ProxiedPlayer player = mock(ProxiedPlayer.class, RETURNS_DEEP_STUBS);
		when(player.getName()).thenReturn(name);
		// Deep stubs let the whole chain be stubbed at once; a permission not listed answers
		// false.
		when(player.getServer().getInfo().getName()).thenReturn(server);
		for(String permission : permissions) {
			when(player.hasPermission(permission)).thenReturn(true);
		}
		return player;
	}

	private void bobTypes(String commandLine) {
		proxy.getPluginManager().dispatchCommand(bob, commandLine);
	}

	private static List<String> received(ProxiedPlayer player) {
		ArgumentCaptor<BaseComponent> sent = ArgumentCaptor.forClass(BaseComponent.class);
		// atLeast(0) never fails and only captures, and only calls of the single-BaseComponent
		// overload are caught.
		verify(player, atLeast(0)).sendMessage(sent.capture());
		return sent.getAllValues().stream().map(message -> message.toPlainText()).collect(Collectors.toList());
	}

	private static List<String> teamLines(String reason) {
		// Dave's server "skywars" appears upper-cased, and the reason keeps its listed spelling.
		return Arrays.asList("§7§m----§r§8[§bNeuer Report§8]§7§m-----§7", "§cReporter §8»§7 §eBob", "§cReporteter §8»§7 §eDave",
				"§cGrund §8»§7 §e" + reason, "§cServer §8»§7 §eSKYWARS", "§7§m----§r§8[§bNeuer Report§8]§7§m----§7");
	}

	@Test
	public void enableRegistersReport() {
		assertTrue(proxy.getPluginManager().isExecutableCommand("report", bob));
	}

	@Test
	public void everyReasonInAnyCaseReachesEveryReportSeeHolderThenTheReporter() {
		List<String> team = new ArrayList<>();
		for(String reason : Arrays.asList("Hacking", "Spamming", "Beleidigung", "Skin", "Werbung")) {
			// The reason is typed upper-case with trailing words, yet the expected lines use the
			// listed spelling and drop the extra words.
			bobTypes("report Dave " + reason.toUpperCase() + " und mehr");
			team.addAll(teamLines(reason));
		}
		assertEquals(team, received(alice));
		assertEquals(team, received(carl));
		// Five reports give Bob five identical confirmations, and the reported player gets
		// nothing.
		assertEquals(Collections.nCopies(5, "§cReport §7| Du hast §6Dave §7Reportet"), received(bob));
		assertEquals(Collections.emptyList(), received(dave));
	}

	@Test
	public void refusalsReachOnlyTheReporter() {
		// The four refusals are, in order: a missing reason, an unknown player, a target holding
		// report.protection, and a reason not on the list.
		bobTypes("report Dave");
		bobTypes("report Eve Hacking");
		bobTypes("report Carl Quatsch");
		bobTypes("report Dave Quatsch");
		assertEquals(Arrays.asList("§cReport §7| Benutze §8» §7/report [Name] [Grund]", "§cReport §7| Der Spieler ist nicht Online",
				"§cReport §7| Du kannst keine §eTeamitglieder §7Reporten",
				"§cReport §7| Bitte wähle folgende Gründe §8» \n§cHacking \n§cSpamming \n§cBeleidigung \n§cSkin \n§cWerbung"), received(bob));
		assertEquals(Collections.emptyList(), received(alice));
	}

	@Test
	public void sendToTeamReachesReportSeeHoldersOnly() {
		// The expected text "§cA§7 b" shows "§7" inserted between the two arguments; Carl holds
		// report.see and Bob does not.
		plugin.sendToTeam("§cA", " b");
		assertEquals(Arrays.asList("§cA§7 b"), received(carl));
		assertEquals(Collections.emptyList(), received(bob));
	}
}
