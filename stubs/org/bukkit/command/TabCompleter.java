/* Stand-in for Bukkit's org.bukkit.command.TabCompleter. */
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {

	/** Returning null lets the server fall back to its own completion. */
	List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
