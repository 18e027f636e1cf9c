/* Stand-in for Bukkit's org.bukkit.inventory.ItemFlag: what an item hides from its tooltip. */
package org.bukkit.inventory;

public enum ItemFlag {
	HIDE_ENCHANTS
}
