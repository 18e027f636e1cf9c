/* Stand-in for Bukkit's org.bukkit.entity.HumanEntity: one who clicks in menus. */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public interface HumanEntity extends CommandSender {

	void openInventory(Inventory inventory);

	void closeInventory();
}
