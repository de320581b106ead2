/*
 * Runs the whole game end to end and checks what it prints. Each test first calls game to empty a
 * directory under target/games, optionally writing config/ping.json there. It then calls play,
 * which points System.in at the commands joined one per line and System.out at a buffer, runs
 * Launcher.main on that directory and returns every printed line. Assertions pick lines by prefix
 * with starting, or by screen position with drawnAt, and some also read the saved config back.
 * play swaps process-wide streams, so tests cannot run in parallel; the finally block restores the
 * originals even when the game throws.
 */
package org.rentenix.ping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.Launcher;

import org.junit.jupiter.api.Test;

/** Each test starts the game through the launcher, types a player's commands and reads what the game prints. */
class PingTest {
	/**
	 * Payload the tests expect after "look block 3 64 -10 up" and a key press: x, y and z to three
	 * decimals, then the dimension id, joined by '|'.
	 */
	private static final String PING = "[PING:3.000|64.080|-10.000|minecraft:overworld]";
	/**
	 * The same point at two decimals, as each marker's display line starts; the width and outline
	 * colour follow it.
	 */
	private static final String DISPLAY = "display: at 3.00 64.08 -10.00 width ";

	/**
	 * Returns a directory holding either nothing or exactly the given config, so no test sees
	 * files an earlier run left behind.
	 */
	private static Path game(String name, String config) throws Exception {
		Path dir = Path.of("target", "games", name);
		if (Files.exists(dir)) {
			try (Stream<Path> files = Files.walk(dir)) {
				// Reverse order visits children before their parent, since File.delete fails on a
				// directory that still has entries.
				files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
			}
		}
		// With null no file is written, so the game starts from its defaults and writes them out
		// itself.
		if (config != null) {
			Files.createDirectories(dir.resolve("config"));
			Files.writeString(dir.resolve("config/ping.json"), config);
		}
		return dir;
	}

	private static List<String> play(Path dir, String... commands) throws Throwable {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Each command becomes one input line for the game to read in order.
		System.setIn(new ByteArrayInputStream(String.join("\n", commands).getBytes(StandardCharsets.UTF_8)));
		// Autoflush and UTF-8 keep every printed line in the buffer by the time it is decoded
		// below.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			// This call returns only when the game stops; an exception from the game's main is
			// rethrown here as it was thrown.
			Launcher.main(new String[] {"--gameDir", dir.toString()});
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		// Output is split on line breaks so assertions can match whole lines.
		return printed.toString(StandardCharsets.UTF_8).lines().toList();
	}

	private static List<String> starting(List<String> lines, String prefix) {
		return lines.stream().filter(line -> line.startsWith(prefix)).toList();
	}

	/** The texts drawn at one place, in order: 374,143 / 374,181 / 374,219 are the settings screen's fields, 480,496 its status. */
	private static List<String> drawnAt(List<String> lines, String place) {
		// The trailing space after place keeps "480,49" from matching "480,496". substring(7)
		// skips 'text: "', so 'text: "8" at 374,219 #FFE0E0E0' yields "8".
		return lines.stream().filter(line -> line.startsWith("text: ") && line.contains("\" at " + place + " "))
			.map(line -> line.substring(7, line.indexOf("\" at "))).toList();
	}

	/**
	 * Throws if the game never wrote the file.
	 */
	private static String config(Path dir) throws Exception {
		return Files.readString(dir.resolve("config/ping.json"));
	}

	@Test
	void startUpWritesDefaultsAndRegistersTheKey() throws Throwable {
		Path dir = game("start", null);
		// The controls command lists registered keys; the new key is expected in its own category
		// with no default key.
		assertTrue(play(dir, "controls").contains("key: key.ping.create \"Create ping\" in \"Ping\" unbound"));
		assertTrue(config(dir).contains("\"durationSeconds\": 8"));
	}

	@Test
	void placingAPingShowsMarkersAndSendsTheCommand() throws Throwable {
		List<String> lines = play(game("place", null), "look block 3 64 -10 up", "press key.ping.create", "tick", "render");
		assertEquals(List.of("command: team chat " + PING), starting(lines, "command:"));
		assertEquals(List.of("actionbar: Ping sent"), starting(lines, "actionbar:"));
		assertEquals(List.of(DISPLAY + "0.34 outline #FFE08A38", DISPLAY + "0.56 outline #FFE08A38", DISPLAY + "0.82 outline #FFE08A38"),
			starting(lines, "display:"));
	}

