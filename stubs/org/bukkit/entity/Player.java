/* Stand-in for Bukkit's org.bukkit.entity.Player: a player online. */
package org.bukkit.entity;

import org.bukkit.Location;

public interface Player extends HumanEntity {

	Location getLocation();

	boolean teleport(Location location);
}
