/*
 * Each test enables MyHome afresh through StandInServer over an empty folder, then joins players,
 * types /home lines, clicks menu slots or asks for tab completion. It checks the exact replies,
 * colour codes included, and homes.yml as reread from disk. Positions are chosen so block flooring
 * shows: x 10.2, z 20.7 lies in block 10, 20, whose centre 10.5, 20.5 is what gets stored.
 */
package fr.ElsaVio.MyHome;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;
import standin.StandInServer.Sender;
import standin.StandInServer.StandInPlayer;

/** Starts MyHome as the server stand-in does, from plugin.yml, and drives it as players would. */
class MyHomeTest {

	/**
	 * Prefix that starts every reply of the plug-in; the § pairs are Minecraft colour and format
	 * codes.
	 */
	static final String P = "§1[§9MyHome§1] §2>> ";

	/**
	 * JUnit gives each test a new empty folder, so homes.yml and config.yml never carry over
	 * between tests.
	 */
	@TempDir
	File base;
	StandInServer server;

	@BeforeEach
	void start() throws Exception {
		// A null print stream keeps output quiet; the constructor already runs onEnable, so
		// config.yml and homes.yml exist once it returns.
		server = new StandInServer(base, null);
	}

	/**
	 * Reads the file afresh on each call, so assertions see what the plug-in saved rather than
	 * what it holds in memory.
	 */
	private YamlConfiguration onDisk(String file) {
		return YamlConfiguration.loadConfiguration(new File(base, "plugins/MyHome/" + file));
	}

	/** What the sender is told for a typed line. */
	private String say(Sender sender, String line) {
		sender.messages.clear();
		server.dispatch(sender, line);
		// Several sendMessage calls for one line come back joined by newlines, which is how the
		// expected strings are built.
		return String.join("\n", sender.messages);
	}

	/** The player joins and stands in world "world" at x 65 z, yaw 93.7, pitch 12.5. */
	private StandInPlayer joinAt(String name, double x, double z) {
		StandInPlayer player = server.join(name);
		player.teleport(new Location(server.world("world"), x, 65, z, 93.7f, 12.5f));
		return player;
	}

	@Test
	void enablingSavesConfigAndHomesAndAnswersHome() {
		assertEquals(3, onDisk("config.yml").getInt("maxhome"));
		assertNotNull(onDisk("homes.yml").getConfigurationSection("Player"));
		String help = say(server.join("Alice"), "/home");
		assertTrue(help.startsWith(P + "§4help :\n§2>> §5/home set [name]"));
		assertTrue(help.endsWith("§5/home help : §eshow this list"));
	}

	@Test
	void joinGivesEachNewPlayerAnEmptyListAndKeepsReturningPlayersHomes() throws Exception {
		StandInPlayer alice = server.join("Alice");
		server.join("Bob");
		assertEquals(Collections.emptyList(), onDisk("homes.yml").getList("Player.Bob.list"));
		say(alice, "/home set a");
		assertEquals(Collections.emptyList(), onDisk("homes.yml").getList("Player.Bob.list"));
		// A second server over the same folder reloads homes.yml, so this checks that Alice's
		// saved home survives and that rejoining does not reset her list.
		server = new StandInServer(base, null);
		server.join("Alice");
		assertEquals(Arrays.asList("a"), onDisk("homes.yml").getList("Player.Alice.list"));
		assertEquals("world", onDisk("homes.yml").getString("Player.Alice.a.loc.world"));
	}

	@Test
	void helpAndUsage() {
		StandInPlayer alice = server.join("Alice");
		assertEquals(say(alice, "/home"), say(alice, "/home help"));
		for (String sub : new String[] {"set", "go", "move", "delete"}) {
			assertEquals(P + "§eUsage : §5/home " + sub + " [name]", say(alice, "/home " + sub));
		}
		// The console gets the plugin.yml usage with <command> replaced by the label, which
		// PluginCommand.execute sends only when the executor returns false.
		assertEquals("/home [set|go|move|delete|list|help] [name]", say(server.console, "/home list"));
	}

