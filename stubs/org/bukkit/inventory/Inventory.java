// Bukkit stand-in: a titled row of slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

	private final String name;
	private final ItemStack[] items;

	/**
	 * Any size is accepted, while Bukkit wants a multiple of 9.
	 */
	public Inventory(int size, String name) {
		this.name = name;
		this.items = new ItemStack[size];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name + " " + Arrays.toString(items);
	}
}
