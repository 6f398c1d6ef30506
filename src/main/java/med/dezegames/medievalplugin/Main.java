/*
 * Bukkit plugin class that is both the plugin and its own event listener: onEnable registers it,
 * and it then handles chat, join and inventory clicks along with every command routed to
 * onCommand. Four inventories are created once when the class loads and are held in static fields,
 * so every player sees the same contents. The /medieval command opens the shared menu, and
 * onInventoryClick then intercepts clicks inside it. Join handling edits the in-memory "Kingdoms"
 * config list, and two helpers create or rewrite per-player YAML files named by UUID.
 */
package med.dezegames.medievalplugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	public void onEnable() {
		this.getServer().getLogger().info("Medieval Plugin has been loaded succesfully!");
		// The field is set before registerEvents, so onJoin can already read it when the first
		// event arrives.
		plugin = this;
		this.getServer().getPluginManager().registerEvents(this, this);
		
	}

	public void onDisable() {
		this.getServer().getLogger().info("Medieval Plugin has been unloaded succesfully!");
		
	}

	/**
	 * These static inventories are built at class load, before onEnable runs, and all players
	 * share them. Items put in one player's pocket show up for anyone who opens it, and nothing in
	 * this class saves them.
	 */
	public static Inventory leftpocket = Bukkit.createInventory(null, 9, ChatColor.GREEN + "LeftPocket");
	public static Inventory rightpocket = Bukkit.createInventory(null, 9, ChatColor.GREEN + "RightPocket");
	public static Inventory kingbackpack = Bukkit.createInventory(null, 18, ChatColor.YELLOW + "BackPack");
	/**
	 * Static initialisers run in source order, so menu exists before the static block below fills
	 * it.
	 */
	public static Inventory menu = Bukkit.createInventory(null, 9, "Menu");



	// METHODS

	public void addUserFile(UUID uuid) {
		// The path is <data folder>/UserData/<uuid>.yml, the same one saveUserFile builds.
		File userfile = new File(this.getDataFolder() + File.separator + "UserData" + File.separator + uuid + ".yml");


		// An existing file is left untouched. Otherwise missing folders are made and an empty file
		// is created, and an IOException is only printed.
		if (!userfile.exists()) {
			try {
				userfile.getParentFile().mkdirs();
				userfile.createNewFile();

			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		Player player = e.getPlayer();
		if (player.hasPermission("medievalplugin.rank.king")) {
			// Bukkit fills the two %s slots with the display name and the message, giving for
			// example "[KING] Steve : hello". Players without the permission keep the default
			// format.
			e.setFormat("[KING] %s" + " : " + "%s");
		}

	}

	public void saveUserFile(UUID uuid) {

		File user = new File(this.getDataFolder() + File.separator + "UserData" + File.separator + uuid + ".yml");
		// The user's YAML is loaded and then written straight back to the same path.
		YamlConfiguration userconfig = YamlConfiguration.loadConfiguration(user);

		try {
			userconfig.save(user);
		}

		catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Assigned in onEnable, and read only by onJoin.
	 */
	private Main plugin;

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		p.sendMessage(ChatColor.BLUE + "Hello" + p.getPlayerListName());
		List<String> all = new ArrayList<String>();
		// The list starts as just the joining name. The addAll at index 0 then puts the stored
		// kingdoms in front of it, so Kingdoms [A, B] and player Steve give [A, B, Steve].
		all.add(p.getName());
		p.sendMessage(plugin.getConfig().getStringList("Kingdoms").toString());
		all.addAll(0, plugin.getConfig().getStringList("Kingdoms"));
		// Each join appends the name again, so a player who rejoins is listed twice. The change
		// lives in the loaded config, and this method doesn't save it.
		plugin.getConfig().set("Kingdoms", all);
		p.sendMessage(plugin.getConfig().getStringList("Kingdoms").toString());

	}

	static {
		// Slots 0, 1 and 8 of the 9-slot menu are filled, and the rest stay empty.
		menu.setItem(0, new ItemStack(Material.GOLD_BLOCK, 1));
		menu.setItem(1, new ItemStack(Material.ACACIA_FENCE, 1));
		menu.setItem(8, new ItemStack(Material.OBSIDIAN, 1));
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		/**
		 * Events for menu Inventory
		 **/
		Player player = (Player) event.getWhoClicked();
		// event.getInventory() is the top inventory of the view. Because of that, a click in the
		// player's own slots while the menu is open is caught by the name check as well.
		ItemStack clicked = event.getCurrentItem();
		// This local variable hides the static menu field. Clicks in any other inventory are left
		// alone.
		Inventory menu = event.getInventory();
		if (!menu.getName().equals(Main.menu.getName())) {
			return;
		}
		if (clicked != null && clicked.getType() == Material.GOLD_BLOCK) {

			// This writes into the shared static menu, so after one gold-block click slot 1 holds
			// a gold block for every later viewer.
			menu.setItem(1, new ItemStack(Material.GOLD_BLOCK, 1));
			player.closeInventory();

			event.setCancelled(true);
		} else {
			// Every click in the menu is cancelled and the view is closed, whether or not a gold
			// block was clicked.
			event.setCancelled(true);
			player.closeInventory();

		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] arguments)
	{
		if (command.getName().equalsIgnoreCase("leftpocket") && sender instanceof Player)
		{
			Player player = (Player) sender;

			// The pocket branches don't return, so they run on to the final return at the end of
			// the method.
			player.openInventory(leftpocket);

		}
		if (command.getName().equalsIgnoreCase("rightpocket") && sender instanceof Player)
		{
			Player player = (Player) sender;

			player.openInventory(rightpocket);
		}
		// Console senders skip the whole block and reach return false, which makes Bukkit show the
		// command's usage.
		if (command.getName().equalsIgnoreCase("king")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;

				if (!player.hasPermission("medievalplugin.rank.king")) {
					player.sendMessage(ChatColor.DARK_RED + "Gods:" + ChatColor.RED + "You don't have the knowledge to be a king yet!");
					return true;
				} else {
					// Only the words buildings, backpack, civilians, wakeup and help are accepted
					// as the first argument. For example, "/king foo" gets this error and stops.
					if (arguments.length > 0 && !arguments[0].equals("buildings") && !arguments[0].equals("backpack") && !arguments[0].equals("civilians") && !arguments[0].equals("wakeup") && !arguments[0].equals("help") && !arguments[0].equals(null)) {
						player.sendMessage(ChatColor.RED + "Please use the right arguments for /king or use /king help to see all the commands!");
						return true;
					}
					else {
							if (arguments.length > 0 && arguments[0].equals("backpack")) {
								player.openInventory(kingbackpack);
								return true;

							} else {
								if (arguments.length > 0 && arguments[0].equals("buildings")) {
									player.sendMessage(ChatColor.RED + "coming soon");
									return true;
								} else {
									if (arguments.length > 0 && arguments[0].equals("civilians")) {
										player.sendMessage(ChatColor.RED + "coming soon");
										return true;
									} else {
										if (arguments.length > 0 && arguments[0].equals("wakeup")) {
											if (player.hasPermission("medievalplugin.rank.king")) {
												player.sendMessage(ChatColor.GOLD + "Welcome king!");
												// Every online player receives the broadcast, and
												// only the sender gets the welcome.
												Bukkit.broadcastMessage(ChatColor.GREEN + "A King just signed in!");
												return true;
											}
										} else {
											// An empty argument list shows the same help text as
											// "/king help".
											if (arguments.length==0) {
												player.sendMessage((ChatColor.GREEN + "Welcome king, here are some commands:"));
												player.sendMessage((ChatColor.BLUE + "/king wakeup to get into the state of being a king"));
												player.sendMessage((ChatColor.BLUE + "/king civilians to check the state of your civilians"));
												player.sendMessage((ChatColor.BLUE + "/king buildings to check the state of the buildings that you requested"));
												player.sendMessage((ChatColor.WHITE + "/king backpack to open your standard backpack!"));

												return true;
											}
											else {
												if(arguments[0].equals("")) {
													player.sendMessage((ChatColor.GREEN + "Welcome king, here are some commands:"));
													player.sendMessage((ChatColor.BLUE + "/king wakeup to get into the state of being a king"));
													player.sendMessage((ChatColor.BLUE + "/king civilians to check the state of your civilians"));
													player.sendMessage((ChatColor.BLUE + "/king buildings to check the state of the buildings that you requested"));
													player.sendMessage((ChatColor.WHITE + "/king backpack to open your standard backpack!"));
												}
												else {
													if (arguments[0].equals("help")) {
														player.sendMessage((ChatColor.GREEN + "Welcome king, here are some commands:"));
														player.sendMessage((ChatColor.BLUE + "/king wakeup to get into the state of being a king"));
														player.sendMessage((ChatColor.BLUE + "/king civilians to check the state of your civilians"));
														player.sendMessage((ChatColor.BLUE + "/king buildings to check the state of the buildings that you requested"));
														player.sendMessage((ChatColor.WHITE + "/king backpack to open your standard backpack!"));
														if (arguments[0].equals(null)) {
															return false;
														}
														else {
															return true;
														}

													}
													else {
														if (!arguments.equals(null)) {
															player.sendMessage(ChatColor.RED + "Please use the right arguments for /king or use /king help to see all the commands!");

														}
													}
												}
											}

										}

									}
								}
							}
					}
				}
			}
			return false;

		}

		if (command.getName().equalsIgnoreCase("medieval")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;

				// The two text lines are sent before the shared menu opens. Its clicks are then
				// handled by onInventoryClick.
				player.sendMessage(ChatColor.GOLD + "Welcome to the Medieval Plugin menu!");
				player.sendMessage(ChatColor.BLUE + "To use kingdoms menu do /kingdom");
				player.sendMessage(ChatColor.BLUE + "To use king management menu do /king");
				player.openInventory(menu);
				return true;
			}
			else {
				// The console gets a plain greeting and no menu.
				sender.sendMessage("Hello Console");
				return true;

			}
		}

		if (command.getName().equalsIgnoreCase("kingdom")) {
			// A player with no arguments gets a notice. A console sender with no arguments falls
			// through to the final return.
			if (sender instanceof Player && arguments.length == 0) {
				Player player = (Player) sender;
				player.sendMessage(ChatColor.RED + "We are working on this area right now! To make it all function! We are sorry for the inconvenience");
				return true;
			}

			// Only a player's two-argument form, "create <name>" or "delete <name>", is handled. Any
			// other argument count falls through.
			if (arguments.length == 2 && sender instanceof Player) {
				if (arguments[0].equals("create")) {
					Player player = (Player) sender;
					// arguments[1] only appears in this message. The branch's one other effect is
					// making sure players.yml exists.
					player.sendMessage(ChatColor.GREEN + "Your kingdom has been succesfully created with the name " + arguments[1]);
					// This path is relative to the server's working directory, not
					// getDataFolder(). Missing parent folders are made first.
					File medievalData = new File("plugins/Medieval_Plugin/players.yml");
					if (!medievalData.exists()) {
						try {
							medievalData.getParentFile().mkdirs();
							medievalData.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					return true;
				}
				else {
					// The delete branch sends its confirmation without returning, so it goes on to
					// the final return.
					if (arguments[0].equals("delete")) {
						Player player = (Player) sender;
						player.sendMessage(ChatColor.GREEN + "Your kingdom has been succesfully removed!" );
					}

				}
			}

		}


		// Every command branch that didn't return earlier ends here.
		if (command.equals(null)) {
			return false;
		}
		else {
			return true;
		}
	}

}
