/*
 * Keeps the player's settings and stores them as pretty-printed JSON in ping.json in the Fabric
 * config directory. load writes defaults when the file is absent and returns defaults if reading
 * or parsing fails. Both load and save pass values through sanitized, which trims the command,
 * normalizes the color and clamps the duration. save writes the sanitized copy and then copies it
 * back into this instance, so callers see cleaned values even when the write fails.
 */
package org.rentenix.ping.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class PingConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("ping.json");
	/**
	 * Formats to "#E08A38", the same value as the color field's initializer.
	 */
	private static final int DEFAULT_COLOR = 0xE08A38;

	public boolean showPings = true;
	public String command = "/team chat <text>";
	public String color = "#E08A38";
	public int durationSeconds = 8;

	public static PingConfig load() {
		if (!Files.exists(PATH)) {
			PingConfig config = new PingConfig();
			config.save();
			return config;
		}

		try (Reader reader = Files.newBufferedReader(PATH)) {
			PingConfig config = GSON.fromJson(reader, PingConfig.class);
			// An empty file makes Gson return null, and defaults are returned; those defaults are
			// not written back here.
			return config == null ? new PingConfig() : config.sanitized();
		} catch (IOException | JsonParseException exception) {
			return new PingConfig();
		}
	}

	public void save() {
		PingConfig sanitized = sanitized();

		try {
			Files.createDirectories(PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(PATH)) {
				GSON.toJson(sanitized, writer);
			}
		} catch (IOException ignored) {
			// Write failures are ignored; the in-memory values are still applied below.
		}

		// Copy the sanitized values back into this instance.
		this.showPings = sanitized.showPings;
		this.command = sanitized.command;
		this.color = sanitized.color;
		this.durationSeconds = sanitized.durationSeconds;
	}

	public PingConfig copy() {
		PingConfig copy = new PingConfig();
		copy.showPings = showPings;
		copy.command = command;
		copy.color = color;
		copy.durationSeconds = durationSeconds;
		return copy;
	}

	public int getColorRgb() {
		String hex = normalizeColor(color);
		// normalizeColor always returns "#" plus six hex digits, so parseInt cannot throw;
		// "#E08A38" gives 14715448.
		return Integer.parseInt(hex.substring(1), 16);
	}

	public static String normalizeColor(String value) {
		if (value == null) {
			return formatColor(DEFAULT_COLOR);
		}

		// Example: " e08a38" becomes "#E08A38". Inputs such as "#FFF" or "red" fail the regex
		// below and fall back to the default.
		String normalized = value.trim().toUpperCase();
		if (!normalized.startsWith("#")) {
			normalized = "#" + normalized;
		}

		if (!normalized.matches("^#[0-9A-F]{6}$")) {
			return formatColor(DEFAULT_COLOR);
		}

		return normalized;
	}

	public static String formatColor(int rgb) {
		// The mask drops any alpha byte, so 0xFFE08A38 formats as "#E08A38".
		return String.format("#%06X", rgb & 0x00FFFFFF);
	}

	private PingConfig sanitized() {
		PingConfig config = new PingConfig();
		config.showPings = showPings;
		// A null or blank command reverts to the default template.
		config.command = command == null ? "/team chat <text>" : command.trim();
		config.color = normalizeColor(color);
		// Example: 0 becomes 1 and 9999 becomes 3600.
		config.durationSeconds = Math.clamp(durationSeconds, 1, 3600);

		if (config.command.isEmpty()) {
			config.command = "/team chat <text>";
		}

		return config;
	}
}
