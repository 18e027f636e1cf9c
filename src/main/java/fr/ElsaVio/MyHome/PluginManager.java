/*
 * Gives each joining player whose name is not yet a key under the Player section an empty home
 * list, then saves the homes file. This way the deletion menu's list lookup finds a list for them.
 * Players already present are left unchanged.
 */
package fr.ElsaVio.MyHome;

import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PluginManager implements Listener {
	
	private main main;
	
	public PluginManager(main main) {
		this.main = main;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		String pn = p.getName();
	
		if(!main.getHomesConfig().getConfigurationSection("Player.").contains(pn)) {
			main.getHomesConfig().createSection("Player."+pn);
			main.getHomesConfig().set("Player."+pn+".list", new ArrayList<>());
			try {
				main.getHomesConfig().save(main.getHomes());
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			YamlConfiguration.loadConfiguration(main.getHomes());
		}
	}

}
