/* Stand-in for Bukkit's org.bukkit.Bukkit: the static door to the running server. */
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	/** Set by the server when it starts. */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return server.createInventory(owner, size, title);
	}
}