	@Test
	void setStoresTheBlockCentreAndSaves() {
		StandInPlayer alice = joinAt("Alice", 10.2, 20.7);
		assertEquals(P + "§eYou are create the home \"§5a§e\" at the location : §5world§e, §510§e, §565§e, §520\n" + P + "Home add !",
				say(alice, "/home set a"));
		YamlConfiguration homes = onDisk("homes.yml");
		assertEquals(Arrays.asList("a"), homes.getList("Player.Alice.list"));
		// Block 10, 65, 20 is stored as its centre; y compares as the Integer 65 and the rest as
		// Double, with yaw and pitch kept unrounded.
		assertEquals(Arrays.asList("world", 10.5, 65, 20.5, 93.7, 12.5), Arrays.asList(homes.get("Player.Alice.a.loc.world"),
				homes.get("Player.Alice.a.loc.x"), homes.get("Player.Alice.a.loc.y"), homes.get("Player.Alice.a.loc.z"),
				homes.get("Player.Alice.a.loc.yaw"), homes.get("Player.Alice.a.loc.pitch")));
	}

	@Test
	void setForAPlayerNotInTheFileMakesTheirFirstHome() {
		StandInPlayer carl = server.new StandInPlayer("Carl");
		// Carl never joined, so he stands at the default 0.5, 64, 0.5; the expected reply has no
		// world part, and the set still makes his list.
		assertEquals(P + "§eYou are create the home \"§5a§e\" at the location : §50§e, §564§e, §50\n" + P + "Home add !",
				say(carl, "/home set a"));
		assertEquals(Arrays.asList("a"), onDisk("homes.yml").getList("Player.Carl.list"));
	}

	@Test
	void setRefusesAUsedNameAFullListAndInvalidNames() {
		StandInPlayer alice = server.join("Alice");
		say(alice, "/home set a");
		assertEquals(P + "§4You are already create the home a\n" + P + "§eYou can use /home move a", say(alice, "/home set a"));
		say(alice, "/home set b");
		say(alice, "/home set c");
		// The fourth set fails because config.yml's maxhome is 3.
		assertEquals(P + "§4You can't create more home", say(alice, "/home set d"));
		// Homes sit under Player.<name>.<home> beside Player.<name>.list, so a dotted name would
		// split the path and list would clash with that key.
		assertEquals(P + "§4Invalid home name !", say(alice, "/home set a.b"));
		assertEquals(P + "§4Invalid home name !", say(alice, "/home set list"));
		assertEquals(Arrays.asList("a", "b", "c"), onDisk("homes.yml").getList("Player.Alice.list"));
	}

	@Test
	void listNumbersHomesWithWholeCoordinates() {
		StandInPlayer alice = joinAt("Alice", 10.2, 20.7);
		assertEquals(P + "§4You haven't got home !", say(alice, "/home list"));
		say(alice, "/home set a");
		say(alice, "/home set b");
		// Homes are numbered from 1 in the order they were set, with floored whole coordinates.
		assertEquals(P + "§5Home 1 : §ea : §510§e, §565§e, §520§e.\n" + P + "§5Home 2 : §eb : §510§e, §565§e, §520§e.",
				say(alice, "/home list"));
	}

	@Test
	void goTeleportsToTheBlockCentreOfAKnownHome() {
		StandInPlayer alice = joinAt("Alice", 10.2, 20.7);
		say(alice, "/home set a");
		alice.teleport(new Location(server.world("nether"), 0, 0, 0, 0, 0));
		assertEquals(P + "§eTeleportation success !", say(alice, "/home go a"));
		Location at = alice.getLocation();
		// The test expects yaw and pitch cut to whole degrees on teleport: 93.7 becomes 93 and
		// 12.5 becomes 12.
		assertEquals(Arrays.asList("world", 10.5, 65.0, 20.5, 93f, 12f),
				Arrays.asList(at.getWorld().getName(), at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch()));
		assertEquals(P + "§4You haven't got this home !\n" + P + "§eUsage : §5/home set b", say(alice, "/home go b"));
		StandInPlayer bob = joinAt("Bob", -39.2, -0.3);
		say(bob, "/home set n");
		say(bob, "/home go n");
		// Flooring goes down for negatives: -39.2 lies in block -40, centre -39.5, and -0.3 in
		// block -1, centre -0.5.
		assertEquals(Arrays.asList(-39.5, -0.5), Arrays.asList(bob.getLocation().getX(), bob.getLocation().getZ()));
	}

