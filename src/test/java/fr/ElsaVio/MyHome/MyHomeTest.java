package fr.ElsaVio.MyHome;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;
import standin.StandInServer.StandInPlayer;

/** Starts MyHome as the server stand-in does, from plugin.yml, and drives it as players would. */
class MyHomeTest {

	@TempDir
	File base;
	StandInServer server;

	@BeforeEach
	void start() throws Exception {
		server = new StandInServer(base, null);
	}

	private YamlConfiguration onDisk(String file) {
		return YamlConfiguration.loadConfiguration(new File(base, "plugins/MyHome/" + file));
	}

	@Test
	void enablingSavesConfigAndHomesAndAnswersHome() {
		assertEquals(3, onDisk("config.yml").getInt("maxhome"));
		assertNotNull(onDisk("homes.yml").getConfigurationSection("Player"));
		StandInPlayer alice = server.join("Alice");
		server.dispatch(alice, "/home");
		assertTrue(alice.messages.get(0).startsWith("§1[§9MyHome§1] §2>> §4help :\n§2>> §5/home set [name]"));
	}
}
