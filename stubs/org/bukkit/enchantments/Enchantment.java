/* Stand-in for Bukkit's org.bukkit.enchantments.Enchantment: the enchantments the plug-in uses. */
package org.bukkit.enchantments;

public class Enchantment {

	public static final Enchantment FIRE_ASPECT = new Enchantment();

	private Enchantment() {
	}
}
