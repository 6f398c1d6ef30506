// Bukkit stand-in: only what Main calls. Bukkit is served by no registry reached here.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public final class Bukkit {

	static Server server;

	/**
	 * The size is not checked here, unlike Bukkit, which wants a multiple of 9.
	 */
	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}
}
