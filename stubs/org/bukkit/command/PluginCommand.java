/* Stand-in for Bukkit's org.bukkit.command.PluginCommand: a command of plugin.yml and its handlers. */
package org.bukkit.command;

import java.util.List;

public final class PluginCommand extends Command {

	private final String usage;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage == null ? "" : usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	/** Runs the executor; when it returns false, the sender gets the usage with <command> replaced by the label. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean done = executor.onCommand(sender, this, label, args);
		if (!done && !usage.isEmpty()) {
			for (String line : usage.replace("<command>", label).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return done;
	}

	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		return completer == null ? null : completer.onTabComplete(sender, this, alias, args);
	}
}