	@Test
	void thePingPointFollowsWhatTheCrosshairRestsOn() throws Throwable {
		// The first press aims at nothing and gets the hint. The entity at 10 64 0 is pinged at
		// its box centre: the box is 1.8 high, so y is 64 + 0.9 = 64.900. A miss gives the hint
		// again and sends nothing.
		List<String> lines = play(game("aim", null), "press key.ping.create", "tick", "look entity 10 64 0", "press key.ping.create", "tick", "look miss 0 64 -512", "press key.ping.create", "tick");
		assertEquals(List.of("actionbar: Look at a block or entity to place a ping.", "actionbar: Ping sent",
			"actionbar: Look at a block or entity to place a ping."), starting(lines, "actionbar:"));
		assertEquals(List.of("command: team chat [PING:10.000|64.900|0.000|minecraft:overworld]"), starting(lines, "command:"));
	}

	@Test
	void theCommandComesFromTheTemplate() throws Throwable {
		// The leading slash is dropped when sending, every <text> is replaced with the payload,
		// and a bare "/" is rejected when sending, so the third action-bar line is the error.
		List<String> lines = play(game("template", "{\"command\": \"/msg me\"}"), "look block 3 64 -10 up", "press key.ping.create", "tick",
			"modmenu", "set Command <text> and <text>", "click Done", "press key.ping.create", "tick",
			"modmenu", "set Command /", "click Done", "press key.ping.create", "tick");
		assertEquals(List.of("command: msg me " + PING, "command: " + PING + " and " + PING), starting(lines, "command:"));
		assertEquals("actionbar: Set a valid ping command in Mod Menu.", starting(lines, "actionbar:").get(2));
	}

	@Test
	void receivedPingsShowMarkersWithASoundIfWellFormedForThisDimensionAndWaypointsAreOn() throws Throwable {
		// Of the four payloads in the first chat, only the first and last are well formed and in
		// this dimension, giving the two sounds. After "click Show" the repeated ping plays no
		// sound, while the first chat's markers still render, three per point.
		List<String> lines = play(game("payloads", null),
			"chat [PING:1|64|2|minecraft:overworld] [PING:1.2.3|64|2|minecraft:overworld] [PING:5|70|-3|minecraft:the_nether] " + PING,
			"modmenu", "click Show", "click Done", "chat " + PING, "render");
		assertEquals(2, starting(lines, "sound:").size());
		assertEquals(3, starting(lines, "display: at 1.00 64.00 2.00").size());
		assertEquals(3, starting(lines, DISPLAY).size());
	}

	@Test
	void pingsExpireAtTheirDurationAndWhenLeavingTheWorld() throws Throwable {
		// With durationSeconds 1 the ping is still rendered after the tick that placed it plus 19
		// more, and gone after one more tick. The second ping is dropped by leaving the world, so
		// the HUD after joining draws no text.
		List<String> lines = play(game("expire", "{\"durationSeconds\": 1}"), "look block 3 64 -10 up", "press key.ping.create", "tick",
			"tick 19", "render", "tick", "render", "press key.ping.create", "tick", "leave", "tick", "join", "hud");
		assertEquals(3, starting(lines, "display:").size());
		assertEquals(List.of(), starting(lines, "text:"));
	}

	@Test
	void hudLabelsShowTheDistanceOfPingsAhead() throws Throwable {
		// Labels take the configured colour with FF alpha. 10.6m keeps one decimal while 137m is
		// whole. From 0 64 -20 the far ping is 137 - 20 = 117 m away and the first ping is no
		// longer drawn. Toggling Show leaves the HUD label in place.
		List<String> lines = play(game("hud", "{\"color\": \"#123456\"}"), "look block 3 64 -10 up", "press key.ping.create", "tick",
			"look block 0 64 -137 up", "press key.ping.create", "tick", "hud", "at 0 64 -20", "hud", "modmenu", "click Show", "click Done", "hud");
		assertEquals(List.of("text: \"10.6m\" at 596,9 #FF123456", "text: \"137m\" at 480,238 #FF123456", "text: \"117m\" at 480,235 #FF123456",
			"text: \"117m\" at 480,235 #FF123456"),
			starting(lines, "text: \"1"));
	}

