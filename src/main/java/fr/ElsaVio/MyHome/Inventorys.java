/*
 * Runs a two-step home deletion through chest menus whose title starts with the delete prefix
 * followed by the home name. Every click in such a menu is cancelled. The red "No" wool closes the
 * menu. The green "Yes" wool reopens a menu with the same title, whose green item is renamed
 * "Really" and lists the home's world and block coordinates. Clicking "Really" removes the home
 * from the player's list and config section, then saves the homes file. The wool items and their
 * metas are fields shared across clicks and rewritten on each one.
 */
package fr.ElsaVio.MyHome;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Inventorys implements Listener {

	private main main;
	
	public Inventorys(main main) {
		this.main = main;
	}
	
	private ItemStack redWool = new ItemStack(Material.WOOL, 1, (short) 14);
	private ItemStack greenWool = new ItemStack(Material.WOOL, 1, (short) 5);
	
	private ItemMeta redWoolM = redWool.getItemMeta();
	private ItemMeta greenWoolM = greenWool.getItemMeta();
	private List<String> homesl = new ArrayList<>();
	
	@EventHandler
	public void InventoryClick(InventoryClickEvent e) {
		Inventory inv = e.getInventory();
		Player p = (Player) e.getWhoClicked();
		String pn = p.getName();
		ItemStack current = e.getCurrentItem();
		String invn = inv.getName();
		
		// Restores the shared green meta's name to Yes, because the second step renames that same
		// meta to Really.
		greenWoolM.setDisplayName("§2§oYes");
		greenWool.setItemMeta(greenWoolM);
		
		if (invn.startsWith("§4Delete home : §5")) {
			// Cancelled before the null check, so clicks on empty slots also move no items.
			e.setCancelled(true);
			if (current == null) {
				return;
			}
			if (current.getType() == Material.WOOL && current.hasItemMeta() && current.getItemMeta().hasDisplayName()
					&& current.getItemMeta().getDisplayName().equalsIgnoreCase("§4§oNo")) {
				p.closeInventory();
				p.sendMessage("§1[§9MyHome§1] §2>> §eCanceled Deletion !");
			} else if (current.getType() == Material.WOOL && current.hasItemMeta() && current.getItemMeta().hasDisplayName()
					&& current.getItemMeta().getDisplayName().equalsIgnoreCase("§2§oYes")) {
				p.closeInventory();
				
				// the home name follows the 18-character title prefix
				String homeName = invn.substring(18);
				
				String world = main.getHomesConfig().getString("Player."+pn+"."+homeName+".loc.world");
				// x and z are stored as decimals and floored, so 12.7 gives 12 and -3.2 gives -4;
				// y is read as a whole number.
				int x = (int) Math.floor(main.getHomesConfig().getDouble("Player."+pn+"."+homeName+".loc.x"));
				int y = main.getHomesConfig().getInt("Player."+pn+"."+homeName+".loc.y");
				int z = (int) Math.floor(main.getHomesConfig().getDouble("Player."+pn+"."+homeName+".loc.z"));
				
				greenWoolM.setDisplayName("§2§oReally");
				greenWoolM.addEnchant(Enchantment.FIRE_ASPECT, 100, true);
				greenWoolM.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				greenWoolM.setLore(Arrays.asList("§eWorld : §5§o"+world,"§eName : §5§o"+homeName,"§ex : §5§o"+x,"§ey : §5§o"+y,"§ez : §5§o"+z));
				
				redWoolM.setDisplayName("§4§oNo");
				redWool.setItemMeta(redWoolM);
				greenWool.setItemMeta(greenWoolM);
				
				// The new title keeps the same prefix, so clicks in it come back to this handler
				// and substring(18) still yields the home name; for example "§4Delete home :
				// §5base" gives "base".
				this.delete = Bukkit.createInventory(null, 9, "§4Delete home : §5"+homeName);
				
				// Slots 2 and 6 of the single nine-slot row put No on the left and Really on the
				// right.
				delete.setItem(2, redWool);
				delete.setItem(6, greenWool);
				
				p.openInventory(delete);
			} else if (current.getType() == Material.WOOL && current.hasItemMeta() && current.getItemMeta().hasDisplayName()
					&& current.getItemMeta().getDisplayName().equalsIgnoreCase("§2§oReally")) {
				p.closeInventory();
				// Reads the player's list of home names, which the join listener creates empty.
				homesl = (List<String>) main.getHomesConfig().getList("Player."+pn+".list");
				
				String homeName = invn.substring(18);
				
				// Names match exactly, as the config section does, and only the first match is removed;
				// the break stops the loop before removal shifts the indexes.
				if (homesl.size() != 0) {
					for (int i=0 ; i<homesl.size(); i++) {
						if (homesl.get(i).equals(homeName)) {
							homesl.remove(i);
							
							// Setting the path to null removes the home's whole section, including
							// its location.
							main.getHomesConfig().set("Player."+pn+"."+homeName, null);
							main.getHomesConfig().set("Player."+pn+".list", homesl);
							try {
								main.getHomesConfig().save(main.getHomes());
							} catch (IOException e1) {
								e1.printStackTrace();
								// On a failed save the in-memory removal stays, but the player
								// gets no success message.
								return;
							}
							YamlConfiguration.loadConfiguration(main.getHomes());
							
							p.sendMessage("§1[§9MyHome§1] §2>> §5§o"+homeName+" §r§eDeletion success !");
							
							break;
						}
					}
				}
			}
		}
	}
	
	private Inventory delete;

}
