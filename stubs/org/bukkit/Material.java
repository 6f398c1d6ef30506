// Bukkit stand-in: the items Main uses, and a few that a click line may place.
package org.bukkit;

public enum Material {
	GOLD_BLOCK, ACACIA_FENCE, OBSIDIAN, STONE, DIRT
}
