/*
 * Stand-in for a Minecraft server, which is not rebuilt here: it does only what lets the plug-in
 * run. It enables the plug-in that plugin.yml names, keeps worlds and the players online,
 * dispatches typed commands and tab completion to the plug-in's commands, and fires join and
 * inventory click events at the registered listeners. Its main() is a console that reads lines
 * from standard input (the README gives their forms).
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {

	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final Map<String, StandInPlayer> players = new HashMap<String, StandInPlayer>();
	/** Where what players see and the console's messages are printed; null prints nothing. */
	private final PrintStream out;
	public final Sender console;

	/** Enables the plug-in of plugin.yml with the data folder plugins/<name>/ under base. */
	@SuppressWarnings("unchecked")
	public StandInServer(File base, PrintStream out) throws Exception {
		this.out = out;
		console = new Sender("console");
		Bukkit.setServer(this);
		Map<String, Object> description;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(base, "plugins/" + description.get("name")));
		for (Map.Entry<String, Map<String, Object>> command : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()) {
			String usage = command.getValue() == null ? null : (String) command.getValue().get("usage");
			commands.put(command.getKey(), new PluginCommand(command.getKey(), usage));
		}
		plugin.onEnable();
	}

	/** Starts the server in the current folder and runs each console line until the input ends. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.console(line);
			} catch (RuntimeException e) {
				System.out.println("can't read \"" + line + "\": " + e);
			}
		}
	}

	private void console(String line) {
		String[] words = line.trim().split(" +");
		String typed = line.substring(Math.max(line.indexOf('/'), 0));
		if (words[0].equals("join")) {
			join(words[1]);
		} else if (words[0].equals("tp")) {
			player(words[1]).teleport(new Location(world(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
					Double.parseDouble(words[5]), Float.parseFloat(words[6]), Float.parseFloat(words[7])));
		} else if (words[0].equals("tab")) {
			out.println(words[1] + " may complete: " + tab(player(words[1]), typed));
		} else if (words[0].equals("click")) {
			out.println(words[1] + "'s click " + (click(player(words[1]), Integer.parseInt(words[2])) ? "is cancelled" : "goes through"));
		} else if (words.length > 1 && words[1].startsWith("/")) {
			dispatch(words[0].equals("console") ? console : player(words[0]), typed);
		} else {
			throw new IllegalArgumentException("unknown line");
		}
	}

	private StandInPlayer player(String name) {
		StandInPlayer player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name);
	}

	/** The world of that name, made on first use. */
	public World world(String name) {
		World world = worlds.get(name);
		if (world == null) {
			world = () -> name;
			worlds.put(name, world);
		}
		return world;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Menu(title, size);
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/** Calls each @EventHandler method of the registered listeners that takes this event's type. */
	private void fire(Object event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(method + " failed", e);
					}
				}
			}
		}
	}

	/** NAME joins, in world "world" at 0.5 64 0.5. */
	public StandInPlayer join(String name) {
		StandInPlayer player = new StandInPlayer(name);
		players.put(name, player);
		fire(new PlayerJoinEvent(player));
		return player;
	}

	/** The sender types a line such as "/home set a". */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.substring(1).trim().split(" +");
		commands.get(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** What the tab completer offers for a typed line; a trailing space starts a new, empty argument. */
	public List<String> tab(CommandSender sender, String line) {
		String[] words = line.substring(1).split(" ", -1);
		return commands.get(words[0]).tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** The player clicks a slot of the menu open on their screen; returns whether a listener cancelled it. */
	public boolean click(StandInPlayer player, int slot) {
		InventoryClickEvent event = new InventoryClickEvent(player, player.open, player.open.items[slot]);
		fire(event);
		return event.isCancelled();
	}

	/** One who can be told something: each message is kept, and each line of it printed behind the name. */
	public class Sender implements CommandSender {

		private final String name;
		public final List<String> messages = new ArrayList<String>();

		Sender(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void sendMessage(String message) {
			messages.add(message);
			for (String line : message.split("\n")) {
				print(line);
			}
		}

		void print(String text) {
			if (out != null) {
				out.println(name + ": " + text);
			}
		}
	}

	public class StandInPlayer extends Sender implements Player {

		private Location location = new Location(world("world"), 0.5, 64, 0.5, 0, 0);
		public Menu open;

		/** A player the plug-in has not seen join, as when it is enabled while they are online. */
		public StandInPlayer(String name) {
			super(name);
		}

		@Override
		public Location getLocation() {
			return location;
		}

		@Override
		public boolean teleport(Location to) {
			location = to;
			print("teleported to " + to.getWorld().getName() + ", " + to.getX() + " " + to.getY() + " " + to.getZ()
					+ ", yaw " + to.getYaw() + " pitch " + to.getPitch());
			return true;
		}

		@Override
		public void openInventory(Inventory inventory) {
			open = (Menu) inventory;
			print("menu \"" + open.getName() + "\" opens");
			for (int slot = 0; slot < open.items.length; slot++) {
				if (open.items[slot] != null) {
					ItemMeta meta = open.items[slot].getItemMeta();
					print("  slot " + slot + ": " + meta.getDisplayName() + (meta.getLore() == null ? "" : " " + meta.getLore()));
				}
			}
		}

		@Override
		public void closeInventory() {
			if (open != null) {
				open = null;
				print("menu closes");
			}
		}
	}

	/** An inventory opened as a menu: each stack set in it is kept as a copy. */
	public static class Menu implements Inventory {

		private final String title;
		public final ItemStack[] items;

		Menu(String title, int size) {
			this.title = title;
			items = new ItemStack[size];
		}

		@Override
		public String getName() {
			return title;
		}

		@Override
		public void setItem(int index, ItemStack item) {
			items[index] = item == null ? null : new ItemStack(item);
		}
	}
}
