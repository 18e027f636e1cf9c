/* Stand-in for Bukkit's org.bukkit.Server: what the plug-in and the API ask of the server. */
package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public interface Server {

	PluginManager getPluginManager();

	World getWorld(String name);

	Inventory createInventory(InventoryHolder owner, int size, String title);

	PluginCommand getPluginCommand(String name);
}
