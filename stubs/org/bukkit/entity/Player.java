// Bukkit stand-in: a player of the console server. What they are sent is printed as "[NAME] message".
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {

	private final String name;
	private final PrintStream out;
	private boolean op;
	private Inventory openInventory;

	public Player(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	// An operator holds every permission, any other player none.
	public boolean hasPermission(String permission) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		out.println(name + " opens " + inventory);
	}

	public void closeInventory() {
		if (openInventory != null) {
			out.println(name + " closes " + openInventory.getName());
			openInventory = null;
		}
	}

	/**
	 * Null when nothing is open, unlike Bukkit, which returns the player's own view.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public String getName() {
		return name;
	}

	public String getPlayerListName() {
		return name;
	}
}
