/*
 * Runs the player-only /home command and its tab completion, keeping each player's named homes in
 * the YAML configuration held by main. Homes live under Player.<player name>: a "list" entry holds
 * the names in order, and each home has its own section whose "loc" child stores world, x, y, z,
 * yaw and pitch. onCommand picks a branch by the argument count and the first word. set and move
 * write the player's current location and save the config to main.getHomes(), go reads a home back
 * and teleports to it, list prints every home, and delete opens a two-button confirmation
 * inventory. onTabComplete reads the same "list" entry to suggest home names, and the list and
 * inventory fields are reused across all calls and players.
 */
package fr.ElsaVio.MyHome.cmd.client;

import fr.ElsaVio.MyHome.main;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HomeCommand implements CommandExecutor, TabCompleter {

	/**
	 * Plugin instance that supplies the homes config (getHomesConfig, getHomes) and the main
	 * config that is read for "maxhome".
	 */
	private main main;
	public HomeCommand(main main) {
		this.main = main;
	}
	
	/**
	 * Scratch holder for a player's home names. Each branch assigns it before use, so nothing
	 * carries over from an earlier call or another player.
	 */
	private List<String> homesl = new ArrayList<String>();
	/**
	 * Confirmation inventory built by the delete branch. It is replaced on every delete request,
	 * so it only refers to the one opened most recently.
	 */
	private Inventory delete;
	/**
	 * Button items for that inventory. The 1 is the stack size and the short is the item data
	 * value.
	 */
	private ItemStack redWool = new ItemStack(Material.WOOL, 1, (short)14);
	private ItemStack greenWool = new ItemStack(Material.WOOL, 1, (short)5);
	/**
	 * The metas are taken once at construction. The delete branch renames them and writes them
	 * back onto the wool stacks each time.
	 */
	private ItemMeta redWoolM = redWool.getItemMeta();
	private ItemMeta greenWoolM = greenWool.getItemMeta();
	
	/**
	 * A '.' would be read as the config path separator and split the name into nested sections,
	 * and "list" would clash with the key that holds the player's home names. The check is
	 * case-sensitive, so "List" is accepted.
	 */
	private boolean isValidHomeName(String name) {
		return !name.isEmpty() && name.indexOf('.') < 0 && !name.equals("list");
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Homes are keyed by player name and need a location, so a non-player sender is refused
		// with false rather than true.
		if(!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player) sender;
		String pn = p.getName();
		if(sender instanceof Player) {
			// Only the literal label "home" is handled. Any other label reaching this executor
			// falls through to return true with no reply.
			if(label.equalsIgnoreCase("home")) {
				if(args.length == 0) {
					p.sendMessage("§1[§9MyHome§1] §2>> §4help :\n§2>> §5/home set [name] : §ecreate a home\n§2>> §5/home go [name] : §eteleport at a home\n§2>> §5/home move [name] : §emove a home at your position\n§2>> §5/home delete [name] : §e delete a home\n§2>> §5/home list : §elist of yout home\n§2>> §5/home help : §eshow this list");
				}
				else if(args.length == 1) {
					// With one argument, the subcommands that need a name only print their usage.
					// An unrecognised word gets no reply at all.
					if(args[0].equalsIgnoreCase("set")) {
						p.sendMessage("§1[§9MyHome§1] §2>> §eUsage : §5/home set [name]");
					}
					else if(args[0].equalsIgnoreCase("list")) {
						// Both the player's section and its "list" entry must exist before the
						// list is read. Without either one, the player gets the no-home message.
						if(main.getHomesConfig().getConfigurationSection("Player.").contains(pn) && main.getHomesConfig().getConfigurationSection("Player." + pn + ".").contains("list")) {
							homesl = (List<String>) main.getHomesConfig().getList("Player." + pn + ".list");
							if(homesl.size() != 0) {
								// Homes are numbered from 1 in list order, and set appends to the
								// list, so this is creation order.
								for(int i = 0; i < homesl.size(); i++) {
									String homename = homesl.get(i);
									// Coordinates are floored to whole blocks, so a stored 10.5 is
									// shown as 10 and -39.5 as -40.
									int x = (int) Math.floor(main.getHomesConfig().getDouble("Player." + pn + "." + homename + ".loc.x"));
									// y was stored as a whole block number, so getInt needs no
									// flooring.
									int y = main.getHomesConfig().getInt("Player." + pn + "." + homename + ".loc.y");
									int z = (int) Math.floor(main.getHomesConfig().getDouble("Player." + pn + "." + homename + ".loc.z"));
									p.sendMessage("§1[§9MyHome§1] §2>> §5Home " + (i+1) + " : §e" + homename + " : §5" + x + "§e, §5" + y + "§e, §5" + z + "§e.");
								}
							}
							else {
								p.sendMessage("§1[§9MyHome§1] §2>> §4You haven't got home !");
							}
						}
						else {
							p.sendMessage("§1[§9MyHome§1] §2>> §4You haven't got home !");
						}
					}
					else if(args[0].equalsIgnoreCase("go")) {
						p.sendMessage("§1[§9MyHome§1] §2>> §eUsage : §5/home go [name]");
					}
					else if(args[0].equalsIgnoreCase("delete")) {
						p.sendMessage("§1[§9MyHome§1] §2>> §eUsage : §5/home delete [name]");
					}
					else if(args[0].equalsIgnoreCase("help")) {
						p.sendMessage("§1[§9MyHome§1] §2>> §4help :\n§2>> §5/home set [name] : §ecreate a home\n§2>> §5/home go [name] : §eteleport at a home\n§2>> §5/home move [name] : §emove a home at your position\n§2>> §5/home delete [name] : §e delete a home\n§2>> §5/home list : §elist of yout home\n§2>> §5/home help : §eshow this list");
					}
					else if(args[0].equalsIgnoreCase("move")) {
						p.sendMessage("§1[§9MyHome§1] §2>> §eUsage : §5/home move [name]");
					}
				}
				else if(args.length == 2) {
					// One name check covers all four name-taking subcommands before the config is
					// touched. For example, "a.b" is rejected here for set, go, delete and move
					// alike.
					if((args[0].equalsIgnoreCase("set") || args[0].equalsIgnoreCase("go") || args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("move")) && !isValidHomeName(args[1])) {
						p.sendMessage("§1[§9MyHome§1] §2>> §4Invalid home name !");
					}
					else if(args[0].equalsIgnoreCase("set")) {
						// This is the player's first home, so the player section, the home section
						// and the "list" entry holding this single name are all created together.
						if(!main.getHomesConfig().getConfigurationSection("Player.").contains(pn)) {
							homesl = new ArrayList<String>();
							homesl.add(args[1]);
							main.getHomesConfig().createSection("Player." + pn);
							main.getHomesConfig().createSection("Player." + pn + "." + args[1]);
							main.getHomesConfig().createSection("Player." + pn + "." + args[1] + ".loc");
							main.getHomesConfig().set("Player." + pn + ".list", homesl);
							main.getHomesConfig().set("Player." + pn + "." + args[1] + ".loc.world", p.getLocation().getWorld().getName());
							// Adding 0.5 to the block coordinate stores the centre of the block. A
							// player standing at x 10.8 is in block 10, so 10.5 is stored. Yaw and
							// pitch keep the player's exact facing.
							main.getHomesConfig().set("Player." + pn + "." + args[1] + ".loc.x", (p.getLocation().getBlockX()+0.5));
							main.getHomesConfig().set("Player." + pn + "." + args[1] + ".loc.y", p.getLocation().getBlockY());
							main.getHomesConfig().set("Player." + pn + "." + args[1] + ".loc.z", (p.getLocation().getBlockZ()+0.5));
							main.getHomesConfig().set("Player." + pn + "." + args[1] + ".loc.yaw", p.getLocation().getYaw());
							main.getHomesConfig().set("Player." + pn + "." + args[1] + ".loc.pitch", p.getLocation().getPitch());
							// If saving fails, the stack trace is printed and the command ends
							// with no message to the player. The in-memory config already holds
							// the new home.
							try {
								main.getHomesConfig().save(main.getHomes());
							} catch (IOException e) {
								e.printStackTrace();
								return true;
							}
							YamlConfiguration.loadConfiguration(main.getHomes());
							// The stored 10.5 is floored back to 10, so the message shows block
							// coordinates.
							int x = (int) Math.floor(main.getHomesConfig().getDouble("Player." + pn + "." + args[1] + ".loc.x"));
							int y = main.getHomesConfig().getInt("Player." + pn + "." + args[1] + ".loc.y");
							int z = (int) Math.floor(main.getHomesConfig().getDouble("Player." + pn + "." + args[1] + ".loc.z"));
							p.sendMessage("§1[§9MyHome§1] §2>> §eYou are create the home \"§5" + args[1] + "§e\" at the location : §5" + x + "§e, §5" + y + "§e, §5" + z + "\n§1[§9MyHome§1] §2>> Home add !");
						}
						else {
							// contains checks the keys directly under the player section, so an
							// exact duplicate name is refused. Names that differ only in case
							// become separate homes.
							if(!main.getHomesConfig().getConfigurationSection("Player." + pn + ".").contains(args[1])) {
								// The list from the config is appended to in place and then set
								// back, which keeps creation order.
								homesl = (List<String>) main.getHomesConfig().getList("Player." + pn + ".list");
								int maxhomes = main.getConfig().getInt("maxhome");
								// The limit comes from "maxhome" in the main config. With maxhome
								// 3 and three names stored, a fourth is refused. When the value is
								// unset, getInt gives 0, so no home beyond the first can be added.
								if(homesl.size() >= maxhomes) {
									p.sendMessage("§1[§9MyHome§1] §2>> §4You can't create more home");
								}
								else {
									homesl.add(args[1]);
									main.getHomesConfig().createSection("Player." + pn + "." + args[1]);
									main.getHomesConfig().set("Player." + pn + ".list", homesl);
									main.getHomesConfig().createSection("Player." + pn + "." + args[1] + ".loc");
									main.getHomesConfig().set("Player." + pn + "." + args[1] + ".loc.world", p.getLocation().getWorld().getName());
									main.getHomesConfig().set("Player." + pn + "." + args[1] + ".loc.x", (p.getLocation().getBlockX()+0.5));
									main.getHomesConfig().set("Player." + pn + "." + args[1] + ".loc.y", p.getLocation().getBlockY());
									main.getHomesConfig().set("Player." + pn + "." + args[1] + ".loc.z", (p.getLocation().getBlockZ()+0.5));
									main.getHomesConfig().set("Player." + pn + "." + args[1] + ".loc.yaw", p.getLocation().getYaw());
									main.getHomesConfig().set("Player." + pn + "." + args[1] + ".loc.pitch", p.getLocation().getPitch());
									try {
										main.getHomesConfig().save(main.getHomes());
									} catch (IOException e) {
										e.printStackTrace();
										return true;
									}
									YamlConfiguration.loadConfiguration(main.getHomes());
									// This message also shows the world name, which the first-home
									// message leaves out.
									String world = main.getHomesConfig().getString("Player." + pn + "." + args[1] + ".loc.world");
									int x = (int) Math.floor(main.getHomesConfig().getDouble("Player." + pn + "." + args[1] + ".loc.x"));
									int y = main.getHomesConfig().getInt("Player." + pn + "." + args[1] + ".loc.y");
									int z = (int) Math.floor(main.getHomesConfig().getDouble("Player." + pn + "." + args[1] + ".loc.z"));
									p.sendMessage("§1[§9MyHome§1] §2>> §eYou are create the home \"§5" + args[1] + "§e\" at the location : §5" + world + "§e, §5" + x + "§e, §5" + y + "§e, §5" + z + "\n§1[§9MyHome§1] §2>> Home add !");
								}
							}
							else {
								// An existing home is never overwritten here. The player is
								// pointed to move instead.
								p.sendMessage("§1[§9MyHome§1] §2>> §4You are already create the home " + args[1] + "\n§1[§9MyHome§1] §2>> §eYou can use /home move " + args[1]);
							}
						}
					}
					else if(args[0].equalsIgnoreCase("go")) {
						if(!main.getHomesConfig().getConfigurationSection("Player.").contains(pn)) {
							p.sendMessage("§1[§9MyHome§1] §2>> §4You haven't got this home !\n§1[§9MyHome§1] §2>> §eUsage : §5/home set " + args[1]);
						}
						else {
							// Home names are looked up as keys in the player section, the same
							// check that set uses to detect duplicates.
							if(main.getHomesConfig().getConfigurationSection("Player." + pn + ".").contains(args[1])) {	
								String world = main.getHomesConfig().getString("Player." + pn + "." + args[1] + ".loc.world");
								int x = (int) Math.floor(main.getHomesConfig().getDouble("Player." + pn + "." + args[1] + ".loc.x"));
								int y = main.getHomesConfig().getInt("Player." + pn + "." + args[1] + ".loc.y");
								int z = (int) Math.floor(main.getHomesConfig().getDouble("Player." + pn + "." + args[1] + ".loc.z"));
								// Yaw and pitch are read with getInt, so the fraction is dropped.
								// For example, a stored yaw of 93.7 becomes 93.
								float yaw = main.getHomesConfig().getInt("Player." + pn + "." + args[1] + ".loc.yaw");
								float pitch = main.getHomesConfig().getInt("Player." + pn + "." + args[1] + ".loc.pitch");
								// x and z are floored and then 0.5 is added back. A 10.5 saved by
								// set and a 10 saved by move both land at 10.5, the block centre.
								Location homeloc = new Location(Bukkit.getWorld(world), (x+0.5), y, (z+0.5), yaw, pitch);
								p.teleport(homeloc);
								p.sendMessage("§1[§9MyHome§1] §2>> §eTeleportation success !");
							}
							else {
								p.sendMessage("§1[§9MyHome§1] §2>> §4You haven't got this home !\n§1[§9MyHome§1] §2>> §eUsage : §5/home set " + args[1]);
							}
						}
					}
					else if(args[0].equalsIgnoreCase("delete")) {
						if(!main.getHomesConfig().getConfigurationSection("Player.").contains(pn)) {
							p.sendMessage("§1[§9MyHome§1] §2>> §4You haven't got this home !\n§1[§9MyHome§1] §2>> §eUsage : §5/home set " + args[1]);
						}
						else {
							// This branch only builds and opens a nine-slot confirmation, with No
							// in slot 2, Yes in slot 6 and the home name in the title. Nothing is
							// removed from the config here.
							if(main.getHomesConfig().getConfigurationSection("Player." + pn + ".").contains(args[1])) {
								
								// The names are set again on the shared metas on every request
								// before the items are placed.
								redWoolM.setDisplayName("§4§oNo");
								greenWoolM.setDisplayName("§2§oYes");
								redWool.setItemMeta(redWoolM);
								greenWool.setItemMeta(greenWoolM);
								delete = Bukkit.createInventory(null, 9, "§4Delete home : §5" + args[1]);
								delete.setItem(2, redWool);
								delete.setItem(6, greenWool);
								p.openInventory(delete);
								
							}
							else {
								p.sendMessage("§1[§9MyHome§1] §2>> §4You haven't got this home !\n§1[§9MyHome§1] §2>> §eUsage : §5/home set " + args[1]);
							}
						}
					}
					else if(args[0].equalsIgnoreCase("move")) {
						if(!main.getHomesConfig().getConfigurationSection("Player.").contains(pn)) {
							p.sendMessage("§1[§9MyHome§1] §2>> §4You haven't got this home !\n§1[§9MyHome§1] §2>> §eUsage : §5/home set " + args[1]);
						}
						else {
							// The old location is read and shown first, then overwritten with the
							// player's current one.
							if(main.getHomesConfig().getConfigurationSection("Player." + pn + ".").contains(args[1])) {	
								String world = main.getHomesConfig().getString("Player." + pn + "." + args[1] + ".loc.world");
								int x = (int) Math.floor(main.getHomesConfig().getDouble("Player." + pn + "." + args[1] + ".loc.x"));
								int y = main.getHomesConfig().getInt("Player." + pn + "." + args[1] + ".loc.y");
								int z = (int) Math.floor(main.getHomesConfig().getDouble("Player." + pn + "." + args[1] + ".loc.z"));
								float yaw = main.getHomesConfig().getInt("Player." + pn + "." + args[1] + ".loc.yaw");
								float pitch = main.getHomesConfig().getInt("Player." + pn + "." + args[1] + ".loc.pitch");
								p.sendMessage("§1[§9MyHome§1] §2>> §5§o" + args[1] + " §r§5" + world + "§e, §5" + x + "§e, §5" + y + "§e, §5" + z + "\n§eMove §dto");
								main.getHomesConfig().set("Player." + pn + "." + args[1] + ".loc.world", p.getLocation().getWorld().getName());
								// Unlike set, x and z are stored as whole block numbers without
								// +0.5. go and list floor them anyway, so both formats name the
								// same block.
								main.getHomesConfig().set("Player." + pn + "." + args[1] + ".loc.x", p.getLocation().getBlockX());
								main.getHomesConfig().set("Player." + pn + "." + args[1] + ".loc.y", p.getLocation().getBlockY());
								main.getHomesConfig().set("Player." + pn + "." + args[1] + ".loc.z", p.getLocation().getBlockZ());
								main.getHomesConfig().set("Player." + pn + "." + args[1] + ".loc.yaw", p.getLocation().getYaw());
								main.getHomesConfig().set("Player." + pn + "." + args[1] + ".loc.pitch", p.getLocation().getPitch());
								// A save failure is handled as in set: a stack trace, no reply,
								// and the in-memory change is kept.
								try {
									main.getHomesConfig().save(main.getHomes());
								} catch (IOException e) {
									e.printStackTrace();
									return true;
								}
								YamlConfiguration.loadConfiguration(main.getHomes());
								world = main.getHomesConfig().getString("Player." + pn + "." + args[1] + ".loc.world");
								// The new values are read back as ints for the success message.
								// Because move stored whole numbers, nothing is lost for x, y and
								// z.
								x = main.getHomesConfig().getInt("Player." + pn + "." + args[1] + ".loc.x");
								y = main.getHomesConfig().getInt("Player." + pn + "." + args[1] + ".loc.y");
								z = main.getHomesConfig().getInt("Player." + pn + "." + args[1] + ".loc.z");
								yaw = main.getHomesConfig().getInt("Player." + pn + "." + args[1] + ".loc.yaw");
								pitch = main.getHomesConfig().getInt("Player." + pn + "." + args[1] + ".loc.pitch");
								p.sendMessage("§1[§9MyHome§1] §2>> §5§o" + args[1] + " §r§5" + world + "§e, §5" + x + "§e, §5" + y + "§e, §5" + z + "\n§1[§9MyHome§1] §2>> §5§o" + args[1] + " §r§eMove success !");
							}
							else {
								p.sendMessage("§1[§9MyHome§1] §2>> §4You haven't got this home !\n§1[§9MyHome§1] §2>> §eUsage : §5/home set " + args[1]);
							}
						}
					}
				}
			}
		}
		return true;
	}

	
	@SuppressWarnings("unchecked")
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		// An empty list means no suggestions. Returning null instead means something different.
		ArrayList<String> l = new ArrayList<String>();
		// The console has no homes and can't use /home, so it gets no suggestions.
		if(!(sender instanceof Player)) {
			return l;
		}
		Player p = (Player) sender;
		String pn = p.getName();
		if(cmd.getName().equalsIgnoreCase("home")) {
			if(args.length==1) {
				// Matching looks only at the first letter, is case-sensitive, and the first branch
				// that matches wins. For example, "dx" still suggests "delete".
				if(args[0].startsWith("d")) {
					l.add("delete");
					return l;
				}
				else if(args[0].startsWith("g")) {
					l.add("go");
					return l;
				}
				else if(args[0].startsWith("l")) {
					l.add("list");
					return l;
				}
				else if(args[0].startsWith("m")) {
					l.add("move");
					return l;
				}
				else if(args[0].startsWith("s")) {
					l.add("set");
					return l;
				}
				else if(args[0].startsWith("h")) {
					l.add("help");
					return l;
				}
				else if(args[0].startsWith("")) {
					l.add("delete");
					l.add("go");
					l.add("help");
					l.add("list");
					l.add("move");
					l.add("set");
					return l;
				}
			}
			else if(args.length==2) {
				// Only subcommands that take an existing home get name suggestions, filtered by a
				// case-sensitive prefix. With homes "base", "barn" and "mine", typing "ba" offers
				// "base" and "barn". "set" falls through to an empty list.
				if(args[0].equalsIgnoreCase("move") || args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("go")) {
					if(main.getHomesConfig().getConfigurationSection("Player.").contains(pn) && main.getHomesConfig().getConfigurationSection("Player." + pn + ".").contains("list")) {
						List<String> homes = (List<String>) main.getHomesConfig().getList("Player." + pn + ".list");
						for(int i = 0; i < homes.size(); i++) {
							if(homes.get(i).startsWith(args[1])) {
								l.add(homes.get(i));
							}
						}
						return l;
					}
				}
				return l;
			}
		}
		// null is returned for three or more arguments, or for another command name, which lets
		// Bukkit fall back to its default completion.
		return null;
	}

}
