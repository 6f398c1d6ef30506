// Stand-in for a Bukkit server: a console that loads the plugin that plugin.yml names and plays the lines it reads.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public final JavaPlugin plugin;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Map<String, String>> commands;
	/**
	 * Prints the bare message, where Bukkit's plugin logger puts the plugin name in brackets
	 * first.
	 */
	private final Logger logger = new Logger(null, null) {
		public void info(String message) {
			out.println(message);
		}
	};

	@SuppressWarnings("unchecked")
	public Server(PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, String>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(this, new File("plugins", (String) description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		new Server(new PrintStream(System.out, true, "UTF-8")).run(new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Returns nothing, where Bukkit returns the number of recipients.
	 */
	public void broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		out.println(message);
	}

	// Plays each line until "stop" or the end of input; an exception from the plugin is printed, and the server goes on.
	public void run(BufferedReader in) throws IOException {
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				play(line.trim().split("\\s+"));
			} catch (Exception e) {
				out.println("Exception in the plugin on: " + line);
				(e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace(out);
			}
		}
		plugin.onDisable();
	}

	private void play(String[] words) throws ReflectiveOperationException {
		Player player = players.get(words[words[0].equals("op") ? 1 : 0]);
		if (words[0].startsWith("/")) {
			command(out::println, words, 0);
		} else if (words[0].equals("join")) {
			players.put(words[1], new Player(words[1], out));
			pluginManager.callEvent(new PlayerJoinEvent(players.get(words[1])));
		} else if (player == null) {
			out.println("No such player");
		} else if (words[0].equals("op")) {
			player.setOp(true);
		} else if (words.length > 1 && words[1].startsWith("/")) {
			command(player, words, 1);
		} else if (words.length > 2 && words[1].equals("click") && player.getOpenInventory() != null) {
			int slot = Integer.parseInt(words[2]);
			InventoryClickEvent click = new InventoryClickEvent(player, player.getOpenInventory(), slot);
			pluginManager.callEvent(click);
			if (!click.isCancelled() && words.length > 3) {
				click.getInventory().setItem(slot, new ItemStack(Material.valueOf(words[3]), 1));
			}
		} else {
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
			pluginManager.callEvent(chat);
			// The chat event is called on the reading thread here, while Bukkit fires player chat
			// off the main thread.
			broadcastMessage(String.format(chat.getFormat(), player.getName(), chat.getMessage()));
		}
	}

	// When onCommand returns false, the sender gets the command's usage from plugin.yml.
	private void command(CommandSender sender, String[] words, int at) {
		String name = words[at].substring(1);
		if (!commands.containsKey(name)) {
			sender.sendMessage("Unknown command: " + name);
		} else if (!plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, at + 1, words.length))) {
			// The usage is sent as written, where Bukkit replaces <command> with the label.
			sender.sendMessage(commands.get(name).get("usage"));
		}
	}
}
