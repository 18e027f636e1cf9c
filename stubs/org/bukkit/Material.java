/* Stand-in for Bukkit's org.bukkit.Material: the item types the plug-in uses. */
package org.bukkit;

public enum Material {
	WOOL
}
