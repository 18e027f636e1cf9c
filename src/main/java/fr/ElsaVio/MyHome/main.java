package fr.ElsaVio.MyHome;

import fr.ElsaVio.MyHome.cmd.client.HomeCommand;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: it keeps the homes config (homes.yml in the data folder), sets up
 * /home and registers the join and delete menu listeners.
 */
public class main extends JavaPlugin {

	private File homes;
	private YamlConfiguration homesConfig;
	
	@Override
	public void onEnable() {
		saveDefaultConfig();
		homes = new File(getDataFolder(), "homes.yml");
		homesConfig = YamlConfiguration.loadConfiguration(homes);
		// Every caller reads the "Player." section, so it is made on the first start.
		if(!homesConfig.contains("Player")) {
			homesConfig.createSection("Player");
			try {
				homesConfig.save(homes);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		HomeCommand home = new HomeCommand(this);
		getCommand("home").setExecutor(home);
		getCommand("home").setTabCompleter(home);
		// The project's PluginManager is a listener; Bukkit's is reached through the server.
		getServer().getPluginManager().registerEvents(new PluginManager(this), this);
		getServer().getPluginManager().registerEvents(new Inventorys(this), this);
	}
	
	public YamlConfiguration getHomesConfig() {
		return homesConfig;
	}
	
	public File getHomes() {
		return homes;
	}

}
