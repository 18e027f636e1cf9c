/* Stand-in for Bukkit's org.bukkit.event.inventory.InventoryClickEvent: a click in an open inventory. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

	private final HumanEntity who;
	private final Inventory inventory;
	private final ItemStack current;
	private boolean cancelled;

	public InventoryClickEvent(HumanEntity who, Inventory inventory, ItemStack current) {
		this.who = who;
		this.inventory = inventory;
		this.current = current;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	/** The clicked slot's stack, null for an empty slot. */
	public ItemStack getCurrentItem() {
		return current;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
