/*
 * Runs the plugin end to end through the console server and checks what it prints. play joins the
 * script lines with newlines, feeds them to Server.run and returns all output as one UTF-8 string.
 * The Server constructor creates and enables the plugin named in plugin.yml, and run ends with
 * onDisable, so each play call is a whole load-to-unload cycle. Lines a player receives carry a
 * "[name] " prefix and console lines carry none, which is how the assertions tell recipients
 * apart.
 */
package med.dezegames.medievalplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.UUID;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

// Each job, played in the stand-in server as a person would, on a fresh server in target/scratch.
public class MainTest {

	@Before
	public void freshServer() throws Exception {
		if (new File("plugins").exists()) {
			// Deepest paths go first, because File.delete does not remove a directory that still
			// has entries.
			Files.walk(new File("plugins").toPath()).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		}
	}

	static String play(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// No closing "stop" is needed, because run also ends at the end of input and then calls
		// onDisable.
		new Server(new PrintStream(out, true, "UTF-8")).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString("UTF-8");
	}

	static int count(String text, String part) {
		// Counts non-overlapping matches from the length their removal takes away: "abab" and "ab"
		// give (4 - 0) / 2 = 2. An empty part divides by zero.
		return (text.length() - text.replace(part, "").length()) / part.length();
	}

	@Test
	public void loadsAndUnloads() throws Exception {
		assertEquals("Medieval Plugin has been loaded succesfully!\nMedieval Plugin has been unloaded succesfully!\n", play("stop"));
	}

	@Test
	public void pocketsAreShared() throws Exception {
		// alice puts STONE into slot 2 of the pocket she opened, and bob's later view shows it at
		// index 2, so both see one inventory.
		String out = play("join alice", "join bob", "alice /leftpocket", "alice click 2 STONE", "bob /leftpocket", "bob /rightpocket");
		assertTrue(out.contains("bob opens §aLeftPocket [null, null, 1 STONE, null,"));
		assertTrue(out.contains("bob opens §aRightPocket ["));
	}

	@Test
	public void kingNeedsThePermissionAndTheRightArguments() throws Exception {
		String out = play("join alice", "join bob", "alice /king", "op alice", "alice /king", "alice /king help", "alice /king backpack",
				"alice /king buildings", "alice /king civilians", "alice /king wakeup", "alice /king nonsense", "/king");
		assertTrue(out.contains("[alice] §4Gods:"));
		assertEquals(2, count(out, "Welcome king, here are some commands:"));
		assertTrue(out.contains("alice opens §eBackPack ["));
		assertEquals(2, count(out, "[alice] §ccoming soon"));
		// broadcastMessage prints to each player in join order and then to the console, hence
		// alice, bob and the unprefixed copy.
		assertTrue(out.contains("[alice] §6Welcome king!\n[alice] §aA King just signed in!\n[bob] §aA King just signed in!\n§aA King just signed in!\n"));
		assertTrue(out.contains("[alice] §cPlease use the right arguments for /king"));
		// The preceding newline shows that this usage line went to the console, which prints
		// without a prefix.
		assertTrue(out.contains("\n/king [help|"));
	}

	@Test
	public void medievalGreetsPlayerAndConsole() throws Exception {
		String out = play("join alice", "alice /medieval", "/medieval");
		assertTrue(out.contains("[alice] §6Welcome to the Medieval Plugin menu!\n[alice] §9To use kingdoms menu do /kingdom\n[alice] §9To use king management menu do /king\n"));
		assertTrue(out.contains("alice opens Menu [1 GOLD_BLOCK, 1 "));
		assertTrue(out.contains("\nHello Console\n"));
	}

	@Test
	public void menuClicksAreHandled() throws Exception {
		String out = play("join alice", "alice /medieval", "alice click 0", "alice /medieval", "alice click 8 DIRT", "alice /medieval", "alice click 3");
		String slots = ", null, null, null, null, null, null, 1 OBSIDIAN]";
		assertTrue(out.contains("Menu [1 GOLD_BLOCK, 1 ACACIA_FENCE" + slots + "\nalice closes Menu\n"));
		assertEquals(2, count(out, "Menu [1 GOLD_BLOCK, 1 GOLD_BLOCK" + slots));
		// One close per click, so each of the three clicks closes the menu.
		assertEquals(3, count(out, "alice closes Menu"));
	}

	@Test
	public void joinGreetsWithTheGrowingKingdomsList() throws Exception {
		// The list printed before and after each join grows over the run: alice sees [] then
		// [alice], and bob sees [alice] then [alice, bob].
		assertTrue(play("join alice", "join bob").contains("[alice] §9Helloalice\n[alice] []\n[alice] [alice]\n[bob] §9Hellobob\n[bob] [alice]\n[bob] [alice, bob]\n"));
	}

	@Test
	public void kingsChatInTheirOwnFormat() throws Exception {
		String out = play("join alice", "join bob", "op alice", "alice hello there", "bob hi");
		assertTrue(out.contains("[bob] [KING] alice : hello there\n[KING] alice : hello there\n"));
		// bob is not an operator, and his line comes out in the chat event's default format.
		assertTrue(out.contains("[alice] <bob> hi\n"));
	}

	@Test
	public void kingdomCommands() throws Exception {
		String out = play("join alice", "alice /kingdom", "alice /kingdom create Camelot", "alice /kingdom delete Camelot");
		assertTrue(out.contains("[alice] §cWe are working on this area right now!"));
		assertTrue(out.contains("[alice] §aYour kingdom has been succesfully created with the name Camelot"));
		assertTrue(out.contains("[alice] §aYour kingdom has been succesfully removed!"));
		assertTrue(new File("plugins/Medieval_Plugin/players.yml").exists());
	}

	@Test
	public void userFilesAreMadeKeptAndSaved() throws Exception {
		// Constructing the Server alone loads and enables the plugin without running a script, so
		// onDisable is never called here.
		Main plugin = (Main) new Server(System.out).plugin;
		UUID uuid = UUID.randomUUID();
		File file = new File("plugins/Medieval_Plugin/UserData/" + uuid + ".yml");
		plugin.addUserFile(uuid);
		assertTrue(file.exists());
		Files.write(file.toPath(), "Kingdom:   Camelot\n".getBytes());
		// A second call must leave an existing file as it is, extra spaces included.
		plugin.addUserFile(uuid);
		assertEquals("Kingdom:   Camelot\n", new String(Files.readAllBytes(file.toPath())));
		plugin.saveUserFile(uuid);
		// Saving rewrites the file through YAML, so the spacing comes out normalized.
		assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Kingdom: Camelot"));
	}
}
