/*
 * Stand-in for the BungeeCord proxy, the plug-in's host: it does the host's part and no more (see
 * README). Members that nothing calls are unsupported.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class StandInProxy extends ProxyServer {

	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<String, ProxiedPlayer> players = new LinkedHashMap<>();

	public static void main(String[] args) throws Exception {
		StandInProxy proxy = new StandInProxy();
		ProxyServer.setInstance(proxy);
		for(String player : Arrays.copyOfRange(args, 1, args.length)) {
			String[] parts = player.split("[@:]");
			Collection<String> permissions = parts.length > 2 ? Arrays.asList(parts[2].split(",")) : Collections.emptyList();
			Server server = answer(Server.class, "getInfo", answer(ServerInfo.class, "getName", parts[1]));
			proxy.players.put(parts[0], (ProxiedPlayer) Proxy.newProxyInstance(ProxiedPlayer.class.getClassLoader(), new Class<?>[] {ProxiedPlayer.class}, (self, method, arguments) -> {
				switch(method.getName()) {
				case "getName":
					return parts[0];
				case "getServer":
					return server;
				case "hasPermission":
					return permissions.contains(arguments[0]);
				case "sendMessage":
					// This stub prints each message to the console instead of sending it to a
					// client.
					System.out.println("[" + parts[0] + "] " + (arguments[0] instanceof BaseComponent ? ((BaseComponent) arguments[0]).toLegacyText() : arguments[0]));
					return null;
				}
				throw new UnsupportedOperationException(method.getName());
			}));
		}
		proxy.pluginManager.detectPlugins(new File(args[0]));
		proxy.pluginManager.loadPlugins();
		proxy.pluginManager.enablePlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null; ) {
			String[] words = line.split(" ", 2);
			ProxiedPlayer player = proxy.players.get(words[0]);
			if(player == null) {
				System.out.println("Not online: " + words[0]);
			}else if(words.length < 2 || !words[1].startsWith("/") || !proxy.pluginManager.dispatchCommand(player, words[1].substring(1))) {
				System.out.println("Unknown command: " + line);
			}
		}
		for(Plugin plugin : proxy.pluginManager.getPlugins()) {
			plugin.onDisable();
		}
		System.exit(0);
	}

	/** An object of the given interface that answers one method with a fixed value. */
	private static <T> T answer(Class<T> type, String name, Object value) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
			if(method.getName().equals(name)) {
				return value;
			}
			throw new UnsupportedOperationException(method.getName());
		}));
	}

	private static <T> T unsupported() {
		throw new UnsupportedOperationException();
	}

	public Logger getLogger() { return Logger.getLogger("StandInProxy"); }
	public Collection<ProxiedPlayer> getPlayers() { return players.values(); }
	public ProxiedPlayer getPlayer(String name) { return players.get(name); }
	public PluginManager getPluginManager() { return pluginManager; }
	/**
	 * The stub always has an empty list here, whereas BungeeCord reads the disabled commands from
	 * its configuration.
	 */
	public Collection<String> getDisabledCommands() { return Collections.emptyList(); }
	/**
	 * The config this stub returns answers only isLogCommands, always with false, and throws for
	 * every other method.
	 */
	public ProxyConfig getConfig() { return answer(ProxyConfig.class, "isLogCommands", false); }

	public String getName() { return unsupported(); }
	public String getVersion() { return unsupported(); }
	public String getTranslation(String name, Object... args) { return unsupported(); }
	public ProxiedPlayer getPlayer(UUID uuid) { return unsupported(); }
	public Map<String, ServerInfo> getServers() { return unsupported(); }
	public ServerInfo getServerInfo(String name) { return unsupported(); }
	public ConfigurationAdapter getConfigurationAdapter() { return unsupported(); }
	public void setConfigurationAdapter(ConfigurationAdapter adapter) { unsupported(); }
	public ReconnectHandler getReconnectHandler() { return unsupported(); }
	public void setReconnectHandler(ReconnectHandler handler) { unsupported(); }
	public void stop() { unsupported(); }
	public void stop(String reason) { unsupported(); }
	public void registerChannel(String channel) { unsupported(); }
	public void unregisterChannel(String channel) { unsupported(); }
	public Collection<String> getChannels() { return unsupported(); }
	public String getGameVersion() { return unsupported(); }
	public int getProtocolVersion() { return unsupported(); }
	public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { return unsupported(); }
	public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { return unsupported(); }
	public CommandSender getConsole() { return unsupported(); }
	public File getPluginsFolder() { return unsupported(); }
	public TaskScheduler getScheduler() { return unsupported(); }
	/**
	 * The stub throws here and in the other members below, whereas BungeeCord returns real values,
	 * such as the number of connected players for getOnlineCount.
	 */
	public int getOnlineCount() { return unsupported(); }
	public void broadcast(String message) { unsupported(); }
	/**
	 * The broadcast methods in this stub throw, while BungeeCord sends the message to every
	 * player.
	 */
	public void broadcast(BaseComponent... message) { unsupported(); }
	public void broadcast(BaseComponent message) { unsupported(); }
	public Collection<ProxiedPlayer> matchPlayer(String match) { return unsupported(); }
	public Title createTitle() { return unsupported(); }
	public Unsafe unsafe() { return unsupported(); }
}
