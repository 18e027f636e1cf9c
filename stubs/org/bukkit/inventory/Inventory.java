/* Stand-in for Bukkit's org.bukkit.inventory.Inventory: a titled row of slots. */
package org.bukkit.inventory;

public interface Inventory {

	String getName();

	/** The inventory keeps its own copy of the stack. */
	void setItem(int index, ItemStack item);
}