	@Test
	void markersAreOutlinedInTheConfiguredColour() throws Throwable {
		// Lower-case input is saved upper-case and drawn with a full alpha byte.
		List<String> lines = play(game("outline", null), "look block 3 64 -10 up", "press key.ping.create", "tick",
			"modmenu", "set Color #00ff00", "click Done", "render", "modmenu", "set Color #FFFFFF", "click Done", "render");
		assertEquals(List.of("#FF00FF00", "#FF00FF00", "#FF00FF00", "#FFFFFFFF", "#FFFFFFFF", "#FFFFFFFF"),
			starting(lines, DISPLAY).stream().map(line -> line.substring(line.lastIndexOf(' ') + 1)).toList());
	}

	@Test
	void theSettingsScreenSavesValidValuesAndCancelDiscards() throws Throwable {
		Path dir = game("screen", null);
		// Each opening and each set redraws the Duration field once, giving the seven values.
		// Cancel drops 99, so reopening shows 30 again; Done, Cancel and close each close the
		// screen once.
		List<String> lines = play(dir, "modmenu", "set Command /msg team <text>", "set Color #a1b2c3", "set Duration 30", "click Done",
			"modmenu", "set Duration 99", "click Cancel", "modmenu", "close");
		assertEquals(List.of("8", "8", "8", "30", "30", "99", "30"), drawnAt(lines, "374,219"));
		assertEquals(3, starting(lines, "screen: closed").size());
		assertTrue(config(dir).contains("\"command\": \"/msg team \\u003ctext\\u003e\",\n  \"color\": \"#A1B2C3\",\n  \"durationSeconds\": 30"));
	}

	@Test
	void theSettingsScreenRejectsBadValuesAndSavesNothing() throws Throwable {
		Path dir = game("checks", null);
		// "set Command  " leaves only spaces, which counts as empty. The screen never closes, and
		// the file keeps the default duration.
		List<String> lines = play(dir, "modmenu", "set Command  ", "click Done", "set Command /a", "set Color E08A38", "click Done",
			"set Color #E08A38", "set Duration 1.5", "click Done", "set Duration 0", "click Done", "set Duration 3601", "click Done");
		// distinct() is used because the same message is drawn again on each redraw while the
		// screen stays open.
		assertEquals(List.of("Command cannot be empty", "Color must be in #RRGGBB format", "Duration must be a whole number",
			"Duration must be between 1 and 3600 seconds"), drawnAt(lines, "480,496").stream().distinct().toList());
		assertEquals(List.of(), starting(lines, "screen: closed"));
		assertTrue(config(dir).contains("\"durationSeconds\": 8"));
	}

	@Test
	void theConfigFileIsSanitisedOnLoadAndAMalformedOneIsKept() throws Throwable {
		// A blank command falls back to the default, the colour is trimmed and upper-cased, and
		// 5000 is clamped to the 3600 maximum.
		List<String> lines = play(game("sanitise", "{\"command\": \"  \", \"color\": \" a1b2c3 \", \"durationSeconds\": 5000}"), "modmenu");
		assertEquals(List.of("/team chat <text>", "#A1B2C3", "3600"),
			List.of(drawnAt(lines, "374,143").get(0), drawnAt(lines, "374,181").get(0), drawnAt(lines, "374,219").get(0)));
		// A file that is not JSON yields default settings and is left on disk as written.
		Path dir = game("malformed", "{not json");
		assertEquals(List.of("8"), drawnAt(play(dir, "modmenu"), "374,219"));
		assertEquals("{not json", config(dir));
	}

	@Test
	void dataGenerationCreatesAnEmptyPack() throws Throwable {
		assertEquals(List.of("datagen: pack with 0 providers"), starting(play(game("datagen", null), "datagen"), "datagen:"));
	}
}