	@Test
	void moveTakesThePlayersBlock() {
		StandInPlayer alice = joinAt("Alice", 10.2, 20.7);
		say(alice, "/home set a");
		alice.teleport(new Location(server.world("world"), 30.7, 70, 40.2, 0, 0));
		assertEquals(P + "§5§oa §r§5world§e, §510§e, §565§e, §520\n§eMove §dto\n" + P + "§5§oa §r§5world§e, §530§e, §570§e, §540\n"
				+ P + "§5§oa §r§eMove success !", say(alice, "/home move a"));
		// 30.7, 70, 40.2 gives block 30, 70, 40; x is stored as the Integer 30.
		assertEquals(30, onDisk("homes.yml").get("Player.Alice.a.loc.x"));
		assertEquals(P + "§4You haven't got this home !\n" + P + "§eUsage : §5/home set b", say(alice, "/home move b"));
	}

	@Test
	void deleteMenuNoCancels() {
		StandInPlayer alice = server.join("Alice");
		say(alice, "/home set a");
		say(alice, "/home delete a");
		assertEquals("§4Delete home : §5a", alice.open.getName());
		assertEquals("§4§oNo", alice.open.items[2].getItemMeta().getDisplayName());
		assertEquals("§2§oYes", alice.open.items[6].getItemMeta().getDisplayName());
		// A true result means a listener cancelled the click; No then closes the menu and nothing
		// is deleted.
		assertTrue(server.click(alice, 2));
		assertNull(alice.open);
		assertEquals(P + "§eCanceled Deletion !", alice.messages.get(0));
		assertEquals(Arrays.asList("a"), onDisk("homes.yml").getList("Player.Alice.list"));
	}

	@Test
	void deleteMenuYesThenReallyDeletes() {
		StandInPlayer alice = joinAt("Alice", 10.2, 20.7);
		say(alice, "/home set a");
		say(alice, "/home delete a");
		// Slot 0 is empty; the click is still cancelled and the menu stays open.
		assertTrue(server.click(alice, 0));
		// The first Yes does not delete: it swaps slot 6 for a Really item whose lore gives the
		// home's world, name and whole coordinates, under the same title.
		assertTrue(server.click(alice, 6));
		assertEquals("§4Delete home : §5a", alice.open.getName());
		ItemMeta really = alice.open.items[6].getItemMeta();
		assertEquals("§2§oReally", really.getDisplayName());
		assertEquals(Arrays.asList("§eWorld : §5§oworld", "§eName : §5§oa", "§ex : §5§o10", "§ey : §5§o65", "§ez : §5§o20"), really.getLore());
		assertEquals(Arrays.asList("a"), onDisk("homes.yml").getList("Player.Alice.list"));
		// Only the second click on slot 6 deletes: the name leaves the list and the home's section
		// is removed.
		assertTrue(server.click(alice, 6));
		assertNull(alice.open);
		assertEquals(Arrays.asList(P + "§5§oa §r§eDeletion success !"), alice.messages);
		assertEquals(Collections.emptyList(), onDisk("homes.yml").getList("Player.Alice.list"));
		assertFalse(onDisk("homes.yml").contains("Player.Alice.a"));
	}

	@Test
	void tabOffersSubcommandsThenHomesByPrefix() {
		StandInPlayer alice = server.join("Alice");
		say(alice, "/home set base");
		say(alice, "/home set cave");
		// An empty first argument offers every subcommand, in alphabetical order.
		assertEquals(Arrays.asList("delete", "go", "help", "list", "move", "set"), server.tab(alice, "/home "));
		assertEquals(Arrays.asList("move"), server.tab(alice, "/home m"));
		assertEquals(Arrays.asList("base", "cave"), server.tab(alice, "/home go "));
		assertEquals(Arrays.asList("cave"), server.tab(alice, "/home delete c"));
		assertEquals(Collections.emptyList(), server.tab(alice, "/home set "));
	}
}
